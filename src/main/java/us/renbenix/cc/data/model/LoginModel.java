/*
 * Drives the account flows (login, registration, password reset, phone and third-party binding) by
 * building ApiRequest objects and running them through RequestPool.gRequestPool as RxJava 1
 * Observables. Login-type calls share userCenterProcess, which unwraps the response and, unless
 * the user is mid password reset, chains loginCCServer (a second request by mobile whose profile
 * is merged into the User) and then an IM registration if the user lacks one. A completed login is
 * then stored in UserPool, LoginManager and preferences by loginSuccess. The only mutable state is
 * mLoginAccount, which setLoginAccount must fill before a login for saveLoginInfo to persist the
 * right account.
 */
package us.renbenix.cc.data.model;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.data.request.ApiResponse;
import us.renbenix.common.util.JsonUtil;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.UserDevice;
import us.renbenix.cc.bean.parser.UserParser;
import us.renbenix.cc.bean.share.SinaLoginInfo;
import us.renbenix.cc.bean.share.WeixinLoginInfo;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.manager.AppInitManager;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.SinaSsoManager;
import us.renbenix.cc.data.manager.WeixinManager;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.utils.EncryptUtil;
import us.renbenix.cc.utils.PreferenceUtil;

public class LoginModel extends BaseModel {
    /**
     * Eagerly built single instance; the private constructor leaves getInstance as the only way to
     * reach it.
     */
    private static final LoginModel LOGIN_MODEL = new LoginModel();

    /**
     * Written to the "user_login_account" preference on each saveLoginInfo call; it keeps whatever
     * value setLoginAccount last gave it, or null if it was never called.
     */
    private String mLoginAccount;

    private LoginModel() {
    }

    /**
     * Shared tail of both public bindPhone overloads: null responses are dropped, so the caller
     * gets no item rather than a failure, and the Void payload is passed on.
     */
    private Observable<Void> bindPhone(ApiRequest<Void> request) {
        return RequestPool.gRequestPool.request(request).filter(
                response -> response != null).map(response -> response.data);
    }

    /**
     * A forgetPass value of 1 marks a user in the password-reset path; that user is emitted
     * unchanged so no second login request or IM registration happens, and userCenterProcess also
     * skips loginSuccess for the same flag.
     */
    final Observable<User> forgetPasswordProcess(User user) {
        if (user.getForgetPass() != 1) {
            return loginCCServer(user);
        } else {
            return Observable.just(user);
        }
    }

