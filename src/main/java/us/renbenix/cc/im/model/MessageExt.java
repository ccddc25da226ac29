/*
 * Plain holder of values read from a message's extension JSON, exposed only through getters. No
 * setters or constructor are declared, so each field keeps its Java default (null for strings, 0
 * for ints) unless the private fields are filled directly.
 */
package us.renbenix.cc.im.model;

/**
 * The extension JSON of a chat message (see IMConstant.MESSAGE_EXT_JSON_KEY): the album, picture
 * or comment it is about, and the sender's name and avatar.
 */
public class MessageExt {
    private String msgid;
    private String albumName;
    /**
     * Ids, colors and sizes are ints, so a missing value reads as 0 rather than null.
     */
    private int albumId;
    private String coverUrl;
    private int coverColor;
    private String photoUrl;
    private int photoColor;
    private int photoId;
    private int photoWidth;
    private int photoHeight;
    private String flag;
    private String commentId;
    private String nickname;
    private String avatar;

    public String getMsgid() {
        return msgid;
    }

    public String getAlbumName() {
        return albumName;
    }

    public int getAlbumId() {
        return albumId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getCoverColor() {
        return coverColor;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getPhotoColor() {
        return photoColor;
    }

    public int getPhotoId() {
        return photoId;
    }

    public int getPhotoWidth() {
        return photoWidth;
    }

    public int getPhotoHeight() {
        return photoHeight;
    }

    public String getFlag() {
        return flag;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
