/*
 * Pairs one picture of a photo wall with the album it belongs to: the ids, the time added, the
 * like count and state, a server time and the picture tag, then the whole CCAlbum. Plain fields
 * with getters and setters; no logic.
 */
package us.renbenix.cc.sdk.model.album;

import us.renbenix.cc.sdk.model.CCBean;

/** A picture of a user's photo wall with its album. */
public class CCPhotoAndAlbum extends CCBean<CCPhotoAndAlbum> {
    private String pid;
    private String aid;
    private String oid;
    private String added;
    /**
     * A count kept as text, so any arithmetic, such as after a like, needs a parse first.
     */
    private String likes;
    /**
     * Stands beside the text count without being tied to it; changing one leaves the other as it
     * was.
     */
    private boolean liked;
    /**
     * Text as sent; no parse or unit is fixed here.
     */
    private String serverTime;
    private CCPhoto.ETag etag;
    private CCAlbum album;

    /**
     * Returns true for any argument.
     */
    @Override
    protected boolean isValid(CCPhotoAndAlbum obj) {
        return true;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public CCPhoto.ETag getEtag() {
        return etag;
    }

    public void setEtag(CCPhoto.ETag etag) {
        this.etag = etag;
    }

    public CCAlbum getAlbum() {
        return album;
    }

    public void setAlbum(CCAlbum album) {
        this.album = album;
    }

    /**
     * A boolean getter named getLiked rather than isLiked, paired with setLiked.
     */
    public boolean getLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
