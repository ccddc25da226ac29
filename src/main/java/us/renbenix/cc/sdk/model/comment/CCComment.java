/*
 * Holds one comment or like: ids, type, sender, receiver, content and a creation time stored as a
 * seconds string. `equals` and `hashCode` use only that time in milliseconds, so two different
 * comments with the same timestamp are equal, and a null or empty time counts as 0.
 * `getTimeFromNow` passes the elapsed milliseconds to `TimeFormatUtils`.
 */
package us.renbenix.cc.sdk.model.comment;

import android.text.TextUtils;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.TimeFormatUtils;

public class CCComment extends CCBean<CCComment> {
    private String id;
    private String type;
    private String replyId;
    private String photoId;
    private CCUser sender;
    private CCUser receiver;
    private String createTime;
    private CCCommentContent content;

    @Override
    protected boolean isValid(CCComment bean) {
        // Accepts any instance, whatever its fields hold.
        return true;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public CCUser getSender() {
        return sender;
    }

    public void setSender(CCUser sender) {
        this.sender = sender;
    }

    public CCUser getReceiver() {
        return receiver;
    }

    public void setReceiver(CCUser receiver) {
        this.receiver = receiver;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getCreateTimeLong() {
        // "12.5" becomes 12500 ms. Null or empty gives 0, and other non-numeric text throws.
        return !TextUtils.isEmpty(createTime) ? (long) (Double.valueOf(createTime) * 1000l)
                : 0l;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public CCCommentContent getContent() {
        return content;
    }

    public void setContent(CCCommentContent content) {
        this.content = content;
    }

    public String getTimeFromNow() {
        // Parses `createTime` directly without the empty check of `getCreateTimeLong`, so a null
        // or empty value throws here.
        long postTime = (long) (Double.valueOf(getCreateTime()) * 1000l);
        long curTime = System.currentTimeMillis();
        // The difference is negative when the post time is later than the device clock.
        return TimeFormatUtils.refreshUpdatedAtValue(curTime - postTime);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            if (this == obj) {
                return true;
            } else if (obj.getClass() == this.getClass()) {
                CCComment comment = (CCComment) obj;
                // Ids and content are ignored, so any two comments with the same millisecond time,
                // or with null and empty times (both 0), are equal.
                if (comment.getCreateTimeLong() != this.getCreateTimeLong()) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses only the creation time in milliseconds, matching equals. A null or empty createTime
     * hashes as 0.
     */
    @Override
    public int hashCode() {
        long time = getCreateTimeLong();
        int hashCode = (int) (time ^ (time >>> 32));

        return hashCode;
    }
}
