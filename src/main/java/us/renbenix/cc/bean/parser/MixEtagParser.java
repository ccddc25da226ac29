/*
 * Pulls the filters_info value out of a JSON layout nested three levels deep, in which two of the
 * levels hold JSON text inside a string.
 */
package us.renbenix.cc.bean.parser;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MixEtagParser extends BaseParser<String> {

    private String mNodeName;

    public MixEtagParser(String nodeName) {
        mNodeName = nodeName;
    }

    public void setNodeName(String nodeName) {
        mNodeName = nodeName;
    }

    /**
     * For input like {node: "{\"exif\":\"{\\\"filters_info\\\":...}\"}"} it parses the node
     * string, then its exif string, and returns filters_info. A missing key or malformed JSON
     * raises JSONException, which is caught, so the result is null. An empty node name throws
     * IllegalArgumentException, which is not caught here.
     */
    @Override
    public String parser(JSONObject jsonObject) {
        try {
            if (TextUtils.isEmpty(mNodeName)) {
                throw new IllegalArgumentException("The nodeName must not be null!");
            }
            String etag1 = jsonObject.getString(mNodeName);
            if (!TextUtils.isEmpty(etag1)) {
                JSONObject jsonObj = new JSONObject(etag1);
                String exif = jsonObj.getString("exif");
                if (!TextUtils.isEmpty(exif)) {
                    JSONObject exifJsonObj = new JSONObject(exif);
                    String filter = exifJsonObj.getString("filters_info");
                    return filter;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
