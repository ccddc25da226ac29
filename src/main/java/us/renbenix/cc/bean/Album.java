/*
 * Counts that arrive as text are parsed only when read, so a missing or malformed count reads as
 * 0. update merges a newer copy into this instance field by field, keeping existing values the
 * copy leaves null. Parcelling goes through Java serialization, so every object set on the album
 * has to be serializable for writeToParcel to succeed.
 */
package us.renbenix.cc.bean;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * An album as the server sends it ("aid", "oid", counts as text, the cover ETag, the viewer's
 * privilege) and as TDAlbum stores it.
 */
public class Album implements Serializable, Parcelable {

    /** Parcelled as its serialized form. */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            // Yields a new Album rebuilt from the serialized form, not the instance that was
            // written.
            return (Album) in.readSerializable();
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes this album together with every object it references.
        dest.writeSerializable(this);
    }

    /**
     * Copied by update even when the other copy's value is 0.
     */
    private long aid;
    private String oid;
    private String name;
    private String desc;
    private String access;
    /**
     * Kept as text; getPhotos parses it, and the same holds for members and followers.
     */
    private String photos;
    private String members;
    private String followers;
    /**
     * Plain ints, so update cannot tell "absent" from 0, and it copies them even when they are 0.
     */
    private int comments;
    private int likes;
    private int reads;
    private String create;
    private String allowApplyForMember;
    private Photo.ETag cover;
    private Privilege privilege;
    private User owner;
    private List<Photo> photoList;

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    /**
     * "12" gives 12, "3.0" gives 3, while null, "" or "abc" give 0.
     */
    public int getPhotos() {
        return toInt(photos);
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public int getMembers() {
        return toInt(members);
    }

    public void setMembers(String members) {
        this.members = members;
    }

    public int getFollowers() {
        return toInt(followers);
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getReads() {
        return reads;
    }

    public String getCreate() {
        return create;
    }

    /** Members may be applied for when the album allows it ("allow"; "deny" or "pause" do not). */
    public boolean hasJoinPermissions() {
        // A null value is treated as no permission.
        return "allow".equals(allowApplyForMember);
    }

    public Photo.ETag getCover() {
        return cover;
    }

    public void setCover(Photo.ETag cover) {
        this.cover = cover;
    }

    public Privilege getPrivilege() {
        return privilege;
    }

    public void setPrivilege(Privilege privilege) {
        this.privilege = privilege;
    }

    public User getOwner() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    /** Takes over the fields that the other copy carries, keeping this instance. */
    public void update(Album other) {
        // Merging with null or with itself changes nothing.
        if (other == null || other == this) {
            return;
        }
        aid = other.aid;
        // A null in the other copy keeps this album's value, so a partial update does not erase
        // known fields.
        if (other.oid != null) oid = other.oid;
        if (other.name != null) name = other.name;
        if (other.desc != null) desc = other.desc;
        if (other.access != null) access = other.access;
        if (other.photos != null) photos = other.photos;
        if (other.members != null) members = other.members;
        if (other.followers != null) followers = other.followers;
        if (other.create != null) create = other.create;
        if (other.allowApplyForMember != null) allowApplyForMember = other.allowApplyForMember;
        if (other.cover != null) cover = other.cover;
        if (other.privilege != null) privilege = other.privilege;
        if (other.owner != null) owner = other.owner;
        if (other.photoList != null) photoList = other.photoList;
        // Unlike the text counts, these replace this album's values even with the other copy's 0.
        comments = other.comments;
        likes = other.likes;
        reads = other.reads;
    }

    private static int toInt(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        try {
            // Truncates toward zero: "2.9" gives 2 and "1e3" gives 1000. A value beyond the int
            // range clamps to Integer.MAX_VALUE or MIN_VALUE, and "NaN" gives 0.
            return (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** What the viewing user may do with the album. */
    public static class Privilege implements Serializable {
        private boolean canPublish;
        private boolean canEdit;
        private boolean canDelete;
        /**
         * Gson maps the JSON key isApplyingForMember to this field; fields without the annotation
         * use their own names.
         */
        @SerializedName("isApplyingForMember")
        private boolean applyingForMember;
        @SerializedName("isFollower")
        private boolean follower;
        @SerializedName("isMember")
        private boolean member;

        public boolean isCanPublish() {
            return canPublish;
        }

        public void setCanPublish(boolean canPublish) {
            this.canPublish = canPublish;
        }

        public boolean isCanEdit() {
            return canEdit;
        }

        public void setCanEdit(boolean canEdit) {
            this.canEdit = canEdit;
        }

        public boolean isCanDelete() {
            return canDelete;
        }

        public void setCanDelete(boolean canDelete) {
            this.canDelete = canDelete;
        }

        public boolean isApplyingForMember() {
            return applyingForMember;
        }

        public void setApplyingForMember(boolean applyingForMember) {
            this.applyingForMember = applyingForMember;
        }

        public boolean isFollower() {
            return follower;
        }

        public void setFollower(boolean follower) {
            this.follower = follower;
        }

        public boolean isMember() {
            return member;
        }

        public void setMember(boolean member) {
            this.member = member;
        }
    }
}
