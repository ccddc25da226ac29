/*
 * Records one like: its id, photo id and creation time as strings, and the sender as a nested
 * Liker holding counts, relation and user. Like's private count and relation accessors forward to
 * sender instead of keeping fields of their own. Only Liker is Serializable; Like itself is not.
 */
package us.renbenix.cc.bean;

import java.io.Serializable;

public class Like {
    private String createTime;
    private String id;
    private String photoId;
    private Liker sender;


    /**
     * Forwards to sender. These private accessors throw NullPointerException if called before
     * setSender, or after sender is set to null.
     */
    private int getAlbumCount() {
        return sender.getAlbumCount();
    }

    private int getFansCount() {
        return sender.getFansCount();
    }

    private int getPicCount() {
        return sender.getPicCount();
    }

    private int getRelation() {
        return sender.getRelation();
    }

    private void setAlbumCount(int albumCount) {
        sender.setAlbumCount(albumCount);
    }

    private void setFansCount(int fansCount) {
        sender.setFansCount(fansCount);
    }

    private void setPicCount(int picCount) {
        sender.setPicCount(picCount);
    }

    private void setRelation(int relation) {
        sender.setRelation(relation);
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getPhotoId() {
        return photoId;
    }

    public Liker getSender() {
        return sender;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public void setSender(Liker sender) {
        this.sender = sender;
    }

    /**
     * Static nested class, so a Liker can exist without a Like. Serializing a Liker also
     * serializes its user, so that User object must be serializable for serialization to succeed.
     */
    public static class Liker implements Serializable {

        /**
         * Each count defaults to 0 until set. These fields are the only storage for the values
         * that Like's private accessors read and write.
         */
        private int albumCount;
        private int fansCount;
        private int picCount;
        private int relation;
        private User user;

        public int getAlbumCount() {
            return albumCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public int getPicCount() {
            return picCount;
        }

        public int getRelation() {
            return relation;
        }

        public User getUser() {
            return user;
        }

        public void setAlbumCount(int albumCount) {
            this.albumCount = albumCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setPicCount(int picCount) {
            this.picCount = picCount;
        }

        public void setRelation(int relation) {
            this.relation = relation;
        }

        public void setUser(User user) {
            this.user = user;
        }
    }
}
