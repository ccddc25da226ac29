/*
 * Posts a notification whose body is a custom layout showing the given icon and text; tapping it
 * launches the supplied intent as an activity.
 */
package us.renbenix.cc.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import us.renbenix.cc.R;

public class NotifyUtils {

    public static void notifyLongMsg(int icon, Intent intent, Context context, String content, CharSequence tickerText) {
        long when = System.currentTimeMillis();
        Notification notification = new Notification(icon, tickerText, when);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        notification.contentIntent = contentIntent;
        // Auto-cancel removes the notification once it is tapped, and default vibration and sound
        // are added to any existing defaults.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The custom content view replaces the standard layout, so the icon and text appear
        // through the two views in utils_long_msg_notify.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.utils_long_msg_notify);
        contentView.setImageViewResource(R.id.util_notify_image_view, icon);
        contentView.setTextViewText(R.id.util_notify_text_view, content);
        notification.contentView = contentView;
        notification.tickerText = tickerText;
        // Uses the fixed id 1, so each call replaces the previous notification posted with this id
        // instead of stacking a new one.
        mNotificationManager.notify(1, notification);
    }
}
