package us.renbenix.cc.bean;

import java.io.Serializable;

/** The extra fields of a chat message about an album, a picture or a comment. */
public class MessageExt implements Serializable {
    private String msgid;
    private String albumName;
    private int albumId;
    private String coverUrl;
    private int coverColor;
    private String photoUrl;
    private int photoColor;
    private long photoId;
    private String flag;
    private String commentId;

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

    public long getPhotoId() {
        return photoId;
    }

    public String getFlag() {
        return flag;
    }

    public String getCommentId() {
        return commentId;
    }

}
