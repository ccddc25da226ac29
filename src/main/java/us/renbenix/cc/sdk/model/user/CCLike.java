/*
 * Records one like on a photo: the like's id, the photo id, the creation time and a CCLiker that
 * describes who sent it. CCLiker bundles the liking user with that user's relation to the viewer
 * and their album, photo and fan counts. The private relation and count accessors forward to the
 * sender, so they need sender to be set. Validity follows the photo id, while the hash combines
 * the like id with the photo id.
 */
package us.renbenix.cc.sdk.model.user;

import android.text.TextUtils;

import java.io.Serializable;

import us.renbenix.cc.sdk.model.CCBean;

/**
 * User like entry class.
 *
 */
public class CCLike extends CCBean<CCLike> {

    @SuppressWarnings("unused")
    private static final String TAG = "CCLike";

    private String id;
    private String photoId;

    private CCLiker sender;
    /**
     * Kept as the raw text received; no conversion is done here.
     */
    private String createTime;

    @Override
    protected boolean isValid(CCLike obj) {
        // A like with no photo id is invalid even if its own id is set.
        return !(obj == null || TextUtils.isEmpty(obj.photoId));
    }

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

    public void setSender(CCLiker sender) {
        this.sender = sender;
    }

    public CCLiker getSender() {
        return sender;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    private int getRelation() {
        return sender.getRelation();
    }

    private void setRelation(int relation) {
        sender.setRelation(relation);
    }

    private int getAlbumCount() {
        return sender.getAlbumCount();
    }

    private void setAlbumCount(int albumCount) {
        sender.setAlbumCount(albumCount);
    }

    private int getPicCount() {
        return sender.getPicCount();
    }

    private void setPicCount(int picCount) {
        sender.setPicCount(picCount);
    }

    private int getFansCount() {
        return sender.getFansCount();
    }

    private void setFansCount(int fansCount) {
        sender.setFansCount(fansCount);
    }

    @Override
    public boolean isValid() {
        return isValid(this);
    }

    @Override
    public int hashCode() {
        // The hash starts from the id, which must be set, and folds in the photo id only when it
        // is non-empty; with an empty photoId, two likes with the same id hash alike.
        int code = id.hashCode();
        if (!TextUtils.isEmpty(photoId)) {
            code = 31 * code + photoId.hashCode();
        }

        return code;
    }

    /**
     * Serializable holder for the liker and that person's relation code and album, photo and fan
     * counts, as reported with the like.
     */
    public static class CCLiker implements Serializable {
        private int relation;//与此用户的关系。2：自己；1：关注此人；0：粉丝；3：互相关注
        private int albumCount;
        private int picCount;
        private int fansCount;
        private CCUser user;

        public int getRelation() {
            return relation;
        }

        public void setRelation(int relation) {
            this.relation = relation;
        }

        public int getAlbumCount() {
            return albumCount;
        }

        public void setAlbumCount(int albumCount) {
            this.albumCount = albumCount;
        }

        public int getPicCount() {
            return picCount;
        }

        public void setPicCount(int picCount) {
            this.picCount = picCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public CCUser getUser() {
            return user;
        }

        public void setUser(CCUser user) {
            this.user = user;
        }

    }
}
