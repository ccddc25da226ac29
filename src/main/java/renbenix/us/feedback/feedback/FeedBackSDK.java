/*
 * Process-wide static settings: the channel stays empty until setChannel and is read by
 * Constant.prepareCommonParams, and the notification icon resource stays 0 until setNotifyIconRes
 * is called.
 */
package renbenix.us.feedback.feedback;

public class FeedBackSDK {
    private static String CHANNEL = "";
    private static int ICON_NOTIFY = 0;

    public static void setChannel(String channel) {
        CHANNEL = channel;
    }

    public static String getChannel() {
        return CHANNEL;
    }

    public static int getNotifyIconRes() {
        return ICON_NOTIFY;
    }

    public static void setNotifyIconRes(int resource) {
        ICON_NOTIFY = resource;
    }
}
