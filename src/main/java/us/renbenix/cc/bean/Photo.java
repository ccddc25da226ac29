/*
 * Models a picture with ids, counts, text, place, image data, the viewer's permissions, owner,
 * album and like comments. Photo and its nested ETag are Parcelable only by writing their
 * serialized form, so parcelling copies the whole object graph. The update method merges a fresher
 * server copy into a cached instance, keeping some local values when the new copy leaves them
 * empty. ETag also carries upload state for a local picture: the fake and upLoadError flags and a
 * transient link to its PhotoUpload.
 */
package us.renbenix.cc.bean;

import android.text.TextUtils;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A picture as the server sends it ("pid", "aid", "oid", the image ETag, counts, the viewer's
 * privilege) and as TDPhoto stores it. "added" is the upload time in seconds, as text.
 */
public class Photo implements Serializable, Parcelable {

    /** Parcelled as its serialized form. */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            // Gives a deep copy of what writeToParcel stored. The cast fails if the parcel
            // position holds another type.
            return (Photo) in.readSerializable();
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes every non-transient field, including owner, album and likeComms, so each of
        // their types must be Serializable for the write to succeed.
        dest.writeSerializable(this);
    }

    /**
     * A numeric id that defaults to 0; update always copies it, even when the other copy holds 0.
     */
    private long pid;
    private long aid;
    private String oid;
    private int gid;
    /**
     * Upload time as text; getPhotoAddedTime turns it into whole seconds.
     */
    private String added;
    private int likes;
    private int comments;
    private boolean liked;
    private String path;
    private String desc;
    /**
     * A String flag, not a boolean; this class never interprets its value.
     */
    private String isLocal;
    private String address;
    /**
     * Setter for the address field, which is declared just above this line.
     */
    public void setAddress(String address) { this.address = address; }
    private int distance;
    private int relation;
    /**
     * A 0 value counts as unknown in update, which then keeps the existing time.
     */
    private double serverTime;
    private ETag etag;
    private Privilege privilege;
    private User owner;
    private Album album;
    /**
     * Comments tied to likes; update replaces the whole list reference and never merges items.
     */
    private List<Comment> likeComms;

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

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

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    /** The upload time in whole seconds, 0 when unknown. */
    public long getPhotoAddedTime() {
        // Null or "" gives 0 instead of an exception.
        if (TextUtils.isEmpty(added)) {
            return 0;
        }
        try {
            // Trims, then truncates toward zero: " 12.9 " gives 12, and "-1.5" gives -1.
            return (long) Double.parseDouble(added.trim());
        } catch (NumberFormatException e) {
            // Text that is not a number also gives 0, the same as a missing value.
            return 0;
        }
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public boolean getLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIsLocal() {
        return isLocal;
    }

    public void setIsLocal(String isLocal) {
        this.isLocal = isLocal;
    }

    public String getAddress() {
        return address;
    }

    public int getDistance() {
        return distance;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public double getServerTime() {
        return serverTime;
    }

    public void setServerTime(double serverTime) {
        this.serverTime = serverTime;
    }

    public ETag getEtag() {
        return etag;
    }

    public void setEtag(ETag etag) {
        this.etag = etag;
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

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public List<Comment> getLikeComms() {
        return likeComms;
    }

    public void setLikeComms(List<Comment> likeComms) {
        this.likeComms = likeComms;
    }

    /** Takes over the fields that the other copy carries, keeping this instance. */
    public void update(Photo other) {
        // Null or self merges are no-ops.
        if (other == null || other == this) {
            return;
        }
        // pid, gid, likes, comments, liked and relation are copied even when zero or false,
        // because for these fields 0 or false is a valid server value.
        pid = other.pid;
        // For aid and distance, 0 counts as absent: if this photo has aid 7 and other has 0, aid
        // stays 7.
        if (other.aid != 0) aid = other.aid;
        if (other.oid != null) oid = other.oid;
        gid = other.gid;
        if (other.added != null) added = other.added;
        // Example: local likes 5 and a server copy with likes 0 leaves likes at 0, since counts
        // are always taken over.
        likes = other.likes;
        comments = other.comments;
        liked = other.liked;
        if (other.path != null) path = other.path;
        if (other.desc != null) desc = other.desc;
        if (other.isLocal != null) isLocal = other.isLocal;
        if (other.address != null) address = other.address;
        if (other.distance != 0) distance = other.distance;
        relation = other.relation;
        // Keeps the old server time when the new copy has none (0).
        if (other.serverTime != 0) serverTime = other.serverTime;
        // Replaces the whole ETag reference, so a fake ETag still waiting on its upload is dropped
        // once the server sends a real one.
        if (other.etag != null) etag = other.etag;
        if (other.privilege != null) privilege = other.privilege;
        if (other.owner != null) owner = other.owner;
        if (other.album != null) album = other.album;
        if (other.likeComms != null) likeComms = other.likeComms;
    }

    /** The image: its key ("etag"), address, size, main colour and text. */
    public static class ETag implements Serializable, Parcelable {

        /** Parcelled as its serialized form. */
        public static final Creator<ETag> CREATOR = new Creator<ETag>() {
            @Override
            public ETag createFromParcel(Parcel in) {
                return (ETag) in.readSerializable();
            }

            @Override
            public ETag[] newArray(int size) {
                return new ETag[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this);
        }

        /**
         * The image key itself, distinct from the outer Photo class's etag field, which holds this
         * whole object.
         */
        private String etag;
        private String picUrl;
        private int width;
        private int height;
        private int color;
        private String desc;
        /**
         * False for server images; true marks a locally made ETag whose picture has not finished
         * uploading.
         */
        private boolean fake;
        /**
         * Set while a fake image's upload has failed; it is cleared only by calling the setter
         * again.
         */
        private boolean upLoadError;
        public boolean isUpLoadError() { return upLoadError; }
        public void setUpLoadError(boolean upLoadError) { this.upLoadError = upLoadError; }
        /**
         * Writes the same picUrl field as setPicUrl, and getUrl and getPicUrl read it back.
         */
        public void setNativePictureUrl(String url) { this.picUrl = url; }
        /**
         * Transient, so it is dropped by Java serialization and therefore by writeToParcel; after
         * unparcelling it is null and the upload link must be set again.
         */
        private transient PhotoUpload reloadData;

        public String getEtag() {
            return etag;
        }

        public void setEtag(String etag) {
            this.etag = etag;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Returns the same value as getPicUrl.
         */
        public String getUrl() {
            return picUrl;
        }

        /** The upload that this stand-in image shows until it finishes. */
        public PhotoUpload getReloadData() {
            return reloadData;
        }

        public void setReloadData(PhotoUpload reloadData) {
            this.reloadData = reloadData;
        }

        /** A stand-in image shown for a local picture before its upload finishes. */
        public boolean isFake() {
            return fake;
        }

        public void setFake(boolean fake) {
            this.fake = fake;
        }
    }

    /** What the viewing user may do with the picture. */
    public static class Privilege implements Serializable {
        /**
         * All three flags default to false, so a missing privilege object or a missing field means
         * the action is not allowed.
         */
        private boolean canReport;
        private boolean canDeletePhoto;
        private boolean canSetCover;

        public boolean getCanReport() {
            return canReport;
        }

        public void setCanReport(boolean canReport) {
            this.canReport = canReport;
        }

        public boolean getCanDeletePhoto() {
            return canDeletePhoto;
        }

        public void setCanDeletePhoto(boolean canDeletePhoto) {
            this.canDeletePhoto = canDeletePhoto;
        }

        public boolean getCanSetCover() {
            return canSetCover;
        }

        public void setCanSetCover(boolean canSetCover) {
            this.canSetCover = canSetCover;
        }
    }
}
