/*
 * Models a message about a photo or album, typed by a MessageType code string and identified by
 * its id; subclasses fix the type parameter to themselves and add a sender or a comment. The time
 * is kept as seconds in text and exposed as milliseconds, so getDateTime and setDateTime convert
 * in opposite directions. Validity, equality and hashing all rest on the id.
 */
package us.renbenix.cc.sdk.model.msg;

import android.text.TextUtils;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;

public class CCMessage<T extends CCMessage> extends CCBean<T> {
    public interface MessageType {
        String TYPE_COMMENT = "1";
        String TYPE_REPLY = "2";
        String TYPE_LIKE = "3";
        String TYPE_INVITATION = "4";
        String TYPE_RECOMMAND = "9";
    }

    public interface MessageKeys {
        String MID = "id";
        String DATE_TIME = "dateTime";
    }

    private String id;
    private String dateTime;
    private String type;

    private CCPhoto photo;
    private CCAlbum album;
    private String serverTime;

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public CCAlbum getAlbum() {
        return album;
    }

    public void setAlbum(CCAlbum album) {
        this.album = album;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getDateTime() {
        // The text must be set and numeric or Double.valueOf throws; "1400000000.5" becomes
        // 1400000000500 after rounding.
        double dt = Double.valueOf(dateTime);
        return Math.round(dt * 1000);
    }

    public void setDateTime(long dateTime) {
        // Divides as double to keep the milliseconds: 1400000000500 is stored as "1.4000000005E9",
        // which the getter reads back unchanged.
        this.dateTime = String.valueOf((double) dateTime / 1000);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CCPhoto getPhoto() {
        return photo;
    }

    public void setPhoto(CCPhoto photo) {
        this.photo = photo;
    }

    @Override
    public boolean isValid(CCMessage obj) {
        return !(obj == null || TextUtils.isEmpty(obj.id));
    }

    @Override
    public boolean isValid() {
        return isValid(this);
    }

    @Override
    public boolean equals(Object obj) {
        boolean eq = false;
        if (null != obj) {
            if (this == obj) {
                eq = true;
            } else if (obj instanceof CCMessage) {
                CCMessage another = (CCMessage) obj;
                // TextUtils.equals counts two null ids as equal, which matches the 0 that hashCode
                // gives a null id.
                eq = TextUtils.equals(another.getId(), getId());
            }
        }
        return eq;
    }

    @Override
    public int hashCode() {
        return getId() == null ? 0 : getId().hashCode();
    }
}
