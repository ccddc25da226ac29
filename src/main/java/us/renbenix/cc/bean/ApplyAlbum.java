/*
 * Carries an album join request (the requesting user, the album's name and image, a text, and
 * whether it was rejected) together with two message ids. It is Serializable for storage and
 * Parcelable for intents. The Parcelable side writes and reads the whole object through Java
 * serialization instead of writing field by field.
 */
package us.renbenix.cc.bean;

import java.io.Serializable;

/** A request to join an album, as a chat message carries it. */
public class ApplyAlbum implements Serializable, android.os.Parcelable {
    /** Parcelled as its serialized form, as intents carry it. */
    public static final android.os.Parcelable.Creator<ApplyAlbum> CREATOR = new android.os.Parcelable.Creator<ApplyAlbum>() {
        // Must stay paired with writeToParcel below: it reads back exactly the one serialized
        // object that was written. The cast fails with ClassCastException if the parcel holds a
        // different type at this position.
        public ApplyAlbum createFromParcel(android.os.Parcel in) { return (ApplyAlbum) in.readSerializable(); }
        public ApplyAlbum[] newArray(int size) { return new ApplyAlbum[size]; }
    };
    public int describeContents() { return 0; }
    /**
     * writeSerializable serializes every non-transient field, so any field type added to this
     * class must be Serializable as well, or writing the parcel fails at run time.
     */
    public void writeToParcel(android.os.Parcel dest, int flags) { dest.writeSerializable(this); }

    private String messageID;
    /**
     * A second id, kept apart from messageID; the two are never compared or derived from each
     * other here.
     */
    private String IMMessageID;
    private User user;
    private String albumImageUrl;
    private String albumName;
    private String desc;
    /**
     * False until setReject(true) is called.
     */
    private boolean reject;
    /**
     * Reads the same field as getReject; both accessors return one value.
     */
    public boolean isReject() { return reject; }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getIMMessageID() {
        return IMMessageID;
    }

    public void setIMMessageID(String IMMessageID) {
        this.IMMessageID = IMMessageID;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getAlbumImageUrl() {
        return albumImageUrl;
    }

    public void setAlbumImageUrl(String albumImageUrl) {
        this.albumImageUrl = albumImageUrl;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean getReject() {
        return reject;
    }

    public void setReject(boolean reject) {
        this.reject = reject;
    }

}
