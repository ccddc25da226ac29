/*
 * Sends user-profile updates. buildParam copies the caller's bundle entries, adds app, device and
 * session fields, signs the map, and only then adds the avatar. The reply is parsed into a
 * CCUserUpdateBean, which is itself the result.
 */
package us.renbenix.cc.sdk.api.user;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.renbenix.Camera360Lib.utils.SystemUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import us.renbenix.cc.sdk.CCSdk;
import us.renbenix.cc.sdk.CCSdkPreference;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.user.bean.CCUserUpdateBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.utils.EncryptUtils;

public class UpdateUserInfo extends CCBaseRequest<CCUserUpdateBean> {

    @Override
    protected void paramValidCheck(Bundle param) throws IllegalArgumentException {
    }

    @Override
    protected Bundle getResultParam(CCBean bean) {
        return null;
    }

    @Override
    protected CCUserUpdateBean getResultData(CCBean bean) {
        // The bean from parse is returned as is, with null passed through when parsing failed.
        return bean != null ? (CCUserUpdateBean) bean : null;
    }

    @Override
    protected CCBean parse(String jsonString, double serverTime) {
        CCUserUpdateBean user = new CCUserUpdateBean();
        try {
            user.parseJsonToObj(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error yields null, which getResultData then passes on.
            user = null;
        }
        return user;
    }

    @Override
    protected Map<String, String> buildParam(Bundle bundle) {
        Map<String, String> paramMap = new HashMap<String, String>();
        // Kept out of the map until after signing.
        String avatorKey = null;
        if (bundle != null) {
            for (Object key : bundle.keySet()) {
                // Bundle.getString gives null for values that are not Strings, so such entries are
                // stored with a null value.
                String value = bundle.getString((String) key);
                if ("avatar".equals(key)) {
                    avatorKey = value;
                }else{
                    // Caller entries go in first, so a caller key that matches a fixed field
                    // below, such as "locale" or "token", is overwritten by the SDK's value.
                    paramMap.put((String)key,value);
                }
            }
        }
        paramMap.put("appkey", CCSdk.getAppLoginKey());
        paramMap.put("appName", CCSdk.getAppName());
        paramMap.put("appVersion",  CCSdk.getAppVersion());
        paramMap.put("platform", CCSdk.getPlatform());
        paramMap.put("locale", SystemUtils.getLocationInfo());
        paramMap.put("systemVersion", Build.VERSION.RELEASE);
        paramMap.put("device", Build.MODEL);
        paramMap.put("cnet", "");
        paramMap.put("deviceId", CCSdk.getDeviceId());
        // The same device id is sent under both "deviceId" and "eid".
        paramMap.put("eid",  CCSdk.getDeviceId());
        paramMap.put("channel",  CCSdk.getChannel());
        paramMap.put("cid", CCSdk.getCid());
        paramMap.put("certType", "production");

        // Token and userId are added only when stored, so without them the keys are left out
        // rather than sent as null.
        String token = CCSdkPreference.getUserToken();
        if (token != null) {
            paramMap.put("token", token);
        }

        String userId = CCSdkPreference.getUserId();
        if(userId != null){
            paramMap.put("userId", userId);
        }
        // The signature is computed from the map as it stands here, so every field meant to be
        // signed must be added before this line.
        paramMap.put("sig", EncryptUtils.getSig(paramMap, "YOUR_SIG_SECRET"));

        // The avatar is added after signing, so it is not part of the signature
        if(!TextUtils.isEmpty(avatorKey)){
            paramMap.put("avatar", avatorKey);
        }
        return paramMap;
    }
}
