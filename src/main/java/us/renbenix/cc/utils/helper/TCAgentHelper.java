package us.renbenix.cc.utils.helper;

import com.tendcloud.tenddata.TCAgent;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.utils.Logger;

/**
 * Statistics events (TalkingData) sent with the application context; an event given as a string
 * resource is sent as its text.
 */
public final class TCAgentHelper {

    private TCAgentHelper() {
    }

    public static void onEvent(int eventResId) {
        onEvent(ResHelper.getString(eventResId));
    }

    public static void onEvent(String event) {
        TCAgent.onEvent(CCApplication.getAppContext(), event);
    }

    public static void onPageStart(String page) {
        TCAgent.onPageStart(CCApplication.getAppContext(), page);
    }

    public static void onPageEnd(String page) {
        TCAgent.onPageEnd(CCApplication.getAppContext(), page);
    }

    /**
     * A failure the screen recovered from: recorded in the log (the statistics SDK takes only
     * uncaught ones, through setReportUncaughtExceptions).
     */
    public static void onError(Throwable throwable) {
        Logger.e(throwable);
    }
}
