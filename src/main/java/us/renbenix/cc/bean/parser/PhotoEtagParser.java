/*
 * Reads the value under the configured node name, then its "exif" entry, then that entry's
 * "filters_info" string. It returns null when any level is empty, absent or not valid JSON.
 */
package us.renbenix.cc.bean.parser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.a.a.a.Parser;

public class PhotoEtagParser extends Parser<String> {

    private String mNodeName;

    public PhotoEtagParser(String nodeName) {
        mNodeName = nodeName;
    }

    @Override
    public String parser(String s) {

        try {
            // This exception is not a JSONException, so an empty node name escapes the catch below
            // and reaches the caller.
            if (TextUtils.isEmpty(mNodeName)) throw new IllegalArgumentException("The nodeName must not be null!");
            String result = new JSONObject(s).optString(mNodeName);
            if (!TextUtils.isEmpty(result)) {
                String exif = new JSONObject(result).optString("exif");
                if (!TextUtils.isEmpty(exif)) {
                    return new JSONObject(exif).optString("filters_info");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public void setNodeName(String nodeName){
        mNodeName = nodeName;
    }
}
