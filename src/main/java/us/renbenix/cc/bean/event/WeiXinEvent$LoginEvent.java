package us.renbenix.cc.bean.event;

import com.tencent.mm.sdk.modelmsg.SendAuth;

//微信登录事件
public class WeiXinEvent$LoginEvent extends BaseEvent<SendAuth.Resp> {
}
