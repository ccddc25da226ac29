/*
 * A Feed item carrying a user, an album, a photo and an upload state drawn from the
 * FEED_UPLOAD_PICTURE_ constants. Equality and hashing depend only on the photo.
 */
package us.renbenix.cc.bean;

public class FeedUserPublish extends Feed {

    public static final int FEED_UPLOAD_PICTURE_UNKOWN = -1;
    public static final int FEED_UPLOAD_PICTURE_START = 0;
    public static final int FEED_UPLOAD_PICTURE_SUCCESS = 1;
    public static final int FEED_UPLOAD_PICTURE_FAIL = 2;

    private User userInfo;

    private Album album;

    private Photo photo;

    /**
     * Starts at FEED_UPLOAD_PICTURE_UNKOWN. setUploadState does not check that a value is one of
     * the four constants.
     */
    private int uploadState = FEED_UPLOAD_PICTURE_UNKOWN;

    public Album getAlbum() {
        return album;
    }

    public Photo getPhoto() {
        return photo;
    }

    public int getUploadState() {
        return uploadState;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FeedUserPublish that = (FeedUserPublish) o;

        // Only the photo counts: two instances with equal photos are equal even if their user,
        // album, upload state or feed time differ. The getClass check makes an instance of any
        // other class unequal.
        return !(photo != null ? !photo.equals(that.photo) : that.photo != null);

    }

    @Override
    public int hashCode() {
        return photo != null ? photo.hashCode() : 0;
    }
}
