/*
 * Serializable Sina login session that can be built from a Bundle or a JSON string, or by the
 * token-plus-expires_in constructor. Expiry is stored as an absolute millisecond timestamp,
 * computed as now plus expires_in seconds times 1000, and 0 means no expiry is known. isLoginValid
 * needs a uid and a token and, when an expiry is set, that it has not passed; isSessionValid only
 * needs a token. toBundle and toString emit the stored timestamp under the expires_in label.
 */
package us.renbenix.cc.bean.share;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SinaLoginInfo implements Serializable {
    private static final long serialVersionUID = -3449382709440377132L;

    private String mUid = "";
    private String mAccessToken = "";
    private String mRefreshToken = "";
    private long mExpiresTime = 0;
    private String mPhoneNum = "";

    public SinaLoginInfo(){
    }

    /**
     * With expires_in "3600" the expiry is now + 3,600,000 ms; with null it is just now, so the
     * session counts as expired once the clock moves on. A non-numeric value throws
     * NumberFormatException.
     */
    public SinaLoginInfo(String accessToken, String expires_in) {
        this.mAccessToken = accessToken;
        this.mExpiresTime = System.currentTimeMillis();
        if (expires_in != null) {
            this.mExpiresTime += Long.parseLong(expires_in) * 1000;
        }
    }

    /**
     * Falls back to defaultValue when the bundle is null or the key is absent.
     */
    private static String getString(Bundle map, String key, String defaultValue){
        if(map != null){
            String value = map.getString(key);
            if(value != null) {
                defaultValue = value;
            }
        }
        return defaultValue;
    }
    
    /**
     * Returns null for a null bundle. A missing expires_in becomes "", which setExpiresIn ignores,
     * leaving expiry 0 (no expiry). phone_num is not read here.
     */
    public static SinaLoginInfo parseAccessToken(Bundle map){
        SinaLoginInfo token = null;
        if(map != null){
            token = new SinaLoginInfo();
            token.setUid(getString(map, "uid", ""));
            token.setToken(getString(map, "access_token", ""));
            token.setExpiresIn(getString(map, "expires_in", ""));
            token.setRefreshToken(getString(map, "refresh_token", ""));
        }
        return token;
    }

    /**
     * Needs a non-empty string containing '{'; otherwise, or on a JSON parse error, returns null.
     * optString turns missing keys into "", so absent fields end up empty rather than null.
     */
    public static SinaLoginInfo parseAccessToken(String json) {
        if(!TextUtils.isEmpty(json) && json.indexOf("{") >= 0) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
                SinaLoginInfo loginInfo = new SinaLoginInfo();
                loginInfo.setUid(jsonObject.optString("uid"));
                loginInfo.setToken(jsonObject.optString("access_token"));
                loginInfo.setExpiresIn(jsonObject.optString("expires_in"));
                loginInfo.setRefreshToken(jsonObject.optString("refresh_token"));
                loginInfo.setPhoneNum(jsonObject.optString("phone_num"));
                return loginInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public long getExpiresTime() {
        return mExpiresTime;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getToken() {
        return mAccessToken;
    }

    public String getUid() {
        return mUid;
    }

    /**
     * If an exception is thrown, the method returns whatever valid held at that point, which is
     * false before the first assignment.
     */
    public boolean isLoginValid() {
        boolean valid = false;
        try {
            valid = !TextUtils.isEmpty(this.getUid()) && !TextUtils.isEmpty(this
                    .getToken());
            // Expiry 0 means unknown, so only the uid and token checks apply.
            if (getExpiresTime() != 0) {

                valid = valid && (System.currentTimeMillis() < getExpiresTime() ? true : false);

            }
        }catch (Throwable e) {
            e.printStackTrace();
        }
        return valid;
    }

    public boolean isSessionValid() {
        // Looser than isLoginValid: ignores the uid and the expiry.
        return !TextUtils.isEmpty(mAccessToken);
    }

    /**
     * "" or "0" leaves the current expiry unchanged; "7200" sets now + 7,200,000 ms. Other
     * non-numeric text throws NumberFormatException.
     */
    public void setExpiresIn(String expiresIn) {
        if (!TextUtils.isEmpty(expiresIn) && !expiresIn.equals("0")) {
            setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L);
        }
    }

    public void setExpiresTime(long expiresTimestamp) {
        this.mExpiresTime = expiresTimestamp;
    }

    public void setPhoneNum(String phoneNum) {
        mPhoneNum = phoneNum;
    }

    public void setRefreshToken(String refreshToken) {
        mRefreshToken = refreshToken;
    }

    public void setToken(String token) {
        mAccessToken = token;
    }

    public void setUid(String uid) {
        mUid = uid;
    }

    public Bundle toBundle(){
        Bundle bundle = new Bundle();
        bundle.putString("uid", mUid);
        bundle.putString("access_token", mAccessToken);
        bundle.putString("refresh_token", mRefreshToken);
        // Holds the absolute expiry timestamp in milliseconds, not a seconds count, despite the
        // key name.
        bundle.putString("expires_in", Long.toString(mExpiresTime));
        bundle.putString("phone_num", mPhoneNum);
        return bundle;
    }

    @Override
    public String toString(){
        return "uid: " 			+ mUid
                +", access_token: " 	+ mAccessToken
                +", refresh_token: "	+ mRefreshToken
                +", phone_num: "		+ mPhoneNum
                +", expires_in: " 	+ Long.toString(mExpiresTime);
    }

}
