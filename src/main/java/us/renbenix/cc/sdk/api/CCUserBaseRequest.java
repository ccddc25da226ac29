/*
 * Base for user-account requests: it turns a reply body into a CCLoginBean, maps that bean onto a
 * CCUser, and builds the signed request parameters. parse walks the keys of the JSON object and
 * copies the known fields as strings; getResultData then turns lastLoginTime into a long and
 * gender into an integer when they are present. buildParam merges the caller's Bundle with app,
 * device and stored-session values, then adds a sig computed over the whole map.
 */
package us.renbenix.cc.sdk.api;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renbenix.Camera360Lib.utils.SystemUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.CCSdk;
import us.renbenix.cc.sdk.CCSdkPreference;
import us.renbenix.cc.sdk.api.user.bean.CCLoginBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.utils.EncryptUtils;

/**
 * @brief user相关api的基类
 */
public abstract class CCUserBaseRequest extends CCNewBaseRequest<CCUser> {

    /**
     * 请求结束
     * @param res json解析之后的中间类
     * @return 最终用户接口数据
     */
    @Override
    protected CCUser getResultData(CCBean res) {
        // The cast needs the CCLoginBean made by parse below; any other bean type throws
        // ClassCastException.
        CCLoginBean lb = (CCLoginBean) res;
        CCUser user = new CCUser();
        user.setUserId(lb.getUserId());
        user.setNickname(lb.getNickname());
        user.setEmail(lb.getEmail());
        user.setAvatar(lb.getAvatar());
        // A null or empty value is skipped and the field keeps its default; "12345" becomes
        // 12345L, while a non-numeric value makes Long.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(lb.getLastLoginTime())) {
            user.setLastLoginTime(Long.valueOf(lb.getLastLoginTime()));
        }
        user.setMobile(lb.getMobile());
        user.setForgetPass(lb.getForgetPass());
        user.setSetPass(lb.getSetPass());
        user.setDescription(lb.getDescription());
        String g = lb.getGender();
        // Same rule as lastLoginTime: "1" becomes 1, null or "" is skipped, and a non-numeric
        // value throws.
        if (g != null && !"".equals(g)) {
            user.setGender(Integer.valueOf(g));
        }
        user.setBirthday(lb.getBirthday());
        user.setToken(lb.getToken());
        // Passed through as is; it stays null when the reply had no usable "third" object.
        CCUser.ThirdSites site = lb.getThird();
        user.setThird(site);
        return user;
    }

    @Override
    protected CCBean parse(String content,
            double us) {
        // A bean is always returned, even for a body that is not JSON; fields never read stay
        // unset.
        CCLoginBean lb = new CCLoginBean();
        try {
            JSONObject json = new JSONObject(content);
            // Key order does not matter; names are matched exactly and case-sensitively, and keys
            // not listed are ignored.
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (key.equals("userId")) {
                    lb.setUserId(json.getString(key));
                } else if (key.equals("email")) {
                    lb.setEmail(json.getString(key));
                } else if (key.equals("avatar")) {
                    lb.setAvatar(json.getString(key));
                } else if (key.equals("lastLoginTime")) {
                    lb.setLastLoginTime(json.getString(key));
                } else if (key.equals("nickname")) {
                    lb.setNickname(json.getString(key));
                } else if (key.equals("description")) {
                    lb.setDescription(json.getString(key));
                } else if (key.equals("gender")) {
                    lb.setGender(json.getString(key));
                } else if (key.equals("birthday")) {
                    lb.setBirthday(json.getString(key));
                } else if (key.equals("certificated")) {
                    lb.setCertificated(json.getString(key));
                } else if (key.equals("regDateTime")) {
                    lb.setRegDateTime(json.getString(key));
                } else if (key.equals("language")) {
                    lb.setLanguage(json.getString(key));
                } else if (key.equals("token")) {
                    lb.setToken(json.getString(key));
                } else if (key.equals("third")) {
                    // "third" must be a JSON object; if it is not, the inner catch skips just this
                    // key so the remaining keys are still read. Gson then maps the object's fields
                    // onto ThirdSites by name.
                    try {
                        JSONObject jsonObject = json.getJSONObject(key);
                        Gson gson = new Gson();
                        CCUser.ThirdSites thirdSites = gson.fromJson(jsonObject.toString(),
                                CCUser.ThirdSites.class);
                        lb.setThird(thirdSites);
                    } catch (JSONException e) {
                        continue;
                    }
                } else if (key.equals("forgetPass")) {
                    lb.setForgetPass(json.getString(key));
                } else if (key.equals("setPass")) {
                    lb.setSetPass(json.getString(key));
                } else if (key.equals("mobile")) {
                    lb.setMobile(json.getString(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lb;
    }

    /**
     * 加入特定参数
     * @param params 传递进来的参数
     * @return 加入了appKey返回的参数
     */
    @Override
    protected Map<String, String> buildParam(Bundle params) {
        // A null Bundle gives a null map, with no app fields and no sig.
        if (params == null) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();

        // Caller entries go in first, so a caller key equal to one of the fixed names below, such
        // as "platform", is overwritten.
        for (String s : params.keySet()) {
            String v = params.getString(s);
            map.put(s, v);
        }

        map.put("appkey", CCSdk.getAppLoginKey());
        map.put("appName", CCSdk.getAppName());
        map.put("appVersion", CCSdk.getAppVersion());
        map.put("platform", "android");
        map.put("locale", SystemUtils.getLocationInfo());
        map.put("systemVersion", android.os.Build.VERSION.RELEASE);
        map.put("deviceId", CCSdk.getDeviceId());
        // Token and userId are added only when stored, so with none stored the request carries
        // neither, or only what the caller gave.
        if (CCSdkPreference.getUserToken() != null)
            map.put("token", CCSdkPreference.getUserToken());
        if (CCSdkPreference.getUserId() != null)
            map.put("userId", CCSdkPreference.getUserId());

        // The signature is computed over every entry put so far and then stored under "sig"; an
        // entry put after this line would not be covered by it.
        String sig = EncryptUtils.getSig(map, "YOUR_SIG_SECRET");
        map.put("sig", sig);
        return map;
    }
}
