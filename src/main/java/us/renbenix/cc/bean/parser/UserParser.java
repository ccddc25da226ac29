/*
 * Fills a User from a flat JSON object by walking its keys and passing each recognised one to the
 * matching setter; unknown keys are ignored. The User is created before parsing, so the method
 * never returns null: on any failure it returns whatever fields were set up to that point.
 */
package us.renbenix.cc.bean.parser;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

import us.renbenix.a.a.a.Parser;
import us.renbenix.common.util.JsonUtil;
import us.renbenix.cc.bean.User;

public class UserParser extends Parser<User> {
    public static final String TAG = UserParser.class.getSimpleName();

    @Override
    public User parser(String s) {
        User result = new User();
        try {
            JSONObject jObj = new JSONObject(s);
            // Only keys present in the input are visited, so absent fields keep the User's
            // defaults instead of being overwritten with "" or 0 by the opt calls.
            Iterator<String> iterator = jObj.keys();
            String name;
            while (iterator.hasNext()) {
                name = iterator.next();
                if (name.equals("userId")) {
                    result.setUserId(jObj.optString(name));
                } else if (name.equals("email")) {
                    result.setEmail(jObj.optString(name));
                } else if (name.equals("avatar")) {
                    result.setAvatar(jObj.optString(name));
                } else if (name.equals("lastLoginTime")) {
                    result.setLastLoginTime(jObj.optString(name));
                } else if (name.equals("nickname")) {
                    result.setNickname(jObj.optString(name));
                } else if (name.equals("description")) {
                    result.setDescription(jObj.optString(name));
                } else if (name.equals("gender")) {
                    // optInt also accepts numeric strings, e.g. "1" gives 1, and yields 0 for a
                    // value that cannot be read as a number.
                    result.setGender(jObj.optInt(name));
                } else if (name.equals("birthday")) {
                    result.setBirthday(jObj.optString(name));
                } else if (name.equals("certificated")) {
                    result.setCertificated(jObj.optInt(name));
                } else if (name.equals("regDateTime")) {
                    result.setRegDateTime(jObj.optString(name));
                } else if (name.equals("language")) {
                    result.setLanguage(jObj.optString(name));
                } else if (name.equals("token")) {
                    result.setToken(jObj.optString(name));
                } else if (name.equals("third")) {
                    // The inner catch keeps a bad "third" value from ending the key loop, so keys
                    // after it are still read.
                    try {
                        // optJSONObject gives null when "third" is not an object, such as a
                        // string, and the check then leaves third unset.
                        JSONObject third = jObj.optJSONObject(name);
                        if(third != null && !TextUtils.isEmpty(third.toString())) {
                            User.ThirdEntity thirdEntity = JsonUtil.fromJson(third.toString(), User.ThirdEntity.class);
                            result.setThird(thirdEntity);
                        }
                    } catch (Exception e) {
                        // a malformed "third" entry is skipped
                    }
                } else if (name.equals("forgetPass")) {
                    result.setForgetPass(jObj.optInt(name));
                } else if (name.equals("setPass")) {
                    result.setSetPass(jObj.optInt(name));
                } else if (name.equals("mobile")) {
                    result.setMobile(jObj.optString(name));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
