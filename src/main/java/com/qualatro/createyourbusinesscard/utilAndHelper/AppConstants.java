/*
 * Collects app-wide constants: picture file and folder names, asset folder names, the ordered list
 * of theme drawables, and key names for intent extras and bundles. It also holds two mutable
 * static fields with the centre point where the last sticker was placed.
 */
package com.qualatro.createyourbusinesscard.utilAndHelper;

import com.qualatro.createyourbusinesscard.R;

public class AppConstants {
    public static final boolean debug = true;

    public static final String TEMP_CROPED_PICTURE_NAME = "temp_crop.jpg";
    public static final String TEMP_MODIFIED_PICTURE_NAME = "temp_modified.png";
    public static final String TEMP_FOLDER_NAME = "Temp";
    public static final String PHOTO_FOLDER_NAME = "Create Your Business Card";
    public static final String PHOTO_FOLDER_PICTURE_PREFIX = "Picture_";

    public static final String ASSET_LOGO = "logos";
    public static final String ASSET_SYMBOlS = "symbols";
    public static final String ASSET_LINES = "lines";

    /**
     * Index 0 is the add-photo image and template_n sits at index n, so the 51 entries map
     * template numbers straight to positions; for example, position 7 holds template_7.
     */
    public static final Integer[] THEMES_LIST = {
        R.drawable.add_photo,
        R.drawable.template_1, R.drawable.template_2, R.drawable.template_3,
        R.drawable.template_4, R.drawable.template_5, R.drawable.template_6,
        R.drawable.template_7, R.drawable.template_8, R.drawable.template_9,
        R.drawable.template_10, R.drawable.template_11, R.drawable.template_12,
        R.drawable.template_13, R.drawable.template_14, R.drawable.template_15,
        R.drawable.template_16, R.drawable.template_17, R.drawable.template_18,
        R.drawable.template_19, R.drawable.template_20, R.drawable.template_21,
        R.drawable.template_22, R.drawable.template_23, R.drawable.template_24,
        R.drawable.template_25, R.drawable.template_26, R.drawable.template_27,
        R.drawable.template_28, R.drawable.template_29, R.drawable.template_30,
        R.drawable.template_31, R.drawable.template_32, R.drawable.template_33,
        R.drawable.template_34, R.drawable.template_35, R.drawable.template_36,
        R.drawable.template_37, R.drawable.template_38, R.drawable.template_39,
        R.drawable.template_40, R.drawable.template_41, R.drawable.template_42,
        R.drawable.template_43, R.drawable.template_44, R.drawable.template_45,
        R.drawable.template_46, R.drawable.template_47, R.drawable.template_48,
        R.drawable.template_49, R.drawable.template_50
    };

    /**
     * These are the key names under which MenuIntentFuction stores the image path, the text and
     * the properties bundle as intent extras.
     */
    public static final String GET_PATH_IMAGE = "path";
    public static final String GET_TEXT = "text";
    public static final String GET_BUNDLE = "properties";

    /**
     * These are not final: PhotoSortrView.loadImages writes the view centre here each time it adds
     * a sticker, so readers anywhere in the process get the latest placement.
     */
    public static float POINT_STICKER_X;
    public static float POINT_STICKER_Y;

    public static final String FINISHED_BUNDLE_ACTIVITY_TAG_GALLERY = "gallery";
    public static final String FINISHED_BUNDLE_ACTIVITY_TAG_SELECTED_IMAGE = "selected_image";
    public static final String GALLERY_BUNDLE_ACTIVITY_TAG_MAIN = "main";
    public static final String GALLERY_BUNDLE_ACTIVITY_TAG_FINISHED = "finished";
    public static final String BUNDLE_ACTIVITY_TAG = "activity";
}
