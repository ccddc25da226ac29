package us.renbenix.cc.sdk.api;

/**
 * Result of one API call. In this SDK, onError receives a Fault serialized to JSON.
 */
public interface CCApiCallback<T> {

    /**
     * 接口返回成功的回调
     *
     * @param data 正常返回内容
     */
    void onResponse(T data, Object... params);

    /**
     * 接口调用失败的回调
     *
     * @param msg 异常或错误的详细信息
     */
    void onError(String msg);
}
