package com.qualatro.createyourbusinesscard.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso target that passes each loaded bitmap to the activity's pSortView.
 */
class SortViewImageTarget2 implements Target {
    final MainActivity activity;

    SortViewImageTarget2(MainActivity activity) {this.activity = activity;}


    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Runs on every successful load; failures are only logged, so pSortView receives nothing
        // for them.
        activity.pSortView.loadImages(activity.m_context, bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        Log.d("TAG", "FAILED");
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        Log.d("TAG", "Prepare Load");
    }
}
