package us.renbenix.cc.sdk.exception;

/**
 * 服务端返回的错误信息
 */
public class Fault {
    /** 错误状态码 */
    public int status;
    /** 服务端返回的错误信息 */
    public String message;
}
