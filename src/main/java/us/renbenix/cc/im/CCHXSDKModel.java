/*
 * Overrides three DefaultHXSDKModel settings: roster use off, debug mode always on, and process
 * name taken from the package name of the inherited context.
 */
package us.renbenix.cc.im;

import android.content.Context;

import us.renbenix.cc.im.model.DefaultHXSDKModel;

public class CCHXSDKModel extends DefaultHXSDKModel {

    public CCHXSDKModel(Context ctx) {
        super(ctx);
    }

    @Override
    public boolean getUseHXRoster() {
        return false;
    }

    @Override
    public boolean isDebugMode() {
        return true;
    }

    @Override
    public String getAppProcessName() {
        return context.getPackageName();
    }
}
