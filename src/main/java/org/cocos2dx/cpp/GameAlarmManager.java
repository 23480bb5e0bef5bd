/*
 * Turns a JSON description of a local notification into an AlarmManager alarm, and removes it
 * again. alarmNotify parses the object and packs ticker, title and text into a broadcast Intent
 * for GameAlarmReceiver. It then picks the clock and wake mode and sets a one-shot or repeating
 * alarm. cancelNotify rebuilds a matching PendingIntent for the same id so AlarmManager can find
 * and drop that alarm. Both go through alarmIntent, so the id alone tells alarms apart.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Schedules the game's local notifications, one alarm per notification id: a new alarm for an id
 * replaces the old one. GameAlarmReceiver posts the notification when the alarm fires.
 */
public class GameAlarmManager {

    /**
     * json is the object that AppActivity.addNoticfy builds. The first alarm goes off triggerOffset
     * seconds from now; time_type 0 fires once, any other value repeats every time_data seconds.
     */
    public static void alarmNotify(Context context, String json) {
        try {
            // Every get call throws JSONException on a missing key or a wrong type. The catch
            // below then only prints the trace: no alarm is set, and any earlier alarm for the id
            // stays in place.
            JSONObject obj = new JSONObject(json);
            int id = obj.getInt("id");
            Intent intent = new Intent(context, GameAlarmReceiver.class);
            intent.putExtra("id", id);
            intent.putExtra("ticker", obj.getString("ticker"));
            intent.putExtra("title", obj.getString("title"));
            intent.putExtra("text", obj.getString("text"));

            boolean elapsed = obj.getBoolean("is_elapsed");
            boolean wakeup = obj.getBoolean("is_wakeup");
            int type;
            long now;
            // The alarm type and now must come from the same clock. Elapsed time counts from boot
            // and ignores changes to the wall clock, while RTC follows System.currentTimeMillis.
            if (elapsed) {
                type = wakeup ? AlarmManager.ELAPSED_REALTIME_WAKEUP : AlarmManager.ELAPSED_REALTIME;
                now = SystemClock.elapsedRealtime();
            } else {
                type = wakeup ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
                now = System.currentTimeMillis();
            }
            // The long multiplier keeps large offsets from overflowing int, and triggerOffset 60
            // gives now + 60000 ms. An offset of zero or less yields a time already past, which
            // AlarmManager fires at once.
            long triggerAt = now + obj.getInt("triggerOffset") * 1000L;

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Setting an alarm with a PendingIntent equal to one already set replaces that alarm,
            // and FLAG_UPDATE_CURRENT swaps in the new extras.
            PendingIntent operation = alarmIntent(context, id, intent);
            // time_data is read only for repeating alarms, so a one-shot object may leave it out.
            // time_data 3600 gives an interval of 3600000 ms.
            if (obj.getInt("time_type") == 0) {
                alarmManager.set(type, triggerAt, operation);
            } else {
                alarmManager.setRepeating(type, triggerAt, obj.getInt("time_data") * 1000L, operation);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void cancelNotify(Context context, int id) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A bare Intent with no extras still matches, because PendingIntent equality compares the
        // component and request code but not extras. A notification already posted under the id is
        // removed as well.
        alarmManager.cancel(alarmIntent(context, id, new Intent(context, GameAlarmReceiver.class)));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    // The request code is the id, so each id has its own PendingIntent.
    private static PendingIntent alarmIntent(Context context, int id, Intent intent) {
        // FLAG_IMMUTABLE gives the explicit mutability that newer Android versions demand of every
        // PendingIntent.
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
