/*
 * Collects what is needed to publish or apply with photos: a cover image, a description with a
 * live remaining-character counter, an album picked from a pageable list, and a location. The
 * activity only binds views and forwards input; PhotoUploadPresenter holds the logic and drives
 * the screen back through the IView callbacks below. Views are bound before the presenter is
 * created, so callbacks made during create() find them ready. Lifecycle events and activity
 * results are passed straight to the presenter, and both upload buttons route to the same
 * uploadPhoto call with a different start type.
 */
package us.renbenix.cc.photo.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.etsy.android.grid.view.CCSwipeRefreshLayout;
import com.etsy.android.grid.view.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.album.adapter.AlbumChooseListAdapter;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.photo.controller.PhotoUploadPresenter;
import us.renbenix.cc.photo.view.CCPhotoUploadCoverImageView;
import us.renbenix.cc.photo.view.CCPhotoUploadView;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.utils.BroadCastUtil;
import us.renbenix.cc.utils.helper.UIHelper;
import us.renbenix.cc.widget.CCBaseFragmentActivity;
import us.renbenix.cc.widget.CCScrollView;
import us.renbenix.cc.widget.CCToast;
import us.renbenix.cc.ui.view.LimitNumEditText;

public class CCPhotoPublishActivity extends CCBaseFragmentActivity implements PhotoUploadPresenter.IView, View.OnClickListener,
        CCPhotoUploadCoverImageView.OnFirstAnimationListener, LimitNumEditText.OnTextCountChangeListener {
    public static final String TAG = CCPhotoPublishActivity.class.getSimpleName();

    public static final String OUT_PARAMS = "in_params";

    public static final String IN_PARAMS = "in_params";

    public static final String PARAM_PHOTO_PATHS = "photo_paths";
    public static final String PARAM_ALBUM_ID = "album_id";
    public static final String PARAM_PUBLISH_DESC = "publish_desc";

    public static final int REQUEST_CODE_PUBLISH_PHOTOS = 0x10;
    /**
     * Shifting the request code left by four gives 0x10 << 4 = 0x100, which is 256.
     */
    public static final int RESULT_CODE_PUBLISH_PHOTOS = REQUEST_CODE_PUBLISH_PHOTOS << 4;

    /**
     * Stored under this key by jumpIn; the START_TYPE_* values are the same ones onClick passes to
     * the presenter to tell publishing apart from applying.
     */
    public static final String START_TYPE = "start_type";
    public static final int START_TYPE_PUBLISH = 1;
    public static final int START_TYPE_APPLY = 2;

    public TextView mDescNum;

    private CCPhotoUploadView mRootView;

    private CCScrollView mScrollView;
    private View mTitleBar;
    private int mTitleBarHeight;
    private ImageView mBackView;

    private CardView mShareCardView;
    private CardView mApplyCardView;

    private TextView mAddressView;
    private CCPhotoUploadCoverImageView mUploadPhotoView;

    private LimitNumEditText mDescView;
    private View mAlbumArrow;

    private TextView mAlbumView;
    private CCSwipeRefreshLayout mRefreshLayout;
    private ListView mListView;

    private View mCommitButton;
    private View mApplyButton;

    private PhotoUploadPresenter mPresenter;

    private AlbumChooseListAdapter mAdapter;

    /**
     * Packs the arguments into a nested Bundle under IN_PARAMS rather than as top-level extras,
     * and starts the screen for a result with REQUEST_CODE_PUBLISH_PHOTOS. The watermark id and
     * etag use literal keys, not the PARAM_* constants.
     */
    public static void jumpIn(Activity activity, ArrayList<String> filePaths, CCAlbum album, int startType, long watermarkId, String etag) {
        Intent intent = new Intent(activity, CCPhotoPublishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(CCPhotoPublishActivity.PARAM_PHOTO_PATHS, filePaths);
        bundle.putSerializable(CCPhotoPublishActivity.PARAM_ALBUM_ID, album);
        bundle.putInt(CCPhotoPublishActivity.START_TYPE, startType);
        bundle.putLong("waterId", watermarkId);
        bundle.putString("etag", etag);
        intent.putExtra(CCPhotoPublishActivity.IN_PARAMS, bundle);
        activity.startActivityForResult(intent, CCPhotoPublishActivity.REQUEST_CODE_PUBLISH_PHOTOS);
    }

    /**
     * Same as the overload above but puts no "etag" entry in the bundle.
     */
    public static void jumpIn(Activity activity, ArrayList<String> filePaths, CCAlbum album, int startType, long watermarkId) {
        Intent intent = new Intent(activity, CCPhotoPublishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(CCPhotoPublishActivity.PARAM_PHOTO_PATHS, filePaths);
        bundle.putSerializable(CCPhotoPublishActivity.PARAM_ALBUM_ID, album);
        bundle.putInt(CCPhotoPublishActivity.START_TYPE, startType);
        bundle.putLong("waterId", watermarkId);
        intent.putExtra(CCPhotoPublishActivity.IN_PARAMS, bundle);
        activity.startActivityForResult(intent, CCPhotoPublishActivity.REQUEST_CODE_PUBLISH_PHOTOS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_photo_publish);

        initView();

        mPresenter = new PhotoUploadPresenter(this);
        mPresenter.create(this);
    }

    /**
     * Only finds views and attaches listeners; it loads no data. The counter starts at the full
     * limit because no text has been typed yet.
     */
    private void initView() {

        mRootView = (CCPhotoUploadView) findViewById(R.id.id_upload_root_view);

        mScrollView = (CCScrollView) findViewById(R.id.id_upload_card);

        mTitleBar = findViewById(R.id.id_upload_top_bar);
        mBackView = (ImageView) findViewById(R.id.id_upload_back);
        mTitleBarHeight = (int) getResources().getDimension(R.dimen.titlebar_height);

        mAddressView = (TextView) findViewById(R.id.id_upload_photo_address);
        findViewById(R.id.upload_photo_address_back_icon).setOnClickListener(this);
        mAddressView.setOnClickListener(this);
        mUploadPhotoView = (CCPhotoUploadCoverImageView) findViewById(R.id.id_upload_img);

        mShareCardView = (CardView) findViewById(R.id.share_card_view);
        mApplyCardView = (CardView) findViewById(R.id.apply_card_view);

        mUploadPhotoView.setOnFirstAnimationListener(this);

        mDescView = (LimitNumEditText) findViewById(R.id.id_upload_photo_desc);
        mDescView.setOnTextCountChangeListener(this);
        mDescView.setLongClickable(false);
        mDescNum = (TextView) findViewById(R.id.upload_photo_album_desc_num);
        mDescNum.setText(String.valueOf(mDescView.getLimitLength()));

        findViewById(R.id.upload_photo_album_desc_delete).setOnClickListener(this);

        mRefreshLayout = (CCSwipeRefreshLayout) findViewById(R.id.id_upload_photo_album_list_container);
        mRefreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
        // A pull-down asks the presenter to reload the album list from the start (first argument
        // true). A pull-up, below, asks for the next page (first argument false).
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadDataFromServer(true, false);
            }
        });
        mRefreshLayout.setOnPullUpRefreshListener(new CCSwipeRefreshLayout.OnPullUpRefreshListener() {
            @Override
            public void onPullUpRefresh() {
                mPresenter.loadDataFromServer(false, false);
            }
        });
        mListView = (ListView) findViewById(R.id.id_upload_photo_album_list);
        mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        mListView.setDividerHeight(0);
        mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mAlbumView = (TextView) findViewById(R.id.id_upload_photo_album);
        mBackView.setOnClickListener(this);
        mAlbumView.setOnClickListener(this);
        mAlbumArrow = findViewById(R.id.upload_photo_album_back_icon);
        mAlbumArrow.setOnClickListener(this);

        mCommitButton = findViewById(R.id.id_upload_commit);
        mCommitButton.setOnClickListener(this);

        mApplyButton = findViewById(R.id.btn_apply);
        mApplyButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        mPresenter.resume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        mPresenter.postResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mPresenter.pause();
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter from the adapter before the presenter is destroyed, so album
        // clicks can no longer reach it.
        mAdapter.setUploadSelectAlbumClickListener(null);

        mPresenter.destroy();

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mPresenter.activityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * The root view sees the key first. The default activity handling, such as Back finishing the
     * screen, runs only when the root view does not consume the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle = mRootView.onKeyDownAlias(keyCode, event);
        if(!handle) {
            handle = super.onKeyDown(keyCode, event);
        }

        return handle;
    }

    @Override
    public void onToastShow(String message) {
        CCToast.show(message, getApplicationContext());
    }

    @Override
    public void onToastShow(int resId) {
        CCToast.show(resId, getApplicationContext());
    }

    @Override
    public void onProgressDialogShow() {
        mRootView.showProgressDialog(true);
    }

    @Override
    public void onProgressDialogHide() {
        mRootView.showProgressDialog(false);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Hides the keyboard before finishing so it is not left open over the previous screen.
        if (viewId == R.id.id_upload_back) {
            ViewUtils.setDelayedClickable(v, 500);
            UIHelper.hideSoftInput(mDescView);
            finish();
        } else if (viewId == R.id.btn_apply) {
            UIHelper.hideSoftInput(mDescView);
            // The button is disabled before the upload starts, so a second tap cannot begin
            // another upload. It stays disabled until setApplyButtonEnable(true) is called.
            setApplyButtonEnable(false);
            mPresenter.uploadPhoto(mDescView.getText().toString(), CCPhotoPublishActivity.START_TYPE_APPLY);
        } else if (viewId == R.id.id_upload_commit) {
            UIHelper.hideSoftInput(mDescView);
            setCommitButtonEnable(false);
            mPresenter.uploadPhoto(mDescView.getText().toString(), CCPhotoPublishActivity.START_TYPE_PUBLISH);
        } else if (viewId == R.id.id_upload_photo_album || viewId == R.id.upload_photo_album_back_icon) {
            ViewUtils.setDelayedClickable(v, 500);
            String albumName = mAlbumView.getText().toString();
            if (TextUtils.isEmpty(albumName)) {
                mPresenter.loadAlbumData();
            }
            mRootView.showAlbumList(true, true);
        } else if (viewId == R.id.id_upload_photo_address || viewId == R.id.upload_photo_address_back_icon) {
            ViewUtils.setDelayedClickable(v, 500);
            mPresenter.startLocationPage();
        } else if (viewId == R.id.upload_photo_album_desc_delete) {
            mDescView.setText("");
        }
    }

    @Override
    public void onExecuteFirstAnimation() {
        mRootView.exeCuteFirstEnterAnimation();
    }

    @Override
    public void loadPhotoError() {
        BroadCastUtil.sendBroadCastToMix();
        finish();
    }

    /**
     * A non-zero default album id locks the choice: both pull directions are turned off and the
     * album row and arrow stop taking clicks. With id 0, both pulls are allowed and the row is
     * clickable again. A new adapter replaces any previous one and reports selections to the
     * presenter.
     */
    @Override
    public void setAlbumListAdapter(long defaultAlbumId) {
        if (defaultAlbumId != 0) {
            mRefreshLayout.setMode(SwipeRefreshLayout.Mode.DISABLED);
            mAlbumView.setEnabled(false);
            mAlbumArrow.setEnabled(false);
        } else {
            mRefreshLayout.setMode(SwipeRefreshLayout.Mode.BOTH);
            mAlbumView.setEnabled(true);
            mAlbumArrow.setEnabled(true);
        }

        mAdapter = new AlbumChooseListAdapter(defaultAlbumId, null);
        mAdapter.setUploadSelectAlbumClickListener(mPresenter);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void updateAlbum(String albumName, String hint) {
        mAlbumView.setHint(hint);
        mAlbumView.setText(albumName);
    }

    @Override
    public void setPhotoViewUrl(String photoPath) {
        mUploadPhotoView.setImageUrl(photoPath);
    }

    @Override
    public void setAddress(String address) {
        // An empty or null address clears the text so that the location prompt hint shows instead.
        if (TextUtils.isEmpty(address)) {
            mAddressView.setText("");
            mAddressView.setHint(R.string.pls_select_location);
        } else {
            mAddressView.setHint("");
            mAddressView.setText(address);
        }
    }

    @Override
    public void showAlbumList(boolean show, boolean animation) {
        mRootView.showAlbumList(show, animation);
    }

    /**
     * A null or empty list leaves the adapter's contents untouched. Otherwise isRefresh replaces
     * the rows, and false appends a page. When manualRefresh is true, neither loading indicator is
     * stopped here. The adapter is notified in every case.
     */
    @Override
    public void updateAlbumListView(List<CCAlbum> albums, boolean isRefresh, boolean manualRefresh) {
        if (null != albums && albums.size() > 0) {
            if (isRefresh) {
                mAdapter.setBeans(albums);
            } else {
                mAdapter.addBeans(albums);
            }
        }
        if (!manualRefresh) {
            if (isRefresh) {
                mRefreshLayout.setRefreshing(false);
            } else {
                mRefreshLayout.setPullUpRefreshing(false);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setShareViewStatus(boolean isShare) {
        // The share card is hidden in both branches. Only the choice between the commit button and
        // the apply card changes.
        if (isShare) {
            mShareCardView.setVisibility(View.GONE);
            mApplyCardView.setVisibility(View.GONE);
            findViewById(R.id.id_upload_commit).setVisibility(View.VISIBLE);
        } else {
            mShareCardView.setVisibility(View.GONE);
            mApplyCardView.setVisibility(View.VISIBLE);
            findViewById(R.id.id_upload_commit).setVisibility(View.GONE);
        }
    }

    /**
     * runOnUiThread lets the presenter call this from a background thread. When it is already on
     * the UI thread, the change runs at once.
     */
    @Override
    public void setCommitButtonEnable(final boolean enable) {
        runOnUiThread(() -> mCommitButton.setEnabled(enable));
    }

    @Override
    public void setApplyButtonEnable(final boolean enable) {
        runOnUiThread(() -> mApplyButton.setEnabled(enable));
    }

    /**
     * Shows how many characters are left. For example, with a limit of 140 and 30 typed, the
     * counter reads 110.
     */
    @Override
    public void onTextCountChange(int count, int limitLength) {
        mDescNum.setText(String.valueOf(limitLength - count));
    }
}
