/*
 * Holds the state of the photo publish screen. create reads the launching intent's "in_params"
 * bundle (photo paths, album, water id, etag and start type), evicts the last photo from the image
 * cache, starts an Amap location search and builds one CCBatchUploadPhotoTask for all the paths.
 * The location listener fills the task's coordinates and picks a POI, and uploadPhoto later
 * completes the same task with album, description and POI JSON before handing it to the shared
 * CCUploadPhotoLogic instance. loadAlbumData pages through the user's albums, keeping a paging
 * value and a has-more flag between calls, and destroy cancels the album request and releases the
 * location manager. create must run before uploadPhoto, loadAlbumData or destroy, because they use
 * the objects it sets.
 */
package us.renbenix.cc.photo.module;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.location.AmapLocationManager;
import us.renbenix.cc.location.ICCLocationManager;
import us.renbenix.cc.photo.controller.activity.CCPhotoPublishActivity;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.service.Constants;
import us.renbenix.cc.service.model.CCBatchUploadPhotoTask;

public class CCPhotoUploadModel extends Observable {

    /**
     * Current user read from preferences in create; loadAlbumData sends its user id in the album
     * query.
     */
    private CCUser mData;

    /**
     * Paging value returned with the last album page and sent back on the next non-refresh load;
     * null until a response supplies it.
     */
    private String mSp = null;

    /**
     * Taken from the response's "hasMore" flag; while false, a non-refresh load answers at once
     * without a request, and a refresh sets it back to true.
     */
    private boolean mHasMoreData = true;

    /**
     * Last album request started, kept so cancelRequest can stop it before a new load or on
     * destroy.
     */
    private CCBaseRequest mAlbumRequest;

    /**
     * The last input path with "file:/" prefixed, the same string evicted from the image caches in
     * create.
     */
    private String mPhotoPath;

    private CCAlbum mAlbum;

    /**
     * Start type from the intent, -1 when the bundle has none.
     */
    private int mStartType;
    /**
     * Album id the upload task is built with; "0" when no album was passed in.
     */
    private String mDefaultAlbumId;
    /**
     * Built once in create and reused by every uploadPhoto call, so values set by an earlier call
     * stay unless overwritten.
     */
    private CCBatchUploadPhotoTask mUploadTask;
    private CCUploadPhotoLogic mUploadManager;

    private AmapLocationManager mLocationManager;

    /**
     * POI for the upload: the first search result, unless setPoiItem replaces it; uploadPhoto
     * stores it on the task as JSON.
     */
    private PoiItem mSelectedPoi;
    private ArrayList<PoiItem> mLocationList;

    /**
     * Water id as a decimal string; stays empty when the intent gives 0 or no value.
     */
    private String mWaterId = "";

    /**
     * Etag string from the intent, passed to the task through setExif.
     */
    private String mEtag = "";

    /**
     * Receives the address text of the selected POI when a location search completes.
     */
    private ILocationCallback mLocationCallback;

    private List<String> mPhotoPaths;

    public CCPhotoUploadModel() {
    }

    public interface ILocationCallback{
        void setAddress(String address);
    }

    public CCUser getUser() {
        return mData;
    }

    /**
     * Null and empty ids both fall back to "0".
     */
    public String getDefaultAlbumId() {
        return TextUtils.isEmpty(mDefaultAlbumId) ? "0" : mDefaultAlbumId;
    }

    public CCAlbum getAlbum() {
        return mAlbum;
    }

    public String getPhotoPath() {
        return mPhotoPath;
    }

    public List<String> getPhotoPaths(){
        return mPhotoPaths;
    }

    /**
     * The intent must carry an "in_params" bundle holding a non-empty "photo_paths" list; the
     * album object is read from the "album_id" key.
     */
    public void create(Activity activity) {
        mData = CCPreferences.getInstance().getCurUser();
        Bundle params = activity.getIntent().getBundleExtra("in_params");
        List<String> paths = params.getStringArrayList("photo_paths");
        mAlbum = (CCAlbum) params.getSerializable("album_id");
        long waterId = params.getLong("waterId", 0);
        mEtag = params.getString("etag");
        // 0 is also the default for a missing key, so both leave mWaterId empty; a value of 42
        // becomes "42".
        if (waterId != 0) {
            mWaterId = Long.toString(waterId);
        }
        mStartType = params.getInt("start_type", -1);
        mDefaultAlbumId = "0";
        if (mAlbum!= null){
             mDefaultAlbumId = String.valueOf(mAlbum.getAid());
        }
        //paths属性是必须的，否则Crash
        final String url = "file:/" + paths.get(paths.size() - 1);
        ImageLoader.getInstance().getDiskCache().remove(url);
        ImageLoader.getInstance().getMemoryCache().remove(url);
        mPhotoPath = url;
        mPhotoPaths = paths;
        initLocation(activity.getApplicationContext());
        // The task starts with the original paths; CCUploadPhotoLogic later replaces them with
        // scaled copies.
        mUploadTask = new CCBatchUploadPhotoTask(mDefaultAlbumId, paths);
        // The application context is passed because the logic object is a static singleton that
        // outlives this activity.
        mUploadManager = CCUploadPhotoLogic.getInstance(activity.getApplicationContext());
    }

