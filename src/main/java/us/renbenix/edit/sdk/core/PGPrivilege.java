/*
 * Decides whether a licence code applies to the running app: the code is decrypted with DESEncrypt
 * under a fixed key, the text is parsed as JSON into the fields, and the app's package name must
 * equal the bundleId it carries. Each getter reruns this whole check from the code before
 * returning anything, so its answer comes from the current call and not an earlier one. On failure
 * the getters return 0, an empty string or null.
 */
package us.renbenix.edit.sdk.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.edit.sdk.core.utils.DESEncrypt;

/**
 * 权限
 * {"effectKey":"[key]", "bundleId": "[id]", "pixel":"[pixel max]", "version":"[version]", "validity":"[validity]", "function":[{"key":"[key1]"},{...},...]}
 */
class PGPrivilege {
    private static final String ENCRYPT_PWD = "YOUR_DES_KEY_PLACEHOLDER";
    private String mEffectKey;
    private String mBundleId;
    private String mPixel;
    private String mVersion;
    private String mValidity;
    private List<String> mFunctionList =new ArrayList<String>();
    private List<String> mAdvanceList =new ArrayList<String>();

    /**
     * Any exception from decryption yields false before parsing starts; JSON that parses but names
     * another package also yields false.
     */
    public boolean checkValidity(String randCode, Context context){
        boolean result = false;
        String src = null;
        try {
            src = DESEncrypt.decrypt(randCode, ENCRYPT_PWD);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
        result = parsePrivilege(src);

        if(result){
            String packageName = context.getPackageName();
            result = packageName.equals(mBundleId) ? true : false;
        }
        return result;
    }

    /**
     * Reads every key with getString, so a missing key throws JSONException and the result is
     * false; fields assigned before that key keep their new values.
     */
    private boolean parsePrivilege(String src){
        boolean result = true;
        try {
            JSONObject obj = new JSONObject(src);
            mEffectKey = obj.getString("effectKey");
            mBundleId = obj.getString("bundleId");
            mPixel = obj.getString("pixel");
            mVersion = obj.getString("version");
            mValidity = obj.getString("validity");

            JSONArray jsonArray = obj.getJSONArray("function");
            // Each function entry must be an object with a key field, and that value is appended
            // to mFunctionList.
            for (int i=0; i<jsonArray.length(); i++){
                String key = jsonArray.optJSONObject(i).getString("key");
                mFunctionList.add(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }


    public int getPixel(String randCode, Context context){
        boolean result = checkValidity(randCode, context);
        if(result == false){
            return 0;
        }
        // The pixel text may carry a fraction, which is cut off before parsing, so "1920.0"
        // becomes 1920; mPixel itself is overwritten with the shortened text.
        if(mPixel.contains(".")){
            mPixel = mPixel.substring(0, mPixel.indexOf("."));
        }
        return Integer.parseInt(mPixel);
    }
    /**
     * Gives exactly the result of checkValidity for the code.
     */
    public boolean isFunctionEnable(String randCode, Context context){
        boolean result = checkValidity(randCode, context);
        return result;
    }

    public String getEffectKey(String randCode, Context context){
        boolean result = checkValidity(randCode, context);
        if(!result){
            return "";
        }
        return mEffectKey;
    }
    /**
     * On success this returns the field list itself, not a copy.
     */
    public List<String> getFunctionList(String randCode, Context context){
        boolean result = checkValidity(randCode, context);
        if(!result){
            return null;
        }
        return mFunctionList;
    }
}
