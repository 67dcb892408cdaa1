/*
 * Static helpers with no shared state: capturing a view as a bitmap, reading the screen size,
 * decoding an image file downscaled toward the screen, writing bitmaps as PNG files under a folder
 * in external storage, and turning the fonts asset folder into paths. loadBitmap ties getOptions
 * and getScale together: bounds are read first, a sample size is picked from them, and the same
 * options then decode the pixels.
 */
package com.qualatro.createyourbusinesscard.utilAndHelper;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

public class Utils {

    public static Bitmap loadBitmapFromView(View v, int width, int height) {

        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        // Copies the cache so the returned bitmap stays valid after the next line turns the
        // drawing cache off and releases it.
        Bitmap bm = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false); // clear drawing cache
        return bm;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics display = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(display);
        return display.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics display = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(display);
        return display.heightPixels;
    }

    public static int getScale(int imageWidth, int imageHeight, int screenWidth, int screenHeight) {
        // Returns 1 when the image fits the screen in both sizes; otherwise the smaller image side
        // divided by the matching screen side, rounded. A 4000x3000 image on a 1080x1920 screen
        // gives round(3000/1920) = 2. A 3000x4000 image gives round(3000/1080) = 3, which the
        // decoder lowers to the power of two 2, and a result of 0 acts like 1.
        return (imageWidth <= screenWidth && imageHeight <= screenHeight) ? 1 : imageWidth < imageHeight ? Math.round((float) imageWidth / (float) screenWidth) : Math.round((float) imageHeight / (float) screenHeight);
    }

    public static BitmapFactory.Options getOptions(String filePath, int screenWidth, int screenHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight without allocating pixels; an
        // unreadable file leaves them at -1, which counts as fitting and gives a scale of 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = getScale(options.outWidth, options.outHeight, screenWidth, screenHeight);
        options.inScaled = false;
        options.inJustDecodeBounds = false;
        return options;
    }

    public static Bitmap loadBitmap(String imgPath, int screenWidth, int screenHeight) {
        BitmapFactory.Options options = getOptions(imgPath, screenWidth, screenHeight);
        return BitmapFactory.decodeFile(imgPath, options);
    }

    /**
     * Returns null when the file could not be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        Calendar cal = Calendar.getInstance();
        File folder = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Create Your Business Card");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Millisecond timestamp names keep saves apart, though two saves in the same millisecond
        // write the same file.
        String file = "Picture_" + cal.getTimeInMillis() + ".png";
        File cameraFile = new File(folder, file);
        try {
            OutputStream out = new FileOutputStream(cameraFile);
            // false, without throwing, when the file cannot be written, as on a full disk
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            if (!written) return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return cameraFile.getAbsolutePath();
    }

    public static String saveTempBitmap(Bitmap bitmap) {
        Calendar.getInstance();
        File folder = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Create Your Business Card/Temp");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // A fixed name, so each call replaces the previous temp image, and the path is returned
        // even when writing threw.
        String file = "temp_modified.png";
        File cameraFile = new File(folder, file);
        try {
            OutputStream out = new FileOutputStream(cameraFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cameraFile.getAbsolutePath();
    }

    /**
     * Returns null when the file could not be written.
     */
    public static String saveTempBitmapCroped(Bitmap bitmap) {
        Calendar.getInstance();
        File folder = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/Create Your Business Card/Temp");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Its own fixed name, so it does not overwrite the file that saveTempBitmap writes, but
        // each call replaces the previous one.
        String file = "temp_crop.jpg";
        File cameraFile = new File(folder, file);
        try {
            OutputStream out = new FileOutputStream(cameraFile);
            // false, without throwing, when the file cannot be written, as on a full disk
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            if (!written) return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return cameraFile.getAbsolutePath();
    }

    public static String[] listFiles(Context ctx) throws IOException {
        AssetManager am = ctx.getResources().getAssets();
        String[] paths = am.list("fonts");
        String[] fullPaths = new String[paths.length];
        if (paths != null) {
            for (int idx = 0; idx < paths.length; idx++) {
                // AssetManager.list gives names relative to fonts, so the prefix makes each one an
                // asset path: a.ttf becomes fonts/a.ttf.
                fullPaths[idx] = "fonts/" + paths[idx];
            }
        }
        return fullPaths;
    }

    public static String getPathFromFontTypeId(Context context, int id) {

        String path;
        try {
            // id is an index into the array from listFiles; only IOException is caught, so an id
            // outside the array throws ArrayIndexOutOfBoundsException.
            path = listFiles(context)[id];
        } catch (IOException e) {
            e.printStackTrace();
            path = null;
        }
        return path;
    }

}
