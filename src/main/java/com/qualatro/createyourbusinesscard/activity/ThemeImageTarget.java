/*
 * Picasso callback that makes a loaded theme bitmap the activity's image. It stretches the bitmap
 * to mainLayout's current size and shows it in imgView. It records THEMES_LIST[index] as the
 * selected image id in Global and clears picturePath. Failed and pending loads are only logged.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.qualatro.createyourbusinesscard.utilAndHelper.AppConstants;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ThemeImageTarget implements Target {

    final int index;
    final MainActivity activity;

    ThemeImageTarget(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        int width = activity.mainLayout.getWidth();
        int height = activity.mainLayout.getHeight();
        // Width and height are read when the bitmap arrives, so mainLayout must already be laid
        // out, because createScaledBitmap rejects a zero size; filter false scales without
        // smoothing.
        Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, width, height, false);

        @SuppressWarnings("deprecation")
        BitmapDrawable background = new BitmapDrawable(activity.getResources(), bitmap2);
        activity.m_global.setSelected_img_id(AppConstants.THEMES_LIST[index]);
        activity.picturePath = null;

        activity.imgView.setImageDrawable(background);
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
