/*
 * Holds one photo's data, keeping most numeric fields as strings and converting them on each get
 * and set. Getters differ on missing values: `getPid` throws, `getAid` gives 0 for empty, likes
 * and comments give 0 only for null, and `getAdded` falls back to the current time. `equals` and
 * `hashCode` both go through `getPid`, so a photo needs a numeric pid before it is compared or
 * hashed. The nested `Privilege` and `ETag` types also keep their values as strings. `isValid`
 * requires only non-empty aid and pid text.
 */
package us.renbenix.cc.sdk.model.album;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;

import us.renbenix.cc.sdk.model.CCBean;
import us.renbenix.cc.sdk.model.user.CCUser;

public class CCPhoto extends CCBean<CCPhoto> {
    /**
     * Kept as text even though `getAid` and `setAid` use a long, so any string value survives
     * as-is until `getAid` parses it.
     */
    private String aid;
    private String pid;
    private int gid;
    private String oid;
    private CCUser owner;
    private String added;
    private String likes;
    private String comments;
    /**
     * Defaults to "0" and is read and written through `getLocal` and `setLocal` with no parsing or
     * checks.
     */
    private String isLocal = "0";
    private boolean liked;
    private Privilege privilege;
    private ETag etag;
    private String path;
    private String desc;
    private int relation;
    private CCAlbum album;
    private String address;

    public String getLocal() {
        return isLocal;
    }

    public void setLocal(String isLocal) {
        this.isLocal = isLocal;
    }

    public interface PhotoKeys {
        public static final String AID = "aid";
        public static final String PID = "pid";
        public static final String DESC = "desc";
        public static final String OID = "oid";
        public static final String COMMENTS = "comments";
        public static final String LIKES = "likes";
        public static final String OWNER = "owner";
        public static final String ADDED = "added";

        public static final String P_REPORT = "canReport";
        public static final String P_SET_COVER = "canSetCover";
        public static final String P_DELETE_PHOTO = "canDeletePhoto";

        public static final String _ETAG = "etag";
        public static final String ETAG = "etag";
        public static final String WIDTH = "width";
        public static final String HEIGHT = "height";
        public static final String COLOR = "color";
        String PRIVILEGE = "privilege";
    }

    @Override
    public boolean equals(Object obj) {
        if(obj != null) {
            if(this == obj) {
                return true;
            }else if(obj.getClass() == this.getClass()) {
                CCPhoto photo = (CCPhoto) obj;
                // Compares the parsed ints, not the strings, so pids "07" and "7" both give 7 and
                // count as equal. A null or non-numeric pid on either side throws here.
                if(photo.getPid() == this.getPid()) {
                    return true;
                }
            }
        }
        return false;
    }

    public int getPid() {
        // `Integer.valueOf` throws `NumberFormatException` for a null, empty or non-integer pid;
        // there is no default value as in `getAid`.
        return Integer.valueOf(pid);
    }

    public void setPid(int pid) {
        this.pid = String.valueOf(pid);
    }

    public long getAid() {
        // Null or empty gives 0; any other text that is not a long throws.
        return TextUtils.isEmpty(aid) ? 0 : Long.valueOf(aid);
    }

