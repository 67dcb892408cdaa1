/*
 * A RecyclerView adapter for the tool box labels. The item count and order come entirely from
 * LABELS. Each holder wraps one inflated TextView, and binding sets the label string for that
 * position.
 */
package com.qualatro.createyourbusinesscard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualatro.createyourbusinesscard.R;

/**
 * Entries of the text tool box. The order is the one MainActivity.actionMenuToolBox reads by
 * position: 0 picture tools, 1 add text, 2 font, 3 adjust, 4 text correction, 5 color, 6 shadow,
 * 7 stroke.
 */
public class MenuToolBoxAdapter extends RecyclerView.Adapter<MenuToolBoxAdapter.ViewHolder> {

    /**
     * Adding an entry anywhere but the end shifts every later position, and with it the tool that
     * a tap on that position opens.
     */
    private static final int[] LABELS = {
            R.string.toolbox_picture,
            R.string.toolbox_add_text,
            R.string.toolbox_font,
            R.string.toolbox_adjust,
            R.string.toolbox_text_correction,
            R.string.toolbox_color,
            R.string.toolbox_shadow,
            R.string.toolbox_stroke
    };

    private Context context;

    public MenuToolBoxAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_menu_toolbox, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The int is a string resource id, which TextView resolves to its text.
        holder.label.setText(LABELS[position]);
    }

    @Override
    public int getItemCount() {
        // 8 entries, positions 0 to 7.
        return LABELS.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView label;

        ViewHolder(View itemView) {
            super(itemView);
            // The item layout's root has to be a TextView; any other root makes this cast throw
            // ClassCastException.
            label = (TextView) itemView;
        }
    }
}
