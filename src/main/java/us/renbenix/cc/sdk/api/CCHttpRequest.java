/*
 * Wraps one POST request on HttpStringRequest and unpacks the common response envelope with
 * status, message, serverTime and data fields. A status other than 200, or a body that is not
 * valid JSON, becomes onError with a Gson-serialized Fault. A successful data field is passed on
 * as a string, together with the server-time flag and value that CCBaseRequest expects. The last
 * nonzero server time is also kept in a static field for process-wide reads.
 */
package us.renbenix.cc.sdk.api;

import android.os.Build;
import android.util.Log;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.renbenix.Camera360Lib.network.HttpStringRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.CCSdk;
import us.renbenix.cc.sdk.exception.Fault;

/**
 * 接口请求封装类，处理请求公共部分
 */
public class CCHttpRequest {

    private static final String TAG = CCHttpRequest.class.getName();

    private HttpStringRequest mRequest;

    public void setTag(Object tag) {
        if (null != mRequest) {
            mRequest.setTag(tag);
        }
    }

    public CCHttpRequest(final String url, final Map<String, String> params,
                         final CCApiCallback callback) {

        // The relative url is resolved through CCSdk.serverUrl, and the prepared parameter map is
        // returned as the form parameters whenever getParams is called.
        mRequest = new HttpStringRequest(Request.Method.POST, CCSdk.serverUrl(url)) {

            // 必须实现获取请求参数
            @Override
            protected Map<String, String> getParams() {
                return params;
            }

            // 服务返回解析结果
            @Override
            protected void onResponse(String data) {
                Log.i(TAG, "Get server response for url:" + url);
                Log.i(TAG, "Get server response data:" + data);
                try {
                    JSONObject message = new JSONObject(data);
                    int status = message.getInt("status");
                    String msg = "";
                    if (message.has("message")) {
                        msg = message.getString("message");
                    }

                    // For example, {"status":401,"message":"x"} reaches onError as a Fault with
                    // status 401 and message "x"; without a message field the message is empty.
                    if (200 != status) {
                        if (null != callback) {
                            Log.i(TAG, "Get server response error:" + msg);
                            callback.onError(createErrorMessage(status, msg));
                        }
                    } else {
                        boolean hasServerTime = false;
                        double serverTime = 0.0;
                        if (message.has("serverTime")) {
                            hasServerTime = true;
                            serverTime = message.getDouble("serverTime");
                            // A zero server time is still reported to the callback but is not
                            // stored.
                            if (0.0 != serverTime) {
                                setServerTime(serverTime);
                            }
                        }

                        if (message.has("data")) {
                            Object dataMessage = message.get("data");


                            if (null != callback) {
                                // The Boolean and the double go out in this order, and
                                // CCBaseRequest casts them by position. For
                                // {"status":200,"serverTime":1.5,"data":{}} the callback gets
                                // "{}", true, 1.5.
                                callback.onResponse(dataMessage.toString(), hasServerTime, serverTime);
                            }
                        } else {
                            if (null != callback) {
                                // Without a data field the message text is passed as the result
                                // with no extra params, so it is parsed without server time.
                                callback.onResponse(msg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed body or a missing status is reported like a network error, with
                    // status -1.
                    onErrorResponse(e);
                }
            }

            @Override
            protected void onErrorResponse(Exception e) {
                if (null != callback) {
                    callback.onError(createErrorMessage(-1, e.getMessage()));
                }
            }
        };
    }

    public void execute() {

        // 超时间隔控制
        mRequest.setRetryPolicy(CCApiConstants.getRetryPolicy());
        mRequest.execute();
    }

    public void cancel() {
        mRequest.cancel();
    }

    /**
     * 错误信息包装
     *
     * @param status  对应API的status值
     * @param message 对应API的message值
     * @return 包装后的数据格式
     */
    private String createErrorMessage(int status, String message) {
        Fault fault = new Fault();
        fault.status = status;
        fault.message = message;
        Gson gson = new Gson();
        String exception = gson.toJson(fault, Fault.class);
        return exception;
    }

    private static Double serverTime = null;

    /**
     * 缓存服务端返回的响应时间
     *
     * @return 服务端时间
     */
    public static double getServerTime() {
        Double time = serverTime;
        // Returns 0.0 until a nonzero server time has been received, and again after
        // clearServerTime.
        return null == time ? 0.0 : time;
    }

    public static void setServerTime(double time) {
        serverTime = time;
    }

    public static void clearServerTime() {
        if (null != serverTime) {
            serverTime = null;
        }
    }

    /**
     * android系统信息
     *
     * @return 系统信息字符串比如："GT-I9300|mackerel|V10.7.6a-ZCLCG00101|4.1.2"
     */
    public static final String getOSVersion() {

        StringBuilder builder = new StringBuilder();
        builder.append(Build.MODEL).append("|")
                .append(Build.DEVICE).append("|")
                .append(Build.DISPLAY).append("|")
                .append(Build.VERSION.RELEASE);

        return builder.toString();
    }
}
