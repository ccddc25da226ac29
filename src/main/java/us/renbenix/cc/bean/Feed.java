/*
 * Abstract base for feed items, holding id, type and server-time strings. Its feed time is stored
 * as a seconds string, and the accessors convert it to and from milliseconds. FeedType lists the
 * known feedType values, and FeedKeys names the key.
 */
package us.renbenix.cc.bean;

import android.text.TextUtils;

public abstract class Feed {

    private String lastId;

    // seconds, stored as a decimal string
    private String feedTime;

    private String feedType;

    private String serverTime;

    public long getFeedTime() {
        // Converts seconds to milliseconds, so "1.5" gives 1500. Null or empty gives 0, and a
        // non-numeric string throws NumberFormatException. The cast truncates, so "1.2345" gives
        // 1234.
        return TextUtils.isEmpty(feedTime) ? 0 : (long)(Double.valueOf(feedTime) * 1000);
    }

    public String getFeedType() {
        return feedType;
    }

    public String getLastId() {
        return lastId;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setFeedTime(long feedTime) {
        // Inverse of getFeedTime: 1500 ms is stored as "1.5".
        this.feedTime = String.valueOf((double)feedTime/1000);
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public interface FeedKeys {

        String FEED_TYPE = "feedType";
    }

    public interface FeedType {

        String FEED_USER_PUBLISH = "user_publish";// 用户发布照片
        String FEED_LIKE = "like";   // 喜欢一张照片
        String FEED_INTEREST_PHOTO = "interest_photo"; // 兴趣收藏一张图片

    }
}
