/*
 * Schedules and cancels the app's reminder broadcasts through AlarmManager. setAlarm builds the
 * next trigger time from hour and minute, then moves it forward to the requested weekday or past
 * the present moment. It registers a broadcast PendingIntent keyed by id, whose extras carry the
 * message, id, interval and soundOrVibrator. cancelAlarm rebuilds a PendingIntent with the same
 * action, package and id so it can remove the alarm.
 */
package com.nordeza.wrongbook.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Review reminders of the wrong-question book. flag 0: once, 1: every day, 2: every week on
 * {@code week} (1 Monday .. 7 Sunday). {@code id} tells the alarms apart so cancelAlarm can drop each.
 */
public class AlarmManagerUtil {
    public static final String ALARM_ACTION = "com.nordeza.wrongbook.alarm";
    private static final long DAY = 24L * 60 * 60 * 1000;

    public static void setAlarm(Context context, int flag, int hour, int minute, int id, int week,
                                String tips, int soundOrVibrator) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The interval is one day for daily alarms and seven days for weekly ones. Any other flag
        // gets 0, which later selects a one-shot alarm.
        long interval = flag == 1 ? DAY : flag == 2 ? DAY * 7 : 0;
        if (flag == 2) {
            // Calendar counts Sunday as 1; week counts Monday as 1.
            int target = week % 7 + 1;
            // Counts the days ahead to that weekday. If today is Thursday (5) and the target is
            // Monday (2), the result is (2 - 5 + 7) % 7 = 4. If today is the target weekday, the
            // result is 0.
            int days = (target - calendar.get(Calendar.DAY_OF_WEEK) + 7) % 7;
            calendar.add(Calendar.DAY_OF_MONTH, days);
        }
        // A time that has already passed, including an earlier slot today, moves on by a week for
        // weekly alarms and by a day otherwise. This includes one-shot alarms.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, flag == 2 ? 7 : 1);
        }
        Intent intent = new Intent(ALARM_ACTION).setPackage(context.getPackageName());
        intent.putExtra("msg", tips);
        intent.putExtra("id", id);
        intent.putExtra("interval", interval);
        intent.putExtra("soundOrVibrator", soundOrVibrator);
        PendingIntent sender = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (interval == 0) {
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        } else {
            am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), interval, sender);
        }
    }

    public static void cancelAlarm(Context context, int id) {
        Intent intent = new Intent(ALARM_ACTION).setPackage(context.getPackageName());
        // This matches the PendingIntent from setAlarm because the action, package and request
        // code agree. Extras are not part of the match.
        PendingIntent pi = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }
}
