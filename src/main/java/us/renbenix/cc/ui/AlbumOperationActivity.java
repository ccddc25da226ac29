/*
 * Abstract base for album create and edit screens. onCreate inflates the layout, binds the root
 * view and has the subclass parse its intent. initView then wires the click and scroll listeners
 * and calls the title bar, member and operation hooks in that order. Name and description edits
 * open separate input screens and return through onActivityResult under the "data" extra. A cover
 * pick goes to a temporary file that onResume adopts when it is large enough. The right title
 * action checks the name before handing off to createOrUpdateAlbum.
 */
package us.renbenix.cc.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.io.File;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Photo.ETag;
import us.renbenix.cc.ui.adapter.AlbumFirstOwnerAdapter;
import us.renbenix.cc.ui.view.AlbumOperationRootView;
import us.renbenix.cc.ui.view.OverScrollView.OnScrollPositionChangeListener;
import us.renbenix.cc.utils.BitmapUtil;
import us.renbenix.cc.utils.DeviceCompatUtils;
import us.renbenix.cc.utils.FileUtil;
import us.renbenix.cc.utils.PixelUtil;
import com.etsy.android.grid.util.pullrefresh.swipe.ScrollUtils;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import us.renbenix.loader.RenbenixImageLoader;

/**
 * 图集操作界面，抽象出大致流程
 */
public abstract class AlbumOperationActivity<ViewModel> extends BaseAppActivity<ViewModel> implements AlbumOperationRootView.OnAlbumOperationClickListener {

    /**
     * 关系状态，未加入
     */
    protected static final int TYPE_OPERATION_NONE = 0;
    /**
     * 关系状态，未加入
     */
    protected static final int TYPE_OPERATION_JOIN = 1;
    /**
     * 关系状态，已加入
     */
    protected static final int TYPE_OPERATION_DELETE = 2;
    /**
     * 关系状态，已加入
     */
    protected static final int TYPE_OPERATION_EXIT = 3;
    /**
     * 编辑图集名称callback
     */
    private static final int REQUEST_CODE_SET_ALBUMNAME = 2;
    /**
     * 编辑图集简介callback
     */
    private static final int REQUEST_CODE_SET_ALBUMDESC = 3;

    @InjectView(R.id.rootView)
    public AlbumOperationRootView mRootView;

    protected AlbumFirstOwnerAdapter mMemberAdapter;
    /**
     * Holds one of the TYPE_OPERATION_* values and starts as TYPE_OPERATION_NONE.
     */
    protected int mOperationType = TYPE_OPERATION_NONE;
    /**
     * Accepted cover file; it is set only in onResume, from the temporary path after the size
     * check.
     */
    protected String mCoverFilePath;
    /**
     * A non-empty value means a cover pick is pending; onResume consumes it and resets it to null.
     */
    private String mTempCoverFilePath;

    /**
     * Cover height in pixels, read in initView and zero before that; half of it is the distance
     * over which the title bar fades in.
     */
    private int mCoverHeight = 0;

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    /**
     * 从intent中解析数据
     *
     * @param intent
     */
    protected abstract void parseIntent(Intent intent);

    /**
     * 标题栏
     */
    protected abstract void initTitleBar();

    /**
     * 图集成员列表
     */
    protected abstract void setMember();

