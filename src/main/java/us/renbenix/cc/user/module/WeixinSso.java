/*
 * Runs WeChat OAuth sign-in as a process-wide singleton. setContext must come first, because it
 * builds the API handle that getCode uses; getCode, login and getUserInfo each check for a
 * context. getCode starts WeChat authorization with a random state. The returned code goes to
 * login, which trades it for tokens over HTTP, and getUserInfo chains login with a second request
 * for the profile. One HTTP request is held in mRequest at a time, and each new request cancels
 * the previous one first.
 */
package us.renbenix.cc.user.module;

import android.content.Context;
import android.text.TextUtils;

import com.renbenix.Camera360Lib.network.HttpStringRequest;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.CCApplication;

public class WeixinSso {

    private Context mContext;

    private static final String DEFAULT_WEIXIN_APPID = "YOUR_WEIXIN_APPID";
    private static final String DEFALUT_WEINXIN_APPSECRET = "YOUR_WEIXIN_APPSECRET";

    private static final String WEIXIN_LOGIN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private static final String WEIXIN_USERINFO_URL = "https://api.weixin.qq.com/sns/userinfo";

    public static final String TRANSACTION_LOGIN_HOME = "cc_weixin_home";
    public static final String TRANSACTION_LOGIN = "cc_weixin_login";

    private IWXAPI mWXApi;
    /**
     * Appid and secret start from defaults and can only be replaced with non-empty values. A new
     * appid reaches the API handle only if setAppid runs before setContext, because the handle is
     * built from mAppid at that point.
     */
    private String mAppid = DEFAULT_WEIXIN_APPID;
    private String mSecret = DEFALUT_WEINXIN_APPSECRET;
    private HttpStringRequest mRequest;

    /**
     * Records the transaction from the latest getCode call and is read through getTransaction. It
     * starts as TRANSACTION_LOGIN.
     */
    private String mTransacton = TRANSACTION_LOGIN;

    private static final WeixinSso INSTANCE = new WeixinSso();

    private WeixinSso() {
    }

    public static WeixinSso getInstance() {
        return INSTANCE;
    }

    public void setAppid(String appid) {
        if (TextUtils.isEmpty(appid)) {
            throw new RuntimeException("appid can't be null");
        }
        this.mAppid = appid;
    }

