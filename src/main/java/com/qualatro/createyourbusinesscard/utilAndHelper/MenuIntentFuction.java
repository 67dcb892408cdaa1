/*
 * Starts DetailActivity from MainActivity for a result, passing the page type under the key
 * "pageStatus". The extras are either the image path, text and properties bundle, or the image
 * path and a rotation angle, and both calls play the same enter and exit animation.
 */
package com.qualatro.createyourbusinesscard.utilAndHelper;

import android.content.Intent;
import android.os.Bundle;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.activity.DetailActivity;
import com.qualatro.createyourbusinesscard.activity.MainActivity;

public class MenuIntentFuction {

    public static void goPage(MainActivity context, String pageType, String path, Integer requestCode, String text, Bundle properties) {
        Intent it = new Intent(context, DetailActivity.class);
        it.putExtra("pageStatus", pageType);
        it.putExtra(AppConstants.GET_PATH_IMAGE, path);
        it.putExtra(AppConstants.GET_TEXT, text);
        it.putExtra(AppConstants.GET_BUNDLE, properties);
        // requestCode is unboxed for startActivityForResult, so a null code throws
        // NullPointerException.
        context.startActivityForResult(it, requestCode);
        context.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

    public static void goPageRotate(MainActivity context, String pageType, String path, Integer requestCode, Float rotateAngle) {
        Intent it = new Intent(context, DetailActivity.class);
        it.putExtra("pageStatus", pageType);
        it.putExtra(AppConstants.GET_PATH_IMAGE, path);
        it.putExtra("imagerotate", rotateAngle);
        context.startActivityForResult(it, requestCode);
        context.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }

}
