/*
 * Hosts the photo edit screen. It sizes a GL preview to fit the bitmap held in the shared pool
 * under KEY_BITMAP, then builds the effect, watermark and adjust controllers around one composite
 * effect manager, and switches their panels from the bottom bar. Rendering is driven by messages
 * to mHandler: the GL listener posts a first-show or reload code, and handleMessage renders the
 * pooled bitmap through the edit core API. Pressing next renders the screen with the watermark,
 * and the edit callback writes a JPEG, copies it to the save path, scans it into the gallery and
 * posts a message that opens the publish screen or finishes.
 */
package us.renbenix.cc.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import us.renbenix.androidsdk.PGGLListener;
import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.bean.effect.PictureInfo;
import us.renbenix.cc.data.manager.CompositeEffectManager;
import us.renbenix.cc.data.manager.LocalPhotoManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.manager.WaterPlazaDataManager;
import us.renbenix.cc.data.model.WaterPlazaModel;
import us.renbenix.cc.data.pool.BitmapPool;
import us.renbenix.cc.ui.controller.AdjustController;
import us.renbenix.cc.ui.controller.EffectController;
import us.renbenix.cc.ui.controller.MakePhotoInAdvanceController;
import us.renbenix.cc.ui.controller.WaterMarkController;
import us.renbenix.cc.ui.widget.ComparePGGLSurfaceView;
import us.renbenix.cc.utils.BitmapUtil;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.PreferenceUtil;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.cc.utils.helper.DialogHelper;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.edit.sdk.core.EditCallback;
import us.renbenix.edit.sdk.core.PGEditCoreApi;
import us.renbenix.edit.sdk.core.effect.WaterMarkEffect;
import us.renbenix.edit.sdk.core.watermark.ResConfig;
import us.renbenix.edit.sdk.core.watermark.TemplateManager;
import us.renbenix.edit.sdk.core.watermark.TypefaceManager;
import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;
import us.renbenix.edit.sdk.core.util.FileUtils;

/**
 * Implements Handler.Callback so the handler built with this activity dispatches its codes to
 * handleMessage; the type argument matches the view model assigned in onCreate.
 */
public class PhotoEditActivity extends BaseMixActivity<WaterPlazaModel> implements Handler.Callback {

