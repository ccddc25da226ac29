package us.renbenix.cc.bean;

import java.io.Serializable;

/** A recommended picture, with its album, its owner and why it is recommended. */
public class RecPicture implements Serializable {
    private Photo photo;
    private Album album;
    private User userInfo;
    private String recType;
    private String reason;
    public void setPhotoAlbum() { if (photo != null) photo.setAlbum(album); }

    public Photo getPhoto() {
        return photo;
    }

    public Album getAlbum() {
        return album;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public String getRecType() {
        return recType;
    }

    public String getReason() {
        return reason;
    }

}
