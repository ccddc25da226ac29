/*
 * Turns incoming push messages into system notifications and unread-count updates. The push
 * library calls onPushMsgReceived on the single shared instance, which hands the message type and
 * text to push. parseJumpType maps the type to a CCJumpType. That jump type decides whether a
 * notification is shown, whether RedPointManager gets an unread count of one, and whether a
 * PushMessageEvent is posted on the event bus. Notifications open PushActivity with the jump type
 * as an extra, and the NotificationManager is fetched lazily on the first notification.
 */
package us.renbenix.cc.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.easemob.util.EasyUtils;
import com.renbenix.Camera360Lib.eventbus.PGEventBus;
import com.renbenix.Camera360Lib.log.GLogger;

import renbenix.us.push.PushBean;
import renbenix.us.push.PushCenter;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.push.event.PushMessageEvent;
import us.renbenix.cc.redpoint.RedPointManager;
import us.renbenix.cc.sdk.model.inform.CCInformBean;
import us.renbenix.cc.utils.TimeUtils;

public class CCPushManager implements PushCenter.OnDearPushMsgListener{
    /**
     * Intent extra key under which showNotification stores the CCJumpType for PushActivity.
     */
    public static final String PARAM_JUMP_TYPE = "param_jump_type";

    /**
     * Base for per-jump-type notification ids: TO_MSG gets 456, TO_NOTIFICATION 457, TO_PERSONAL
     * 458 and TO_FEED 459, so a new notification of the same kind replaces the older one.
     */
    private static final int FIRST_NTF_ID = 456;
    /**
     * Used only while the app is in the foreground; the notification posted under it is cancelled
     * right away.
     */
    protected static int foregroundNotifyID = 365;

    /**
     * Message type codes read by parseJumpType; 18 and 19 are not defined here and fall to its
     * default.
     */
    public static final int PUSH_COMMENT = 1;
    public static final int PUSH_REPLY = 2;
    public static final int PUSH_LIKE = 3;
    public static final int PUSH_INVITATION = 4;
    public static final int PUSH_APPLY = 5;
    public static final int PUSH_NEWFOLLOWER = 6;
    public static final int PUSH_NEWUPLOAD = 7;
    public static final int PUSH_NEWACTIVITY = 8;
    public static final int PUSH_HOT = 9;

    public static final int PUSH_SELECT = 10;
    /**接受*/
    public static final int PUSH_ACCEPT_APPLY = 11;

    /**点赞*/
    public static final int PUSH_STATS_NEWLIKES = 12;
    public static final int PUSH_RECOMMAND = 13;
    /**官方邀请*/
    public static final int PUSH_OFFICIAL_INVITATION =14;
    /**话题*/
    public static final int PUSH_TOPIC = 15;
    public static final int PUSH_STATS_NEWUPLOADS = 16;
    public static final int PUSH_STATS_NEWFOLLOWS = 17;

    /**专辑审核数量*/
    public static final int PUSH_STATUS_ALBUM_REVIEWS_COUNT = 20;

    /**推荐专辑*/
    public static final int PUSH_RECOMMEND_ALBUM = 21;

    /**
     * 此枚举用来标定跳转的类型
     */
    public enum CCJumpType{
        TO_MSG,
        TO_NOTIFICATION,
        TO_PERSONAL,
        TO_FEED,
        TO_SYS_MESSAGE,
        TO_RECOMMEND_ALBUM,
        TO_UNKNOWN,
    }


    /**
     * Created eagerly when the class loads; instance() always returns this object.
     */
    private static final CCPushManager sInstance = new CCPushManager();
    /**
     * Null until sendNotification first runs, which sets it before showNotification posts through
     * it.
     */
    private NotificationManager mNtfManger;

    public static CCPushManager instance() {
        return sInstance;
    }

    /**
     * 判断收到的消息应该跳到哪里
     */
    public static CCJumpType parseJumpType(int type) {
        // Prints every incoming type to standard output before mapping.
        System.out.println("消息类型 = " + type);
        // Several types share a target. PUSH_LIKE and PUSH_NEWFOLLOWER both map to TO_PERSONAL,
        // and PUSH_STATS_NEWFOLLOWS maps to TO_UNKNOWN, the same as any unlisted code. Example: 16
        // (PUSH_STATS_NEWUPLOADS) yields TO_SYS_MESSAGE.
        switch (type) {
            case PUSH_COMMENT:
            case PUSH_REPLY:
            case PUSH_STATS_NEWLIKES:
            case PUSH_RECOMMAND:
                return CCJumpType.TO_MSG;

            case PUSH_LIKE:
                return CCJumpType.TO_PERSONAL;

            case PUSH_NEWUPLOAD:
            case PUSH_TOPIC:
                return CCJumpType.TO_FEED;

            case PUSH_STATUS_ALBUM_REVIEWS_COUNT:
            case PUSH_INVITATION:
            case PUSH_APPLY:
            case PUSH_NEWACTIVITY:
            case PUSH_HOT:
            case PUSH_SELECT:
            case PUSH_ACCEPT_APPLY:
            case PUSH_OFFICIAL_INVITATION:
                return CCJumpType.TO_NOTIFICATION;

            case PUSH_STATS_NEWUPLOADS:
                return CCJumpType.TO_SYS_MESSAGE;

            case PUSH_NEWFOLLOWER:
                return CCJumpType.TO_PERSONAL;

            case PUSH_STATS_NEWFOLLOWS:
                //不跳转
                return CCJumpType.TO_UNKNOWN;

            case PUSH_RECOMMEND_ALBUM:
                return CCJumpType.TO_RECOMMEND_ALBUM;

            default:
                return CCJumpType.TO_UNKNOWN;
        }
    }

