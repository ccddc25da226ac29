/*
 * Maps each element of a top-level JSON array to a Photo through JsonUtil, keeping array order.
 */
package us.renbenix.cc.bean.parser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import us.renbenix.a.a.a.Parser;
import us.renbenix.common.util.JsonUtil;
import us.renbenix.cc.bean.Photo;

public class PhotoListParser extends Parser<List<Photo>> {

    @Override
    public List<Photo> parser(String s) {
        List<Photo> list = new ArrayList<Photo>();
        try {
            // Input that is not a JSON array is logged and an empty list is returned, never null.
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0, len = jsonArray.length(); i < len; i++) {
                list.add(JsonUtil.fromJson(jsonArray.get(i).toString(), Photo.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
