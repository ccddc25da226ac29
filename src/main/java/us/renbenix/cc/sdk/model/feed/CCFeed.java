/*
 * Base feed entry that stores its time as a string of seconds and its type as a string, converting
 * the time to milliseconds on each read so it can be compared with System.currentTimeMillis.
 * getTimeFromNow, equals and hashCode all go through getFeedTime, so they need feedTime set to a
 * parseable number. Two entries are equal exactly when their times match to the millisecond,
 * whatever their type.
 */
package us.renbenix.cc.sdk.model.feed;

import android.text.TextUtils;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.utils.TimeFormatUtils;

public class CCFeed<T extends CCFeed> extends CCBean<T> {
    public interface FeedType {
        String FEED_USER_PUBLISH = "user_publish";//用户发布
        String FEED_USER_RECOMMEND = "user_recommend";//用户推荐
        String FEED_ALBUM_PUBLISH = "album_publish";//用户图集发布
        String FEED_USER_TOPIC_RECOMMEND = "topic_recommend";//对应的专题推荐
    }

    public interface FeedKeys {
        String FEED_TIME = "feedTime";
        String FEED_TYPE = "feedType";
    }

    /*
     * 时间，以秒为单位的字符串
     */
    private String feedTime;

    /*
     * 类型
     */
    private String feedType;

    public String getTimeFromNow() {
        long postTime = getFeedTime();
        long curTime = System.currentTimeMillis();

        return TimeFormatUtils.refreshUpdatedAtValue(curTime - postTime);
    }

    /**
     * Parses the seconds string and scales it, so "12.5" gives 12500; the cast drops
     * sub-millisecond digits, a null string throws NullPointerException and a non-number throws
     * NumberFormatException.
     */
    public long getFeedTime() {
        return (long) (Double.valueOf(feedTime) * 1000);
    }

    /**
     * Takes milliseconds and stores seconds, so 1500 becomes "1.5".
     */
    public void setFeedTime(long feedTime) {
        this.feedTime = String.valueOf(feedTime / 1000.0d);
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    @Override
    public boolean isValid(CCFeed obj) {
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
        if (o instanceof CCFeed) {
            return ((CCFeed) o).getFeedTime() == getFeedTime();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = (int) (getFeedTime() ^ (getFeedTime() >>> 32));
        return result;
    }
}
