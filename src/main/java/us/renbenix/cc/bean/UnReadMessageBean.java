/*
 * Holds three unread-message counters and can be built from a JSON string through JsonUtil.
 * isValid reports whether there is nothing unread, returning true only when every counter is zero.
 */
package us.renbenix.cc.bean;

import us.renbenix.common.json.JsonUtil;

public class UnReadMessageBean {
    private int notifyMsgNum;
    private int sysMsgNum;
    private int albumRecNum;

    public int getNotifyMsgNum() {
        return notifyMsgNum;
    }

    public void setNotifyMsgNum(int notifyMsgNum) {
        this.notifyMsgNum = notifyMsgNum;
    }

    public int getSysMsgNum() {
        return sysMsgNum;
    }

    public void setSysMsgNum(int sysMsgNum) {
        this.sysMsgNum = sysMsgNum;
    }

    public int getAlbumRecNum() {
        return albumRecNum;
    }

    public void setAlbumRecNum(int albumRecNum) {
        this.albumRecNum = albumRecNum;
    }

    // True when all three unread counters are zero.
    public boolean isValid() {
        return notifyMsgNum == 0 && sysMsgNum == 0 && albumRecNum == 0;
    }

    /**
     * For a null argument this returns null without calling JsonUtil. For any other string, the
     * result is whatever JsonUtil.fromJSON produces for this class.
     */
    public static UnReadMessageBean getPushBean(String json) {
        return json == null ? null : JsonUtil.fromJSON(json, UnReadMessageBean.class);
    }
}
