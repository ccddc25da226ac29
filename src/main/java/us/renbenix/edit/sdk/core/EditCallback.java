/*
 * Callback through which edit and render results reach the caller as an int code plus a result
 * object.
 */
package us.renbenix.edit.sdk.core;

/**
 * 渲染回调接口
 */
public interface EditCallback {
    void onEditFinish(int result, Object resultEntry);
}
