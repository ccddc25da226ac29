/*
 * Each item carries an int type that chooses between holding a feed and holding a list of featured
 * users. The type stays TYPE_UNKOWN until set, and equals and hashCode use only type and feed.
 */
package us.renbenix.cc.bean;

import java.util.List;

/**
 * 发现页混合类型item
 */
public class FeedAndFeature {

    public static final int TYPE_UNKOWN = -1;
    public static final int TYPE_FEATURED_USER = 0;
    public static final int TYPE_FEED_USER = 1;

    private int type = TYPE_UNKOWN;
    private Feed feed;
    private List<FeatureUser> featureUsers;

    public List<FeatureUser> getFeatureUsers() {
        return featureUsers;
    }

    public Feed getFeed() {
        return feed;
    }

    public int getType() {
        return type;
    }

    public void setFeatureUsers(List<FeatureUser> featureUsers) {
        this.featureUsers = featureUsers;
    }

    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeedAndFeature that = (FeedAndFeature) o;

        if (type != that.type) return false;
        // featureUsers is ignored, so two TYPE_FEATURED_USER items with null feeds are equal even
        // if their user lists differ. A non-null feed is compared through its own equals, so a
        // FeedUserPublish compares by photo.
        return !(feed != null ? !feed.equals(that.feed) : that.feed != null);

    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (feed != null ? feed.hashCode() : 0);
        return result;
    }

}
