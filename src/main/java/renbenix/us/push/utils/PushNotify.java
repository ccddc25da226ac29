/*
 * Turns an intent carrying title, message and ID extras into a system notification that reopens
 * the same intent as an activity when tapped. The extras are read first, and if that throws, the
 * method returns false before anything is posted.
 */
package renbenix.us.push.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.renbenix.Camera360Lib.log.GLogger;

import renbenix.us.feedback.feedback.FeedBackSDK;

public final class PushNotify {
    private static final String TAG = "newpush";

    public static final String KEY_TITLE = "notify_title";
    public static final String KEY_MSG = "notify_msg";
    public static final String KEY_ID = "notify_id";

    private PushNotify(){

    }

    /**
     * id is the PendingIntent request code, separate from the notification ID; FLAG_UPDATE_CURRENT
     * makes a matching earlier pending intent take the new extras.
     */
    public static boolean showNotify(Context context, Intent intent , int id ) {
        boolean success = false;
        String title;
        String msg;
        int notifyid;

        try {

            title = intent.getStringExtra(KEY_TITLE);
            msg = intent.getStringExtra(KEY_MSG);
            // A missing message becomes empty text; otherwise two newlines are appended.
            msg = msg == null ? "" : msg + "\n\n";
            // 360000 is used when no ID extra is given, so such notifications replace one another.
            notifyid = intent.getIntExtra(KEY_ID,360000);
        } catch (Exception e) {
            e.printStackTrace();
            GLogger.e(TAG,"notify error: " +e );
            return success;
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                id, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(FeedBackSDK.getNotifyIconRes());
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(msg);
        mBuilder.setContentIntent(pendingIntent);
        Notification notification = mBuilder.build();

        // Plain assignment leaves auto-cancel as the only flag.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_SOUND;
        notificationManager.notify(notifyid, notification);
        success = true;

      return  success;
    }

}
