package us.renbenix.cc.bean.event;

import us.renbenix.cc.bean.share.SinaLoginInfo;

/**
 * The results of the third-party sign-ins, posted on the event bus.
 */
public class ShareEvent {

    /** A Weibo sign-in: data is the account's token. */
    public static class SinaOAuthEvent extends ShareBaseEvent<SinaLoginInfo> {
    }

    /** WeChat's answer to an auth request: data is its SendAuth.Resp. */
    public static class WeiXinAuthCallbackEvent extends ShareBaseEvent<Object> {
    }
}
