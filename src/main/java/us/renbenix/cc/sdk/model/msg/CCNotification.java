/*
 * Models a notification from a sender about a photo or album, classed by a NotificationType code
 * string. Unlike CCMessage, it keeps dateTime and serverTime as raw strings with no unit
 * conversion. Validity, equality and hashing all depend on the id, so an instance needs a non-null
 * id before it is compared or placed in a hash set or map.
 */
package us.renbenix.cc.sdk.model.msg;

import android.text.TextUtils;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUser;

public class CCNotification extends CCBean<CCNotification> {
    /**
     * Codes are compared as strings against type; "4" marks an invitation both here and in
     * CCMessage.MessageType.
     */
    public interface NotificationType {
        String TYPE_PRAISE = "1";
        String TYPE_FOLLOW = "2";
        String TYPE_INVITATION = "4";
        String TYPE_APPLY = "5";
        String TYPE_HOT = "6";
        String TYPE_SELECT = "7";
        String TYPE_ACCEPT_APPLY = "8";
        String TYPE_OFFICIAL_INVITATION = "10";
    }

    private String id;
    private String type;
    private String dateTime;
    private String serverTime;

    private CCUser sender;
    private CCPhoto photo;
    private CCAlbum album;

    public CCPhoto getPhoto() {
        return photo;
    }

    public void setPhoto(CCPhoto photo) {
        this.photo = photo;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public CCUser getSender() {
        return sender;
    }

    public void setSender(CCUser sender) {
        this.sender = sender;
    }

    @Override
    protected boolean isValid(CCNotification obj) {
        // A null or empty id marks the notification invalid.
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
            } else if (obj instanceof CCNotification) {
                CCNotification another = (CCNotification) obj;
                // Calls equals on the other object's id, so that id must be non-null; ids match
                // only on exact string content.
                eq = another.getId().equals(getId());
            }
        }
        return eq;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: two notifications with the same id hash alike.
        return getId().hashCode();
    }

}
