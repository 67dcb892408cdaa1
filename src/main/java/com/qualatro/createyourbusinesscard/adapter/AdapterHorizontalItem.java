package com.qualatro.createyourbusinesscard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qualatro.createyourbusinesscard.R;

/**
 * Items of a horizontal list showing images from the assets folder. Entries that are null (files
 * that are not images) keep their place, so positions stay the indexes of the array, and show an
 * empty cell.
 */
public class AdapterHorizontalItem extends BaseAdapter {

    private Context context;
    private String[] assetPaths;

    public AdapterHorizontalItem(Context context, String[] assetPaths) {
        this.context = context;
        this.assetPaths = assetPaths;
    }

    @Override
    public int getCount() {
        return assetPaths.length;
    }

    @Override
    public Object getItem(int position) {
        return assetPaths[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable if the array changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of item_horizontal_image must be an ImageView, or this cast fails for new and
        // recycled cells alike.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_horizontal_image, parent, false);
        }
        // A null model makes Glide clear the recycled cell instead of showing an old image.
        String path = assetPaths[position] == null ? null : "file:///android_asset/" + assetPaths[position];
        Glide.with(context)
                .load(path)
                .fitCenter()
                .into(imageView);
        return imageView;
    }
}