    /**
     * 处理一条推送消息：按类型发通知并更新红点
     */
    public void push(Context context,int type, String msg) {
        // Notifications need non-empty text, but the unread-count updates run even when msg is
        // empty or null. TO_MSG and TO_FEED do nothing here, and TO_UNKNOWN matches no case, so
        // those types are dropped silently.
        CCJumpType jumpType = parseJumpType(type);
        switch (jumpType) {
            case TO_NOTIFICATION:
                // TO_NOTIFICATION only notifies; it changes no unread count and posts no event.
                if (!TextUtils.isEmpty(msg)) {
                    sendNotification(context,jumpType, type, msg);
                }
                break;
            case TO_PERSONAL:
                if (!TextUtils.isEmpty(msg)) {
                    sendNotification(context,jumpType, type, msg);
                }
                // Each personal message counts as one unread notify message. RedPointManager
                // receives a bean with that count, and the same count is posted on the event bus.
                CCInformBean ccInformBean = new CCInformBean();
                ccInformBean.setUnReadNotifyMessageNum(1);
                RedPointManager.getInstance().handleServerResult(ccInformBean, null);
                PushMessageEvent event = new PushMessageEvent();
                event.setNotifyMessageNum(1);
                PGEventBus.getInstance().post(event);
                break;
            case TO_SYS_MESSAGE:
                if (!TextUtils.isEmpty(msg)) {
                    sendNotification(context,jumpType, type, msg);
                }
                // System messages follow the same pattern with the system-message count.
                CCInformBean ccInformBean1 = new CCInformBean();
                ccInformBean1.setUnReadSysMessage(1);
                RedPointManager.getInstance().handleServerResult(ccInformBean1, null);
                PushMessageEvent event1 = new PushMessageEvent();
                event1.setSysMessageNum(1);
                PGEventBus.getInstance().post(event1);
                break;

            case TO_FEED:
                break;

            case TO_MSG:
                break;

            case TO_RECOMMEND_ALBUM:
                if (!TextUtils.isEmpty(msg)) {
                    sendNotification(context,jumpType, type, msg);
                }
                CCInformBean ccInformBean3 = new CCInformBean();
                ccInformBean3.setUnReadAlbumRecommend(1);
                RedPointManager.getInstance().handleServerResult(ccInformBean3, null);
                // This case also stores the current time from TimeUtils.getSimpleTime as the
                // recommend-album time tag in CCPreferences.
                CCPreferences.getInstance().putRecommendAlbumTimeTag(TimeUtils.getSimpleTime());
                PushMessageEvent event3 = new PushMessageEvent();
                event3.setRecommendAlbumNum(1);
                PGEventBus.getInstance().post(event3);
                break;
        }
    }

    private void sendNotification(Context context,CCJumpType jumpType, int type, String msg) {
        CCPushManagerService.startMe(context,jumpType, type, msg);
        // The manager is looked up once and cached, and it must exist before showNotification
        // runs.
        if (mNtfManger == null) {
            mNtfManger = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        showNotification(context,jumpType, type, msg);
    }



    /**
     * 推送消息回调
     */
    @Override
    public void onPushMsgReceived(Context context, PushBean msg) {
        // Types and texts from the push library take the same route through push as any other
        // caller's.
        GLogger.v("onPushMsgReceived","get msg from push : " + msg);
        push(context, msg.getData().t, msg.notify.msg);
    }


    private void showNotification(Context context,CCJumpType jumpType, int type, String msg) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // buildCommonInfo always returns -1. TO_SYS_MESSAGE and TO_RECOMMEND_ALBUM, which the
        // switch below does not list, therefore post under id -1 and replace each other.
        int id = buildCommonInfo(msg, builder);

        // 设置不同信息源跳转标志
        Intent intent = new Intent(context, PushActivity.class);
        // CCJumpType is an enum and so Serializable, which lets it travel as a serializable extra.
        intent.putExtra(CCPushManager.PARAM_JUMP_TYPE, jumpType);
        //根据跳转类型设置通知id
        switch (jumpType) {
            case TO_MSG:
                id = FIRST_NTF_ID;
                break;
            case TO_NOTIFICATION:
                id = FIRST_NTF_ID + 1;
                break;
            case TO_PERSONAL:
                id = FIRST_NTF_ID + 2;
                break;
            case TO_FEED:
                id = FIRST_NTF_ID + 3;
                break;
        }

        // Request code 0 and the same target class make all these notifications share one
        // PendingIntent. FLAG_UPDATE_CURRENT rewrites its extra, so every notification still
        // showing opens with the latest jump type.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setContentText(msg);
        Notification notify = builder.build();
        // FLAG_AUTO_CANCEL is assigned rather than OR-ed, so it replaces any flags the builder
        // set, and the notification is removed when tapped.
        notify.flags = Notification.FLAG_AUTO_CANCEL;
        // In the foreground the notification is posted and cancelled at once, so it does not stay
        // in the tray. In the background it stays under the jump type's id.
        if (EasyUtils.isAppRunningForeground(context)) {
            mNtfManger.notify(foregroundNotifyID, notify);
            mNtfManger.cancel(foregroundNotifyID);
        } else {
            mNtfManger.notify(id, notify);
        }
    }

    /**
     * Fills the fields common to every notification: launcher icon, current time, a fixed title
     * and the message as ticker. The returned id is always -1; showNotification overrides it for
     * four jump types.
     */
    private int buildCommonInfo(String msg, NotificationCompat.Builder builder) {
        int ntfId;
        int smallIcon = R.mipmap.ic_cc_launcher;
        ntfId = -1;
        long currentTime = System.currentTimeMillis();
        builder.setSmallIcon(smallIcon);
        builder.setWhen(currentTime);
        builder.setContentTitle("照片圈");
        builder.setTicker(msg);
        return ntfId;
    }
}
