/*
 * A list adapter for the asset fonts. getView reuses a TextView row when one is offered, loads
 * that row's font from the assets, and shows the shared sample text. It colours the row by
 * comparing its position with selectedIndex. setSelectedIndex only stores the index, so rows
 * already on screen keep their colour until the list binds them again, for example after
 * notifyDataSetChanged.
 */
package com.qualatro.createyourbusinesscard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.model.FontViewItem;

import java.util.List;

/**
 * Rows of the asset fonts: each row shows the sample text in the font "fonts/<name>"; the row at
 * the selected index gets a highlight colour.
 */
public class FontAdapter extends ArrayAdapter<FontViewItem> {

    private static final int COLOR_SELECTED = Color.parseColor("#1E88E5");
    private static final int COLOR_NORMAL = Color.parseColor("#424242");

    private Context context;
    private String sampleText;
    /**
     * -1 matches no position, so no row is highlighted until an index is set.
     */
    private int selectedIndex = -1;

    public FontAdapter(Context context, int resource, List<FontViewItem> items, String sampleText) {
        super(context, resource, items);
        this.context = context;
        this.sampleText = sampleText;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_font, parent, false);
        }
        FontViewItem item = getItem(position);
        // The font is loaded again on every bind. For example, an item "a.ttf" is read from
        // "fonts/a.ttf".
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + item.getFont()));
        textView.setText(sampleText);
        // Both colours are always set, so a recycled row that was highlighted is reset when it
        // shows another font.
        textView.setBackgroundColor(position == selectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
        return textView;
    }
}
