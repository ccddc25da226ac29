package us.renbenix.cc.data.manager;

import android.content.Context;

import com.igexin.sdk.PushManager;

import renbenix.us.push.PushCenter;
import us.renbenix.cc.push.CCPushManager;

/**
 * The newer generation's start of the push service: the push SDK begins receiving, and its messages are handed to
 * CCPushManager.
 */
public class PushCenterManager {
    private static PushCenterManager sInstance;

    private PushCenterManager() {
    }

    public static synchronized PushCenterManager getInstance() {
        if (sInstance == null) {
            sInstance = new PushCenterManager();
        }
        return sInstance;
    }

    public void init(Context context) {
        PushManager.getInstance().initialize(context.getApplicationContext());
        PushCenter.setListener(CCPushManager.instance());
    }
}
