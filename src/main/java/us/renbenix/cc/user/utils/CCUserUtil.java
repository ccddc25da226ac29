/*
 * Static helpers for the login and sign-up flows: turning server error bodies into readable
 * messages, showing and hiding the soft keyboard, building token JSON, and routing a newly
 * logged-in user. createIntent records the user in CCPreferences, and preLoginJumpNavigate then
 * reads that stored user to choose either the profile editor or the main navigation screen.
 * gotoNavigate runs initSettings before it starts the navigation activity and posts a login
 * success event. The current user held by CCPreferences is the shared state that most of these
 * methods read.
 */
package us.renbenix.cc.user.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.common.db.DatabaseManager;
import us.renbenix.cc.common.event.LoginEvent;
import us.renbenix.cc.data.manager.AppInitManager;
import us.renbenix.cc.data.manager.EventBusManager;
import us.renbenix.cc.im.data.CCWhiteListDataAccessor;
import us.renbenix.cc.navigate.controller.CCNavigateActivity;
import us.renbenix.cc.sdk.api.album.CCAlbumApi;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.exception.Fault;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.ui.UserInfoEditActivity;
import us.renbenix.cc.user.module.StatusErrorCodeMessage;
import us.renbenix.cc.utils.DeviceCompat;
import us.renbenix.cc.utils.helper.ResHelper;

public class CCUserUtil {

    /**
     * Returns null when error does not parse to a Fault or its status has no mapped text, so
     * callers must supply their own fallback, as RegisterPresenter does.
     */
    public static String processUserRequestError(String error, Context context) {
        Gson gson = new Gson();
        String errorMessage = null;
        Fault fault = null;
        try {
            fault = gson.fromJson(error, Fault.class);
        } catch (JsonSyntaxException e) {
        }
        if (fault != null) {
            int status = fault.status;
            errorMessage = StatusErrorCodeMessage.getServerStatusErrorMessage(context, status);
        }
        return errorMessage;
    }

    /**
     * Any exception is caught and printed, so the caller never sees it.
     */
    public static void hideSoftwareKeyboard(EditText editText, Context context) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSoftwareKeyboard(final EditText editText, final Context context) {
        // Posts the request to the EditText's message queue with a 350 ms delay instead of calling
        // it directly. It catches exceptions the same way hideSoftwareKeyboard does.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 350);
    }

