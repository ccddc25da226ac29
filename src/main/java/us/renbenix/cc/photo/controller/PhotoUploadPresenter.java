/*
 * Coordinates the photo publish screen: it pulls album, photo path and location data from a
 * CCPhotoUploadModel and pushes it into an IView. It also turns album-choice, location and upload
 * events into model calls and activity results. create must run before any other method, since it
 * stores the activity and context that later calls use. destroy sets mDestroy and nulls the
 * activity, model and view, so the asynchronous upload callbacks and the delayed album-list close
 * check mDestroy before touching them. Results from the album management and location screens come
 * back through activityResult and update both the model and the view.
 */
package us.renbenix.cc.photo.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.album.adapter.AlbumChooseListAdapter;
import us.renbenix.cc.album.controller.activity.CCAlbumManageActivity;
import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.location.AmapLocationManager;
import us.renbenix.cc.location.CCLocationActivity;
import us.renbenix.cc.photo.controller.activity.CCPhotoPublishActivity;
import us.renbenix.cc.photo.module.CCPhotoUploadModel;
import us.renbenix.cc.photo.module.CCUploadPhotoLogic;
import us.renbenix.cc.photo.module.PhotoUploadDataReceiver;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.service.model.CCBatchUploadPhotoTask;
import us.renbenix.cc.user.CircleStatistics;
import us.renbenix.cc.widget.IViewParent;
import us.renbenix.cc.utils.handler.WeakHandler;

public class PhotoUploadPresenter implements CCPhotoUploadModel.ILocationCallback,AlbumChooseListAdapter.UploadSelectAlbumClickListener {

    /**
     * Assigned in create and cleared in destroy; every method that reaches the activity assumes
     * create has run.
     */
    private CCPhotoPublishActivity mActivity;

    private IView mView;

    private CCPhotoUploadModel mModel;

    private Context mContext;

    /**
     * Only used to post the delayed album-list close in onCreateAlbumClick.
     */
    private WeakHandler mHandler = new WeakHandler() ;
    /**
     * 标记是否被destroy
     */
    private boolean mDestroy = false;

    /**
     * Only the model is built here; the activity and context stay null until create is called.
     */
    public PhotoUploadPresenter(IView view) {
        mView = view;
        mModel = new CCPhotoUploadModel();
    }

    public void create(CCPhotoPublishActivity activity) {
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mModel.create(activity);
        mDestroy = false;
        mModel.setILocationCallback(this);
        String defaultId = mModel.getDefaultAlbumId();
        CCAlbum album = mModel.getAlbum();
        // The default album id is parsed as a long, so a null or non-numeric id throws
        // NumberFormatException here.
        mView.setAlbumListAdapter(Long.parseLong(defaultId));
        updateAlbumName(album);
        String url = mModel.getPhotoPath();
        mView.setPhotoViewUrl(url);
        // The share view is shown only for the publish start type; every other start type hides
        // it.
        if(mModel.getStartType() == CCPhotoPublishActivity.START_TYPE_PUBLISH){
            mView.setShareViewStatus(true);
        }else{
            mView.setShareViewStatus(false);
        }

    }

    public void loadAlbumData(){
        String defaultId = mModel.getDefaultAlbumId();
        // An id of "0" means there is no default album, so the list is fetched once with a
        // progress dialog; an id such as "15" skips the fetch.
        if(Long.parseLong(defaultId)==0){
            //第一次自动刷一次数据
            loadDataFromServer(true,true);
        }
    }

    public void resume() {
        mModel.resume();
    }

    public void postResume() {
    }

    public void pause() {
        mModel.pause();
    }

    public void destroy() {
        mDestroy = true;
        mModel.destroy();
        mActivity = null;
        mModel = null;
        mView = null;
    }

