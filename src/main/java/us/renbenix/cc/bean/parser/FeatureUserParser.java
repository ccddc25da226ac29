/*
 * Maps a JSON response onto a FeedFeatureUserPage with Gson and never returns null.
 */
package us.renbenix.cc.bean.parser;

import com.google.gson.Gson;

import us.renbenix.a.a.a.Parser;
import us.renbenix.cc.bean.FeedFeatureUserPage;

public class FeatureUserParser extends Parser<FeedFeatureUserPage> {

    @Override
    public FeedFeatureUserPage parser(String result) {
        try {
            FeedFeatureUserPage obj = new Gson().fromJson(result, FeedFeatureUserPage.class);
            if(obj != null) {
                return obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when Gson throws or yields null, as it does for empty input, so a failed parse
        // gives a default page.
        return new FeedFeatureUserPage();
    }

}
