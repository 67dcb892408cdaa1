package com.qualatro.createyourbusinesscard.utilAndHelper;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtil {

    /**
     * Width and height both 0 keep the source size; otherwise the bitmap is scaled to width by
     * height with no filtering.
     */
    public static boolean saveToFile(Bitmap source, File dest, Bitmap.CompressFormat format, int width, int height) {
        try {
            Bitmap bk;
            if (width == 0 && height == 0) {
                bk = Bitmap.createScaledBitmap(source, source.getWidth(), source.getHeight(), false);
            } else {
                bk = Bitmap.createScaledBitmap(source, width, height, false);
            }
            // The stream is closed however the write ends.
            try (FileOutputStream out = new FileOutputStream(dest)) {
                // Quality 100 is the best setting for JPEG and is ignored for PNG. compress returns
                // false, without throwing, when the file cannot be written, as on a full disk.
                if (!bk.compress(format, 100, out)) return false;
                out.flush();
            }
            // Both bitmaps are recycled on success, so the caller must not use source afterwards;
            // on a failure neither one is recycled.
            source.recycle();
            bk.recycle();
        } catch (Exception e) {
            Log.e("Error convert", e.toString());
            return false;
        }
        return true;
    }

}