    /**
     * The manual flag decides whether a progress dialog wraps the request; refresh is passed
     * unchanged to both the model and the view.
     */
    public void loadDataFromServer(final boolean refresh, final boolean manual) {
        mModel.loadAlbumData(refresh, new IDataAccessCallback<List<CCAlbum>>() {
            @Override
            public void onPreAccess() {
                if (manual) {
                    mView.onProgressDialogShow();
                }
            }

            @Override
            public void onProgress(float rate) {
            }

            @Override
            public void onPostAccess(List<CCAlbum> results, Object... params) {
                if (manual) {
                    mView.onProgressDialogHide();
                }
                // A null result is replaced with an empty list, so the view never receives null
                // from this path.
                if (null == results) {
                    results = new ArrayList<>();
                }
                // The manual flag is passed on as the view's success argument.
                updateListView(results, refresh, manual);

            }
        });
    }

    public void setPhotoLocation(String address) {
        mView.setAddress(address);
    }

    private void updateListView(List<CCAlbum> results, boolean refresh, boolean manual) {
        if (results != null) {
            removeOtherAlbum(results);
        }
        mView.updateAlbumListView(results, refresh, manual);
    }

    /**
     * 有默认相册时,只保留默认相册
     */
    private void removeOtherAlbum(List<CCAlbum> albums) {
        // With default id 7 and albums whose aids are 3, 7 and 9, only album 7 survives; if no aid
        // matches, the list becomes empty; with id 0 every album is kept.
        long defaultAlbumId = Long.parseLong(mModel.getDefaultAlbumId());
        if(0 != defaultAlbumId && !albums.isEmpty()){
            Iterator<CCAlbum> iterator = albums.iterator();
            CCAlbum album;
            while (iterator.hasNext()) {
                album = iterator.next();
                if (defaultAlbumId != album.getAid()) {
                    iterator.remove();
                }
            }
        }
    }


    public void startLocationPage() {
        Intent intent = new Intent(mActivity, CCLocationActivity.class);
        // The model's current location list goes to the location screen, whose choice returns
        // through activityResult under REQUEST_CODE_GET_LOCATION.
        intent.putExtra("args_list", getLocationList());
        mActivity.startActivityForResult(intent, CCLocationActivity.REQUEST_CODE_GET_LOCATION);
    }

    /**
     * 上传图片相关
     */
    public void uploadPhoto(final String desc, final int type) {
        String aid = mModel.getAlbumId();
        // An empty album id or "0" means no album is chosen, so the upload is refused with a
        // toast.
        if(!TextUtils.isEmpty(aid) && !aid.equals("0")) {

            if (TextUtils.isEmpty(desc)) {
                // A separate statistics event is sent depending on whether a description was
                // entered.
                TCAgent.onEvent(mActivity, mActivity.getResources().getString(R.string.photo_publish));
            } else {
                TCAgent.onEvent(mActivity, mActivity.getResources().getString(R.string.photo_publish_with_desc));
            }

            mModel.uploadPhoto(desc, new CCUploadPhotoLogic.IUploadTaskCallback() {

                @Override
                public void onUploadTaskFailed() {
                    // destroy nulls the view and activity, so a callback that arrives after
                    // destroy must return before using them.
                    if (mDestroy) {
                        return;
                    }
                    mView.setCommitButtonEnable(true);
                    mView.setApplyButtonEnable(true);
                    mActivity.setResult(Activity.RESULT_CANCELED);
                    mActivity.finish();

                }

                @Override
                public void onUploadTaskStarted(CCBatchUploadPhotoTask task) {
                    if (mDestroy) {
                        return;
                    }
                    // The publish type broadcasts the started task to listeners; other types only
                    // show a message that the application awaits review.
                    if (type == CCPhotoPublishActivity.START_TYPE_PUBLISH) {
                        PhotoUploadDataReceiver.notifyDataChange(mContext, PhotoUploadDataReceiver.EVENT_PHOTO_UPLOAD_STARTED, task);
                    } else {
                        mView.onToastShow("申请成功,请耐心等待审核!");
                    }
                    mView.setCommitButtonEnable(true);
                    mView.setApplyButtonEnable(true);
                    // Both start types finish with the same publish result code, even though only
                    // the publish type broadcasts the task.
                    mActivity.setResult(CCPhotoPublishActivity.RESULT_CODE_PUBLISH_PHOTOS);
                    mActivity.finish();
                }
            },type);
        } else {
            // The commit and apply buttons are re-enabled on every outcome, including this
            // refusal, so the user can try again.
            mView.setCommitButtonEnable(true);
            mView.setApplyButtonEnable(true);
            mView.onToastShow(R.string.pls_select_publish_album);
        }
    }


