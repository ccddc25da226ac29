/*
 * Describes one photo upload: the local file path, a url, an id, a token, and optional location,
 * effect and camera fields. isValid gates everything, and generateParams turns a valid bean into
 * the Bundle of upload parameters, adding the app key taken from CCSdk.
 */
package us.renbenix.cc.sdk.api.album.bean;

import android.os.Bundle;
import android.text.TextUtils;

import us.renbenix.cc.sdk.CCSdk;

public class CCUploadPhotoBean extends CCUploadBean<CCUploadPhotoBean> {

    private String url;
    private String path;

    private String xid;
    private String xlatitude;
    private String xlongitude;
    private String xeffect;
    private String xcameraModel;

    private String xtoken;

    @Override
    public boolean isValid(CCUploadPhotoBean obj) {
        // Adds four non-empty checks to the inherited checkValid. TextUtils.isEmpty treats null
        // and "" alike, so either one fails the check.
        return checkValid(obj)
                && !TextUtils.isEmpty(obj.url)
                && !TextUtils.isEmpty(obj.path)
                && !TextUtils.isEmpty(obj.xid)
                && !TextUtils.isEmpty(obj.xtoken);
    }

    @Override
    public boolean isValid() {
        // Delegates to isValid(this), so the no-argument form checks this bean's own fields.
        return isValid(this);
    }

    public Bundle generateParams() {
        // An invalid bean yields null rather than a partial Bundle, so callers must check the
        // result.
        if (!isValid()) {
            return null;
        }
        Bundle bundle = new Bundle();
        // Only file, x:id, appkey and token go into the Bundle; url and the location, effect and
        // camera fields are not sent from here.
        bundle.putString("file", path);
        bundle.putString("x:id", xid);
        bundle.putString("appkey", CCSdk.getAppKey());
        bundle.putString("token", xtoken);
        bundle.putString("file", path);
        return bundle;
    }

    public String getPhotoFileExtern() {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // split takes a regex, so the dot is escaped, and the last piece is taken as the
        // extension. For example, img.jpg gives jpg, while a path with no dot comes back whole.
        String[] splits = path.split("\\.");
        return splits[splits.length - 1];
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getXlatitude() {
        return xlatitude;
    }

    public void setXlatitude(String xlatitude) {
        this.xlatitude = xlatitude;
    }

    public String getXlongitude() {
        return xlongitude;
    }

    public void setXlongitude(String xlongitude) {
        this.xlongitude = xlongitude;
    }

    public String getXeffect() {
        return xeffect;
    }

    public void setXeffect(String xeffect) {
        this.xeffect = xeffect;
    }

    public String getXcameraModel() {
        return xcameraModel;
    }

    public void setXcameraModel(String xcameraModel) {
        this.xcameraModel = xcameraModel;
    }

    public String getXtoken() {
        return xtoken;
    }

    public void setXtoken(String xtoken) {
        this.xtoken = xtoken;
    }
}
