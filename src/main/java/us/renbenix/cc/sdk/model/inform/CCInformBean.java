/*
 * Holds message-center counts: one int per notification kind (follows, comment, like, invite,
 * apply, hot, discovery, albumFeed), three time strings afTime, time and dTime, and three unread
 * totals. Each field is a plain value read and written through its own getter and setter, with no
 * cross-field logic, and validity is not tied to any of them.
 */
package us.renbenix.cc.sdk.model.inform;

import us.renbenix.cc.sdk.model.CCBean;

/**
 * 消息中心相关通知类实体
 */
public class CCInformBean extends CCBean<CCInformBean> {


    /**
     * As int fields these read 0 when never set, so a missing count and a zero count look the
     * same.
     */
    private int follows;
    private int comment;
    private int like;
    private int invite;
    private int apply;
    private int hot;
    private int discovery;
    private int albumFeed;
    /**
     * Unlike the counts, these strings stay null until set, and nothing here parses them.
     */
    private String afTime;
    private String time;
    private String dTime;
    /**
     * The three unread totals are separate fields; nothing here sums the per-kind counts into
     * them.
     */
    private int unReadNotifyMessageNum;
    private int unReadSysMessage;
    private int unReadAlbumRecommend;
    
    public int getFollows() {
        return follows;
    }

    public void setFollows(int follows) {
        this.follows = follows;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getInvite() {
        return invite;
    }

    public void setInvite(int invite) {
        this.invite = invite;
    }

    public int getApply() {
        return apply;
    }

    public void setApply(int apply) {
        this.apply = apply;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getDiscovery() {
        return discovery;
    }

    public void setDiscovery(int discovery) {
        this.discovery = discovery;
    }

    public int getAlbumFeed() {
        return albumFeed;
    }

    public void setAlbumFeed(int albumFeed) {
        this.albumFeed = albumFeed;
    }

    public String getAfTime() {
        return afTime;
    }

    public void setAfTime(String afTime) {
        this.afTime = afTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getdTime() {
        return dTime;
    }

    public void setdTime(String dTime) {
        this.dTime = dTime;
    }

	public int getUnReadNotifyMessageNum() {
		return unReadNotifyMessageNum;
	}

	public void setUnReadNotifyMessageNum(int unReadNotifyMessageNums) {
		unReadNotifyMessageNum = unReadNotifyMessageNums;
	}

    public int getUnReadSysMessage() {
        return unReadSysMessage;
    }

    public void setUnReadSysMessage(int unReadSysMessage) {
        this.unReadSysMessage = unReadSysMessage;
    }

    public int getUnReadAlbumRecommend() {
        return unReadAlbumRecommend;
    }

    public void setUnReadAlbumRecommend(int unReadAlbumRecommend) {
        this.unReadAlbumRecommend = unReadAlbumRecommend;
    }

    /**
     * Returns true for any argument, even null, so no combination of fields makes this bean
     * invalid.
     */
    @Override
    protected boolean isValid(CCInformBean obj) {
        return true;
    }
}
