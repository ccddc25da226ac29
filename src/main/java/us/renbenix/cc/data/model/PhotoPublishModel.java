/*
 * Holds the state for publishing one photo. The constructor reads the image path, album id, start
 * type, watermark id and EXIF value from a Bundle, setters add location and POI data, and
 * uploadPhoto() packs all of it into a PhotoUpload. Album choices come from a paged album list for
 * the logged-in user. mSp carries the paging cursor from albumRefresh() to later loadMore() calls,
 * and album responses are delivered on the Android main thread.
 */
package us.renbenix.cc.data.model;

import android.os.Bundle;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.AlbumListPage;
import us.renbenix.cc.bean.PhotoUpload;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.manager.UploadModel;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.utils.ValidateUtil;

/**
 * CCPublish Upload Photo Model
 */
public class PhotoPublishModel {

    private Album album;
    private String imagePath;
    private String exif;//exif
    private long waterId;//水印的id
    private String imageLoadPath;
    private String lon;//经度
    private String lat;//维度
    private int startType;
    private String poi;
    private ArrayList<PoiItem> poiItems;
    private String poiJson;
    /**
     * Null requests the first page; after each response it holds the server's cursor as text.
     */
    private String mSp;//分页参数

    public PhotoPublishModel(Bundle bundle) {
        // A null bundle fails at once, with a message, before any value is read.
        if (bundle == null) throw new NullPointerException("bundle not be null");
        long albumId = bundle.getLong("album_id");
        // The album id is resolved through AlbumPool, so album is whatever the pool holds for that
        // id at construction time.
        this.album = AlbumPool.gAlbumPool.getAlbum(albumId);
        this.imagePath = bundle.getString("photo_paths");
        this.startType = bundle.getInt("start_type");
        this.waterId = bundle.getLong("waterId");
        this.exif = bundle.getString("etag");
        this.imageLoadPath = "file://" + imagePath;
    }

    private Observable<List<Album>> albumRequest() {
        ApiRequest<AlbumListPage> apiRequest = ApiRequestBuilder
                .create(AlbumListPage.class)
                .url(ApiConstant.API_LOAD_MORE_ALBUMS)
                .param("masterId", LoginManager.getInstance().getLoginUser().getUserId())
                .param("sp", mSp)
                .build();
        return RequestPool.gRequestPool.request(apiRequest)
                .filter(response -> (response != null) && (response.data != null))
                .map(response -> {
                    AlbumListPage data = response.data;
                    // The cursor advances here, before any emptiness check downstream, so an empty
                    // page still moves mSp on.
                    mSp = data.getSp() + "";
                    return data.getAlbumList();
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Album>> albumRefresh(Action0 func) {
        // Clearing the cursor before the request makes the refresh start from the first page.
        mSp = null;
        return albumRequest()
                .filter(albums -> {
                    // An invalid list reaches the subscriber as an EmptyException error, and func
                    // is then skipped.
                    if (!ValidateUtil.isValidate(albums)) throw new EmptyException();
                    return true;
                })
                .doOnNext(albums -> func.call());
    }

    public Album getAlbum() {
        return album;
    }

    public String getExif() {
        return exif;
    }

    public String getImageLoadPath() {
        return imageLoadPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getPoi() {
        return poi;
    }

    public ArrayList<PoiItem> getPoiItems() {
        return poiItems;
    }

    public String getPoiJson() {
        return poiJson;
    }

    public int getStartType() {
        return startType;
    }

    public long getWaterId() {
        return waterId;
    }

    public String getmSp() {
        return mSp;
    }

    /**
     * Unlike albumRefresh, an invalid page is dropped silently, so the subscriber gets neither an
     * item nor an error.
     */
    public Observable<List<Album>> loadMore() {
        return albumRequest()
                .filter(albums -> {
                    if (ValidateUtil.isValidate(albums)) {
                        return true;
                    }
                    return false;
                });
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public void setPoiItems(ArrayList<PoiItem> poiItems) {
        this.poiItems = poiItems;
    }

    public void setPoiJson(String poiJson) {
        this.poiJson = poiJson;
    }

    public void uploadPhoto(String desc, boolean apply) {
        PhotoUpload photoUpload = new PhotoUpload();

        photoUpload.setDesc(desc);
        photoUpload.setPoi(poiJson);
        photoUpload.setImagePath(imageLoadPath);
        photoUpload.setAlbum(album);
        // Creation time is the current epoch milliseconds written as a decimal string.
        photoUpload.setCreateTime("" + System.currentTimeMillis());
        photoUpload.setFilePath(imagePath);
        photoUpload.setLat(lat);
        photoUpload.setLon(lon);
        photoUpload.setExif(exif);
        photoUpload.setWaterId("" + waterId);
        // When apply is true the photo goes to UploadModel.albumApply. Otherwise the "upload_now"
        // event is posted with the same PhotoUpload before UploadModel.uploadPhoto is called.
        if (apply) {
            //投稿
            UploadModel.getInstance().albumApply(photoUpload);
        } else {
            RxBusManager.post("upload_now", photoUpload);
            //正常上传
            UploadModel.getInstance().uploadPhoto(photoUpload);
        }

    }

}
