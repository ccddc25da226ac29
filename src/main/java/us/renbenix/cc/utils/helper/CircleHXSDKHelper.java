package us.renbenix.cc.utils.helper;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.im.CCHXSDKHelper;

/**
 * The app's Easemob helper under the name the newer screens use: the one instance that
 * CCApplication creates and initialises.
 */
public final class CircleHXSDKHelper {

    private CircleHXSDKHelper() {
    }

    public static CCHXSDKHelper getInstance() {
        return CCApplication.hxSDKHelper;
    }
}
