/*
 * Tests how SplashActivity handles its permission request and what follows it.
 * Robo.answerPermissions answers the pending request. When access is granted, the splash shows a
 * loading view, then a next button leading to StartActivity, and it schedules a reminder that
 * repeats every three days. When access is denied, the splash either explains and asks again or
 * opens the app's settings page, depending on whether the package manager says a rationale should
 * be shown. The helpers share this flow, and click idles the main looper so that dialog handlers
 * run.
 */
package com.qualatro.createyourbusinesscard.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.qualatro.createyourbusinesscard.R;
import com.qualatro.createyourbusinesscard.Robo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void grantedSplashShowsNextWhichOpensStart() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robo.answerPermissions(splash, true);
        View next = splash.findViewById(R.id.btn_next);
        View wrapper = splash.findViewById(R.id.splash_ll_rotation_wrapper);
        View loading = splash.findViewById(R.id.loading_splash);
        // The loading view appears first while next stays INVISIBLE. Next then takes its place,
        // and loading becomes GONE.
        Robo.waitUntil(() -> loading.getVisibility() == View.VISIBLE, 20000);
        assertEquals(View.VISIBLE, wrapper.getVisibility());
        assertEquals(View.INVISIBLE, next.getVisibility());
        Robo.waitUntil(() -> next.getVisibility() == View.VISIBLE, 20000);
        assertEquals(View.GONE, loading.getVisibility());

        // Back is swallowed on the splash, so the only way forward is the next button.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        next.performClick();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedSplashSetsThreeDayReminderThatPostsNotification() {
        // The time before setup bounds the trigger from below, and the time after the grant bounds
        // it from above, both shifted by three days.
        long before = System.currentTimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robo.answerPermissions(splash, true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) splash.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // INTERVAL_DAY is 86400000 ms, so threeDays is 259200000 ms, used both as the delay and as
        // the repeat interval.
        long threeDays = 3 * AlarmManager.INTERVAL_DAY;
        assertTrue(alarm.triggerAtTime >= before + threeDays && alarm.triggerAtTime <= System.currentTimeMillis() + threeDays);
        assertEquals(threeDays, alarm.interval);

        // Firing delivers the alarm. Idling lets its receiver post the notification, which is then
        // read as the first one.
        alarms.fireAlarm(alarm);
        shadowOf(getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) splash.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(splash.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals(splash.getString(R.string.notification_text_content), shadowOf(notification).getContentText());
    }

    @Test
    public void deniedOnceExplainsThenAsksAgainOrOpensSettings() {
        // continue: the whole check runs again
        SplashActivity splash = denyOnce();
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        click(AlertDialog.BUTTON_POSITIVE);
        // assertNotSame only shows that a new request object was made after continuing, not that
        // its permissions differ.
        assertNotSame(first, shadowOf(splash).getLastRequestedPermission());
        // cancel: the app's settings page
        splash = denyOnce();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertSettings(splash);
    }

    @Test
    public void deniedForeverOpensSettings() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Robo.answerPermissions(splash, false);
        // When no rationale is pending, a denial skips the explaining dialog and goes straight to
        // settings.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertSettings(splash);
    }

    @Test
    public void permissionNeedingExplanationShowsItsReadableName() {
        // The rationale flag is set before the activity starts, so it explains first instead of
        // requesting.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        // The message uses the short name CAMERA rather than the full android.permission constant.
        assertEquals("Grant permission: CAMERA so that application can run normally",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        // Continuing requests all three permissions together.
        assertEquals(3, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
    }

    private SplashActivity denyOnce() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the system would still ask again: no "don't ask again"
        rationale(splash, true);
        Robo.answerPermissions(splash, false);
        rationale(splash, false);
        assertEquals("Grant permission so that application can run normally.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        return splash;
    }

    private static void rationale(SplashActivity splash, boolean show) {
        // Uses the permissions of the last request, so the flags match exactly what the activity
        // asked for.
        for (String permission : shadowOf(splash).getLastRequestedPermission().requestedPermissions) {
            shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
        }
    }

    private static void click(int button) {
        // Clicks the button on the newest alert dialog and idles, so the dialog's listener has run
        // before the caller checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void assertSettings(SplashActivity splash) {
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page is opened with the package: URI of this app's own package.
        assertEquals("package:" + splash.getPackageName(), settings.getDataString());
    }
}
