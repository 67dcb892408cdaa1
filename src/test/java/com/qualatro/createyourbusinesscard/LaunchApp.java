/*
 * Boots the app the way a launcher would, inside Robolectric, and writes a PNG of its first
 * screen. It resolves the MAIN/LAUNCHER activity of the app's own package and loads that class by
 * name. It then builds it through create, start and resume, answers its last permission request
 * with Allow, and advances the main looper until the next button shows. It fails only if one of
 * these steps fails or the 20-second wait runs out.
 */
package com.qualatro.createyourbusinesscard;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone's launcher does (README's start command; not a test of the normal run): resolves the
 * MAIN/LAUNCHER activity, starts it, taps Allow for its permissions, lets the splash run and saves the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        launch.setComponent(new ComponentName(app, info.activityInfo.name));
        // asSubclass throws ClassCastException if the resolved name is not an Activity, so the
        // generic type passed to buildActivity is checked here.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        // Must follow setup: the permission request is made while the activity starts, and
        // answerPermissions reads the last recorded one.
        Robo.answerPermissions(activity, true);
        View next = activity.findViewById(R.id.btn_next);
        // The clock only moves inside waitUntil, so the splash's delayed work runs there. 20000 is
        // real milliseconds, not looper time.
        Robo.waitUntil(() -> next.getVisibility() == View.VISIBLE, 20000);

        View screen = activity.getWindow().getDecorView();
        // Sized from the decor view after layout; ARGB_8888 keeps the full colour of the drawn
        // screen.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative to the working directory of the test run, made absolute so the printed path can
        // be opened directly.
        File png = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + "; screen: " + png);
    }
}
