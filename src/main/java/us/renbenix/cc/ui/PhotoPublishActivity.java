/*
 * Screen for publishing, or applying with, a chosen image. It passes the launch extras (path,
 * album id, start type and the rest) to a PhotoPublishModel and shows either the publish or the
 * apply button. The user sets a description, an album and a location, then hands the upload to the
 * model and the screen finishes. onCreate inflates the layout and injects views before initView,
 * initViewModel and setContent, because those use the injected views and the model. Albums come
 * from model observables fed into an AlbumChooseListAdapter, and the last picked album is kept as
 * JSON under "last_album" and restored when no album name is given.
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

import us.renbenix.cc.R;
import us.renbenix.a.a.ApiErrorCode;
import us.renbenix.cc.exception.ApiException;
import us.renbenix.common.util.JsonUtil;
import us.renbenix.common.network.NetworkUtil;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.LocationBean;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.manager.LocationManager;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.model.PhotoPublishModel;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.ui.adapter.AlbumChooseListAdapter;
import us.renbenix.cc.ui.adapter.AlbumChooseListAdapter.UploadSelectAlbumClickListener;
import us.renbenix.cc.ui.view.LimitNumEditText;
import us.renbenix.cc.ui.view.LimitNumEditText.OnTextCountChangeListener;
import us.renbenix.cc.ui.view.OverScrollView;
import us.renbenix.cc.ui.view.PhotoUploadCoverImageView;
import us.renbenix.cc.ui.view.PhotoUploadCoverImageView.OnFirstAnimationListener;
import us.renbenix.cc.ui.view.PhotoUploadView;
import us.renbenix.cc.ui.view.SwipeRefresh.Mode;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.PreferenceUtil;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.UIHelper;

/**
 * 发布界面
 */
