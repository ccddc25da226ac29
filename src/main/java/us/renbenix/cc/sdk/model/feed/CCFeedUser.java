/*
 * Generic base for the user feed entries that repeats CCFeed's time handling: feedTime is kept as
 * a seconds string and read back as milliseconds, and feedType, lastId and serverTime are plain
 * strings. Subclasses that don't override equals and hashCode compare by feed time alone, so two
 * of them with the same millisecond are equal whatever else they hold.
 */
package us.renbenix.cc.sdk.model.feed;

import android.text.TextUtils;

import us.renbenix.cc.sdk.model.CCBean;

public class CCFeedUser<T extends CCFeedUser> extends CCBean<CCFeedUser> {
    private String feedTime;
    private String feedType;
    private String lastId;
    private String serverTime;
    public long getFeedTime() {
        return (long) (Double.valueOf(feedTime) * 1000);
    }

    public void setFeedTime(long feedTime) {
        this.feedTime = String.valueOf(feedTime / 1000.0d);
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Valid only when both feedTime and feedType are non-empty; getFeedTime can still throw
     * afterwards if feedTime is not a number.
     */
    @Override
    protected boolean isValid(CCFeedUser obj) {
        return !TextUtils.isEmpty(obj.feedTime) && !TextUtils.isEmpty(obj.feedType);
    }

    @Override
    public boolean isValid() {
        return isValid(this);
    }

    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        if (this == o) {
            return true;
        }
        if (o instanceof CCFeedUser) {
            return ((CCFeedUser) o).getFeedTime() == getFeedTime();
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (int) (getFeedTime() ^ (getFeedTime() >>> 32));
    }
}
