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
 * Items of a horizontal list showing one drawable each; the position of a tapped item is the index
 * into the drawable ids.
 */
public class AdapterHorizontalItemBackground extends BaseAdapter {

    private Context context;
    private Integer[] drawableIds;

    public AdapterHorizontalItemBackground(Context context, Integer[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        // The boxed drawable id, which is also what the cell loads.
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of item_horizontal_image must be an ImageView, or this cast fails.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_horizontal_image, parent, false);
        }
        // Glide sizes the thumbnail to the cell, so large templates are not decoded at full size.
        Glide.with(context)
                .load(drawableIds[position])
                .centerCrop()
                .into(imageView);
        return imageView;
    }
}
