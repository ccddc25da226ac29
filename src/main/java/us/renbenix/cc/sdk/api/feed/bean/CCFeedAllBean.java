/*
 * Holds one page of feed results: a list of CCFeed items plus the server time and last id strings
 * that came with it. It only stores values, and its validity check accepts everything.
 */
package us.renbenix.cc.sdk.api.feed.bean;

import java.util.List;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.feed.CCFeed;

public class CCFeedAllBean extends CCBean<CCFeedAllBean> {
    private List<CCFeed> list;
    private String serverTime;
    private String lastId;

    /**
     * Returns true for any argument, null included, without looking at the fields.
     */
    @Override
    public boolean isValid(CCFeedAllBean obj) {
        return true;
    }

    public List<CCFeed> getList() {
        return list;
    }

    public void setList(List<CCFeed> list) {
        this.list = list;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }
}
