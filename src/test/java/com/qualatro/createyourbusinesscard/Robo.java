package com.qualatro.createyourbusinesscard;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the main looper is paused here, so background work only lands when the clock moves. */
public final class Robo {

    private Robo() {
    }

    /** Runs the main looper, in steps of 300 ms of its clock and with a garbage collection each, until the condition holds (fails after a real timeout). */
    public static void waitUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // A collection each step, so work that is held only weakly (Picasso's targets) is lost here too.
            System.gc();
            // Moves the paused looper's clock 300 ms forward and runs everything due by then.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
            if (condition.getAsBoolean()) {
                return;
            }
            // The timeout counts wall-clock time, not looper time.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // A real pause lets background threads finish and post their results before the next
            // step.
            Thread.sleep(50);
        }
    }

    /** Answers the activity's last permission request as a user tapping Allow (or Deny) for each would. */
    public static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, in the same order.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            // Granted in the app as well, so later permission checks agree with the callback.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Runs whatever the callback posted to the main thread.
        shadowOf(getMainLooper()).idle();
    }

    /** The action of the finger at the index, for ACTION_POINTER_DOWN and ACTION_POINTER_UP. */
    public static int pointer(int action, int index) {
        // For example ACTION_POINTER_DOWN (5) at index 1 gives 5 | (1 << 8) = 261.
        return action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    /** Sends the view a touch event with one finger per (x, y) pair, finger i having pointer id i. */
    public static boolean touch(View view, int action, float... xy) {
        // A trailing odd value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Down and event time 0, no meta or button state, precision 1, and device, edge flags,
        // source and flags all 0.
        MotionEvent e = MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        boolean handled = view.dispatchTouchEvent(e);
        // The event comes from a pool and is returned once dispatched.
        e.recycle();
        return handled;
    }
}
