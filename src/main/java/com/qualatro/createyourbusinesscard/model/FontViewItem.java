package com.qualatro.createyourbusinesscard.model;

/**
 * One row of the font list: the file name of a font in the assets "fonts" folder.
 */
public class FontViewItem {

    private String font;

    public FontViewItem(String font) {
        // A bare file name; FontAdapter prefixes "fonts/".
        this.font = font;
    }

    public String getFont() {
        return font;
    }
}
