/*
 * One row of the combined feed list: a TYPE_FEATURED_USER row carries the featured users in list,
 * and a TYPE_FEED_USER row carries one feed user in ccFeed. isValid accepts any non-null JSON.
 */
package us.renbenix.cc.feed.module;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.feed.CCFeedUser;
import us.renbenix.cc.sdk.model.feed.CCUserFeatured;

public class FeedDataAdapter extends CCBean {

    public static final int TYPE_FEATURED_USER = 0;

    public static final int TYPE_FEED_USER = 1;

    public int type;

    public List<CCUserFeatured> list;

    public CCFeedUser ccFeed;

    @Override
    protected boolean isValid(Object json) {
        if (json != null) {
            return true;
        }
        return false;
    }
}
