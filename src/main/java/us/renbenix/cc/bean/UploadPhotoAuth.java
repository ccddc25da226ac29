package us.renbenix.cc.bean;

import java.io.Serializable;

/** The upload permit for one picture: where to send it, the token, and whether the server has it already. */
public class UploadPhotoAuth implements Serializable {
    private String url;
    private String token;
    private String expires;
    private String exist;

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }

    public String getExpires() {
        return expires;
    }

    public String getExist() {
        return exist;
    }

}
