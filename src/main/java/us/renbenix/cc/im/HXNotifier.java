/*
 * Alerts the user to a new chat message with a one-shot vibration and the default notification
 * sound. While the app is not in the foreground, it also posts a notification whose tap opens the
 * app's launch activity. Both public methods are synchronized, which guards the shared last-alert
 * time.
 */
package us.renbenix.cc.im;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EasyUtils;

import us.renbenix.cc.R;

/**
 * Tells the user of new chat messages: a notification that opens the app while it is in the
 * background, and a short vibration with the notification sound. Alerts closer together than
 * MIN_ALERT_INTERVAL are dropped.
 */
public class HXNotifier {

    /**
     * Used as both the notification id and the PendingIntent request code, so each new
     * notification replaces the last one and FLAG_UPDATE_CURRENT reuses its pending intent.
     */
    private static final int NOTIFY_ID = 341;

    /**
     * In milliseconds: after an alert at 5000, one at 5600 is dropped and one at 6000 plays.
     */
    private static final long MIN_ALERT_INTERVAL = 1000L;

    private final Context mContext;

    /**
     * Starts at 0, so the first alert always plays.
     */
    private long mLastAlertTime;

    HXNotifier(Context context) {
        // Keeps the application context, so the notifier holds no activity.
        mContext = context.getApplicationContext();
    }

    /**
     * A message of a conversation that is not on screen.
     */
    public synchronized void onNewMsg(EMMessage message) {
        if (!EasyUtils.isAppRunningForeground(mContext)) {
            showNotification(message);
        }
        // The throttle applies only here; a notification is posted for every message that arrives
        // while the app is in the background.
        viberateAndPlayTone(message);
    }

    public synchronized void viberateAndPlayTone(EMMessage message) {
        long now = System.currentTimeMillis();
        if (now - mLastAlertTime < MIN_ALERT_INTERVAL) {
            return;
        }
        mLastAlertTime = now;
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Pattern: no delay, 180 ms on, 80 ms off, 120 ms on; -1 plays it once.
            vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
        }
        Ringtone ringtone = RingtoneManager.getRingtone(mContext,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    private void showNotification(EMMessage message) {
        // Uses the sender's nick name attribute, falling back to the sender's id.
        String nickname = message.getStringAttribute(IMConstant.USER_NICK_NAME, message.getFrom());
        TextMessageBody body = message.getBody();
        String text = body == null ? "" : body.getMessage();
        // With no launch intent for the package, an empty Intent is used below.
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, NOTIFY_ID,
                intent == null ? new Intent() : intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(mContext)
                .setSmallIcon(R.mipmap.ic_cc_launcher)
                .setContentTitle(nickname)
                .setContentText(text)
                .setTicker(nickname + ": " + text)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build();
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(NOTIFY_ID, notification);
    }
}
