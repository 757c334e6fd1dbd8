/*
 * Shows a download's progress as an ongoing, low-importance notification.
 * createProgressNotification builds and posts it and keeps its builder under the id.
 * updateNotification reuses that builder to move the bar and set the percent, and
 * cancelNotification removes both. The NotificationManager is stored statically when a
 * notification is first created, so an update or cancel before any create does nothing.
 */
package com.nordeza.aishufa.download.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;

/**
 * A download's progress in the notification bar, one notification per id.
 */
public class NotificationUtil {

    private static final String CHANNEL_ID = "download";
    private static NotificationManager manager;
    /**
     * Builders are kept so that updates change the same notification instead of building a new
     * one.
     */
    private static final SparseArray<NotificationCompat.Builder> builders = new SparseArray<>();

    public static void createProgressNotification(Context context, String title, String content, int icon, int id) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification needs a channel; creating it again on each call with the
            // same id is allowed.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(content)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        builders.put(id, builder);
        manager.notify(id, builder.build());
    }

    /** progress: 0–100. */
    public static void updateNotification(int id, float progress) {
        NotificationCompat.Builder builder = builders.get(id);
        if (builder == null || manager == null) return;
        // Fractions are truncated, so 42.7 puts the bar at 42 and shows "42%".
        builder.setProgress(100, (int) progress, false).setSubText((int) progress + "%");
        manager.notify(id, builder.build());
    }

    public static void cancelNotification(int id) {
        builders.remove(id);
        if (manager != null) manager.cancel(id);
    }
}
