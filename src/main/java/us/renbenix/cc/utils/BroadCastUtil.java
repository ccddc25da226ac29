package us.renbenix.cc.utils;

import android.content.Context;
import android.content.Intent;

import us.renbenix.cc.CCApplication;
import us.renbenix.receiver.MixInternalReceiver;

/**
 * Broadcasts to the other parts of the app.
 */
public final class BroadCastUtil {

    private BroadCastUtil() {
    }

    /**
     * Tells the mix process (MixInternalReceiver) that the photo it handed over is done with, so
     * it exits. The broadcast stays inside this app.
     */
    public static void sendBroadCastToMix() {
        Context context = CCApplication.getAppContext();
        Intent intent = new Intent(MixInternalReceiver.ACTION_EXIT);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
