/*
 * Holds the link and optional guid parsed from a simple push message's JSON, and shows that
 * message as a notification. notity casts the message data to this type. For a feedback link, it
 * sends only a broadcast when the feedback screen is on top. Otherwise it passes the title, text
 * and id to PushNotify and turns the boolean result into PushThread's status codes.
 */
package renbenix.us.push.simple;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.renbenix.Camera360Lib.log.GLogger;

import org.json.JSONObject;

import java.util.List;

import renbenix.us.feedback.feedback.Camera360FeedbackActivity;
import renbenix.us.push.PushBean;
import renbenix.us.push.PushDataBean;
import renbenix.us.push.PushNotifyBean;
import renbenix.us.push.PushThread;
import renbenix.us.push.utils.PushNotify;

/**
 * push通知数据bean
 *
 */
public class PushSimpleBean implements PushDataBean{
    private static final String TAG = "PushSimpleBean";

    /**
     * 比较特殊的跳转： <br/>
     * app://renbenix.android.team.feedback 打开反馈 <br/>
     * app://renbenix.android.team.cloud 打开cloud <br/>
     * app://renbenix.android.team.effectStore 打开 主题滤镜商店 <br/>
     * app://renbenix.android.team.albumView 打开相册 <br/>
     *
     */
    public static final String ACTION_INTENT_C = "app://camera360/";
    /**
     * Link prefixes and special targets; of these, only ACTION_FEEDBACK is compared in this class.
     */
    public static final String ACTION_INTENT_C_OTHER = "component://";
    public static final String ACTION_FEEDBACK = "app://renbenix.android.team.feedback";
    public static final String ACTION_NEW_WELCOME_AD = "app://renbenix.android.team.new_welcome_ad";
    public static final String ACTION_CLOUD = "app://renbenix.android.team.cloud";
    public static final String ACTION_EFFECT_STORE = "app://renbenix.android.team.effectStore";
    public static final String ACTION_GALLERy = "app://renbenix.android.team.albumView";
    public static final String ACTION_MSG_CENTER = "app://com.renbenix.camera360.mycenter.MsgCenterActivity"; // 消息中心
    public static final String ACTION_BANNER_UPDATE = "app://com.renbenix.camera360.shop.model.ShopBannerUpdateTask";
    public static final String KEY_INTENT_HEADER = "app://";
    public static final String KEY_INTENT_HEADER_HTTP = "http";


    private static final String  KEY_LINK = "link";
    private static final String  KEY_GUID = "guid";


    public int badge; //角标

    public int t; // 消息类型

    private String link = null;
    private String guid = null;

    /**
     * Returns null on any parse failure: getString throws when link is missing, while a missing
     * guid becomes null through optString's fallback.
     */
    public static PushSimpleBean getDataBean(String json) {
        PushSimpleBean bean;
        try {
            JSONObject obj = new JSONObject(json);
            bean = new PushSimpleBean();
            // link 为必填字段，缺失时返回空
            bean.link = obj.getString(KEY_LINK);
            bean.guid = obj.optString(KEY_GUID, null);
        } catch (Exception e) {
            bean = null;
            GLogger.v(TAG, "push error:" + e);
        }
        return bean;
    }

    @Override
    public String toString() {
        return "PushSimpleBean{" +
                "badge=" + badge +
                ", link='" + link + '\'' +
                ", guid='" + guid + '\'' +
                '}';
    }

    public String getLink() {
        return link;
    }

    public String getGuid() {
        return guid;
    }

    public static int notity(Context context, PushBean pushBean, int notifyId) {

        // The cast assumes getData returned a PushSimpleBean; any other type throws
        // ClassCastException here.
        PushDataBean pushDataBean = pushBean.getData();
        PushNotifyBean notifyBean = pushBean.getNotifi();
        PushSimpleBean pushSimpleBean = (PushSimpleBean)pushDataBean;
        String link = pushSimpleBean.getLink();
        Intent intent = new Intent();
        GLogger.v(TAG, "before update link:" + link);
        // 反馈页面在前台时只发送更新广播，不显示通知
        if (PushSimpleBean.ACTION_FEEDBACK.equals(link)) {
            try {
                // Only the top task is read; if the lookup throws, for example on an empty task
                // list, the exception is printed and the normal notification is shown.
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List< ActivityManager.RunningTaskInfo > taskList = am.getRunningTasks(1);
                ActivityManager.RunningTaskInfo rti;
                rti = taskList.get(0);
                ComponentName cn = rti.topActivity;
                String className = cn.getShortClassName();
                // The match is by the simple class name contained in the short class name;
                // returning PUSH_SUCCESS early means the message counts as delivered although no
                // notification was shown.
                if (className != null && className.contains(Camera360FeedbackActivity.class.getSimpleName())) {
                    context.sendBroadcast(new Intent("com.renbenix.mix.feedback.updateui.broadcast"));//发送反馈页面更新未读消息广播
                    // 不需要显示推送的消息
                    return PushThread.PUSH_SUCCESS;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unless show equals 1, the title and message extras are left out and only notify_id is
        // passed.
        if (pushBean.getShow() != 1) {
            notifyBean = null;
        }
        if (notifyBean != null) {
            intent.putExtra("notify_title", notifyBean.getTitle());
            intent.putExtra("notify_msg", notifyBean.getMsg());
        }
        intent.putExtra("notify_id", notifyId);

        // A true result becomes PUSH_SUCCESS (1) and false becomes PUSH_FAIL (2), the codes
        // PushThread uses to keep or retire a message.
        boolean result = PushNotify.showNotify(context, intent, notifyId);
        GLogger.v(TAG, "push_simple notify: " + result);
        return result ? PushThread.PUSH_SUCCESS : PushThread.PUSH_FAIL;
    }
}