    public void setPoiItem(PoiItem poiItem) {
        mModel.setPoiItem(poiItem);
        // A null item is stored as-is and shown as the "location not used" text instead of an
        // address.
        if (poiItem != null) {
            String address = AmapLocationManager.toLocationString(poiItem);
            setPhotoLocation(address);
        } else {
            setPhotoLocation(mActivity.getString(R.string.not_use_location));

        }
    }

    public void activityResult(int requestCode, int resultCode, Intent data){
        // A new album from the management screen becomes the current album, and the list is
        // reloaded without a progress dialog.
        if (CCAlbumManageActivity.REQUEST_CODE_ADD_FROM_PUBLISH == requestCode && resultCode == Activity.RESULT_OK) {
            CCAlbum ccAlbum = (CCAlbum) data.getSerializableExtra("album");
            mModel.setAlbum(ccAlbum);
            updateAlbumName(ccAlbum);
            loadDataFromServer(true, false);
        } else if (requestCode == CCLocationActivity.REQUEST_CODE_GET_LOCATION && resultCode == Activity.RESULT_OK) {
            // The selected item may be null; setPoiItem handles that case.
            PoiItem poiItem = data.getParcelableExtra("args_selected_item");
            setPoiItem(poiItem);
        }
    }


    public ArrayList<PoiItem> getLocationList() {
        return mModel.getLocationList();
    }

    /**
     * The name is null when there is no album; the hint is empty only when the album has a
     * non-empty name, otherwise it prompts the user to pick an album.
     */
    public void updateAlbumName(CCAlbum album) {
        String name = null;
        String hint;
        if (null != album) {
            name = album.getName();
            if (!TextUtils.isEmpty(name)) {
                hint = "";
            } else {
                hint = mActivity.getString(R.string.pls_select_upload_album);
            }
        } else {
            hint = mActivity.getString(R.string.pls_select_upload_album);
        }
        mView.updateAlbum(name, hint);
    }

    /**
     * 定位信息回调
     */
    @Override
    public void setAddress(String address) {
        // Called by the model when location data arrives; it forwards the address to the view
        // as-is.
        mView.setAddress(address);
    }

    /**
     * 创建相册 回调事件
     */
    @Override
    public void onCreateAlbumClick() {
        // The album list is closed 500 ms after the management screen opens, and only if the
        // presenter has not been destroyed by then.
        CircleStatistics.photoPublishToCreateAlbum(mContext);
        CCAlbumManageActivity.jumpIn(mActivity);
        //延时关闭相册列表
        mHandler.postDelayed(() -> {
            if (!mDestroy) {
                mView.showAlbumList(false,false);
            }
        },500);
    }

    /**
     * 选择相册事件回调
     */
    @Override
    public void onAlbumItemClick(CCAlbum album) {
        // The view is updated before the model, then the list is closed with the select flag set
        // to true.
        updateAlbumName(album);
        mModel.setAlbum(album);
        mView.showAlbumList(false,true);
    }


    /**
     * Implemented by the publish screen; the presenter calls it to render albums, the address, the
     * photo and the button states.
     */
    public interface IView extends IViewParent {

        void setAddress(String address);

        void setPhotoViewUrl(String url);

        void setAlbumListAdapter(long id);

        void setShareViewStatus(boolean status);

        void updateAlbum(String name, String hint);

        void showAlbumList(boolean show,boolean select);

        void setCommitButtonEnable(boolean enable);

        void setApplyButtonEnable(boolean enable);

        /**
         * The presenter passes its manual flag as success, so a value of true means the load was
         * user-triggered.
         */
        void updateAlbumListView(List<CCAlbum> albums, boolean refresh, boolean success);

    }
}
