/*
 * Builds a list of feed entries from a JSON object holding a "feed" array and an optional
 * "lastId". Each array element is routed by its "feedType" string to a Gson-mapped Feed subclass,
 * and every entry gets the same page-level lastId. Elements with a missing or unknown type are
 * dropped. A missing "feed" key gives an empty list, and a JSON structure error gives null.
 */
package us.renbenix.cc.bean.parser;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.a.a.a.Parser;
import us.renbenix.cc.bean.Feed;
import us.renbenix.cc.bean.FeedInterestPhoto;
import us.renbenix.cc.bean.FeedLike;
import us.renbenix.cc.bean.FeedUserPublish;

public class FeedParser extends Parser<List<Feed>> {

    @Override
    public List<Feed> parser(String result) {
        List<Feed> tempL = null;
        try {
            tempL = new ArrayList<>();
            JSONObject jObj = new JSONObject(result);
            String lastId;
            if (jObj.has("lastId")) {
                lastId = jObj.getString("lastId");
            } else {
                // Entries still get a non-null id, "0", when the response has no lastId.
                lastId = 0 + "";
            }
            if (jObj.has("feed")) {
                JSONArray noticeArray = jObj.getJSONArray("feed");
                if (noticeArray != null) {
                    for (int i = 0; i < noticeArray.length(); i++) {
                        JSONObject object = noticeArray.getJSONObject(i);
                        if (object.has("feedType")) {
                            String noticeType = object.getString("feedType");
                            // Matching is exact and case-sensitive, so a type of "Like" would be
                            // skipped like any unknown type.
                            if (noticeType.equals("user_publish")) {
                                FeedUserPublish obj = new Gson().fromJson(object.toString(), FeedUserPublish.class);
                                obj.setLastId(lastId);
                                tempL.add(obj);
                            } else if (noticeType.equals("like")) {
                                FeedLike obj = new Gson().fromJson(object.toString(), FeedLike.class);
                                obj.setLastId(lastId);
                                tempL.add(obj);
                            } else if (noticeType.equals("interest_photo")) {
                                FeedInterestPhoto obj = new Gson().fromJson(object.toString(), FeedInterestPhoto.class);
                                obj.setLastId(lastId);
                                tempL.add(obj);
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Discards the entries added before the error, so callers get null rather than a
            // partial list.
            tempL = null;
        }
        return tempL;
    }

}
