/*
 * Describes a single photo upload: album id, local path, etag, upload url and token, create time,
 * and optional location, effect and camera model. generateBundle writes these under the keys the
 * uploader reads, generateJson copies that bundle into a JSON string, and parseParams reads the
 * same keys back when a stored task is rebuilt. isValid requires the base timestamp and params
 * plus all six required fields.
 */
package us.renbenix.cc.service.model;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.utils.EncryptUtils;

public class CCUploadPhotoTask extends CCUploadTask<CCUploadPhotoTask> {

    private String url;

    private String aid;

    private String etag;

    private String path;

    private String createTime;

    private String token;

    private String latitude;

    private String longitude;

    private String effect;

    private String cameraModel;

    public CCUploadPhotoTask(String tid, long timeStamp, String params) throws JSONException {
        super(tid, timeStamp, params);
        parseParams(params);
    }

    /**
     * Only this constructor computes the etag from the path; the constructor below leaves it null
     * until setEtag is called.
     */
    public CCUploadPhotoTask(String aid, String path) {
        this.aid = aid;
        this.path = path;
        this.etag = EncryptUtils.getQETAG(path);
    }

    public CCUploadPhotoTask(String aid, String createTime, String path) {
        this.aid = aid;
        this.createTime = createTime;
        this.path = path;
    }

    /**
     * Params are generated right away, so getParams is non-empty at once, but the tid is still
     * unset at this point.
     */
    public CCUploadPhotoTask(long timeStamp, String aid, String createTime, String etag, String path, String url, String token) throws JSONException {
        super(timeStamp);
        this.aid = aid;
        this.createTime = createTime;
        this.url = url;
        this.etag = etag;
        this.path = path;
        this.token = token;
        setParams(generateJson());
    }

    public void setParams() {
        setParams(generateJson());
    }

    public Bundle generateBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("taskId", getTid());
        bundle.putString("albumId", aid);
        bundle.putString("url", url);
        bundle.putString("file", path);
        bundle.putString("x:id", etag);
        bundle.putString("x:token", token);
        bundle.putString("x:createDateTime", createTime);
        // Optional values go into the bundle only when non-empty, so they are missing from the
        // JSON and stay null after parseParams.
        if (!TextUtils.isEmpty(latitude)) {
            bundle.putString("x:latitude", latitude);
        }
        if (!TextUtils.isEmpty(longitude)) {
            bundle.putString("x:longitude", longitude);
        }
        if (!TextUtils.isEmpty(effect)) {
            bundle.putString("x:effect", effect);
        }
        if (!TextUtils.isEmpty(cameraModel)) {
            bundle.putString("x:cameraModel", cameraModel);
        }
        return bundle;
    }

    public String generateJson() {
        Bundle data = generateBundle();
        JSONObject json = new JSONObject();
        Set<String> keys = data.keySet();
        for (String key : keys) {
            try {
                // Values are copied one by one, and put errors are ignored, so a field that cannot
                // be stored is left out.
                json.put(key, data.get(key));
            } catch (JSONException e) {
            }
        }
        return json.toString();
    }

    /**
     * Keys that are missing or JSON null keep the field's current value; "taskId" is not read
     * here, since the tid comes from the constructor.
     */
    public void parseParams(String params) throws JSONException {
        JSONObject json = new JSONObject(params);
        if (!json.isNull("albumId")) {
            this.aid = json.getString("albumId");
        }
        if (!json.isNull("url")) {
            this.url = json.getString("url");
        }
        if (!json.isNull("file")) {
            this.path = json.getString("file");
        }
        if (!json.isNull("x:id")) {
            this.etag = json.getString("x:id");
        }
        if (!json.isNull("x:token")) {
            this.token = json.getString("x:token");
        }
        if (!json.isNull("x:createDateTime")) {
            this.createTime = json.getString("x:createDateTime");
        }
        if (!json.isNull("x:latitude")) {
            this.latitude = json.getString("x:latitude");
        }
        if (!json.isNull("x:longitude")) {
            this.longitude = json.getString("x:longitude");
        }
        if (!json.isNull("x:effect")) {
            this.effect = json.getString("x:effect");
        }
        if (!json.isNull("x:cameraModel")) {
            this.cameraModel = json.getString("x:cameraModel");
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public String getCameraModel() {
        return cameraModel;
    }

    public void setCameraModel(String cameraModel) {
        this.cameraModel = cameraModel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    protected boolean isValid(CCUploadPhotoTask obj) {
        // Latitude, longitude, effect and camera model are optional; any other empty field makes
        // the task invalid.
        return super.isValid(obj)
                && !TextUtils.isEmpty(obj.aid)
                && !TextUtils.isEmpty(obj.url)
                && !TextUtils.isEmpty(obj.path)
                && !TextUtils.isEmpty(obj.etag)
                && !TextUtils.isEmpty(obj.token)
                && !TextUtils.isEmpty(obj.createTime);
    }

    @Override
    public boolean isValid() {
        return isValid(this);
    }

}
