/*
 * Collects the string keys that the app's screens pass through intents and bundles, page titles,
 * request and result codes, and a few static helpers for bitmaps and file copying. The helpers
 * share no state: viewToBitmap renders a view into a new bitmap, overlay stacks two bitmaps into a
 * new one, and copyFile opens the streams that copyStream copies between.
 */
package com.qualatro.createyourbusinesscard.utilAndHelper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StaticClass extends AppCompatActivity {

    public static final String GET_PATH_IMAGE = "path";
    public static final String MAIN_FROM_START_IMG_PATH = "image_path_from_start";

    //add font
    public static final String FONT_PATH = "fontpath";

    public static final String GET_PAGE_STATUS = "pageStatus";
    public static final String KEY_FONT = "fontstatus";
    public static final String KEY_BORDER = "border";
    public static final String KEY_BORDER_COLOR = "border_color";
    public static final String KEY_BG_COLOR = "bg_color";
    public static final String KEY_URI = "uriimage";
    public static final String KEY_GRAVITY = "gravity";
    public static final String KEY_COLOR = "color";
    public static final String KEY_STROKE = "stroke";
    public static final String KEY_RADIUS = "posradius";
    public static final String KEY_POSX = "posx";
    public static final String KEY_POSY = "posy";

    public static final String GET_BUNDLE = "properties";
    //Add New Text
    public static final String GET_TEXT = "text";
    public static final String GET_TEXT_ALPHA = "alpha";
    public static final String GET_TEXT_COLOR = "color";
    public static final String GET_TEXT_TYPEFACE = "typeface";
    public static final String GET_TEXT_SIZE = "size";
    public static final String GET_TEXT_STYLE = "style";
    public static final String GET_TEXT_ADJUST = "adjust";
    public static final String GET_TEXT_CORRECTION = "text_correction";
    public static final String GET_TEXT_STROKE = "stroke";
    public static final String GET_TEXT_SHADOW = "shadow";
    public static final String GET_TEXT_ROTATE = "rotate";
    public static final String GET_TEXT_ALIGN = "align";

    public static final String GET_ROTATE_IMAGE = "imagerotate";


    // PAGES
    public static final String PAGE_PICTURE_MENU = "Picture Menu";
    public static final String PAGE_EDIT_TEXT = "Add Text";
    public static final String PAGE_FONT = "Font";
    public static final String PAGE_ADJUST = "Adjust";
    public static final String PAGE_TEXT_CORRECTION = "Text Correction";
    public static final String PAGE_COLOR = "Color";
    public static final String PAGE_SHADOW = "Shadow";
    public static final String PAGE_STROKE = "Stroke";
    public static final String PAGE_ROTATE_IMAGE = "Tap To Rotate";
    public static final String PAGE_GALLERY = "Gallery";
    public static final String PAGE_ADD_TEXT = "Add New Text";

    //GALLERY
    public static final String GALLERY_FROM_START = "gallery_from_start";
    public static final String GALLERY_IMAGE_POSITION = "position";

    //ADD FONT
    public static final int ADD_FONT_REQUEST = 1;


    //page status => assets/sdcard
    public static final String STATUS_ASSETS = "assets";
    public static final String STATUS_SDCARD = "sdcard";

    public static final int RES_PAGE_STATUS_FONT = 2;
    public static final int RES_PAGE_STATUS_ADJUST = 3;
    public static final int RES_PAGE_STATUS_TEXT_CORRECTION = 4;
    public static final int RES_PAGE_STATUS_COLOR = 5;
    public static final int RES_PAGE_STATUS_SHADOW = 6;
    public static final int RES_PAGE_STATUS_STROKE = 8;
    public static final int RES_PAGE_STATUS_ROTATE_IMAGE = 8;
    public static final int RES_PAGE_STATUS_EDIT = 15;

    /**
     * Renders the view at its current laid-out size into a new ARGB_8888 bitmap; a view not yet
     * laid out has a width or height of 0, and createBitmap then throws IllegalArgumentException.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap mBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(mBitmap));
        return mBitmap;
    }

    /**
     * out is used as a directory and fileName is appended directly to it, so out needs a trailing
     * separator. "/a/b/" plus "c.ttf" gives "/a/b/c.ttf"; without the slash it writes "/a/bc.ttf"
     * beside the directory. Returns false when the copy failed.
     */
    public static boolean copyFile(String in, String out, String fileName) {
        try {
            File file = new File(out);
            if (!file.exists()) {
                // Creates out and any missing parents; the result is not checked, so a failure
                // here surfaces as an exception when the output file is opened, and the method
                // then returns false.
                file.mkdirs();
            }
            // Both streams are closed however the copy ends.
            try (InputStream fis = new FileInputStream(in);
                 OutputStream os = new FileOutputStream(out + fileName)) {
                copyStream(fis, os);
                os.flush();
            }
        } catch (Exception e) {
            // Any exception, including a missing input file, is logged and turned into false
            // rather than passed on.
            Log.e("tag", e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Copies what is left of in to out; neither stream is closed.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Reads in 1024-byte chunks and writes only len bytes each time, since the last read may
        // fill only part of the buffer: a 2500-byte source is written as 1024, 1024 and 452 bytes.
        byte[] bytes = new byte[1024];
        int len;
        while ((len = in.read(bytes)) != -1) {
            out.write(bytes, 0, len);
        }
    }

    /**
     * Returns a new bitmap with bmp1's size and config, with bmp1 drawn first and bmp2 drawn over
     * it from the top-left corner. Where bmp2 is transparent, bmp1 shows through, and any part of
     * bmp2 outside bmp1's bounds is cut off. Neither input is changed.
     */
    public static Bitmap overlay(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        canvas.drawBitmap(bmp2, 0, 0, null);
        return bmOverlay;
    }
}