    /**
     * Only asks for the keyboard to be shown. Unlike showSoftwareKeyboard, it does this at once
     * with SHOW_FORCED and catches no exceptions.
     */
    public static void toggleSoftInput(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Writes each key only when its value is non-empty, except expires_in, which is always
     * written. Example: userId "42", an empty access token, a null refresh token and 3600 give an
     * object holding only expires_in 3600 and uid "42".
     */
    public static String getTokenData(String userId, String accessToken, String refreshToken, long expriesIn) {
        JSONObject objJson = new JSONObject();
        try {
            if (!TextUtils.isEmpty(accessToken))
                objJson.put("access_token", accessToken);
            objJson.put("expires_in", expriesIn);
            if (!TextUtils.isEmpty(userId))
                objJson.put("uid", userId);
            if (!TextUtils.isEmpty(refreshToken))
                objJson.put("refresh_token", refreshToken);
        } catch (JSONException e) {
        }
        return objJson.toString();
    }

    /**
     * True only when user and the stored current user both exist and share a non-empty user id. A
     * null user, an empty id or no logged-in user all give false.
     */
    public static boolean isOwner(CCUser user) {

        if (user == null) {
            return false;
        }

        String userId = user.getUserId();

        if (TextUtils.isEmpty(userId)) {
            return false;
        }

        CCUser hostUser = CCPreferences.getInstance().getCurUser();
        return hostUser != null && userId.equals(hostUser.getUserId());
    }

    /**
     * Changes the typeface only on the two Android 4.0.x versions flagged by DeviceCompat and
     * leaves all other versions unchanged.
     */
    public static void setPasswordEditTypeFaceUseSystem(EditText editText) {
        if(DeviceCompat.IS_ANDROID_404 || DeviceCompat.IS_ANDROID_403){
            editText.setTypeface(Typeface.DEFAULT);//解开注释在4.0.X  4.0.3系统上可以显示黑点
        }
    }

    /**
     * Stores ccUser as the logged-in user before building the Intent. isFirst is stored under
     * key_first_login for preLoginJumpNavigate to read, and it must not be null because it is
     * unboxed.
     */
    public static Intent createIntent(CCUser ccUser,Integer isFirst) {
        CCPreferences.getInstance().loginUser(ccUser);
        Intent intent = new Intent();
        intent.putExtra("key_first_login",isFirst.intValue());
        return intent;
    }

    /**
     * 以app角度判断是否是第一次登陆(一定要loginUser(CCUser ccUser)之后使用)
     * @param activity
     * @param data
     */
    public static void preLoginJumpNavigate(Activity activity,Intent data) {
        // Routing: a null Intent, or key_first_login of 0, opens the profile editor when
        // getSetName is 0 and the navigation screen otherwise. Any other key_first_login value
        // always opens the editor and reports the registration by siteCode. Example: isFirst 1
        // with siteCode wechat opens the editor and sends the wechat event.
        CCUser curUser = CCPreferences.getInstance().getCurUser();
        int isSet = curUser.getSetName();
        if (data == null) {
            if (isSet == 0) {//未设置
                preRegisterSuccess(false, activity);
            }else {
                gotoNavigate(activity);
            }
        }else {
            String type = data.getStringExtra("siteCode");
            int isFirst = data.getIntExtra("key_first_login",0);
            if (isFirst == 0) {//非第一次登录
                if (isSet == 0) {//未设置
                    preRegisterSuccess(false, activity);
                }else {
                    gotoNavigate(activity);
                }
            }else {//第一次登录
                preRegisterSuccess(false, activity);
                reportRegister(activity, type);//统计
            }
        }

    }

    private static void reportRegister(Context context, String data) {

        // Only the sina and wechat site codes send an event; any other code, including null, is
        // ignored.
        if ("sina".equals(data)) {
            TCAgent.onEvent(context, ResHelper.getString(R.string.sina_register));
        } else if ("wechat".equals(data)) {
            TCAgent.onEvent(context, ResHelper.getString(R.string.weixin_register));
        }
    }

    /**
     * 跳转到C360首页
     *
     * @param context
     */
    public static void gotoNavigate(Activity context) {
        CCUser ccUser = CCPreferences.getInstance().getCurUser();
        // initSettings runs before the activity starts, and LoginSuccessEvent is posted only after
        // startActivity has been called.
        initSettings(ccUser);

        Intent intent = new Intent(context, CCNavigateActivity.class);
        context.startActivity(intent);
        EventBusManager.post(new LoginEvent.LoginSuccessEvent());
    }

    /**
     * 注册_第一次登陆 成功;
     *
     * @param createDefaultAlbum
     * @param activity
     */
    public static void preRegisterSuccess(boolean createDefaultAlbum,
                                          Activity activity) {
        // The profile editor always opens in register mode. The album request is sent only when
        // createDefaultAlbum is true, which RegisterPresenter passes for email sign-up and
        // preLoginJumpNavigate never passes.
        UserInfoEditActivity.launch(activity, UserInfoEditActivity.TYPE_REGISTER);
        if (createDefaultAlbum) {
            CCAlbumApi.create(activity.getString(R.string.c360_album_navi), "", "public", "deny", null, null, null);
        }
    }

    public static void initSettings(CCUser ccUser) {
        // The steps run in this order: set up the database with the application context, fetch the
        // white list data, call loginHxServer with ccUser, then initialize AppInitManager.
        DatabaseManager.getInstance().init(CCApplication.gContext);
        CCWhiteListDataAccessor.getInstance().getWhiteListData();

        //登录成功后登录环信
        CCUserApi.loginHxServer(ccUser);
        // the newer client's requests carry the user who has just logged in
        AppInitManager.getInstance().initialize();
    }
}