public class PhotoPublishActivity extends BaseAppActivity<PhotoPublishModel>
        implements View.OnClickListener,
        UploadSelectAlbumClickListener,
        OnTextCountChangeListener,
        OnFirstAnimationListener {
    public static final String          TAG                        = PhotoPublishActivity.class.getSimpleName();
    public static final String          OUT_PARAMS                 = "in_params";

    public static final String          PARAM_PHOTO_PATHS          = "photo_paths";
    public static final String          PARAM_ALBUM_ID             = "album_id";
    public static final String          PARAM_WATER_ID             = "waterId";
    public static final String          PARAM_E_TAG                = "etag";
    public static final String          PARAM_PUBLISH_DESC         = "publish_desc";
    public static final String          LOCATION_POI_ITEM          = "poi_item";

    /**
     * setContent shows the commit button only when the model's start type equals
     * START_TYPE_PUBLISH; any other value shows the apply button.
     */
    public static final String          START_TYPE                 = "start_type";
    public static final int             START_TYPE_PUBLISH         = 1;
    public static final int             START_TYPE_APPLY           = 2;

    /**
     * The first two request codes are the ones onActivityResult handles.
     */
    public static final int             REQUEST_CODE_ADD_FROM_PUBLISH      = 0x01;
    public static final int             REQUEST_CODE_LOCATION_FROM_PUBLISH = 0x02;
    public static final int             REQUEST_CODE_PUBLISH_PHOTOS = 0x10;

    @InjectView(R.id.root_view)         public PhotoUploadView mRootView;

    @InjectView(R.id.upload_photo_view) public PhotoUploadCoverImageView mUploadPhotoView;
    // 发布描述
    @InjectView(R.id.scrollview)        public OverScrollView   mScrollView;
    @InjectView(R.id.upload_desc)       public LimitNumEditText mDescView;
    @InjectView(R.id.desc_num)          public TextView         mDescNum;
    @InjectView(R.id.list_view)         public ListView         mListView;
    @InjectView(R.id.upload_album)      public TextView         mAlbumView;
    @InjectView(R.id.select_album_arrow)public View             mAlbumArrow;
    @InjectView(R.id.upload_location)   public TextView         mAddressView;
    @InjectView(R.id.title_bar)         public View             mTitleBar;
    @InjectView(R.id.back)              public ImageView        mBackView;
    @InjectView(R.id.srl_refresh_layout)public SwipeRefreshLayout mRefreshLayout;

    @InjectView(R.id.bt_publish_commit)
    public View mCommitButton;
    @InjectView(R.id.bt_publish_apply)   //申请按钮
    public View mApplyButton;

    // 相册
    private AlbumChooseListAdapter mAdapter;
    /**
     * True when the launching intent carries a non-zero album id. setAlbumListAdapter then locks
     * both album selectors and turns off pull-up loading.
     */
    private boolean                mIsAlbum; //是否已指定相册

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=this.getIntent();
        if(intent!=null){
           // Both jumpIn overloads store the album id with putLong, so getLongExtra reads it. An
           // absent extra gives 0 and leaves mIsAlbum false.
           mIsAlbum = intent.getLongExtra(PARAM_ALBUM_ID, 0)!=0;
        }
        setContentView(R.layout.publish_photo);
        // Injection needs the inflated layout, and everything below depends on the injected
        // fields.
        ButterKnife.inject(this);
        initView();
        initViewModel();
        // setContent reads mViewModel, so it must follow initViewModel. It also creates mAdapter,
        // which refresh and loadMore use.
        setContent();

    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    public boolean isSwipeBackEnabled(){
        return false;
    }

    private void initView(){
        mUploadPhotoView.setOnFirstAnimationListener(this);
        mDescView.setOnTextCountChangeListener(this);

        //禁用长按功能
        mDescView.setLongClickable(false);

        // The counter starts at the full limit; onTextCountChange then shows what remains.
        mDescNum.setText(String.valueOf(mDescView.getLimitLength()));

        mRefreshLayout.setMode(Mode.PULL_FROM_END);
        // A pull-up at the end of the list calls loadMore. setAlbumListAdapter may later turn this
        // mode off.
        mRefreshLayout.setOnPullUpRefreshListener(this::loadMore);

        // A colour value of 0 is fully transparent, and with zero height the list shows no
        // dividers.
        mListView.setDivider(new ColorDrawable(0));
        mListView.setDividerHeight(0);
    }

    /**
     * create the view model and listen for location updates
     */
    private void initViewModel(){
        // The whole extras bundle written by jumpIn goes to the model, which later supplies the
        // start type, image path, album and POI data.
        mViewModel = new PhotoPublishModel(getIntent().getExtras());
        LocationManager locationManager=LocationManager.getInstance();
        // Each location update goes to onLocationNext; errors are only logged.
        locationManager.registerLocation(this,LocationBean.class)
                .subscribe(o -> this.onLocationNext(o),
                        e -> Logger.e(e));
    }

    /**
     * The int album id is widened and stored as a long, matching the read in onCreate. Unlike the
     * other overload, this one puts no eTag.
     */
    public static void jumpIn(Context context, String srcPath,int albumId, int startType, long water) {
        Intent intent = new Intent(context, PhotoPublishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(PhotoPublishActivity.PARAM_PHOTO_PATHS, srcPath);
        bundle.putLong(PhotoPublishActivity.PARAM_ALBUM_ID, albumId);
        bundle.putInt(PhotoPublishActivity.START_TYPE, startType);
        bundle.putLong(PhotoPublishActivity.PARAM_WATER_ID,water);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    public static void jumpIn(Context context, String srcPath,long albumId, int startType, long water, String eTag) {
        Intent intent = new Intent(context, PhotoPublishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(PhotoPublishActivity.PARAM_PHOTO_PATHS, srcPath);
        bundle.putLong(PhotoPublishActivity.PARAM_ALBUM_ID, albumId);
        bundle.putInt(PhotoPublishActivity.START_TYPE, startType);
        bundle.putLong(PhotoPublishActivity.PARAM_WATER_ID,water);
        bundle.putString(PhotoPublishActivity.PARAM_E_TAG,eTag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * show either the publish or the apply button
     */
    private void setContent(){
        if (mViewModel.getStartType() == START_TYPE_PUBLISH) {
            mApplyButton.setVisibility(View.GONE);
            mCommitButton.setVisibility(View.VISIBLE);
        } else {
            mApplyButton.setVisibility(View.VISIBLE);
            mCommitButton.setVisibility(View.GONE);
        }
        mUploadPhotoView.setImageUrl(mViewModel.getImageLoadPath());
        updateAlbumName(mViewModel.getAlbum());
        // Runs after updateAlbumName. It uses mIsAlbum to decide whether the album picker stays
        // enabled, and it installs a fresh, empty adapter.
        setAlbumListAdapter();
    }

    @Override
    @OnClick({R.id.back,
            R.id.bt_publish_apply,
            R.id.upload_album,
            R.id.select_album_arrow,
            R.id.upload_location,
            R.id.tips_address,
            R.id.bt_publish_commit,
            R.id.bottom_bar})
    public void onClick(View v) {
        // One handler serves every id bound here and in PhotoPublishActivity$$ViewInjector. An id
        // not matched below does nothing.
        int id = v.getId();
        if (id == R.id.back) {
            ViewUtils.setDelayedClickable(v, 500);
            UIHelper.hideSoftInput(mDescView);
            finish();
        } else if (id == R.id.bt_publish_apply) {
            albumApply();
        }  else if (id == R.id.bt_publish_commit) {
            uploadPhoto();
        } else if (id == R.id.upload_album || id == R.id.select_album_arrow) {
            ViewUtils.setDelayedClickable(v, 500);

            // With a network, the progress dialog is shown, the album list is reloaded from the
            // start and the list is opened. The dialog is hidden again by onComplete or by the
            // EmptyException branch of onError. Offline, only a toast appears.
            if (NetworkUtil.isNetworkAvailable(this)) {
                mRootView.showProgressDialog(true);
                refresh();
                mRootView.showAlbumList(true, true);
            } else {
                UIHelper.shortToast(R.string.no_network);
            }

        } else if (id == R.id.upload_location || id == R.id.tips_address) {
            ViewUtils.setDelayedClickable(v, 500);
            LocationActivity.launch(PhotoPublishActivity.this, mViewModel.getPoiItems(), REQUEST_CODE_LOCATION_FROM_PUBLISH);
        } else if (id == R.id.bottom_bar) {
            // The bottom bar clears the description text.
            mDescView.setText("");
        }
    }

    @Override
    public void onAlbumItemClick(Album album) {
        if (album != null) {
            mViewModel.setAlbum(album);
            mAlbumView.setText(album.getName());
            mRootView.showAlbumList(false, true);

            // Saved so that updateAlbumName can restore this album the next time no album name is
            // provided.
            PreferenceUtil.putString("last_album", JsonUtil.toJson(album));
        }
    }

    @Override
    public void onCreateAlbumClick() {
        // The new album comes back through onActivityResult with REQUEST_CODE_ADD_FROM_PUBLISH.
        AlbumCreateActivity.launchFromPublish(this, REQUEST_CODE_ADD_FROM_PUBLISH);
    }

    @Override
    public void loadPhotoError() {
        // Closes the screen when the photo fails to load.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The root view gets the back key first. The default back handling runs only when the
            // root view reports it unhandled.
            if (mRootView.onKeyBackDown()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTextCountChange(int count, int limitNum) {
        // Shows the characters left. For example, with a limit of 140 and 30 typed, the label
        // reads 110.
        mDescNum.setText(String.valueOf(limitNum - count));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK changes nothing, so a dismissed location picker keeps
        // the current address.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_FROM_PUBLISH:
                    // A missing "aid" gives 0, which is passed to the album pool unchanged. The
                    // returned album is appended to the list.
                    long aid = data.getLongExtra("aid", 0L);
                    mAdapter.addData(AlbumPool.gAlbumPool.getMemoryAlbum(aid));
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_LOCATION_FROM_PUBLISH:
                    PoiItem poiItem = (PoiItem) data.getParcelableExtra(LOCATION_POI_ITEM);
                    // A null POI yields an empty name and empty JSON. These replace any earlier
                    // location in the model, and the address shows the unable-to-get-location
                    // text.
                    String poiName = poiItem == null ? "" : LocationManager.toLocationString(poiItem);
                    String poiJson = poiItem == null ? "" : LocationManager.toJsonString(poiItem);
                    mViewModel.setPoi(poiName);
                    mViewModel.setPoiJson(poiJson);
                    if (TextUtils.isEmpty(poiName)) {
                        mAddressView.setText(R.string.unable_to_get_location);
                    } else {
                        mAddressView.setText(poiName);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the activity from the adapter before teardown. The null check covers a destroy
        // that happens before setAlbumListAdapter ran.
        if (mAdapter != null) {
            mAdapter.setUploadSelectAlbumClickListener(null);
        }

        super.onDestroy();
    }

    /**
     * Shows the album's name if it has one; otherwise restores the last chosen
     * album and shows its name when the logged-in user owns it.
     * @param album
     */
    public void updateAlbumName(Album album) {
        // Example: an album named "Trips" sets an empty hint and shows "Trips". A null album, or
        // one with an empty name, sets the select-album hint and falls back to the saved last
        // album.
        String name = null;
        String hint = null;
        if (album != null) {
            name = album.getName();
            hint = !TextUtils.isEmpty(name) ? "" : getString(R.string.select_album);
        } else {
            hint = getString(R.string.select_album);
        }
        mAlbumView.setHint(hint);


        if (!TextUtils.isEmpty(name)) {
            mAlbumView.setText(name);
        } else {
           String json = PreferenceUtil.getString("last_album");

            if (!TextUtils.isEmpty(json)) {
                Album lastAlbum = JsonUtil.fromJson(json, Album.class);
                if(null!=lastAlbum){
                    // The restored album goes into the model even when the logged-in user does not
                    // own it. In that case the text stays empty, so uploadPhoto still refuses with
                    // the must-choose-album toast.
                    mViewModel.setAlbum(lastAlbum);

                    User user = LoginManager.getInstance().getLoginUser();
                    String oid = lastAlbum.getOid();
                    // The owner id comes from oid, or from the owner object when oid is empty.
                    // With neither, the album name is not shown.
                    if(TextUtils.isEmpty(oid)){
                        User owner = lastAlbum.getOwner();
                        if(null!=owner){
                            oid = owner.getUserId();
                        }
                    }

                    if(!TextUtils.isEmpty(oid)&&oid.equals(user.getUserId())){
                        mAlbumView.setHint("");
                        mAlbumView.setText(lastAlbum.getName());
                    }
                }
            }
        }
    }


    /** upload the photo to the chosen album */
    private void uploadPhoto() {
        // Both checks are needed, because updateAlbumName can set a model album while leaving the
        // text empty.
        if (mViewModel.getAlbum() == null || TextUtils.isEmpty(mAlbumView.getText().toString())) {
            UIHelper.shortToast(R.string.tip_must_choose_album);
            return;
        }
        UIHelper.hideSoftInput(mDescView);
        // The button is disabled before the model call, and the screen finishes at once without
        // waiting for any upload result.
        setCommitButtonEnable(false);
        mViewModel.uploadPhoto(mDescView.getText().toString(), false);
        finish();
    }

    /**
     * submit the photo as an album application
     */
    private void albumApply(){
        UIHelper.hideSoftInput(mDescView);
        setApplyButtonEnable(false);
        // Passing true marks this upload as an application. The toast is shown at once and the
        // screen closes without waiting.
        mViewModel.uploadPhoto(mDescView.getText().toString(),true);
        UIHelper.shortToast(R.string.apply_submit);
        finish();
    }

    final void onLocationNext(LocationBean next){
        if (next == null) {
            return;
        }

        ArrayList<PoiItem> poiItems=(ArrayList<PoiItem>) next.getPoiItems();
        // Fills the address only while the field is empty, so a location picked in
        // LocationActivity, or one set by an earlier update, is not overwritten. The first POI
        // becomes the default, and the full list is kept for the picker.
        if (ValidateUtil.isValidate(poiItems) && TextUtils.isEmpty(mAddressView.getText())) {
            PoiItem poiItem= poiItems.get(0);
            String address = LocationManager.toLocationString(poiItem);
            String json    = LocationManager.toJsonString(poiItem);
            mViewModel.setPoiItems(poiItems);
            mViewModel.setPoi(address);
            mViewModel.setPoiJson(json);
            // The coordinates are stored as strings built by concatenation.
            mViewModel.setLat(next.getLatitude() + "");
            mViewModel.setLon(next.getLongitude() + "");
            mAddressView.setText(LocationManager.toLocationString(poiItem));
        }
    }

    public void setApplyButtonEnable(boolean enable){
        // Posted with runOnUiThread so callers on any thread can toggle the button.
        runOnUiThread(() -> mApplyButton.setEnabled(enable));
    }

    public void setCommitButtonEnable(boolean enable){
        runOnUiThread(() -> mCommitButton.setEnabled(enable));
    }

    /**
     * refresh
     */
    private void refresh(){
        PhotoPublishModel model=mViewModel;
        AlbumChooseListAdapter adapter=mAdapter;
        // The adapter's clear method is handed to the model as a callback, and each emitted list
        // is appended to the adapter. The subscription is registered with addSubscription.
        Observable<List<Album>> observable=model.albumRefresh(adapter::clear);

        Subscription subscription=observable.subscribe(adapter::addData,
                this::onError,this::onComplete);
        addSubscription(subscription);
    }


    /**
     *  loadMore
     */
    final void loadMore(){
        // Fetches the next page from the model and appends it, sharing onError and onComplete with
        // refresh.
        Observable<List<Album>>         observable =  mViewModel.loadMore();
        AlbumChooseListAdapter          adapter    = mAdapter;
        Subscription                    subscription=observable.subscribe(adapter::addData,
                this::onError,
                this::onComplete);
        addSubscription(subscription);
    }

    /**
     * complete handle
     */
    final void onComplete(){
        // Ends both kinds of loading: the pull-up spinner and the progress dialog opened by an
        // album tap.
        mAdapter.notifyDataSetChanged();
        mRefreshLayout.setPullUpRefreshing(false);
        mRootView.showProgressDialog(false);
    }

    final void onError(Throwable t){
        if(null!=t){
            // An ApiException shows its code's message if it has one. An EmptyException means
            // there are no more albums, so it stops both spinners and returns. Every other case,
            // including a null throwable, ends in mRootView.onKeyBackDown().
            if(t instanceof ApiException){
                ApiException exception=(ApiException)t;
                ApiErrorCode code=exception.getErrorCode();
                if(null!=code){
                    UIHelper.shortToast(code.getMessage());
                }
                exception.printStackTrace();
            }else if(t instanceof EmptyException){
                UIHelper.shortToast(R.string.no_more);
                mRootView.showProgressDialog(false);
                mRefreshLayout.setPullUpRefreshing(false);
                return;
            }
        }
        mRootView.onKeyBackDown();
    }

    /**
     * 当第一次动画执行完毕之后执行的回调
     */
    @Override
    public void onExecuteFirstAnimation() {
        Logger.e("onExecuteFirstAnimation");
        // Starts the root view's entering animation once the cover image reports that its first
        // animation is done.
        mRootView.exeCuteFirstEnterAnimation();
    }

    /** set Adapter */
    public void setAlbumListAdapter(){
        // With a fixed album, pull-up loading and both album selectors are disabled. Otherwise
        // they are enabled and pull-up mode is set again.
        if (mIsAlbum) {
            mRefreshLayout.setMode(Mode.DISABLED);
            mAlbumView.setEnabled(false);
            mAlbumArrow.setEnabled(false);
        } else {
            mRefreshLayout.setMode(Mode.PULL_FROM_END);
            mAlbumView.setEnabled(true);
            mAlbumArrow.setEnabled(true);
        }
        // The new adapter starts empty; albums are loaded only when the user opens the album list.
        mAdapter = new AlbumChooseListAdapter(this);
        mAdapter.setUploadSelectAlbumClickListener(this);
        mListView.setAdapter(mAdapter);
    }
}