    /**
     * Must run before getCode, login or getUserInfo. The handle is built with the application
     * context and the current appid, and a null context fails at getApplicationContext before
     * checkContext is reached.
     */
    public void setContext(Context context) {
        this.mContext = context;
        mWXApi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), mAppid, false);
        checkContext();
    }

    public void setSecret(String secret) {
        if (TextUtils.isEmpty(secret)) {
            throw new RuntimeException("secret can't be null");
        }
        this.mSecret = secret;
    }

    public String getTransaction() {
        return mTransacton;
    }

    private void checkContext() {
        if (mContext == null) {
            throw new RuntimeException("mContext can't be null");
        }
    }

    /**
     * The state is the login prefix followed by a random 128-bit number in hex. The number lies in
     * [0, 2^128), so its hex form has at most 32 digits and fewer when leading digits are zero.
     * The transaction argument is stored and sent with the request.
     */
    public void getCode(String transaction) {
        checkContext();
        SendAuth.Req req = new SendAuth.Req();
        String random = new BigInteger(128, new SecureRandom()).toString(16);
        String state = TRANSACTION_LOGIN + random;
        req.scope = "snsapi_userinfo";
        req.state = state;
        mTransacton = transaction;
        req.transaction = mTransacton;
        mWXApi.sendReq(req);
    }

    /**
     * Builds a fresh handle from the global application context, so this check works even before
     * setContext.
     */
    public boolean isWXInstall() {
        final IWXAPI wxapi = WXAPIFactory.createWXAPI(CCApplication.gContext, mAppid, false);
        return wxapi.isWXAppInstalled();
    }

    /**
     * Trades the authorization code for tokens with a GET request using the authorization_code
     * grant. The callback receives either success with the parsed tokens and a null extra, or
     * onError with a message. A null callback is allowed, and results are then dropped.
     */
    public void login(String code, final WeiXinListener<WeiXinSsoLoginInfo, Void> callback) {
        checkContext();
        StringBuffer sb = new StringBuffer(WEIXIN_LOGIN_URL);
        sb.append("?appid=").append(mAppid).append("&secret=").append(mSecret).append("&code=").append(code)
                .append("&grant_type=").append("authorization_code");

        // Replaces any pending request, including a profile request from getUserInfo.
        cancelRequest();
        mRequest = new HttpStringRequest(0, sb.toString()) {
            @Override
            protected void onResponse(String response) {
                try {
                    WeiXinSsoLoginInfo info = new WeiXinSsoLoginInfo();
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the listed keys are copied and any other key is ignored. A response
                    // without access_token goes to onError. Other missing fields are left null,
                    // or 0 for expires_in.
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if ("access_token".equals(key)) {
                            info.access_token = jsonObject.getString(key);
                        } else if ("expires_in".equals(key)) {
                            info.expires_in = jsonObject.getLong(key);
                        } else if ("refresh_token".equals(key)) {
                            info.refresh_token = jsonObject.getString(key);
                        } else if ("openid".equals(key)) {
                            info.openid = jsonObject.getString(key);
                        } else if ("scope".equals(key)) {
                            info.scope = jsonObject.getString(key);
                        } else if ("unionid".equals(key)) {
                            info.unionid = jsonObject.getString(key);
                        }
                    }
                    if (TextUtils.isEmpty(info.access_token)) {
                        if (callback != null) {
                            // Uses the service's errmsg when the body has one; otherwise the raw
                            // response text is passed on.
                            callback.onError(jsonObject.optString("errmsg", response));
                        }
                        return;
                    }
                    if (callback != null) {
                        callback.success(info, null);
                    }
                } catch (JSONException e) {
                    // JSON failures end here, including a non-numeric expires_in read by getLong.
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }

            @Override
            protected void onErrorResponse(Exception ex) {
                if (callback != null) {
                    callback.onError(ex.getMessage());
                }
            }
        };
        mRequest.execute();
    }

    /**
     * The code is first traded in login. On success, its access_token and openid feed the profile
     * request, and the caller gets the profile with the login info as extra data. A failure in
     * either step reaches the same onError.
     */
    public void getUserInfo(String code, final WeiXinListener<WeiXinUserInfo, WeiXinSsoLoginInfo> callback) {
        checkContext();
        login(code, new WeiXinListener<WeiXinSsoLoginInfo, Void>() {
            @Override
            public void success(WeiXinSsoLoginInfo model, Void extraData) {
                getUserInfo(model, callback);
            }

            @Override
            public void onError(String errorMessage) {
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }
        });
    }

    private void getUserInfo(final WeiXinSsoLoginInfo info, final WeiXinListener<WeiXinUserInfo, WeiXinSsoLoginInfo> callback) {
        // At this point mRequest still holds the login request whose response is being handled. It
        // is cancelled, and the field is then reused for the profile request.
        cancelRequest();
        StringBuffer sb = new StringBuffer(WEIXIN_USERINFO_URL);
        sb.append("?access_token=").append(info.access_token).append("&openid=").append(info.openid);
        mRequest = new HttpStringRequest(0, sb.toString()) {
            @Override
            protected void onResponse(String response) {
                try {
                    WeiXinUserInfo userInfo = new WeiXinUserInfo();
                    JSONObject jsonObject = new JSONObject(response);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if ("openid".equals(key)) {
                            userInfo.openid = jsonObject.getString(key);
                        } else if ("nickname".equals(key)) {
                            userInfo.nickname = jsonObject.getString(key);
                        } else if ("sex".equals(key)) {
                            userInfo.sex = jsonObject.getString(key);
                        } else if ("language".equals(key)) {
                            userInfo.language = jsonObject.getString(key);
                        } else if ("city".equals(key)) {
                            userInfo.city = jsonObject.getString(key);
                        } else if ("province".equals(key)) {
                            userInfo.province = jsonObject.getString(key);
                        } else if ("headimgurl".equals(key)) {
                            userInfo.headimgurl = jsonObject.getString(key);
                        } else if ("unionid".equals(key)) {
                            userInfo.unionid = jsonObject.getString(key);
                        }
                    }
                    if (callback != null) {
                        callback.success(userInfo, info);
                    }
                } catch (JSONException e) {
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }

            @Override
            protected void onErrorResponse(Exception ex) {
                // Unlike login, this passes ex.toString(), so the message also carries the
                // exception class name.
                if (callback != null) {
                    callback.onError(ex.toString());
                }
            }
        };
        mRequest.execute();
    }

    public void cancelRequest() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    /**
     * T is the result and T1 is extra data sent with it: null Void for login, and the login info
     * for getUserInfo.
     */
    public interface WeiXinListener<T, T1> {
        void success(T model, T1 extraData);

        void onError(String errorMessage);
    }

    public static class WeiXinSsoLoginInfo {
        public String access_token;
        public long expires_in;
        public String refresh_token;
        public String openid;
        public String scope;
        public String unionid; // 用户统一标识。针对一个微信开放平台账号下的应用，同一用户的unionid是唯一的。
    }

    public static class WeiXinUserInfo {
        public String openid;
        public String nickname;
        public String sex;
        public String language;
        public String city;
        public String province;
        public String headimgurl;
        public String unionid;
    }
}
