/*
 * Turns a fired alarm broadcast into a status-bar notification. onReceive reads the id and texts
 * stored in the Intent, builds an Intent back to AppActivity and posts the notification under that
 * same id, which lets GameAlarmManager.cancelNotify remove it by id.
 */
package org.cocos2dx.cpp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Posts the notification of an alarm that GameAlarmManager set. Tapping it opens AppActivity with
 * the extras that checkNotificationEnterGame reads.
 */
public class GameAlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "game_notice";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing id falls back to 0, which then serves as both notification id and request
        // code.
        int id = intent.getIntExtra("id", 0);
        Intent open = new Intent(context, AppActivity.class);
        // CLEAR_TOP finishes any activities that sit above an existing AppActivity in the task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        open.putExtra("ForNotification", true);
        open.putExtra("NotificationId", id);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From Android O a notification needs a channel. Creating it on every alarm is harmless,
        // since an existing channel keeps the settings it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notice", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // The platform default icon fills the required small icon. The content PendingIntent uses
        // the id as request code, so taps on different notifications keep their own
        // NotificationId.
        builder.setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setTicker(intent.getStringExtra("ticker"))
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("text"))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Posting under an id that is already shown replaces that notification.
        manager.notify(id, builder.build());
    }
}