    public void setAid(long aid) {
        this.aid = String.valueOf(aid);
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public CCUser getOwner() {
        return owner;
    }

    public void setOwner(CCUser owner) {
        this.owner = owner;
    }

    public String getOriginAdd() {
        return added;
    }

    public long getAdded() {
        // The text holds seconds, possibly fractional, so "1.5" becomes 1500 ms. A null value
        // returns the current time, which differs on every call. An empty or non-numeric string
        // throws.
        return added != null ? (long) (Double.valueOf(added) * 1000l) : System.currentTimeMillis();
    }

    public void setAdded(long added) {
        // Pairs with `getAdded`: `setAdded(1500)` stores "1.5", which reads back as 1500.
        this.added = String.valueOf(added / 1000.0);
    }

    public int getLikes() {
        // Only null maps to 0. An empty or non-integer string throws, and the same holds for
        // `getComments`.
        return likes == null ? 0 : Integer.valueOf(likes);
    }

    public void setLikes(int likes) {
        this.likes = String.valueOf(likes);
    }

    public int getComments() {
        return comments == null ? 0 : Integer.valueOf(comments);
    }

    public void setComments(int comments) {
        this.comments = String.valueOf(comments);
    }

    public Privilege getPrivilege() {
        return privilege;
    }

    public void setPrivilege(Privilege privilege) {
        this.privilege = privilege;
    }

    public ETag getEtag() {
        return etag;
    }

    public void setEtag(ETag etag) {
        this.etag = etag;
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



    public int getRelation() {
        return relation;
    }

    /* 关系信息 0无关系 1只关注 2只被关注 3互相关注 */
    public static final int RELATION_NONE = 0;
    public static final int RELATION_FOLLOW = 1;
    public static final int RELATION_FANS = 2;
    public static final int RELATION_FOLLOW_FANS = 3;

    public boolean isFollowed() {
        return isFollowed(relation);
    }

    /**
     * True for codes 1 and 3, meaning this side follows, whether or not it is followed back. Codes
     * 0, 2 and any other value give false.
     */
    public static boolean isFollowed(int relation) {
        return relation == RELATION_FOLLOW || relation == RELATION_FOLLOW_FANS;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public CCAlbum getAlbum() {
        return album;
    }

    public void setAlbum(CCAlbum album) {
        this.album = album;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean getLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    /**
     * Each flag is stored as text. `Boolean.valueOf` gives true only for "true" in any letter
     * case, so a null or any other text reads as false.
     */
    public static class Privilege implements Serializable {
        private String canReport;
        private String canSetCover;
        private String canDeletePhoto;

        public boolean getCanReport() {
            return Boolean.valueOf(canReport);
        }

        public void setCanReport(boolean canReport) {
            this.canReport = String.valueOf(canReport);
        }

        public boolean getCanSetCover() {
            return Boolean.valueOf(canSetCover);
        }

        public void setCanSetCover(boolean canSetCover) {
            this.canSetCover = String.valueOf(canSetCover);
        }

        public boolean getCanDeletePhoto() {
            return Boolean.valueOf(canDeletePhoto);
        }

        public void setCanDeletePhoto(boolean canDeletePhoto) {
            this.canDeletePhoto = String.valueOf(canDeletePhoto);
        }
    }

    /**
     * Image data for a photo: width, height and color are stored as text and read as 0 when null
     * or empty, while a non-integer value throws.
     */
    public static class ETag implements Serializable {
        private String etag;
        private String width;
        private String height;
        private String color;
        private String nativePictureUrl;
        private String picUrl;
        private String desc;
        private boolean isFake;
        private boolean isUpLoadError;
        /**
         * Transient, so Java serialization skips it, and a deserialized `ETag` returns null from
         * `getReloadData`.
         */
        private transient Bundle reloadData;

        public String getNativePictureUrl() {
            return nativePictureUrl;
        }

        public void setNativePictureUrl(String nativePictureUrl) {
            this.nativePictureUrl = nativePictureUrl;
        }

        public String getEtag() {
            return etag;
        }

        public void setEtag(String etag) {
            this.etag = etag;
        }

        public int getWidth() {
            return !TextUtils.isEmpty(width) ? Integer.valueOf(width) : 0;
        }

        public void setWidth(int width) {
            this.width = String.valueOf(width);
        }

        public int getHeight() {
            return !TextUtils.isEmpty(height) ? Integer.valueOf(height) : 0;
        }

        public void setHeight(int height) {
            this.height = String.valueOf(height);
        }

        public int getColor() {
            return TextUtils.isEmpty(color) ? 0 : Integer.valueOf(color);
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setColor(int color) {
            this.color = String.valueOf(color);
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Returns the same field as `getPicUrl`.
         */
        public String getUrl() {
            return this.picUrl;
        }

        public String getFormatUrl(int width, int height) {
            // With picUrl "p.jpg", width 200 and height 100, this gives
            // "p.jpg?imageView2/1/w/200/h/100". A null picUrl is formatted as "null".
            return String.format("%s?imageView2/1/w/%d/h/%d", this.picUrl, width, height);
        }

        public boolean isFake() {
            return isFake;
        }

        public void setFake(boolean isFake) {
            this.isFake = isFake;
        }

        public boolean isUpLoadError() {
            return isUpLoadError;
        }

        public void setUpLoadError(boolean isUpLoadError) {
            this.isUpLoadError = isUpLoadError;
        }

        public Bundle getReloadData() {
            return reloadData;
        }

        public void setReloadData(Bundle reloadData) {
            this.reloadData = reloadData;
        }
    }

    @Override
    public boolean isValid(CCPhoto bean) {
        // Checks only that both id strings are non-empty, not that they are numeric, so a valid
        // bean can still make `getPid` throw.
        return !(bean == null || TextUtils.isEmpty(bean.aid) || TextUtils.isEmpty(bean.pid));
    }

    @Override
    public boolean isValid() {
        return isValid(this);
    }

    /**
     * Uses the parsed pid, like equals, so a null or non-numeric pid throws as getPid does.
     */
    @Override
    public int hashCode() {
        int hashCode = 0;
        hashCode = getPid();
        return hashCode;
    }

}
