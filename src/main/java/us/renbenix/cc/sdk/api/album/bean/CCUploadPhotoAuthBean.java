package us.renbenix.cc.sdk.api.album.bean;

import us.renbenix.cc.sdk.model.CCBean;

/** The upload permit for one picture: where to send it, the token, and whether the server has it already. */
public class CCUploadPhotoAuthBean extends CCBean<CCUploadPhotoAuthBean> {
    private String url;
    private String token;
    private String expires;
    private String exist;

    @Override
    protected boolean isValid(CCUploadPhotoAuthBean obj) {
        return true;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public String getExist() {
        return exist;
    }

    public void setExist(String exist) {
        this.exist = exist;
    }

}
