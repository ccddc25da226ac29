/*
 * Plain holder for Weixin login values: access and refresh tokens, openid, scope, unionid and an
 * expires_in number. There is no parsing or validity check here, and expires_in is kept as given
 * rather than turned into a timestamp as SinaLoginInfo does.
 */
package us.renbenix.cc.bean.share;

public class WeixinLoginInfo {

    private String access_token;
    /**
     * Stored as set, with no unit conversion or clock arithmetic; 0 until setExpiresIn is called.
     */
    private long   expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;

    public String getAccessToken() {
        return access_token;
    }

    public long getExpiresIn() {
        return expires_in;
    }

    public String getOpenid() {
        return openid;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public String getScope() {
        return scope;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setAccessToken(String accessToken) {
        this.access_token = accessToken;
    }

    public void setExpiresIn(long expiresIn) {
        this.expires_in = expiresIn;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setRefreshToken(String refreshToken) {
        this.refresh_token = refreshToken;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    /**
     * Prints every field, including the tokens; unset string fields appear as null.
     */
    @Override
    public String toString() {
        return "WeixinLoginInfo{" +
                "access_token='" + access_token + '\'' +
                ", expires_in=" + expires_in +
                ", refresh_token='" + refresh_token + '\'' +
                ", openid='" + openid + '\'' +
                ", scope='" + scope + '\'' +
                ", unionid='" + unionid + '\'' +
                '}';
    }
}
