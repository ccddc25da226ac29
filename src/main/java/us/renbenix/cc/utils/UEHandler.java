package us.renbenix.cc.utils;

import android.content.Context;

import us.renbenix.cc.CCCrashHandler;

/**
 * The app's crash handler (CCCrashHandler) under the name the newer start-up code installs it by.
 */
public class UEHandler extends CCCrashHandler {

    public UEHandler(Context context) {
        super(context);
    }
}