    private void initLocation(Context activity) {
        mLocationManager = new AmapLocationManager(activity);
        mLocationManager.create();
        mLocationManager
                .setOnLocationListSearchedListener(new ICCLocationManager.OnLocationListSearchedListener() {
                    @Override
                    public void searched(ArrayList<PoiItem> locationList, double longitude,
                            double latitude) {
                        // The first result becomes the default POI, location updates stop, and
                        // latitude and longitude are stored on the task as strings; the address of
                        // that POI goes to the callback when one is set.
                        mLocationList = locationList;
                        mSelectedPoi = locationList.get(0);
                        mLocationManager.stopLocation();
                        mUploadTask.setLan(String.valueOf(latitude));
                        mUploadTask.setLon(String.valueOf(longitude));
                        String address = AmapLocationManager.toLocationString(mSelectedPoi);
                        if (mLocationCallback!=null){
                            mLocationCallback.setAddress(address);
                        }

                    }

                    @Override
                    public void onError(ICCLocationManager.ERROR error) {

                    }

                    @Override
                    public void empty() {

                    }
                });
    }

    public void resume() {
    }

    public void pause() {
    }

    /**
     * Must follow create; afterwards the location manager is null.
     */
    public void destroy() {
        cancelRequest();
        mLocationManager.destroy();
        mLocationManager = null;
    }

    public void setAlbum(CCAlbum selectedAlbum) {
        mAlbum = selectedAlbum;
    }

    public String getAlbumId(){
        // Unlike getDefaultAlbumId, this follows the album chosen later through setAlbum, and
        // gives "0" when none is set.
        return mAlbum!=null?String.valueOf(mAlbum.getAid()):"0";
    }

    /**
     * START_TYPE_APPLY selects the apply-album command and any other type the batch upload
     * command; the creation time is the current time in milliseconds as a string.
     */
    public void uploadPhoto(String desc, CCUploadPhotoLogic.IUploadTaskCallback callback, int type) {
        String aid = getAlbumId();
        CCAlbum album = getAlbum();
        long createTime = System.currentTimeMillis();
        if (type == CCPhotoPublishActivity.START_TYPE_APPLY){
            mUploadTask.setUploadType(Constants.CMD_APPLY_ALBUM);
        }else {
            mUploadTask.setUploadType(Constants.CMD_BATCH_UPLOAD_PHOTO);
        }
        mUploadTask.setCreateTime(String.valueOf(createTime));
        mUploadTask.setAid(aid);
        mUploadTask.setOid(CCPreferences.getInstance().getUserId());
        mUploadTask.setAlbum(album);
        mUploadTask.setDesc(desc);
        mUploadTask.setWaterId(mWaterId);
        mUploadTask.setPoi(AmapLocationManager.toJsonString(mSelectedPoi));
        mUploadTask.setExif(mEtag);
        // The true argument reaches the fake-data event that CCUploadPhotoLogic posts.
        mUploadManager.processUploadTasks(mUploadTask, callback, true);
    }

    public void setPoiItem(PoiItem item){
        this.mSelectedPoi = item;
    }

    public ArrayList<PoiItem> getLocationList(){
        return mLocationList;
    }

    public void setILocationCallback(ILocationCallback locationCallback){
        mLocationCallback = locationCallback;
    }

    /**
     * refresh starts from the first page by sending a null paging value; otherwise the saved value
     * continues from the last page. When no more data is left, the callback gets onPreAccess,
     * onProgress(0) and onPostAccess(null, 0) synchronously.
     */
    public void loadAlbumData(boolean refresh, final IDataAccessCallback<List<CCAlbum>> callback) {
        if (refresh) {
            mHasMoreData = true;
        }

        final Integer varagrs = new Integer(0);
        if (!mHasMoreData) {
            if (callback != null) {
                callback.onPreAccess();
                callback.onProgress(0);
                callback.onPostAccess(null, varagrs);
            }
        } else {
            String sp = null;
            if (callback != null) {
                callback.onPreAccess();
            }
            if (!refresh) {
                sp = mSp;
            }

            // Cancels the earlier request so that only the newest response updates mSp and
            // mHasMoreData.
            cancelRequest();
            mAlbumRequest = CCUserApi.moreAlbum(mData.getUserId(), sp, new CCApiCallback<List<CCAlbum>>() {
                @Override
                public void onResponse(List<CCAlbum> results, Object... params) {
                    // The first extra is a Bundle carrying "hasMore" and "sp"; without it the
                    // paging state stays as it was.
                    if (params != null && params.length > 0) {
                        Bundle params1 = (Bundle) params[0];
                        mHasMoreData = params1.getBoolean("hasMore");
                        mSp = params1.getString("sp");
                    }

                    if (callback != null) {
                        callback.onPostAccess(results, params);
                    }
                }

                @Override
                public void onError(String error) {
                    // An error leaves the paging state unchanged and reports null results with the
                    // extra 0.
                    if (callback != null) {
                        callback.onPostAccess(null, varagrs);
                    }
                }
            });
        }
    }

    private void cancelRequest() {
        if (mAlbumRequest != null) {
            mAlbumRequest.cancel();
        }
    }

    public int getStartType() {
        return mStartType;
    }

}
