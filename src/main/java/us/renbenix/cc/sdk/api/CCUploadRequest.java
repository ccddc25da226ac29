/*
 * Wraps a multipart POST upload: the constructor builds an anonymous MultipartRequest whose body
 * holds each extra parameter as a plain-text part plus the file as a part named "file". Callers
 * construct it, then call execute, which applies the shared retry policy and sends it, or call
 * cancel. The reply is read as a JSON envelope and routed to the CCApiCallback: a non-200 status,
 * a parse failure or a transport error goes to onError, otherwise the data field, or failing that
 * the message, goes to onResponse.
 */
package us.renbenix.cc.sdk.api;

import android.util.Log;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.CCSdk;

/**
 * @brief 封装了mutipart的request，用于传递文件数据到服务器
 */
public class CCUploadRequest {

    private static final String TAG = CCUploadRequest.class.getName();

    /**
     * 实际的请求句柄
     */
    private MultipartRequest mRequest;

    /**
     * 构造方法
     *
     * @param url      需要请求的目标服务器路由
     * @param params   额外的参数
     * @param filePath 要上传文件的路径
     * @param callback 结果回调
     */
    public CCUploadRequest(final String url, final Map<String, String> params, final String filePath, final CCApiCallback callback) {
        // 1 为 POST 方法
        mRequest = new MultipartRequest<String>(1, CCSdk.serverUrl(url)) {

            // Runs with the raw reply body; every callback use is guarded, so a null callback only
            // leaves the two log lines below.
            @Override
            protected void onResponse(String response) {
                Log.i(TAG, "Get server response for url:" + url);
                Log.i(TAG, "Get server response data:" + response);
                // The body must be a JSON object with an integer "status". If it can't be parsed,
                // the error is printed and its message is passed to onError.
                try {
                    JSONObject json = new JSONObject(response);
                    int status = json.getInt("status");
                    String message = "";
                    if (json.has("message")) {
                        message = json.getString("message");
                    }
                    // Example: {"status":500} calls onError("") because message defaults to empty;
                    // {"status":200,"data":{"id":1}} passes the data's string form;
                    // {"status":200,"message":"ok"} passes "ok".
                    if (200 != status) {
                        if (callback != null) {
                            Log.i(TAG, "Get server response error:" + message);
                            callback.onError(message);
                        }
                    } else if (json.has("data")) {
                        Object data = json.get("data");
                        if (callback != null) {
                            callback.onResponse(data.toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onResponse(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        Log.i(TAG, "Get server response error:" + e.getMessage());
                        callback.onError(e.getMessage());
                    }
                }
            }

            // Transport failures reach the callback with the exception message, which may be null.
            @Override
            protected void onErrorResponse(Exception error) {
                error.printStackTrace();
                if (callback != null) {
                    Log.i(TAG, "Get server response error:" + error.getMessage());
                    callback.onError(error.getMessage());
                }
            }

            @Override
            protected MultipartEntity getMultipartEntity() throws Exception {
                MultipartEntity entity = new MultipartEntity();
                // params must not be null because it is iterated directly; each value is sent as
                // text/plain in the platform default charset.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    entity.addPart(entry.getKey(), StringBody.create(entry.getValue(), "text/plain", Charset.defaultCharset()));
                }
                // The file part is always named "file" and typed image/jpeg whatever the file
                // holds; the path is not checked here.
                entity.addPart("file", new FileBody(new File(filePath), "image/jpeg"));
                return entity;
            }
        };
    }

    /**
     * 开始执行请求
     */
    public void execute() {
        // The retry policy is set again on every execute, just before sending.
        mRequest.setRetryPolicy(CCApiConstants.getRetryPolicy());
        mRequest.execute();
    }

    /**
     * 取消当前请求
     */
    public void cancel() {
        mRequest.cancel();
    }
}