    /**
     * 图集操作状态
     */
    protected abstract void setOperation();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_operation);
        ButterKnife.inject(this);
        // Runs after binding and before initView, so the subclass hooks called there can use the
        // parsed data.
        parseIntent(getIntent());
        initView();
    }

    protected void initView() {
        mCoverHeight = (int) getResources().getDimension(R.dimen.d347);
        mRootView.setAlbumOperationClickListener(this);
        mRootView.getOverScrollView().setOnScrollPositionChangeListener(mScrollListener);
        initTitleBar();
        setMember();
        setOperation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need RESULT_OK and non-null data, so a cancelled edit leaves the root
        // view's text unchanged.
        if (requestCode == REQUEST_CODE_SET_ALBUMDESC && resultCode == RESULT_OK && data != null) {
            String desc = data.getStringExtra("data");
            mRootView.setAlbumDesc(desc);
        } else if (requestCode == REQUEST_CODE_SET_ALBUMNAME && resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra("data");
            mRootView.setAlbumName(name);
        }
    }

    @Override
    public void onAlbumCoverClick() {
        // nanoTime gives each pick its own file name; the path goes to GalleryActivity and is
        // checked again in onResume.
        mTempCoverFilePath = FileUtil.createPath(FileUtil.TYPE_TEMP, System.nanoTime() + ".jpg");
        GalleryActivity.launch(this, mTempCoverFilePath, 2);
    }

    @Override
    public void onAlbumNameClick(String name) {
        AlbumNameInputActivity.launch(this, name, REQUEST_CODE_SET_ALBUMNAME);
    }

    @Override
    public void onAlbumDescClick(String desc) {
        AlbumDescInputActivity.launch(this, desc, REQUEST_CODE_SET_ALBUMDESC);
    }

    @Override
    public void onTitleBackClick() {
        finish();
    }

    @Override
    public void onTitleRightClick(String albumName, String albumDesc, String coverPath) {
        // Null, empty or blank names stop here with a toast, and no event is logged.
        if (!checkAlbumNameValid(albumName)) {
            UIHelper.shortToast(R.string.album_create_tip);
            return;
        }

        TCAgentHelper.onEvent(R.string.event_album_create);
        createOrUpdateAlbum(albumName, albumDesc, coverPath);
    }

    /**
     * Trims only when the name is non-empty: "  " trims to "" and fails, null fails, and " a "
     * passes.
     */
    protected boolean checkAlbumNameValid(String albumName) {
        if (!TextUtils.isEmpty(albumName)) {
            albumName = albumName.trim();
        }
        return !TextUtils.isEmpty(albumName);
    }

    protected abstract void createOrUpdateAlbum(String albumName, String albumDesc, String coverPath);


    /**
     * Reuses the album's cover tag or creates one, so the album always ends up with a non-null
     * cover.
     */
    protected void createOrUpdateAlbumResultProcess(Album album) {
        String coverPath = mCoverFilePath;
        ETag etag = album.getCover();
        if (etag == null) {
            etag = new ETag();
        }

        if (!TextUtils.isEmpty(coverPath)) {
            File file = new File(coverPath);
            // Uses the same test as onResume (a file over 100 bytes), so a missing or near-empty
            // file leaves the tag's native URL untouched.
            if (file.exists() && file.length() > 100) {
                etag.setNativePictureUrl("file://" + coverPath);
            }
        }

        album.setCover(etag);
    }

    private OnScrollPositionChangeListener mScrollListener = new OnScrollPositionChangeListener() {

        @Override
        public void onScrollPosition(int ScrollPosition) {
            ImageView mBack = mRootView.getTitleBackView();
            View mTitleBar = mRootView.getTitleBar();
            int baseColor = getResources().getColor(R.color.gray);
            // mCoverHeight / 2 is integer division; with a height of 694 the divisor is 347, so a
            // scroll of 173 gives about 0.5 and a scroll of 400 is capped at 1.
            float alpha = Math.min(1, (float) ScrollPosition / (mCoverHeight / 2));

            //未滚动时与滚动后使用不同的返回图标
            if (alpha == 0) {
                mBack.setImageResource(R.drawable.album_btn_back_n);
            } else {
                mBack.setImageResource(R.drawable.album_btn_back_s);
            }

            mTitleBar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only when a pick is pending and this activity is the current one. If the new file
        // is missing or small, the earlier mCoverFilePath is shown again. Clearing the temporary
        // path stops later resumes from repeating this.
        if (!TextUtils.isEmpty(mTempCoverFilePath) && this == CCApplication.getCurrentActivity()) {
            File file = new File(mTempCoverFilePath);
            if (file.exists() && file.length() > 100) {
                mCoverFilePath = mTempCoverFilePath;
            }

            if (!TextUtils.isEmpty(mCoverFilePath)) {
                setAlbumCover("file://" + mCoverFilePath);
            }

            mTempCoverFilePath = null;
        }
    }


    /**
     * An empty URL shows a default drawable sampled to about 80dp square, and falls back to a full
     * decode if the sampled size is not positive. Any other URL loads at 500x500 into the cover
     * view, with a toast on failure.
     */
    public void setAlbumCover(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            int resId = R.drawable.defragment_loading_gray_square_img;
            int imageParam = (int) PixelUtil.dp2px(80);
            Bitmap bitmap = BitmapUtil.decodeSampledBitmapFromResource(getResources(), resId, imageParam, imageParam);
            int imageType = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();
            if (imageType <= 0 || imageHeight <= 0) {
                bitmap = BitmapFactory.decodeResource(getResources(), resId);
            }

            mRootView.getCoverView().setCoverBitmap(bitmap);
            return;
        }

        RenbenixImageLoader.create(imageUrl).size(500, 500).setListener(new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mRootView.getCoverView().setCoverBitmap(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                UIHelper.shortToast(R.string.text_small_pic_empty);
            }
        }).load();
    }

    @Override
    protected void onLazyLoad() {

        // Only on devices flagged IS_NEXUS5: after 200 ms, resets the scroll view to the top if it
        // is not already there.
        if (DeviceCompatUtils.IS_NEXUS5) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mRootView.getOverScrollView().getScrollY() != 0)
                        mRootView.getOverScrollView().setScrollY(0);
                }
            }, 200);
        }
    }
}