    /**
     * Values for mRecyclerType that choose which controller's panel freshRecyclerUI selects;
     * mRecyclerType starts at 0, which matches none, so the first call always switches.
     */
    public static final int TYPE_RECYCLER_EFFECT = 1;
    public static final int TYPE_RECYCLER_WATER = 2;
    public static final int TYPE_RECYCLER_ADVANCE = 3;
    @InjectView(R.id.edit_preview_root)
    public View mRootView;
    @InjectView(R.id.edit_preview_bottom)
    public ViewGroup mBottomLayout;
    @InjectView(R.id.compare_gl_surface_view)
    public ComparePGGLSurfaceView mComparePGGLSurfaceView;
    @InjectView(R.id.soft_keyboard_layout)
    public View mSoftKeyboardView;
    /**
     * Last keyboard state judged by the layout listener; it is compared before and after each
     * layout so the indicator view changes only on a transition.
     */
    boolean mSoftKeyboardShow = false;
    @InjectView(R.id.water_mark_font_and_shape)
    public View mFontAndShapeBtn;
    @InjectView(R.id.edit_preview_effect_layout)
    public RelativeLayout mBottomEffectLayout;
    @InjectView(R.id.edit_preview_water_layout)
    public RelativeLayout mBottomWaterLayout;
    @InjectView(R.id.edit_preview_adjust_layout)
    public RelativeLayout mBottomAdjustLayout;
    PGEditCoreApi mPGEditCoreApi;
    private PGGLSurfaceView mGlSurfaceView;
    private CompositeEffectManager mCompositeEffectManager;
    private MakePhotoInAdvanceController mMakePhotoInAdvanceController;
    private WaterMarkController mWaterMarkController;
    private AdjustController mAdjustController;
    private EffectController mEffectController;
    /**
     * Set in onStop and cleared in onResume; while set, the save callback skips writing and
     * reports WHAT_SAVE_FAIL.
     */
    boolean mIsPaused;
    /**
     * True until the first GL surface creation; glCreated uses it to send SHOW_EFFECT_PHOTO once
     * and RELOAD_EFFECT_PHOTO on each later creation.
     */
    boolean mHasInitialized = true;
    private Rect mRect;
    /**
     * Longer side of the pooled bitmap, set in initEffect; for a 3000x4000 bitmap it is 4000.
     */
    private int mMaxSize;
    private int mRecyclerType;//当前显示的 recycler 类型
    /**
     * Preview size in pixels from initView; it also sets the size of mRect and is the coordinate
     * space the watermark JSON is written in.
     */
    int mShowWidth;
    int mShowHeight;
    public static final String KEY_BITMAP = "edit_bitmap";
    public static final int SHOW_EFFECT_PHOTO = 1;
    public static final int RELOAD_EFFECT_PHOTO = 2;
    //显示预先生成的预览图
    public static final int WHAT_MAKE_PHOTO_ADVANCE = 5;
    public static final int SHOW_MENU_FIRST = 3;
    public static final int SHOW_MENU_SECOND = 4;
    //保存问题
    public static final int WHAT_SAVE_FAIL = 6;
    public static final int WHAT_SAVE_BIG_PHOTO = 7;
    WeakHandler mHandler = new WeakHandler(this);
    int mLaunchType = TYPE_LAUNCH_NORMAL;
    /**
     * Comes from the "path" extra; when absent, the first save fills it from PictureInfo and later
     * saves reuse that value.
     */
    String mSavePath;
    private int mPublishType = PhotoPublishActivity.START_TYPE_PUBLISH;
    private long mWaterId;
    private WaterMarkTemplate mTempWaterMark;
    private String mExif;
    private long mAid;

