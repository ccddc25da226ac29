package us.renbenix.cc.bean.event;

import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Has no members of its own. The related events are the classes nested in it.
 */
public class WeiXinEvent {

    //微信登录事件
    public static class LoginEvent extends BaseEvent<SendAuth.Resp> {
    }
}
