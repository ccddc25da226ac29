/*
 * Holds one banner entry: its bid, a type string, a link, title, content, a picture as Photo.ETag,
 * and a long aid. Like ApplyAlbum, it is Parcelable only by wrapping its serialized form, so
 * parcelling deep-copies the whole object, etag included.
 */
package us.renbenix.cc.bean;

import java.io.Serializable;

/** A discover banner: what it opens ("type": topic, user, city, subject, album, h5) and its picture. */
public class Banner implements Serializable, android.os.Parcelable {
    /** Parcelled as its serialized form, as intents carry it. */
    public static final android.os.Parcelable.Creator<Banner> CREATOR = new android.os.Parcelable.Creator<Banner>() {
        // Reads back the single object that writeToParcel stored. The cast throws if the parcel
        // position holds another type, so writes and reads must stay in step.
        public Banner createFromParcel(android.os.Parcel in) { return (Banner) in.readSerializable(); }
        public Banner[] newArray(int size) { return new Banner[size]; }
    };
    public int describeContents() { return 0; }
    public void writeToParcel(android.os.Parcel dest, int flags) { dest.writeSerializable(this); }

    private String bid;
    private String type;
    private String link;
    private String title;
    private String content;
    /**
     * Uses Photo's image type, so a banner picture serializes the same way as a photo's image,
     * including the ETag's own fields.
     */
    private Photo.ETag etag;
    /**
     * A numeric id, unlike bid, which is text; it defaults to 0 when the response leaves it out.
     */
    private long aid;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Photo.ETag getEtag() {
        return etag;
    }

    public void setEtag(Photo.ETag etag) {
        this.etag = etag;
    }

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

}
