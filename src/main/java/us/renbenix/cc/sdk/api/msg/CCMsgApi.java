package us.renbenix.cc.sdk.api.msg;

public class CCMsgApi {
}
