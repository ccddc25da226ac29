/*
 * Supplies app-specific answers to DefaultHXSDKModel: the process name is the package name, debug
 * mode follows the installed app's debuggable flag, and the roster feature is switched off.
 */
package us.renbenix.cc.bean;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import us.renbenix.cc.im.model.DefaultHXSDKModel;

public class CircleHXSDKModel extends DefaultHXSDKModel {
    public CircleHXSDKModel(Context context) {
        super(context);
    }

    @Override
    public String getAppProcessName() {
        // Uses the package name, which is the name of the app's default process.
        return context.getPackageName();
    }

    @Override
    public boolean isDebugMode() {
        // Reports debug mode only when the app is built as debuggable.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public boolean getUseHXRoster() {
        return false;//不使用好友关系功能
    }
}
