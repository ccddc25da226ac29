package us.renbenix.cc.im;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.data.model.WhiteListModel;
import us.renbenix.cc.im.model.DefaultHXSDKModel;

/**
 * Joins the app to the IM SDK: made once (the last one made is getInstance), it is set up by
 * onInit in the IM process, keeps the chat screens that are in front (pushActivity/popActivity)
 * and, while none is, turns each new message that the white list lets through into a
 * notification.
 */
public abstract class HXSDKHelper {

    private static final String TAG = "HXSDKHelper";

    private static HXSDKHelper me;

    protected Context appContext;

    protected DefaultHXSDKModel hxModel;

    private HXNotifier mNotifier;

    private boolean mSdkInited;

    private final List<Activity> mActivityList = new ArrayList<Activity>();

    private final EMEventListener mEventListener = new EMEventListener() {
        @Override
        public void onEvent(EMNotifierEvent event) {
            if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage && !hasForegroundActivies()) {
                EMMessage message = (EMMessage) event.getData();
                if (!WhiteListModel.getInstance().handlerNewMessage(message)) {
                    getNotifier().onNewMsg(message);
                }
            }
        }
    };

    protected HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    protected abstract DefaultHXSDKModel createModel(Context context);

    /**
     * Sets the helper up once; in a process other than the model's IM process it does nothing and
     * returns false.
     */
    public synchronized boolean onInit(Context context) {
        if (mSdkInited) {
            return true;
        }
        appContext = context.getApplicationContext();
        hxModel = createModel(appContext);
        String processName = getProcessName(appContext);
        if (processName != null && hxModel.getAppProcessName() != null
                && !processName.equals(hxModel.getAppProcessName())) {
            Log.e(TAG, "IM is not set up in process " + processName);
            return false;
        }
        mNotifier = new HXNotifier(appContext);
        EMChatManager.getInstance().registerEventListener(mEventListener,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
        mSdkInited = true;
        return true;
    }

    public HXNotifier getNotifier() {
        return mNotifier;
    }

    public boolean isLogined() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    /**
     * Ends the IM session; the callback may be null.
     */
    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout(callback);
    }

    public void pushActivity(Activity activity) {
        if (!mActivityList.contains(activity)) {
            mActivityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        mActivityList.remove(activity);
    }

    public boolean hasForegroundActivies() {
        return !mActivityList.isEmpty();
    }

    private static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
