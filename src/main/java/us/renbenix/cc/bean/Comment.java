/*
 * Models a picture comment that can travel in parcels, be merged with a newer copy, and be matched
 * with its server counterpart. Parcelling writes fields one by one, and the constructor taking a
 * Parcel reads them back in the same order. The update method merges a fresher copy into an
 * existing instance. The equals method lets a comment that has no id yet match the server's copy
 * of it.
 */
package us.renbenix.cc.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A comment (type "0"), or a reply to another comment (type "1", with replyId and receiver), on a
 * picture. "createTime" is in seconds, as text.
 */
public class Comment implements Parcelable {
    private String id;
    private String photoId;
    private String type;
    private String replyId;
    private String createTime;
    /**
     * Set only through its setter or by parcelling; update keeps the old value when the other copy
     * holds 0.
     */
    private double serverTime;
    private User sender;
    private User receiver;
    private CommentContent content;

    public Comment() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later read.
     */
    protected Comment(Parcel in) {
        id = in.readString();
        photoId = in.readString();
        type = in.readString();
        replyId = in.readString();
        createTime = in.readString();
        serverTime = in.readDouble();
        // sender and receiver travel as serialized objects, so each is a fresh copy after
        // unparcelling, not the instance that was written.
        sender = (User) in.readSerializable();
        receiver = (User) in.readSerializable();
        // Uses CommentContent's class loader so the parcel can build the stored Parcelable class.
        content = in.readParcelable(CommentContent.class.getClassLoader());
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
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

    /** Seconds, 0 when unknown. */
    public double getCreateTime() {
        // Covers both null and "": an unset time yields 0 instead of an exception.
        if (TextUtils.isEmpty(createTime)) {
            return 0;
        }
        try {
            // Parses the text as a double, so "12.5" returns 12.5 seconds with no rounding.
            return Double.parseDouble(createTime);
        } catch (NumberFormatException e) {
            // Any text that is not a number, such as "abc", also gives 0, so callers cannot tell a
            // missing time from a malformed one.
            return 0;
        }
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getServerTime() {
        return serverTime;
    }

    public void setServerTime(double serverTime) {
        this.serverTime = serverTime;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public User getReceiver() {
        return receiver;
    }

    public void setReceiver(User receiver) {
        this.receiver = receiver;
    }

    public CommentContent getContent() {
        return content;
    }

    public void setContent(CommentContent content) {
        this.content = content;
    }

    /** Takes over the fields that the other copy carries, keeping this instance. */
    public void update(Comment other) {
        // Merging with itself or with null changes nothing.
        if (other == null || other == this) {
            return;
        }
        if (other.id != null) id = other.id;
        if (other.photoId != null) photoId = other.photoId;
        if (other.type != null) type = other.type;
        if (other.replyId != null) replyId = other.replyId;
        // Null fields of other keep this comment's values, but an empty string is non-null and
        // overwrites.
        if (other.createTime != null) createTime = other.createTime;
        // A 0 serverTime counts as absent, so an existing time of 5.0 survives a merge with a copy
        // holding 0.
        if (other.serverTime != 0) serverTime = other.serverTime;
        if (other.sender != null) sender = other.sender;
        if (other.receiver != null) receiver = other.receiver;
        if (other.content != null) content = other.content;
    }

    /**
     * Two comments with ids are the same when the ids are; a comment that has none yet (the one
     * shown while it is sent) is the same as the server's copy of it: same photo, sender and text.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Comment)) return false;
        Comment other = (Comment) o;
        // Only when both ids are non-empty do they alone decide equality; if either side lacks an
        // id, the comparison falls through to photo, sender and content.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(other.id)) return id.equals(other.id);
        // A missing sender counts as a null user id, so two comments that both lack a sender can
        // still match.
        String senderId = sender == null ? null : sender.getUserId();
        String otherSenderId = other.sender == null ? null : other.sender.getUserId();
        // Example: a pending comment with id null, photoId "p1", sender "u1" and text "hi" equals
        // the server copy with id "42" and the same three values. Content is compared by
        // CommentContent.equals.
        return TextUtils.equals(photoId, other.photoId) && TextUtils.equals(senderId, otherSenderId)
                && (content == null ? other.content == null : content.equals(other.content));
    }

    @Override
    public int hashCode() {
        // Hashes only photoId, so a pending comment and its server copy, which share photoId, fall
        // into the same hash bucket.
        return photoId == null ? 0 : photoId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads; both sides must change together.
        dest.writeString(id);
        dest.writeString(photoId);
        dest.writeString(type);
        dest.writeString(replyId);
        dest.writeString(createTime);
        dest.writeDouble(serverTime);
        dest.writeSerializable(sender);
        dest.writeSerializable(receiver);
        dest.writeParcelable(content, flags);
    }
}
