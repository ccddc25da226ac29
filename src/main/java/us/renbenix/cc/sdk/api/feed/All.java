package us.renbenix.cc.sdk.api.feed;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.sdk.api.CCNewBaseRequest;
import us.renbenix.cc.sdk.api.feed.bean.CCFeedAllBean;
import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbumPublishFeed;
import us.renbenix.cc.sdk.model.feed.CCFeed;
import us.renbenix.cc.sdk.model.user.CCUserPublishFeed;
import us.renbenix.cc.sdk.model.user.CCUserRecommendFeed;

/**
 * The whole feed: each entry is read by its "feedType"; unknown kinds are left out.
 */
class All extends CCNewBaseRequest<List<CCFeed>> {
    @Override
    protected void paramValidCheck(Bundle bundle) throws IllegalArgumentException {
    }

    @Override
    protected Bundle getResultParam(CCBean result) {
        CCFeedAllBean bean = (CCFeedAllBean) result;
        Bundle bundle = new Bundle();
        if (bean != null) {
            bundle.putString("serverTime", bean.getServerTime());
            bundle.putString("lastId", bean.getLastId());
            bundle.putBoolean("hasMore", bean.getList() != null && bean.getList().size() > 0);
        }
        return bundle;
    }

    @Override
    protected List<CCFeed> getResultData(CCBean result) {
        return result == null ? null : ((CCFeedAllBean) result).getList();
    }

    @Override
    protected CCBean parse(String result, double serverTime) {
        CCFeedAllBean bean = new CCFeedAllBean();
        try {
            JSONObject object = new JSONObject(result);
            JSONArray feeds = object.getJSONArray("feed");
            List<CCFeed> list = new ArrayList<CCFeed>();
            for (int i = 0; i < feeds.length(); i++) {
                JSONObject item = feeds.getJSONObject(i);
                String type = item.optString(CCFeed.FeedKeys.FEED_TYPE);
                CCFeed feed;
                if (CCFeed.FeedType.FEED_USER_PUBLISH.equals(type)) {
                    feed = new CCUserPublishFeed();
                } else if (CCFeed.FeedType.FEED_USER_RECOMMEND.equals(type)) {
                    feed = new CCUserRecommendFeed();
                } else if (CCFeed.FeedType.FEED_ALBUM_PUBLISH.equals(type)) {
                    feed = new CCAlbumPublishFeed();
                } else {
                    continue;
                }
                feed.parseJsonToObj(item.toString());
                list.add(feed);
            }
            bean.setList(list);
            bean.setLastId(object.optString("lastId"));
            bean.setServerTime(Double.toString(serverTime));
        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }
}
