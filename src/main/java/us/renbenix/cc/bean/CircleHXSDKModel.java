package us.renbenix.cc.bean;

import android.content.Context;

import us.renbenix.cc.im.model.DefaultHXSDKModel;

public class CircleHXSDKModel extends DefaultHXSDKModel {
    public CircleHXSDKModel(Context context) {
        super(context);
    }

    @Override
    public String getAppProcessName() {
        // The process name is the package name, which is the app's main process.
        return context.getPackageName();
    }

    @Override
    public boolean isDebugMode() {
        // Always reports debug mode, whatever the build type.
        return true;
    }

    @Override
    public boolean getUseHXRoster() {
        return false;//不使用好友关系功能
    }
}
