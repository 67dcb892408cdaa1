/*
 * A pager adapter that uses each page's ImageView as its own key. instantiateItem inflates the
 * view, starts a Glide load of that position's path, adds the view to the container and returns
 * it. isViewFromObject matches on identity, and destroyItem removes the same view.
 */
package com.qualatro.createyourbusinesscard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.qualatro.createyourbusinesscard.R;

import java.util.ArrayList;

/**
 * Pages of the slider: one saved picture ("file://" URI string) shown whole on each page.
 */
public class FullScreenImageAdapter extends PagerAdapter {

    private Activity activity;
    /**
     * getCount reads this list on every call; if its size changes, the pager must be told through
     * notifyDataSetChanged or it throws IllegalStateException.
     */
    private ArrayList<String> paths;

    public FullScreenImageAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because addView below does the adding; with true, inflate would
        // return the container and this cast would fail.
        ImageView imageView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.item_fullscreen_image, container, false);
        Glide.with(activity)
                .load(paths.get(position))
                .fitCenter()
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView returned by instantiateItem.
        container.removeView((View) object);
    }
}