    private PGGLListener mPGGLListener = new PGGLListener() {
        @Override
        public void glCreated(GL10 gl) {
            // GPU support is checked from the vendor and renderer strings of the live GL context
            // before any render is requested.
            mPGEditCoreApi.checkGpuSupport(gl.glGetString(GL10.GL_VENDOR), gl.glGetString(GL10.GL_RENDERER));
            // Only the first surface creation shows the surface; any later one just re-renders the
            // current effects.
            if (mHasInitialized) {
                mHasInitialized = false;
                mHandler.sendEmptyMessage(SHOW_EFFECT_PHOTO);
            } else {
                mHandler.sendEmptyMessage(RELOAD_EFFECT_PHOTO);
            }
        }

        @Override
        public void glDestroyed() {

        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener mRootViewOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //这里主要用户处理软键盘隐藏按钮
            boolean mtemp = mSoftKeyboardShow;
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            mRootView.getWindowVisibleDisplayFrame(r);

            // Example: root height 1920 with a visible frame from 72 to 1100 gives 1920 - 1028 =
            // 892, over 100, so the keyboard is up; a frame from 72 to 1920 gives 72, under the
            // threshold, so it is down.
            int heightDiff = mRootView.getRootView().getHeight() - (r.bottom - r.top);
            if (heightDiff > 100) {
                //软键盘已弹起
                if (!mSoftKeyboardShow) {
                    mSoftKeyboardShow = true;
                }
            } else if (mSoftKeyboardShow) {
                mSoftKeyboardShow = false;
            }
            // Repeated layouts with an unchanged keyboard state leave the view alone.
            if (mtemp != mSoftKeyboardShow) {
                mSoftKeyboardView.setSelected(mSoftKeyboardShow);
            }
        }
    };
    private EditCallback mPGEditCallback = new EditCallback() {
        @Override
        public void onEditFinish(int result, Object data) {
            // A fresh PictureInfo stamped with the current time supplies the temp path and, when
            // none came in the intent, the final save path.
            PictureInfo info = new PictureInfo();
            info.setTakenTime(System.currentTimeMillis());
            if (TextUtils.isEmpty(mSavePath)) {
                mSavePath = info.getFileSavePath();
            }
            String tempPath = info.getTempFilePath();
            // While stopped, the render result is not saved and a failure is reported instead.
            if (!mIsPaused) {
                boolean compressed = false;
                if (data != null) {
                    Bitmap rendered = (Bitmap) data;
                    // The watermark is applied to a mutable ARGB_8888 copy; the rendered original
                    // is recycled at once and GC requested so two full-size bitmaps are not kept
                    // longer than needed.
                    Bitmap marked = rendered.copy(Bitmap.Config.ARGB_8888, true);
                    if (!rendered.isRecycled()) {
                        rendered.recycle();
                        rendered = null;
                    }
                    System.gc();
                    // The watermark is serialized against the preview size, the same space it was
                    // positioned in on screen.
                    WaterMarkEffect.addWaterMark(marked, WaterMarkTemplate.toJson(mComparePGGLSurfaceView.getWaterMarkView().getWaterMark(), mShowWidth, mShowHeight));
                    FileOutputStream fileOutputStream = null;
                    File tempFile = new File(tempPath);
                    try {
                        //launch_type 为 4 时裁切图片
                        if (TYPE_LAUNCH_USER == mLaunchType) {
                            // clipBitmap returns the bitmap that replaces marked, so the clipped
                            // image is both the one compressed and the one later shown.
                            marked = BitmapUtil.clipBitmap(marked);
                        }
                        fileOutputStream = new FileOutputStream(tempFile);
                        // JPEG at quality 100; a false return or any exception leaves compressed
                        // false, which becomes WHAT_SAVE_FAIL below, and the stream is closed in
                        // finally either way.
                        compressed = marked.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    } catch (Exception e) {
                        TCAgentHelper.onError(e);
                    } finally {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    if (!compressed) {
                        mHandler.sendEmptyMessage(WHAT_SAVE_FAIL);
                    } else {
                        //移动临时文件到目标路径
                        try {
                            File to = new File(mSavePath);
                            if (!to.exists() || to.isDirectory()) {
                                // When the target does not exist it is created before the temp
                                // file's contents are copied over it.
                                to.createNewFile();
                            }
                            FileUtils.copyFile(tempFile, to);
                            //复制完成以后就删除掉临时文件
                            if (tempFile != null && tempFile.exists()) {
                                tempFile.delete();
                            }
                        } catch (IOException e) {
                            // A copy failure reports WHAT_SAVE_FAIL and returns before the gallery
                            // scan and the success message; the temp file is left in place.
                            TCAgentHelper.onError(e);
                            mHandler.sendEmptyMessage(WHAT_SAVE_FAIL);
                            return;
                        }
                        //更新图库
                        MediaScannerConnection.scanFile(
                                CCApplication.gContext,
                                new String[]{mSavePath}, new String[]{"image/jpeg"},
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(final String path, Uri uri) {
                                        // The scanned content URI ends in the media id: a URI
                                        // ending in "/1234" gives 1234, which is registered with
                                        // LocalPhotoManager for this path. A null URI or a
                                        // non-numeric tail skips registration.
                                        String str = uri == null ? null : uri.toString();
                                        if (!TextUtils.isEmpty(str)) {
                                            str = str.substring(str.lastIndexOf('/') + 1);
                                            if (TextUtils.isDigitsOnly(str)) {
                                                Integer id = Integer.valueOf(str);
                                                LocalPhotoManager manager = LocalPhotoManager.getInstance();
                                                manager.put2Gallery(id, path);
                                            }
                                        }

                                    }
                                });
                        // The watermarked bitmap travels in message.obj and the path in the
                        // bundle; WHAT_SAVE_BIG_PHOTO shows the bitmap and hands the path on.
                        if (!isFinishing()) {
                            Message message = Message.obtain();
                            message.what = WHAT_SAVE_BIG_PHOTO;
                            message.obj = marked;
                            Bundle bundle = new Bundle();
                            bundle.putString("path", mSavePath);
                            message.setData(bundle);
                            mHandler.sendMessage(message);
                        }
                    }
                } else {
                    // A null render result counts as a failed save.
                    mHandler.sendEmptyMessage(WHAT_SAVE_FAIL);
                }
            } else {
                mHandler.sendEmptyMessage(WHAT_SAVE_FAIL);
            }
        }
    };