    /**
     * Builds the tokenData JSON for third-party login or binding; empty or null strings are left
     * out, while expires_in is always written. For example uid "u1", token "t", no refresh token
     * and 7200 give access_token "t", expires_in 7200 and uid "u1".
     */
    public static String generateBindData(String uid, String token, String refreshToken,
                                          long expireTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(token)) {
                jsonObject.put("access_token", token);
            }
            jsonObject.put("expires_in", expireTime);
            if (!TextUtils.isEmpty(uid)) {
                jsonObject.put("uid", uid);
            }
            if (!TextUtils.isEmpty(refreshToken)) {
                jsonObject.put("refresh_token", refreshToken);
            }
        } catch (JSONException e) {
            // This should never happen
        }

        return jsonObject.toString();
    }

    public static LoginModel getInstance() {
        return LOGIN_MODEL;
    }

    /**
     * Merges the profile from a UserDevice into its user-center User and returns that same User
     * object, not a copy; it relies on setUserCenter having been called first, as loginCCServer
     * does.
     */
    static User getResultUser(UserDevice userDevice) {
        User userResult = userDevice.getUserCenter();
        UserDevice.UserInfo userInfo = userDevice.getUser();
        // Without a profile only the first flag is copied and every other field of the User keeps
        // its previous value.
        if (userInfo != null) {
            String avatar = userInfo.getAvatar();
            String nickname = userInfo.getNickname();
            String description = userInfo.getDescription();
            String sex = userInfo.getSex();
            String addr = userInfo.getAddr();
            String gender = userInfo.getGender();
            int setLikeTag = userInfo.getSetLikeTag();
            int setName = userInfo.getSetName();
            // Empty or null text fields are normalised to "" so later readers of the User never
            // see null for avatar, nickname, description or addr.
            if (!TextUtils.isEmpty(avatar)) {
                userResult.setAvatar(avatar);
            } else {
                userResult.setAvatar("");
            }
            if (!TextUtils.isEmpty(nickname)) {
                userResult.setNickname(nickname);
            } else {
                userResult.setNickname("");
            }
            if (!TextUtils.isEmpty(description)) {
                userResult.setDescription(description);
            } else {
                userResult.setDescription("");
            }
            //turn 用户旧的性别信息
            if (!TextUtils.isEmpty(sex) && TextUtils.isDigitsOnly(sex)) {
                int intSex = Integer.valueOf(sex);
                userResult.setGender(intSex);
            }
            if (!TextUtils.isEmpty(addr)) {
                userResult.setAddr(addr);
            } else {
                userResult.setAddr("");
            }
            //turn 用户新的性别信息
            if (!TextUtils.isEmpty(gender) && TextUtils.isDigitsOnly(gender)) {
                int intGender = Integer.valueOf(gender);
                userResult.setGender(intGender);
            }
            // Only the exact value 1 counts as tags set; 0, 2 or any other number gives false.
            if (setLikeTag == 1) {
                userResult.setLikeTags(true);
            } else {
                userResult.setLikeTags(false);
            }
            userResult.setSetName(setName);
            userResult.setRegHx(userInfo.isRegHx());
        }
        // Copied whether or not a profile was present.
        userResult.setFirst(userDevice.getFirst());
        return userResult;
    }

    /**
     * Second-stage login against LOGIN_CIRCLE, keyed only by the user's mobile. The push client is
     * updated with the user's id and token before the request, and saveLoginInfo does the same
     * again after a successful login.
     */
    final Observable<User> loginCCServer(User userNary) {
        AppInitManager.getInstance().updateAfterLogin("wandoujia",
                PreferenceUtil.getString("push_client_id"), userNary.getUserId(),
                userNary.getToken());
        ApiRequest<UserDevice> request = ApiRequestBuilder.create(UserDevice.class)
                .url(ApiConstant.LOGIN_CIRCLE)
                .param("mobile", userNary.getMobile()).build();

        // A null response or payload ends the stream with no item, so callers see completion
        // without a User instead of an error.
        return RequestPool.gRequestPool.request(request)
                .filter(response -> response != null && response.data != null)
                .map(response -> response.data)
                .doOnNext(userDevice -> {
                    // Must run before getResultUser, which starts from this user-center object and
                    // overlays the device profile onto it.
                    userDevice.setUserCenter(userNary);
                })
                .map(userDevice -> {
                    return getResultUser(userDevice);
                }).switchMap(user -> regHXProcess(user));
    }

    /**
     * Order matters: the pool and LoginManager hold the user before saveLoginInfo writes it out,
     * so any in-memory reader sees it before it reaches preferences.
     */
    final void loginSuccess(User user) {
        UserPool.gUserPool.addUser(user);
        LoginManager.getInstance().setLoginUser(user);
        saveLoginInfo(user);
    }

    /**
     * A user already registered for IM passes straight through; otherwise one IM_REGISTER request
     * is made before the user is emitted.
     */
    final Observable<User> regHXProcess(User user) {
        if (user.isRegHx()) {
            return Observable.just(user);
        }
        return registerHX(user);
    }

    private Observable<User> registerHX(User user) {
        ApiRequest<Void> request = ApiRequestBuilder.create(Void.class).url(ApiConstant.IM_REGISTER).build();
        // The response body is ignored; the same User instance is emitted once the request emits.
        return RequestPool.gRequestPool.request(request).map((response) -> user);
    }

    /**
     * Common pipeline for responses that return a User: unwrap, then run the forget-password
     * check, then finish the login. A user with forgetPass 1 is emitted to the caller but is not
     * logged in or saved.
     */
    private Observable<User> userCenterProcess(Observable<ApiResponse<User>> observable) {
        return observable.filter(response -> response != null && response.data != null)
                .map(response -> response.data)
                .switchMap(user -> forgetPasswordProcess(user))
                .doOnNext(user -> {
                    if (user.getForgetPass() != 1) {
                        loginSuccess(user);
                    }
                });
    }

    public Observable<Void> bindPhone(String mobile) {
        ApiRequest<Void> requestVerify
                = ApiRequestBuilder.create(Void.class).url(ApiConstant.BIND_PHONE)
                .param("mobile", mobile).build();
        return bindPhone(requestVerify);
    }

    /**
     * Same endpoint as the single-argument overload, plus a password that passes through
     * EncryptUtil.passwordMD5 before it is sent.
     */
    public Observable<Void> bindPhone(String phone, String password) {
        ApiRequest<Void> requestRegister = ApiRequestBuilder.create(Void.class)
                .url(ApiConstant.BIND_PHONE)
                .param("mobile", phone)
                .param("password", EncryptUtil.passwordMD5(password)).build();
        return bindPhone(requestRegister);
    }

    /**
     * Unlike loginThird this neither filters null responses nor logs the user in; the caller
     * receives the parsed User as returned.
     */
    public Observable<User> bindThird(String platform, String data) {
        ApiRequest<User> request = ApiRequestBuilder.create(User.class)
                .url(ApiConstant.BIND_SSO)
                .param("tokenData", data)
                .param("siteCode", platform)
                .parser(new UserParser()).build();

        return RequestPool.gRequestPool.request(request)
                .map(response -> response.getData());
    }

    public Observable<Void> emailFindPassword(String email) {
        ApiRequest<Void> request = ApiRequestBuilder.create(Void.class)
                .url(ApiConstant.EMAIL_FIND_PASSWORD)
                .param("email", email).build();
        return RequestPool.gRequestPool.request(request).filter(response -> response != null)
                .map(response -> response.data);
    }

    /**
     * The password passes through EncryptUtil.passwordMD5 before it is sent, as in every
     * password-carrying request here.
     */
    public Observable<User> loginEmail(String email, String password) {
        ApiRequest<User> loginRequest = ApiRequestBuilder.create(User.class).url(ApiConstant.LOGIN)
                .parser(new UserParser()).param("email", email)
                .param("password", EncryptUtil.passwordMD5(password)).build();
        return userCenterProcess(RequestPool.gRequestPool.request(loginRequest));
    }

    public Observable<User> loginPhone(String mobile, String password) {
        ApiRequest<User> request = ApiRequestBuilder.create(User.class).url(ApiConstant.LOGIN_MOBILE)
                .parser(new UserParser()).param("mobile", mobile)
                .param("password", EncryptUtil.passwordMD5(password)).build();
        return userCenterProcess(RequestPool.gRequestPool.request(request));
    }

    public Observable<User> loginThird(String platform, String data) {
        ApiRequest<User> request = ApiRequestBuilder.create(User.class).url(ApiConstant.LOGIN_SSO)
                .parser(new UserParser()).param("tokenData", data)
                .param("siteCode", platform).build();

        return userCenterProcess(RequestPool.gRequestPool.request(request));
    }

    /**
     * Changes the password, then logs in again with the new token. The token is written into the
     * passed userCenter object itself, so the caller's User is changed too. loginSuccess runs for
     * every emitted user, without the forgetPass check.
     */
    public Observable<User> modifyPassword(User userCenter, String password) {
        ApiRequest<User> request = ApiRequestBuilder.create(User.class)
                .url(ApiConstant.MODIFY_PASSWORD).parser(new UserParser())
                .param("userId", userCenter.getUserId())
                .param("token", userCenter.getToken())
                .param("password", EncryptUtil.passwordMD5(password)).build();
        return RequestPool.gRequestPool.request(request)
                .filter(response -> response != null && response.data != null)
                .map(response -> response.data).map(user -> {
                            userCenter.setToken(user.getToken());
                            return userCenter;
                        }
                ).switchMap(user -> loginCCServer(user))
                .doOnNext(user -> loginSuccess(user));
    }

    public Observable<Void> phoneFindPassword(String mobile) {
        ApiRequest<Void> request = ApiRequestBuilder.create(Void.class)
                .url(ApiConstant.PHONE_FIND_PASSWORD)
                .param("mobile", mobile).build();
        return RequestPool.gRequestPool.request(request).filter(response -> response != null)
                .map(response -> response.data);
    }

    /**
     * Verifies a code and completes a full login through userCenterProcess.
     */
    public Observable<User> phoneVerify(String mobile, String verifyCode) {
        ApiRequest<User> request = ApiRequestBuilder.create(User.class)
                .url(ApiConstant.MOBILE_VERIFY_CODE).parser(new UserParser())
                .param("mobile", mobile)
                .param("verifyCode", verifyCode).build();
        return userCenterProcess(RequestPool.gRequestPool.request(request));
    }

    /**
     * Same request as phoneVerify but with no login side effects; only the parsed User is emitted,
     * and empty responses are dropped.
     */
    public Observable<User> phoneVerifyForBind(String mobile, String verifyCode) {
        ApiRequest<User> request = ApiRequestBuilder.create(User.class)
                .url(ApiConstant.MOBILE_VERIFY_CODE).parser(new UserParser())
                .param("mobile", mobile)
                .param("verifyCode", verifyCode).build();
        return RequestPool.gRequestPool.request(request)
                .filter(response -> response != null && response.data != null)
                .map(response -> response.getData());
    }

    public Observable<User> registerEmail(String email, String password) {
        ApiRequest<User> request = ApiRequestBuilder.create(User.class).url(ApiConstant.REGISTER)
                .parser(new UserParser()).param("email", email)
                .param("password", EncryptUtil.passwordMD5(password)).build();
        return userCenterProcess(RequestPool.gRequestPool.request(request));
    }

    /**
     * Registration by phone returns the raw payload without logging in and without a null filter,
     * unlike registerEmail.
     */
    public Observable<User> registerPhone(String mobile, String password) {
        ApiRequest<User> request = ApiRequestBuilder.create(User.class)
                .url(ApiConstant.REGISTER_MOBILE).parser(new UserParser())
                .param("mobile", mobile)
                .param("password", EncryptUtil.passwordMD5(password)).build();

        return RequestPool.gRequestPool.request(request).map(response -> response.data);
    }

    public Observable<Void> resendVerifyCode(String phone) {
        ApiRequest<Void> request = ApiRequestBuilder.create(Void.class)
                .url(ApiConstant.MOBILE_RESEND_VERIFY_CODE)
                .param("mobile", phone).build();
        return RequestPool.gRequestPool.request(request).filter(response -> response != null)
                .map(response -> response.data);
    }

    /**
     * Persists the account, the User as JSON and the current time in milliseconds, then updates
     * the push client with the stored push_client_id and the user's id and token.
     */
    public void saveLoginInfo(User userCenter) {
        PreferenceUtil.putString("user_login_account", mLoginAccount);
        PreferenceUtil.putString("user", JsonUtil.toJson(userCenter));
        PreferenceUtil.putLong("user_token_time", System.currentTimeMillis());
        AppInitManager.getInstance().updateAfterLogin("wandoujia",
                PreferenceUtil.getString("push_client_id"),
                userCenter.getUserId(), userCenter.getToken());
    }

    public void setLoginAccount(String phone) {
        mLoginAccount = phone;
    }

    /**
     * Binds a Sina account to the current user: the SDK credentials are packed by generateBindData
     * and sent with siteCode "sina".
     */
    public Observable<User> sinaBindTo360Server(SinaLoginInfo info) {
        String uid = info.getUid();
        String siteCode = "sina";
        String token = info.getToken();
        String refreshToken = info.getRefreshToken();
        long expireTime = info.getExpiresTime();
        String data = generateBindData(uid, token, refreshToken, expireTime);

        return bindThird(siteCode, data);
    }

    /**
     * Only starts the Sina SDK flow; its result arrives through the listener, and the caller is
     * expected to pass it to sinaLoginTo360Server or sinaBindTo360Server.
     */
    public void sinaLogin(SinaSsoManager.SinaAuthListener listener, Activity activity) {
        SinaSsoManager.getInstance().loginSina(listener, activity);
    }

    /**
     * Same payload as sinaBindTo360Server but sent to the login endpoint, so a successful result
     * also goes through the full login pipeline.
     */
    public Observable<User> sinaLoginTo360Server(SinaLoginInfo info) {
        String uid = info.getUid();
        String siteCode = "sina";
        String token = info.getToken();
        String refreshToken = info.getRefreshToken();
        long expireTime = info.getExpiresTime();
        String data = generateBindData(uid, token, refreshToken, expireTime);

        return loginThird(siteCode, data);
    }

    /**
     * WeChat variant: the openid fills the uid field and the request is sent with siteCode
     * "wechat".
     */
    public Observable<User> weixinBindTo360Server(WeixinLoginInfo info) {
        String uid = info.getOpenid();
        String siteCode = "wechat";
        String token = info.getAccessToken();
        String refreshToken = info.getRefreshToken();
        long expireTime = info.getExpiresIn();
        String data = generateBindData(uid, token, refreshToken, expireTime);

        return bindThird(siteCode, data);
    }

    /**
     * Requests an OAuth code from WeixinManager; state is passed through unchanged and the result
     * comes back through the listener.
     */
    public void weixinLogin(String state, WeixinManager.IWXListener listener) {
        WeixinManager.getInstance().requestOauthCode(listener, state);
    }

    /**
     * Login counterpart of weixinBindTo360Server; the same credential JSON goes to loginThird and
     * so through userCenterProcess.
     */
    public Observable<User> weixinLoginTo360Server(WeixinLoginInfo info) {
        String uid = info.getOpenid();
        String siteCode = "wechat";
        String token = info.getAccessToken();
        String refreshToken = info.getRefreshToken();
        long expireTime = info.getExpiresIn();
        String data = generateBindData(uid, token, refreshToken, expireTime);

        return loginThird(siteCode, data);
    }

}
