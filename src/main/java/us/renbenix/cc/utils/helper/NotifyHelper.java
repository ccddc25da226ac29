/*
 * Posts, updates and removes one progress notification under a fixed id, so each call replaces the
 * last one and a call with a total of 0 cancels it.
 */
package us.renbenix.cc.utils.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import us.renbenix.cc.R;

/**
 * The notification that follows the download of a new version.
 */
public final class NotifyHelper {

    private static final int NOTIFY_ID_DOWNLOAD = 0x0cc0;
    private static final String CHANNEL_ID = "cc_download";

    private NotifyHelper() {
    }

    /**
     * Shows how much of the download is done; a total of 0 (the download finished or failed)
     * removes the notification.
     */
    public static void notifyProgress(Context context, float current, float total) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (total <= 0) {
            manager.cancel(NOTIFY_ID_DOWNLOAD);
            return;
        }
        // From Android O a notification needs a channel; creating one whose id already exists
        // changes only its name, so repeating this on every update adds no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.common_progress_update), NotificationManager.IMPORTANCE_LOW));
        }
        // Clamped to 0..100: 30 of 120 gives 25, while 150 of 120 gives 100.
        int percent = (int) Math.min(100, Math.max(0, current * 100 / total));
        // setOnlyAlertOnce keeps the many updates from alerting again, and ongoing stops the user
        // swiping it away while the download runs.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_cc_launcher)
                .setContentTitle(context.getString(R.string.common_progress_update))
                .setContentText(percent + "%")
                .setProgress(100, percent, false)
                .setOnlyAlertOnce(true)
                .setOngoing(true);
        manager.notify(NOTIFY_ID_DOWNLOAD, builder.build());
    }
}