    /**
     * Extras read by parseIntent are "path", "launch_type", "publish_type", "water_id", "exif" and
     * "aid"; a null bundle starts the screen with all defaults.
     */
    public static void launch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PhotoEditActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * Missing keys fall back to a normal launch, the publish start type, water id 0, aid 0, and a
     * null path and exif.
     */
    private void parseIntent(Intent intent) {
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                mSavePath = bundle.getString("path");
                mLaunchType = bundle.getInt("launch_type", TYPE_LAUNCH_NORMAL);
                mPublishType = bundle.getInt("publish_type", PhotoPublishActivity.START_TYPE_PUBLISH);
                mWaterId = bundle.getLong("water_id", 0);
                mExif = bundle.getString("exif");
                mAid = bundle.getLong("aid");

            }
        }
    }

    /**
     * 查看Water标签是否出现红点
     */
    private void checkWatermarkRedPoint() {
        // A stored true "redpoint" flag shows the red point; otherwise it is INVISIBLE, keeping
        // its space, and a missing flag reads as false.
        boolean hasClick = PreferenceUtil.getBoolean("redpoint", false);
        final ImageView redPoint = (ImageView) findViewById(R.id.edit_preview_bottom_watermark_image_red);
        redPoint.setVisibility(hasClick ? ImageView.VISIBLE : ImageView.INVISIBLE);
    }

    private void getWaterPlazaTabs() {
        // Tabs arrive on the main thread; the default tab is inserted at index 0 before the list
        // goes to the data manager, so the list the model emits must be mutable. Errors are only
        // logged.
        addSubscription(mViewModel.getTabs().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List>() {
            @Override
            public void call(List waterTabModels) {
                WaterPlazaDataManager manager = WaterPlazaDataManager.getInstance();
                waterTabModels.add(0, manager.createDefaultTab());
                manager.setTabs(waterTabModels);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e(throwable);
            }
        }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = new WaterPlazaModel();
        setContentView(R.layout.edit_preview_activity_layout);
        // Injection must come before the layout listener and initView, both of which read injected
        // fields.
        ButterKnife.inject(this);
        parseIntent(getIntent());
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mRootViewOnGlobalLayoutListener);
        initView();
        // initView finishes the activity when the pooled bitmap is missing or recycled; returning
        // here skips the effect and controller setup, which all read that bitmap.
        if (isFinishing()) {
            return;
        }
        checkWatermarkRedPoint();
        // initEffect creates mCompositeEffectManager and mPGEditCoreApi, so it must run before the
        // controller builders that take them.
        initEffect();
        initEffectController();
        initWaterMarkController();
        initAdjustController();
        // Runs after all three controllers exist, because the switch calls the watermark
        // controller's selectWaterTab.
        freshRecyclerUI(TYPE_RECYCLER_WATER);
        WaterPlazaDataManager.getInstance().init(getApplicationContext());
        getWaterPlazaTabs();
    }

    private void initAdjustController() {
        // The adjust controller gets the original pooled bitmap and the same show size and mRect
        // used for screen rendering.
        mAdjustController = new AdjustController.Builder(this)
                .setCompositeEffectManager(mCompositeEffectManager)
                .setHandler(mHandler)
                .setOriginBitmap(BitmapPool.gBitmapPool.get(KEY_BITMAP))
                .setPGEditCoreApi(mPGEditCoreApi)
                .setRootView(mRootView)
                .setShowSize(mShowWidth, mShowHeight)
                .setRect(mRect)
                .build();

    }

    private void initEffectController() {
        mEffectController = new EffectController.Builder(this)
                .setEffectManager(mCompositeEffectManager)
                .setHandler(mHandler)
                .setRootView(mRootView)
                .build();
    }

    private void initEffect() {
        mCompositeEffectManager = new CompositeEffectManager();
        Bitmap bitmap = BitmapPool.gBitmapPool.get(KEY_BITMAP);
        // Example: a 3000x4000 bitmap gives 4000.
        mMaxSize = bitmap.getWidth() > bitmap.getHeight() ?
                bitmap.getWidth() : bitmap.getHeight();
        // mRect spans (0,0) to (mShowWidth, mShowHeight); every render in handleMessage draws into
        // this area.
        mRect = new Rect();
        mRect.left = 0;
        mRect.top = 0;
        mRect.right = mShowWidth;
        mRect.bottom = mShowHeight;

        mPGEditCoreApi = new PGEditCoreApi(PhotoEditActivity.this);
        mPGEditCoreApi.setSurfaceView(mGlSurfaceView);
        //load resource
        ResConfig.init(getApplicationContext());
        TypefaceManager.init(getApplicationContext());
        // Templates are set up at preview size, matching the coordinate space the watermark JSON
        // uses on save.
        TemplateManager.init(mShowWidth, mShowHeight);
        mMakePhotoInAdvanceController =
                new MakePhotoInAdvanceController(CompositeEffectManager.Type.Filter, bitmap, mCompositeEffectManager);
        // Preview bitmaps for the filter type start being made right away with the core API;
        // WHAT_MAKE_PHOTO_ADVANCE later shows them in mRect.
        mMakePhotoInAdvanceController.makePreviewBitmap(mPGEditCoreApi);
    }

    private void initView() {
        mGlSurfaceView = mComparePGGLSurfaceView.getPGGLSurfaceView();
        mGlSurfaceView.setListener(mPGGLListener);
        // The GL surface stays hidden until SHOW_EFFECT_PHOTO, sent once the GL context exists.
        mComparePGGLSurfaceView.hidePGGLSurfaceView();
        //compute preview size
        float height = getResources().getDisplayMetrics().heightPixels
                - getResources().getDimension(R.dimen.bottom_layout_height)
                - getResources().getDimension(R.dimen.recycler_layout_height)
                - getResources().getDimension(R.dimen.recycler_text_layout_height);
        float width = getResources().getDisplayMetrics().widthPixels
                - getResources().getDimension(R.dimen.edit_layout_padding) * 2;
        Bitmap bitmap = BitmapPool.gBitmapPool.get(KEY_BITMAP);
        if (bitmap == null || bitmap.isRecycled()) {
            finish();
        } else {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            float widthScale = width / bitmapWidth;
            float heightScale = height / bitmapHeight;
            // The tighter scale wins. Example: 1000x1400 available and a 3000x4000 bitmap give
            // 0.333 against 0.35, so width limits and the preview is 1000 by round(4000*1000/3000)
            // = 1333.
            if (widthScale < heightScale) {
                mShowWidth = Math.round(width);
                mShowHeight = Math.round(bitmapHeight * width / bitmapWidth);
            } else {
                mShowHeight = Math.round(height);
                mShowWidth = Math.round(height * bitmapWidth / bitmapHeight);

            }
            mComparePGGLSurfaceView.setLayoutParamSize(mShowWidth, mShowHeight);
            // The watermark tab is highlighted first, matching the panel onCreate selects.
            resetBottomBarStatus(mBottomWaterLayout);
        }
    }

    private void initWaterMarkController() {
        mWaterMarkController = new WaterMarkController.Builder(this)
                .setRootView(mRootView)
                .setShowSize(mShowWidth, mShowHeight)
                .setHandler(mHandler)
                .build();
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @OnClick({R.id.edit_preview_effect_layout,
            R.id.edit_preview_adjust_layout,
            R.id.edit_preview_water_layout,
            R.id.edit_preview_back,
            R.id.edit_preview_bottom_next_btn})
    public void click(View v) {
        //防止多次点击
        ViewUtils.setDelayedClickable(v, 1400);
        switch (v.getId()) {
            case R.id.edit_preview_effect_layout:
                freshRecyclerUI(TYPE_RECYCLER_EFFECT);
                resetBottomBarStatus(mBottomEffectLayout);
                break;
            case R.id.edit_preview_adjust_layout:
                freshRecyclerUI(TYPE_RECYCLER_ADVANCE);
                resetBottomBarStatus(mBottomAdjustLayout);
                break;
            case R.id.edit_preview_water_layout:
                freshRecyclerUI(TYPE_RECYCLER_WATER);
                resetBottomBarStatus(mBottomWaterLayout);
                break;
            case R.id.edit_preview_back:
                // Back toggles the save dialog: a showing dialog is dismissed, otherwise it is
                // shown, the same rule as the hardware back key when no controller intercepts.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                } else {
                    showProgressDialog();
                }
                break;
            case R.id.edit_preview_bottom_next_btn:
                // A non-cancelable progress dialog stays up until a save result message dismisses
                // it or the activity finishes.
                mProgressDialog = DialogHelper.create(DialogHelper.TYPE_PROGRESS)
                        .progressText(ResHelper.getString(R.string.edit_preview_make_photo_doing))
                        .cancelable(false).canceledOnTouchOutside(false).show();
                WaterMarkEffect effect = new WaterMarkEffect();
                //设置水印
                WaterMarkTemplate template = mWaterMarkController.getWaterMark();
                // The watermark effect is added only for a template with valid controls. Its
                // preview-space JSON is configured against the full bitmap size, or against the
                // preview size when the pool is empty.
                if (template != null && ValidateUtil.isValidate(template.getControls())) {
                    String json = WaterMarkTemplate.toJson(template, mShowWidth, mShowHeight);
                    Bitmap bitmap = BitmapPool.gBitmapPool.get(KEY_BITMAP);
                    if (bitmap != null) {
                        effect.configure(json, bitmap.getWidth(), bitmap.getHeight());
                    } else {
                        effect.configure(json, mShowWidth, mShowHeight);
                    }
                    mCompositeEffectManager.setEffect(effect);
                }
                //渲染
                mPGEditCoreApi.renderScreen(mShowWidth, mShowHeight, mPGEditCallback);
                break;
        }

    }

    /**
     * Child 0 of the bottom bar is skipped. In each RelativeLayout tab, TextViews take the
     * highlight color in the selected tab and white elsewhere. Plain ImageViews are visible only
     * in the selected tab, but the red point is left alone so checkWatermarkRedPoint's setting
     * stands.
     */
    private void resetBottomBarStatus(RelativeLayout layout) {
        ImageView red = (ImageView) findViewById(R.id.edit_preview_bottom_watermark_image_red);
        int count = mBottomLayout.getChildCount();
        for (int i = 1; i < count; i++) {
            View view = mBottomLayout.getChildAt(i);
            if (view instanceof RelativeLayout) {
                RelativeLayout rlayout = (RelativeLayout) view;
                int count1 = rlayout.getChildCount();
                for (int j = 0; j < count1; j++) {
                    final View sub = rlayout.getChildAt(j);
                    if (sub instanceof TextView) {
                        TextView tv = (TextView) sub;
                        if (layout == rlayout) {
                            tv.setTextColor(0xFFFFE982);
                        } else {
                            tv.setTextColor(Color.WHITE);
                        }
                    }
                    // An exact class match leaves ImageView subclasses untouched.
                    if (sub.getClass() == ImageView.class) {
                        ImageView im = (ImageView) sub;
                        if (im != red) {
                            if (layout == rlayout) {
                                im.setVisibility(View.VISIBLE);
                            } else {
                                im.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // All three controllers are asked in turn, even after one intercepts; only when none
            // does is the save dialog toggled.
            boolean intercept = false;
            intercept = mAdjustController.onBackPressed() ? true : intercept;
            intercept = mEffectController.onBackPressed() ? true : intercept;
            intercept = mWaterMarkController.onBackPressed() ? true : intercept;
            if (!intercept) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                } else {
                    showProgressDialog();
                }
            }

        }
        // True for the back key; other keys go to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * 刷新列表UI
     */
    public void freshRecyclerUI(int type) {
        // Picking the current type again does nothing; the font and shape button shows only on the
        // watermark panel.
        if (type != mRecyclerType) {
            mRecyclerType = type;
            if (TYPE_RECYCLER_EFFECT == mRecyclerType) {
                mEffectController.selectEffectTab();
            } else if (TYPE_RECYCLER_ADVANCE == mRecyclerType) {
                mAdjustController.selectAdjustTab();
            } else if (TYPE_RECYCLER_WATER == mRecyclerType) {
                mWaterMarkController.selectWaterTab();
            }
            mFontAndShapeBtn.setVisibility(TYPE_RECYCLER_WATER == mRecyclerType ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == SHOW_EFFECT_PHOTO) {
            //显示Surface
            if (!isFinishing()) {
                mComparePGGLSurfaceView.showPGGLSurfaceView();
                if (!TextUtils.isEmpty(mExif)) {
                    // Parameters from the "exif" extra become a watermark template that is applied
                    // once after the first render, only if the watermark panel is active, and then
                    // cleared.
                    mTempWaterMark = mCompositeEffectManager.parseParamJson(mExif, mShowWidth, mShowHeight);
                }
                mCompositeEffectManager.render(
                        mPGEditCoreApi,
                        BitmapPool.gBitmapPool.get(KEY_BITMAP),
                        mRect,
                        new EditCallback() {
                            @Override
                            public void onEditFinish(int result, Object data) {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mTempWaterMark != null && mRecyclerType == TYPE_RECYCLER_WATER) {
                                            mWaterMarkController.invalidateWaterMark(mTempWaterMark);
                                            mTempWaterMark = null;
                                        }
                                    }
                                });
                            }
                        }
                );
            }
        } else if (msg.what == RELOAD_EFFECT_PHOTO) {
            // After a surface recreation or resume, the pooled bitmap is rendered again and the
            // current watermark redrawn on top when the watermark panel is active.
            mCompositeEffectManager.render(
                    mPGEditCoreApi,
                    BitmapPool.gBitmapPool.get(KEY_BITMAP),
                    mRect,
                    new EditCallback() {
                        @Override
                        public void onEditFinish(int i, Object o) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mWaterMarkController != null && mRecyclerType == TYPE_RECYCLER_WATER) {
                                        WaterMarkTemplate template = mWaterMarkController.getWaterMark();
                                        if (null != template) {
                                            mWaterMarkController.invalidateWaterMark(template);
                                        }
                                    }
                                }
                            });
                        }
                    });
        } else if (msg.what == PhotoEditActivity.WHAT_MAKE_PHOTO_ADVANCE) {
            mMakePhotoInAdvanceController.showPhoto(mPGEditCoreApi, mRect);
        } else if (msg.what == PhotoEditActivity.WHAT_SAVE_FAIL) {
            // A failed save closes the progress dialog and shows an alert whose only button
            // dismisses it; the user stays on this screen.
            dismissProgressDialog();
            DialogHelper.create(DialogHelper.TYPE_NORMAL)
                    .title(ResHelper.getString(R.string.alert_title))
                    .content(ResHelper.getString(R.string.edit_camera_make_photo_show_error))
                    .bottomButton(ResHelper.getString(R.string.rename_dialog_ok), 0xFF34A5DF)
                    .bottomBtnClickListener(new DialogHelper.OnDialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View dialogView) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else if (msg.what == PhotoEditActivity.WHAT_SAVE_BIG_PHOTO) {
            // The watermark overlay is hidden and the saved bitmap replaces the GL surface, so the
            // screen shows the final image.
            mComparePGGLSurfaceView.getWaterMarkView().setVisibility(View.INVISIBLE);
            mComparePGGLSurfaceView.setComparePhoto((Bitmap) msg.obj);
            mComparePGGLSurfaceView.hidePGGLSurfaceView();
            final String path = msg.getData().getString("path");
            // Both branches dismiss the dialog and finish all activities; only a normal launch
            // first opens the publish screen with the path, aid, publish type, water id and effect
            // JSON.
            if (TYPE_LAUNCH_NORMAL == mLaunchType) {
                PhotoPublishActivity.jumpIn(
                        this,
                        path,
                        mAid,
                        mPublishType,
                        mWaterId,
                        mCompositeEffectManager.buildJson());
                dismissProgressDialog();
                CCApplication.finishAllActivity();
            } else {
                dismissProgressDialog();
                CCApplication.finishAllActivity();
            }
            // The pool is released only after the bitmap has been shown and handed on.
            BitmapPool.gBitmapPool.release();
        }
        // Returning false reports the message as not consumed.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Shared watermark plaza data is cleared and the watermark controller destroyed before the
        // controller references are dropped.
        WaterPlazaDataManager.getInstance().clear();
        if (null != mWaterMarkController) {
            mWaterMarkController.destroy();
        }
        // Nulling the watermark controller lets a pending reload runnable see it and skip the
        // redraw.
        mWaterMarkController = null;
        mAdjustController = null;
        mEffectController = null;
        dismissProgressDialog();
        super.onDestroy();
    }

    public void hideSeekBar() {
        // Both the effect seek bar and the adjust bottom bar are hidden together.
        mEffectController.hideSeekBarLayout();
        mAdjustController.hideBottomBar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the watermark controller, which must exist, so this relies on
        // onCreate having completed.
        mWaterMarkController.activityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        //已初始化时重新渲染
        if (mIsInitialized) {
            mHandler.sendEmptyMessage(RELOAD_EFFECT_PHOTO);
        }

        super.onResume();

        // The "edit_photo_launch" bus event is posted 1200 ms after each resume.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RxBusManager.post("edit_photo_launch", "");
            }
        }, 1200);
        mIsPaused = false;
    }

    @Override
    protected void onStop() {
        // Marking the activity paused here makes a save that finishes in the background report a
        // failure instead.
        mIsPaused = true;
        super.onStop();
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    public void showProgressDialog() {
        // The dialog is kept in mProgressDialog so back can dismiss it. The left button only
        // closes it; the right one closes it and finishes without saving.
        mProgressDialog = DialogHelper.create(DialogHelper.TYPE_NORMAL)
                .title(ResHelper.getString(R.string.edit_preview_save_dialog_title))
                .content(ResHelper.getString(R.string.edit_preview_save_dialog_text))
                .leftButton(ResHelper.getString(R.string.edit_preview_save_save), 0xFF34A5DF)
                .rightButton(ResHelper.getString(R.string.edit_preview_save_giveup), 0x89000000)
                .leftBtnClickListener(new DialogHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View dialogView) {
                        dismissProgressDialog();
                    }
                })
                .rightBtnClickListener(new DialogHelper.OnDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View dialogView) {
                        dismissProgressDialog();
                        finish();
                    }
                })
                .show();
    }
}
