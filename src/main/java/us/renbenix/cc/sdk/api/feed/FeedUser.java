/*
 * Request that turns a mixed feed response into typed items. parse reads the top-level lastId and
 * the feed array, builds a CCFeedUserRecommend, CCFeedUserPublish, CCFeedUserAlbum or
 * CCFeedUserTopicRecommand per element according to its feedType, and stamps each with the shared
 * lastId and server time. getResultData returns that list, and getResultParam reports serverTime,
 * lastId and whether the page held any items. No request parameters are checked.
 */
package us.renbenix.cc.sdk.api.feed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.feed.bean.CCFeedUserBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.feed.CCFeedUser;
import us.renbenix.cc.sdk.model.feed.CCFeedUserAlbum;
import us.renbenix.cc.sdk.model.feed.CCFeedUserPublish;
import us.renbenix.cc.sdk.model.feed.CCFeedUserRecommend;
import us.renbenix.cc.sdk.model.feed.CCFeedUserTopicRecommand;

public class FeedUser extends CCNewBaseRequest<List<CCFeedUser>> {
    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {
    }

    @Override
    protected Bundle getResultParam(CCBean result) {
        // The cast expects the bean built by parse below. hasMore is true only when the list has
        // at least one item: 3 items give true, an empty feed array gives false even though lastId
        // is still set.
        CCFeedUserBean result1 = (CCFeedUserBean) result;
        Bundle bundle = new Bundle();
        bundle.putString("serverTime", result1.getServerTime());
        bundle.putString("lastId", result1.getLastId());
        List<CCFeedUser> list = result1.getList();
        if(list != null && list.size()>0){
            bundle.putBoolean("hasMore", true);
        }else{
            bundle.putBoolean("hasMore", false);
        }
        return bundle;
    }

    @Override
    protected List<CCFeedUser> getResultData(CCBean result) {
        CCFeedUserBean result1 = (CCFeedUserBean) result;
        List<CCFeedUser> list = result1.getList();
        // Writes the bean's server time onto every item again; it is the same string parse already
        // set on each item.
        for (CCFeedUser item:list)
        {
            item.setServerTime(result1.getServerTime());
        }
        return list;
    }

    @Override
    protected CCBean parse(String result, double serverTime) {
        CCBean bean = null;
        try {
            List<CCFeedUser> feedsNew = new ArrayList<CCFeedUser>();
            JSONObject object =  new JSONObject(result);

            // getJSONArray and getString throw JSONException when "feed" or "lastId" is missing,
            // which lands in the catch and makes parse return null.
            JSONArray feedsJson = object.getJSONArray("feed");
            bean = new CCFeedUserBean();
            // Double.toString switches to exponent form from 10^7 up, so a server time of 1.4e9 is
            // stored as "1.4E9".
            String serverTimeAll = Double.toString(serverTime);
            String lastIdAll = object.getString("lastId");

            // build the matching feed item for each known feed type; unknown types are skipped
            for(int i=0;i< feedsJson.length();i++){
                JSONObject obj = feedsJson.optJSONObject(i);
                // getString throws when feedType is absent, which fails the whole parse rather
                // than skipping this element.
                String feedType = obj.getString("feedType");
                if(feedType.equals("user_recommend")){
                    CCFeedUser<CCFeedUserRecommend> user = new CCFeedUserRecommend();
                    // The element is serialized back to text and parsed again by the chosen
                    // subclass, which reads its own fields.
                    user.parseJsonToObj(obj.toString());
                    user.setServerTime(serverTimeAll);
                    user.setLastId(lastIdAll);
                    feedsNew.add(user);
                }else if(feedType.equals("user_publish")){
                    CCFeedUser<CCFeedUserPublish> user = new CCFeedUserPublish();
                    user.parseJsonToObj(obj.toString());
                    user.setServerTime(serverTimeAll);
                    user.setLastId(lastIdAll);
                    feedsNew.add(user);
                }else if(feedType.equals("album_publish")){
                    CCFeedUser<CCFeedUserAlbum> user = new CCFeedUserAlbum();
                    user.parseJsonToObj(obj.toString());
                    user.setServerTime(serverTimeAll);
                    user.setLastId(lastIdAll);
                    feedsNew.add(user);
                }else if(feedType.equals("topic_recommend")){
                    CCFeedUser<CCFeedUserTopicRecommand> user = new CCFeedUserTopicRecommand();
                    user.parseJsonToObj(obj.toString());
                    user.setServerTime(serverTimeAll);
                    user.setLastId(lastIdAll);
                    feedsNew.add(user);
                }
            }

            ((CCFeedUserBean) bean).setList(feedsNew);
            ((CCFeedUserBean) bean).setLastId(lastIdAll);
            ((CCFeedUserBean) bean).setServerTime(Double.toString(serverTime));
        } catch (JSONException e) {
            // A failure on any element drops the items already built, since the bean is discarded
            // rather than partly returned.
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }
}
