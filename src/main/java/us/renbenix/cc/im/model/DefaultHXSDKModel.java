package us.renbenix.cc.im.model;

import android.content.Context;

/**
 * Settings of the IM helper that an app may change: whether the IM roster is used, debug mode,
 * and the name of the process that runs IM.
 */
public class DefaultHXSDKModel {

    protected Context context;

    public DefaultHXSDKModel(Context ctx) {
        context = ctx;
    }

    public boolean getUseHXRoster() {
        return true;
    }

    public boolean isDebugMode() {
        return false;
    }

    /**
     * Null means any process.
     */
    public String getAppProcessName() {
        return null;
    }
}
