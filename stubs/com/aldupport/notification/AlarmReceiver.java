// Stand-in for aldupport's AlarmReceiver: sets an alarm three days ahead and, when it goes off, posts the notification it carries.
package com.aldupport.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver {

    private static final String EXTRA_TITLE = "com.aldupport.notification.TITLE";
    private static final String EXTRA_TEXT = "com.aldupport.notification.TEXT";
    private static final String CHANNEL_ID = "reminder";
    private static final int NOTIFICATION_ID = 1;
    private static final long THREE_DAYS = 3 * AlarmManager.INTERVAL_DAY;

    /**
     * Each call replaces the alarm set before (same PendingIntent), so the three days count from the last call.
     * With repeat the notification comes back every three days after that.
     */
    public static void setNotificationAfterThreeDays(Context context, String title, String text, boolean repeat) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_TEXT, text);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long triggerAt = System.currentTimeMillis() + THREE_DAYS;
        if (repeat) {
            alarmManager.setRepeating(AlarmManager.RTC, triggerAt, THREE_DAYS, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC, triggerAt, pendingIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A tap on the notification opens the app.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, launch,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setContentText(intent.getStringExtra(EXTRA_TEXT))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
