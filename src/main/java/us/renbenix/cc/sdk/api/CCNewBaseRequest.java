/*
 * Replaces CCBaseRequest's string-based send with a typed HttpRequestBase. Its
 * parseNetworkResponse decodes the envelope, runs the subclass parse and getResultData, and
 * returns the typed result, so onResponse only forwards it. The extra Bundle travels from parsing
 * to delivery through the mResultParam field, which parseNetworkResponse writes before onResponse
 * reads it. Error statuses and malformed JSON become MyParseError, which onErrorResponse turns
 * into the same Fault JSON that CCHttpRequest produces. An inform object in the envelope is handed
 * to a CCInformCallback on a separate thread.
 */
package us.renbenix.cc.sdk.api;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.renbenix.Camera360Lib.network.HttpRequestBase;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.CCSdk;
import us.renbenix.cc.sdk.api.user.CCInformCallback;
import us.renbenix.cc.sdk.exception.Fault;
import us.renbenix.cc.sdk.exception.MyParseError;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.inform.CCInformBean;

public abstract class CCNewBaseRequest<Result> extends CCBaseRequest<Result> {




    private HttpRequestBase<Result> mRequest;

    private Bundle mResultParam;

    @Override
    public void setTag(Object tag) {
        if (null != mRequest) {
            mRequest.setTag(tag);
        }
    }

    /**
     * Keeps the base class's app-key check, validation and signed parameters; only the transport
     * and parsing differ.
     */
    @Override
    public void execute(String url, Bundle param, final CCApiCallback callback) {
        if (TextUtils.isEmpty(CCSdk.getAppLoginKey())) {
            throw new IllegalArgumentException("Invalid app key!");
        }
        paramValidCheck(param);



        final Map<String, String> params = buildParam(param);
        mRequest = new HttpRequestBase<Result>(Request.Method.POST, CCSdk.serverUrl(url)) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            protected void onResponse(Result result) {
                if (null != callback) {
                    // mResultParam is the Bundle set while parseNetworkResponse handled this
                    // response.
                    callback.onResponse(result, mResultParam);
                }
            }

            @Override
            protected void onErrorResponse(Exception e) {
                if (null != callback) {
                    // A MyParseError keeps the server's status; any other exception is reported
                    // with status -1.
                    if (e instanceof MyParseError) {
                        MyParseError myParseError = (MyParseError) e;
                        callback.onError(createErrorMessage(myParseError.getStatus(), myParseError.getMessage()));
                    } else {
                        callback.onError(createErrorMessage(-1, e.getMessage()));
                    }
                }
            }

            @Override
            protected Response<Result> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                } catch (UnsupportedEncodingException e) {
                    // When the charset named in the headers is unsupported, the bytes are decoded
                    // with the platform default.
                    parsed = new String(response.data);
                }

                Result data = null;
                try {
                    JSONObject message = new JSONObject(parsed);
                    int status = message.getInt("status");
                    String msg = "";
                    if (message.has("message")) {
                        msg = message.getString("message");
                    }

                    if (200 != status) {
                        // Returning an error routes a non-200 status to onErrorResponse instead of
                        // onResponse.
                        return Response.error(new MyParseError(response, status, msg));
                    } else {
                        boolean hasServerTime = false;
                        double serverTime = 0.0;
                        if (message.has("serverTime")) {
                            hasServerTime = true;
                            // Unlike CCHttpRequest, the server time is only passed to parse and
                            // not stored in the static field, and a value of 0.0 still selects the
                            // two-argument parse.
                            serverTime = message.getDouble("serverTime");
                        }
                        // Without a data field, data stays null and a null result is delivered as
                        // success.
                        if (message.has("data")) {
                            Object dataMessage = message.get("data");
                            CCBean ccBean;
                            if (hasServerTime) {
                                ccBean = parse(dataMessage.toString(), serverTime);
                            } else {
                                ccBean = parse(dataMessage.toString());
                            }
                            data = getResultData(ccBean);
                            mResultParam = getResultParam(ccBean);
                        }
                        if (message.has("inform")) {
                            final CCInformBean inform = getInform(message.getJSONObject("inform").toString());
                            // The inform is delivered on its own thread, so informResult may run
                            // before, after or alongside onResponse; callbacks that are not a
                            // CCInformCallback never receive it.
                            new Thread() {
                                @Override
                                public void run() {
                                    if (null != callback && callback instanceof CCInformCallback) {
                                        CCInformCallback ccInformCallback = (CCInformCallback) callback;
                                        ccInformCallback.informResult(inform);
                                    }
                                }
                            }.start();
                        }
                    }
                } catch (JSONException e) {
                    // JSON errors become MyParseError with status -1.
                    return Response.error(new MyParseError(response, -1, e.getMessage()));
                }
                // Cache headers parsed from the response are attached to the successful result.
                return Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
            }
        };

        // 超时间隔控制
        mRequest.setRetryPolicy(CCApiConstants.getRetryPolicy());
        mRequest.execute();
    }

    @Override
    public void cancel() {
        if (null != mRequest) {
            mRequest.cancel();
        }
    }

    private String createErrorMessage(int status, String message) {
        Fault fault = new Fault();
        fault.status = status;
        fault.message = message;
        Gson gson = new Gson();
        String exception = gson.toJson(fault, Fault.class);
        return exception;
    }
}
