/*
 * A grid adapter for saved pictures. getView reuses the recycled ImageView when one is given,
 * otherwise inflates a cell. It then asks Glide to load that position's path, centre-cropped into
 * the cell.
 */
package com.qualatro.createyourbusinesscard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qualatro.createyourbusinesscard.R;

import java.util.ArrayList;

/**
 * Grid cells of the saved pictures; each path is a "file://" URI string.
 */
public class GalleryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> paths;

    public GalleryAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it changes when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false);
        }
        // Loading into a reused cell makes Glide drop the cell's earlier request first, so an old
        // picture does not land in a new position.
        Glide.with(context)
                .load(paths.get(position))
                .centerCrop()
                .into(imageView);
        return imageView;
    }
}
