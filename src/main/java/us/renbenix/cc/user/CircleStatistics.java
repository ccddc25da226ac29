/*
 * Sends analytics events and page timings to the TCAgent analytics library. Each public method
 * passes one fixed event or page name through one of three private wrappers, so callers never
 * handle the raw names. Page timing needs userBootPageStart and userBootPageEnd to be called as a
 * pair, and both use the same page name.
 */
package us.renbenix.cc.user;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

public class CircleStatistics {
    /**
     * One page name is shared by the start and end calls, so the two timings are matched as a
     * single page.
     */
    private static final String USER_BOOT = "user_boot";
    private static final String WEIXIN_LOGIN = "weixin_login";
    private static final String WEIBO_LOGIN = "weibo_login";
    private static final String NTF_TO_PERSONAL = "notification_to_personal";
    private static final String ALBUM_LIST_TO_CREATE_ALBUM = "album_list_to_create_album";
    private static final String PHOTO_PUBLISH_TO_CREATE_ALBUM = "photo_publish_to_create_album";

    public static void weixinLogin(Context context) {
        tcAgentStatistics(context, WEIXIN_LOGIN);
    }

    public static void weiboLogin(Context context) {
        tcAgentStatistics(context, WEIBO_LOGIN);
    }

    public static void userBootPageStart(Context context) {
        tcAgentPageStart(context, USER_BOOT);
    }

    public static void userBootPageEnd(Context context) {
        tcAgentPageEnd(context, USER_BOOT);
    }

    public static void notificationToPersonal(Context context) {
        tcAgentStatistics(context, NTF_TO_PERSONAL);
    }

    public static void albumListToCreateAlbum(Context context) {
        tcAgentStatistics(context, ALBUM_LIST_TO_CREATE_ALBUM);
    }

    public static void photoPublishToCreateAlbum(Context context) {
        tcAgentStatistics(context, PHOTO_PUBLISH_TO_CREATE_ALBUM);
    }

    /**
     * All custom events go through this wrapper, so a change of analytics backend touches only the
     * three private wrappers.
     */
    private static void tcAgentStatistics(Context context, String event) {
        TCAgent.onEvent(context, event);
    }

    private static void tcAgentPageStart(Context context, String page) {
        TCAgent.onPageStart(context, page);
    }

    private static void tcAgentPageEnd(Context context, String page) {
        TCAgent.onPageEnd(context, page);
    }
}
