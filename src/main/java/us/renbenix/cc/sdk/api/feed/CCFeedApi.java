package us.renbenix.cc.sdk.api.feed;

import android.os.Bundle;

import java.util.List;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.model.feed.CCFeed;
import us.renbenix.cc.sdk.model.feed.CCFeedUser;
import us.renbenix.cc.sdk.utils.SystemUtils;

/**
 * Feed models interface
 * including getting all feed, user feed, album feed
 */
public class CCFeedApi {
    /**
     * normal feed flow
     * @param lastId last
     * @param num item num
     */
    public static void all(double lastId, int num, CCApiCallback<List<CCFeed>> callback){
        CCBaseRequest<List<CCFeed>> all = new All();
        Bundle bundle = new Bundle();
        // String.valueOf on a double uses exponent form from 10^7 up, e.g. 1.4e9 becomes "1.4E9".
        // all, feedUser and feedAlbum therefore format through SystemUtils.
        if(0d != lastId) bundle.putString("lastId", SystemUtils.doubleParseToString(lastId));
        if(num != 0) bundle.putString("num", String.valueOf(num));
        all.execute("https://api.service.example/feed/all", bundle, callback);
    }

    /**
     * Returns the started request so the caller can keep hold of it.
     */
    public static CCBaseRequest feedUser(double lastId, int num, CCApiCallback<List<CCFeedUser>> callback){
        CCBaseRequest<List<CCFeedUser>> all = new FeedUser();
        Bundle bundle = new Bundle();
        // A lastId of 0 is never sent, so the request then carries no lastId at all.
        if(0d != lastId) {
            String temp = SystemUtils.doubleParseToString(lastId);
            bundle.putString("lastId", temp);
        }
        if(num != 0) bundle.putString("num", String.valueOf(num));
        all.execute("https://api.service.example/feed/userFeed", bundle, callback);
        return all;
    }

    public static CCBaseRequest feedAlbum(double lastId, int num, CCApiCallback<List<CCFeedUser>> callback){
        // Uses the same FeedUser parser as feedUser, so the reply is read with the same "feed" and
        // "lastId" shape.
        CCBaseRequest<List<CCFeedUser>> all = new FeedUser();
        Bundle bundle = new Bundle();
        if(0d != lastId) {
            String temp = SystemUtils.doubleParseToString(lastId);
            bundle.putString("lastId", temp);
        }
        if(num != 0) bundle.putString("num", String.valueOf(num));
        all.execute("https://api.service.example/feed/albumFeed", bundle, callback);
        return all;
    }



    public static void cancel(String key){}
}
