/*
 * Invitation from a sender to an album, built directly on CCBean rather than on CCMessage, so it
 * keeps its own id and seconds-as-text time field and declares no equals of its own.
 */
package us.renbenix.cc.sdk.model.msg;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.user.CCUser;

public class CCMessageInvite extends CCBean<CCMessageInvite> {
    public interface InviteMessageKeys {
        String SENDER = "sender";
        String ALBUM = "album";
    }

    private String id;
    private String dateTime;

    private CCUser sender;
    private CCAlbum album;

    public CCUser getSender() {
        return sender;
    }

    public void setSender(CCUser sender) {
        this.sender = sender;
    }

    public CCAlbum getAlbum() {
        return album;
    }


    public void setAlbum(CCAlbum album) {
        this.album = album;
    }

    @Override
    protected boolean isValid(CCMessageInvite obj) {
        // Every invitation counts as valid, even with no id, sender or album.
        return true;
    }

    public long getDateTime() {
        // A missing time reads as 0 instead of being parsed.
        if (null == dateTime) {
            return 0;
        }
        double dt = Double.valueOf(dateTime);
        return Math.round(dt * 1000);
    }

    public void setDateTime(long dateTime) {
        this.dateTime = String.valueOf((double) dateTime / 1000);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int hashCode() {
        // The hash starts from the id, which must be set, and mixes in the time text only when it
        // is present, using the usual multiplier of 31.
        int code = id.hashCode();
        if (null != dateTime) {
            code = 31 * code + dateTime.hashCode();
        }
        return code;
    }
}
