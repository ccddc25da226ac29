/*
 * Holds a batch of photo paths and their etags for one album, together with description, location,
 * watermark and exif values, and turns them into task parameters. generateBundle writes the fields
 * under the keys the upload command reads, generateJson flattens that bundle into a JSON string
 * that setParams() stores, and parseParams rebuilds the task from that string. parseParams reads
 * back only the album id, the path and etag lists and the create time, so the other fields must be
 * set again on a rebuilt task.
 */
package us.renbenix.cc.service.model;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.cc.sdk.model.album.CCAlbum;

public class CCBatchUploadPhotoTask extends CCUploadTask<CCBatchUploadPhotoTask> {
    public static final int UPLOAD_STATUS_IDLE = 0;
    public static final int UPLOAD_STATUS_FINISHED = 1;
    public static final int UPLOAD_STATUS_ERROR = 2;

    /**
     * Values for the type field, which starts as UPLOAD_PHOTO.
     */
    public static final int UPLOAD_PHOTO = 0;
    public static final int UPLOAD_COVER = 1;

    private String aid;

    private List<String> pathList;

    private List<String> etagList;

    private String createTime;

    private String desc;

    private CCAlbum album;

    private String fakePid;

    private String oid;

    private int type = UPLOAD_PHOTO;

    public String getWaterId() {
        return waterId;
    }

    public void setWaterId(String waterId) {
        this.waterId = waterId;
    }

    private String waterId;


    public String getExif() {
        return exif;
    }

    public void setExif(String exif) {
        this.exif = exif;
    }

    private String exif;

    /**
     * Written to the bundle under the key "lat".
     */
    private String lan;

    private String poi;

    private String lon;

    public void setLan(String lan) {
        this.lan = lan;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getPoi() {
        return poi;
    }
    /**
     * Rebuilds a stored task; JSONException is thrown if params is not valid JSON.
     */
    public CCBatchUploadPhotoTask(String tid, long timeStamp, String params) throws JSONException {
        super(tid, timeStamp, params);
        parseParams(params);
    }

    /**
     * The tid stays null and the timestamp stays 0 here, so the base isValid check fails until
     * both are set.
     */
    public CCBatchUploadPhotoTask(String aid, String createTime, List<String> pathList) {
        this.aid = aid;
        this.pathList = pathList;
        this.createTime = createTime;
    }

    public CCBatchUploadPhotoTask(String aid, List<String> pathList) {
        this.aid = aid;
        this.pathList = pathList;
    }

    public void setParams() {
        setParams(generateJson());
    }

    public Bundle generateBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("taskId", getTid());
        bundle.putString("albumId", aid);
        // The raw casts need an ArrayList or null; any other List type throws ClassCastException.
        bundle.putStringArrayList("file", (ArrayList)pathList);
        bundle.putStringArrayList("etag", (ArrayList)etagList);
        bundle.putString("x:createDateTime", createTime);
        bundle.putString("desc", desc);
        bundle.putString("fakepid", fakePid);
        bundle.putString("poi", poi);
        bundle.putString("lat", lan);
        bundle.putString("lon", lon);
        bundle.putString("x:customExif", exif);
        bundle.putString("waterId", waterId);

        return bundle;
    }

    /**
     * Each bundle entry is copied into the JSON, and put errors are ignored, so an entry whose
     * value cannot be stored is simply missing from the result.
     */
    public String generateJson() {
        Bundle data = generateBundle();
        JSONObject json = new JSONObject();
        Set<String> keys = data.keySet();
        for (String key : keys) {
            try {
                json.put(key, data.get(key));
            } catch (JSONException e) {
            }
        }
        return json.toString();
    }

    public void parseParams(String params) throws JSONException {
        JSONObject json = new JSONObject(params);
        if (!json.isNull("albumId")) {
            this.aid = json.getString("albumId");
        }
        if (!json.isNull("file")) {
            String files = json.getString("file");
            // Turns bracketed list text back into items, for example "[/a.jpg, /b.jpg]" becomes
            // "/a.jpg,/b.jpg" and splits into two paths; every space is removed, including spaces
            // inside an item.
            String[] filesArray = files.replace("[", "").replace("]", "").replaceAll(" ", "").split(",");
            pathList = new ArrayList<>();
            for (String file : filesArray) {
                pathList.add(file);
            }
        }
        if (!json.isNull("etag")) {
            String ids = json.getString("etag");
            // The etag list is parsed the same way, so position i in etagList matches position i
            // in pathList only if both lists were written in the same order.
            String[] idsArray = ids.replace("[", "").replace("]", "").replaceAll(" ", "").split(",");
            etagList = new ArrayList<>();
            for (String id : idsArray) {
                etagList.add(id);
            }
        }
        if (!json.isNull("x:createDateTime")) {
            this.createTime = json.getString("x:createDateTime");
        }
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAid() {
        return this.aid;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
    }

    public List<String> getPathList() {
        return pathList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setEtagList(List<String> etagList) {
        this.etagList = etagList;
    }

    public List<String> getEtagList() {
        return etagList;
    }

    public void setAlbum (CCAlbum album) {
        this.album = album;
    }

    public CCAlbum getAlbum () {
        return album;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFakePid() {
        return fakePid;
    }

    public void setFakePid(String fakePid) {
        this.fakePid = fakePid;
    }
}
