/*
 * Records third-party login events for analytics: weixinLogin and weiboLogin each hand their own
 * fixed event key, with the caller's Context, to tcAgentStatistics, which sends it through
 * TCAgent.onEvent.
 */
package us.renbenix.cc.user;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

public class LoginStatistics {

    private static final String WEIBO_LOGIN = "weibo_login";
    private static final String WEIXIN_LOGIN = "weixin_login";

    public static void weixinLogin(Context context) {
        tcAgentStatistics(context, WEIXIN_LOGIN);
    }

    public static void weiboLogin(Context context) {
        tcAgentStatistics(context, WEIBO_LOGIN);
    }

    private static void tcAgentStatistics(Context context, String key) {
        TCAgent.onEvent(context, key);
    }

}
