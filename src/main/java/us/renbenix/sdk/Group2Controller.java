/*
 * Drives a photo edit screen that loads one image file, previews it on a GL surface and lets the
 * user switch between three bottom tabs whose menus apply effects, a watermark or adjustments. The
 * constructor reads the image bounds, computes a preview size that fits the screen and builds the
 * edit API; once the GL surface is created, a handler message loads a bitmap in the background,
 * renders it and opens the filter or watermark tab. Menus share the bitmap, the preview rect and
 * the composite effect manager, and report edits through a listener that clears the saved state.
 * Saving first folds the watermark into the effects, then writes the photo and broadcasts its
 * path, while quitting with unsaved changes asks for confirmation.
 */
package us.renbenix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbenix.Camera360Lib.log.GLogger;
import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.utils.ToastUtils;
import com.renbenix.edit.sdk.utils.ToolUtils;
import com.renbenix.edit.sdk.utils.UtilStorage;
import com.renbenix.edit.sdk.widget.CompositeSDKDialog;

import java.io.File;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import us.renbenix.MixManager;
import us.renbenix.android.effect.group.sdk.data.CompositeEffectManager;
import us.renbenix.android.effect.group.sdk.group.BaseMenu;
import us.renbenix.android.effect.group.sdk.group.PhotoSaveController;
import us.renbenix.android.effect.group.sdk.group.menu.DetailMenu;
import us.renbenix.android.effect.group.sdk.group.menu.FilterMenu;
import us.renbenix.android.effect.group.sdk.group.menu.WaterMarkMenu;
import us.renbenix.android.effect.group.sdk.view.AutoHideTextView;
import us.renbenix.android.effect.group.sdk.view.ComparePGGLSurfaceView;
import us.renbenix.android.effect.group.sdk.view.HorizontalLayout;
import us.renbenix.androidsdk.PGGLListener;
import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.edit.sdk.core.EditCallback;
import us.renbenix.edit.sdk.core.PGEditCoreApi;
import us.renbenix.edit.sdk.core.effect.PGWatermarkEffect;
import us.renbenix.edit.sdk.core.watermark.WatermarkBase;
import us.renbenix.edit.sdk.core.watermark.ResConfig;
import us.renbenix.edit.sdk.core.watermark.TemplateManager;
import us.renbenix.edit.sdk.core.watermark.TypefaceManager;
import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;
import us.renbenix.util.FontSetApp;
import us.renbenix.cc.utils.handler.WeakHandler;

public class Group2Controller implements View.OnClickListener, Handler.Callback, WaterMarkMenu.OnWaterMarkTemplateClickListener {
    private static final String TAG = Group2Controller.class.getSimpleName();
    /**
     * Message codes for handleMessage(): 1 loads and renders the photo for the first time, 2
     * re-renders it after a later GL surface creation, and 3 and 4 hide the screen layout and open
     * the filter or the watermark tab.
     */
    private static final int SHOW_EFFECT_PHOTO = 1;
    private static final int RELOAD_EFFECT_PHOTO = 2;
    private static final int SHOW_MENU_FIRST = 3;
    private static final int SHOW_MENU_SECOND = 4;
	private static final String INSTANCE_STATE_PATH = "instance_state_path";
    protected Activity mActivity;
    protected String mPath;
    protected View mProgressView;
	private WaterMarkPresenter.IController mWaterMarkController;
    private DisplayMetrics mDisplayMetrics;
    private HorizontalLayout mScrollLayout;
    private RelativeLayout mEffectLayout;
    private RelativeLayout mWaterLayout;
    private RelativeLayout mAdjustLayout;

    private View mSeekbarLayout;
    private View mDetailsSeekbarLayout;
    private TextView mScrollValueName;
    private AutoHideTextView mAutoHideTextView;
    private View mScreenLayout;

    private PGEditCoreApi mPGEditCoreApi;
    private PGGLSurfaceView mGlSurfaceView;
    private ComparePGGLSurfaceView mComparePGGLSurfaceView;

    private int mPicWidth, mPicHeight;//原始图像的分辨率
    private int mShowWidth, mShowHeight;//需要展示的图像分辨率
    private BaseMenu mCurrentMenu;
    /**
     * Last bottom tab clicked; clicking it again is ignored, so its menu is not rebuilt.
     */
    private View mClickView;

    /**
     * Preview-sized area from 0,0 to mShowWidth by mShowHeight, handed to every menu and to each
     * render call.
     */
    private Rect mRect;
    private CompositeEffectManager mCompositeEffectManager;
    private Bitmap mBitmap;

    private Context mContext;
    private WaterMarkMenu mWaterMarkMenu;
    /**
     * True until the first GL surface creation, which then loads the photo; every later creation
     * only re-renders it.
     */
    private boolean hasInit = true;
    private View mRootView;
    /**
     * Receives the load, reload and menu messages, which this class handles in handleMessage().
     */
    private WeakHandler mHandler = new WeakHandler(this);

    //判断图片是否保存过
    private boolean mIsSaved = false;
    //判断图片是否有改变
    private boolean mIsPhotoChanged = false;
    private ImageView mLeftBack;

    private ImageView mRightAhead;

    private int mMaxSize;

    /**
     * Path reused by save() when the photo counts as saved; any photo change resets it to null.
     */
    private String mLastSavePath;

    public Group2Controller(Activity activity, View rootView, Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        this.mActivity = activity;
        mContext = activity.getApplicationContext();
        this.mRootView = rootView;
        this.mPath = intent.getStringExtra("photo_path");
        // A path in savedInstanceState wins over the intent extra, so a recreated activity reopens
        // the same file.
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString(INSTANCE_STATE_PATH);
        }
        initView();
        mMaxSize = ToolUtils.getMaxSize(mPath);
        // initView() must run first, because it sets mShowWidth and mShowHeight that bound this
        // rect.
        mRect = new Rect();
        mRect.left = 0;
        mRect.top = 0;
        mRect.right = mShowWidth;
        mRect.bottom = mShowHeight;

        mPGEditCoreApi = new PGEditCoreApi(mContext);
        mPGEditCoreApi.setSurfaceView(mGlSurfaceView);
        ResConfig.init(activity.getApplicationContext());
        TypefaceManager.init(activity.getApplicationContext());
        // Templates use the preview size, the same size WaterMarkTemplate.toJson() is given in
        // processWaterMark().
        TemplateManager.init(mShowWidth, mShowHeight);
    }

    public void onDestroy() {
    }

    @Override
    public void onClick(View v) {
        // The watermark is folded into the effect list before the photo is written, so the saved
        // output includes it.
        if (mRightAhead == v) {
            processWaterMark();
            save();
        } else if (mLeftBack == v) {
            quit();
        } else {
            // Re-clicking the active tab does nothing; a different tab restyles the bar and
            // installs a menu for it.
            if (mClickView != v) {
                mClickView = v;
                //底部按钮点击后的处理
                resetBottomBarStatus((RelativeLayout) v, mEffectLayout, mWaterLayout, mAdjustLayout);
                boolean showWaterMarkBtn = false;
                if (mEffectLayout == v) {
                    // Filter and adjust menus are built anew on every switch, while the watermark
                    // menu is created once and reused, so its state survives tab changes.
                    mCurrentMenu = new FilterMenu(mContext, mCompositeEffectManager, mBitmap, mPGEditCoreApi, mRect);
                    mCurrentMenu.setSeekbarLayout(mSeekbarLayout);
                } else if (mWaterLayout == v) {
                    //水印统计
                    WaterMarkStatistics.editPageWaterMarkButtonClick(mContext);
                    if (mWaterMarkMenu == null) {
                        mWaterMarkMenu = createWaterMarkMenu();
                        mWaterMarkMenu.setOnWaterMarkTemplateClickListener(this);
                    }
                    showWaterMarkBtn = true;
                    mCurrentMenu = mWaterMarkMenu;

                    //设置红点消失了
                    setWatermarkRedPointShow(false);
                    // Writing false first makes this refresh hide the red point, and it stays
                    // hidden on later launches because the flag lives in preferences.
                    checkWatermarkRedPoint();
                } else if (mAdjustLayout == v) {
                    //调整统计
                    WaterMarkStatistics.editPageAdjustButtonClick(mContext);
                    DetailMenu detailMenu = new DetailMenu(mContext, mCompositeEffectManager, mBitmap, mPGEditCoreApi, mRect);
                    mCurrentMenu = detailMenu;
                    mCurrentMenu.setSeekbarLayout(mDetailsSeekbarLayout);
                    detailMenu.setImageSize(mShowWidth, mShowHeight);
                }
                initScrollLayout(mCurrentMenu);

                //底部按钮点击后的处理
                int waterMarkBtnVisible = (!showWaterMarkBtn) ? View.INVISIBLE : View.VISIBLE;
                // The watermark button is visible only while the watermark tab is active.
                mWaterMarkController.setWaterMarkBtnVisible(waterMarkBtnVisible);
            }
        }
    }

    /**
     * Does nothing until the watermark tab has been opened, or when the current template has no
     * controls. The template JSON is laid out in preview coordinates, while the effect also gets
     * the picture size, e.g. a 1040x780 preview of a 4000x3000 photo.
     */
    private void processWaterMark() {
        if (mWaterMarkMenu != null) {
            PGWatermarkEffect pgWatermarkEffect = new PGWatermarkEffect();
            WaterMarkTemplate waterMark = mWaterMarkController.getWaterMark();
            if (waterMark != null) {
                List<WatermarkBase> markLists = waterMark.getControls();
                if (markLists != null && markLists.size() > 0) {
                    String markJson = WaterMarkTemplate.toJson(waterMark, mShowWidth, mShowHeight);
                    pgWatermarkEffect.setWaterMarkJson(markJson, mPicWidth, mPicHeight);
                    mCompositeEffectManager.setEffect(pgWatermarkEffect);
                }
            }
        }
    }

    private WaterMarkMenu createWaterMarkMenu() {
        WaterMarkMenu.Builder builder = new WaterMarkMenu.Builder();
        builder.setContext(mContext).setCompositeEffectManager(mCompositeEffectManager).setBitmap(mBitmap).setPGEditCoreAPI(mPGEditCoreApi).setRect(mRect);
        return builder.build();
    }

    /**
     * Highlights focusedView: its plain TextViews get the first color constant and its plain
     * ImageViews become visible, while every other passed layout gets the second color and hidden
     * images. The exact class comparison skips subclasses, and the water_red_point image is left
     * alone so focus changes never alter its visibility.
     */
    private void resetBottomBarStatus(RelativeLayout focusedView, RelativeLayout... relativeLayouts) {
        ImageView rp = (ImageView) mActivity.findViewById(R.id.water_red_point);
        for (int j = 0; j < relativeLayouts.length; j++) {
            RelativeLayout layout = relativeLayouts[j];
            int count = layout.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = layout.getChildAt(i);
                if (child.getClass() == TextView.class) {
                    TextView text = (TextView) child;
                    if (focusedView == layout) {
                        text.setTextColor(0xffffe982);
                    } else {
                        text.setTextColor(0xffffffff);
                    }
                }
                if (child.getClass() == ImageView.class) {
                    ImageView image = (ImageView) child;
                    if (image == rp) {
                        continue;
                    }
                    if (focusedView == layout) {
                        image.setVisibility(View.VISIBLE);
                    } else {
                        image.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Hands the shared views and the change listener to the menu before entrySecondMenu() opens
     * it, then applies the app fonts to the freshly filled scroll layout.
     */
    private void initScrollLayout(BaseMenu menu) {
        menu.setDisplayMetrics(mDisplayMetrics);
        menu.setPhotoChangeListener(mPhotoChangeListener);
        menu.setSecondHorizontalLayout(mScrollLayout);
        menu.setScrollValueName(mScrollValueName);
        menu.setAutoHideTextView(mAutoHideTextView);
        menu.setContainer(mComparePGGLSurfaceView);
        menu.setProgressBar(mProgressView);
        menu.setScreenLayout(mScreenLayout);
        menu.entrySecondMenu();

        FontSetApp.getInstance(mActivity).changeFonts(mScrollLayout);
    }

    /**
     * The current menu gets the first chance to handle back; only when there is none, or it
     * returns false, does the screen quit.
     */
    public void keyCodeBack() {
        if (mCurrentMenu == null) {
            quit();
        } else {
            if (!mCurrentMenu.keyCodeBack()) {
                quit();
            }
        }
    }

    public void onResume() {
        // mGlSurfaceView is only assigned when initView() could read the image bounds, so
        // lifecycle calls are ignored for an unreadable file.
        if (mGlSurfaceView == null) {
            return;
        }
        mPGEditCoreApi.onResume(mActivity, mGlSurfaceView);
        mGlSurfaceView.onResume();
    }

    public void onPause() {
        // Same guard as onResume().
        if (mGlSurfaceView == null) {
            return;
        }
        mPGEditCoreApi.onPause();
        mGlSurfaceView.onPause();
    }

    private void initView() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads width and height without loading pixels; a non-positive size
        // means the file could not be decoded, and the dialog then finishes the activity.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            CompositeSDKDialog dialog = new CompositeSDKDialog(mActivity);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(R.string.composite_sdk_crop_load_failed);
            dialog.setNegativeBtn(0, R.string.composite_sdk_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    mActivity.finish();
                }
            });
            dialog.show();
        } else {
            mLeftBack = (ImageView) mRootView.findViewById(R.id.back);

            mRightAhead = (ImageView) mRootView.findViewById(R.id.save);

            mEffectLayout = (RelativeLayout) mRootView.findViewById(R.id.effect_layout);

            mWaterLayout = (RelativeLayout) mRootView.findViewById(R.id.water_layout);

            mAdjustLayout = (RelativeLayout) mRootView.findViewById(R.id.re_adjust_layout);

            mScrollLayout = (HorizontalLayout) mRootView.findViewById(R.id.scroll_content);

            mSeekbarLayout = mRootView.findViewById(R.id.seekbar_layout);

            mDetailsSeekbarLayout = mRootView.findViewById(R.id.details_seekbar_layout);

            mScrollValueName = (TextView) mRootView.findViewById(R.id.scroll_value_name);
            // Consuming every touch keeps taps on the value label from reaching views beneath it.
            mScrollValueName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            mAutoHideTextView = (AutoHideTextView) mRootView.findViewById(R.id.auto_hide_textview);
            mProgressView = mRootView.findViewById(R.id.progress_layout);

            mScreenLayout = mRootView.findViewById(R.id.screen_layout);
            mScreenLayout.setVisibility(View.VISIBLE);

            mComparePGGLSurfaceView = (ComparePGGLSurfaceView) mRootView.findViewById(R.id.main_compare_glsurfaceview);

            mGlSurfaceView = mComparePGGLSurfaceView.getPGGLSurfaceView();
            mGlSurfaceView.setListener(mPGGLListener);
            // The GL view stays hidden until the first photo has been loaded in handleMessage().
            mComparePGGLSurfaceView.hidePGGLSurfaceView();

            setOnClickListener(mLeftBack, mRightAhead, mEffectLayout, mWaterLayout, mAdjustLayout);
            mDisplayMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            float mBottomBarHeight = mContext.getResources().getDimension(R.dimen.group_bottom_height);
            int rotateDegress = ToolUtils.getRotatedDegree(mPath);
            int width = options.outWidth;
            int height = options.outHeight;
            mPicWidth = width;
            mPicHeight = height;
            // A 90 or 270 degree rotation swaps the stored dimensions, so mPicWidth and mPicHeight
            // describe the image as displayed.
            if (rotateDegress == 90 || rotateDegress == 270) {
                mPicWidth = height;
                mPicHeight = width;
            }
            // Height left for the preview is the screen height minus the top bar, the bottom
            // composite bar and the bottom menu; the width is the screen width minus a margin on
            // each side.
            float maxHeight = mDisplayMetrics.heightPixels -
                    mContext.getResources().getDimension(R.dimen.composite_sdk_beauty_main_top_height) -
                    mContext.getResources().getDimension(R.dimen.composite_sdk_beauty_main_bottom_composite_height) -
                    mContext.getResources().getDimension(R.dimen.composite_sdk_beauty_main_bottom_menu_height);
            float margin = mContext.getResources().getDimension(R.dimen.group_picture_margin);
            float maxWidth = mDisplayMetrics.widthPixels - margin * 2;
            // The smaller scale ratio decides which side fills its space. Example: a 4000x3000
            // photo with 1040 by 1400 pixels available gives 0.26 against about 0.47, so the width
            // fills and the preview is 1040x780.
            if (maxWidth / mPicWidth < maxHeight / mPicHeight) {
                mShowWidth = Math.round(maxWidth);
                mShowHeight = Math.round(mPicHeight * maxWidth / mPicWidth);
            } else {
                mShowHeight = Math.round(maxHeight);
                mShowWidth = Math.round(mPicWidth * maxHeight / mPicHeight);
            }
            mComparePGGLSurfaceView.setLayoutParamSize(mShowWidth, mShowHeight);
            // The preference defaults to true, so the red point shows until the watermark tab has
            // been opened once.
            checkWatermarkRedPoint();//检测水印的红点
            mCompositeEffectManager = new CompositeEffectManager();
        }
    }

    private void checkWatermarkRedPoint() {
        SharedPreferences preferences = mActivity.getSharedPreferences("watermark_red_point", Activity.MODE_PRIVATE);
        boolean isShow = preferences.getBoolean("redpoint", true);
        ImageView redImg = (ImageView) mActivity.findViewById(R.id.water_red_point);
        if (isShow) {
            redImg.setVisibility(View.VISIBLE);
        } else {
            redImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * commit() writes the flag synchronously before returning.
     */
    private void setWatermarkRedPointShow(boolean isShow) {
        SharedPreferences sp = mActivity.getSharedPreferences("watermark_red_point", Activity.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("redpoint", isShow);
        ed.commit();
    }

    private void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Re-renders the current effects onto the bitmap already loaded, without decoding the file
     * again.
     */
    private void makePhoto() {
        mCompositeEffectManager.render(mPGEditCoreApi, mBitmap, mRect);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == SHOW_EFFECT_PHOTO) {
            // The decode runs on a background thread; onPostExecute() then uses the result on the
            // UI thread and ignores it when the activity is already finishing.
            new AsyncTask<Void, Void, Bitmap>() {
                private WaterMarkTemplate mark = null;

                @Override
                protected Bitmap doInBackground(Void... params) {
                    // Decodes the file with 800 as the size argument; the result becomes mBitmap,
                    // shared by all menus.
                    Bitmap bitmap = ToolUtils.getMinSizeBitmap(mPath, 800);
                    if (bitmap != null) {
                        GLogger.i(TAG, "show bitmap width:" + bitmap.getWidth() + ",height:" + bitmap.getHeight());
                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap bmp) {
                    if (mActivity.isFinishing()) {
                        return;
                    }
                    mBitmap = bmp;
                    mComparePGGLSurfaceView.showPGGLSurfaceView();
                    // Only a photo from the template source carries a tag; when it parses into a
                    // template, the render callback opens it in the watermark view and the
                    // watermark tab is shown first.
                    if (MixManager.SOURCE_PHOTO_TEMPLATE == MixManager.getSource()) {
                        String etag = MixManager.getEtagExif();//获取标签信息
                        if (!TextUtils.isEmpty(etag)) {
                            mark = mCompositeEffectManager.parseParamJson(etag, mShowWidth, mShowHeight);
                        }
                    }
                    mCompositeEffectManager.render(mPGEditCoreApi, mBitmap, mRect, new EditCallback() {
                        @Override
                        public void onEditFinish(int errCode, Object obj) {
                            // The callback work is posted to the handler rather than run inline,
                            // and clears mark once applied.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mark != null) {
                                        ((GroupActivity) (mActivity)).initWaterMarkView(mark);
                                    }
                                    mark = null;
                                }
                            });

                        }
                    });
                    // The choice uses mark as parsed above; the runnable that clears it is posted,
                    // not run here.
                    if (mark == null) {
                        mHandler.sendEmptyMessage(SHOW_MENU_FIRST);
                    } else {
                        mHandler.sendEmptyMessage(SHOW_MENU_SECOND);
                    }

                }
            }.execute();
        } else if (msg.what == RELOAD_EFFECT_PHOTO) {
            makePhoto();
        } else if (msg.what == SHOW_MENU_FIRST) {
            // Both menu messages first hide the screen layout shown since initView(), then act
            // like a tab click.
            mScreenLayout.setVisibility(View.GONE);
            onClick(mEffectLayout);
        } else if (msg.what == SHOW_MENU_SECOND) {
            mScreenLayout.setVisibility(View.GONE);
            onClick(mWaterLayout);
        }
        return false;
    }

    private PhotoSaveController.SaveCallback mSaveCallback = new PhotoSaveController.SaveCallback() {
        @Override
        public void onSaveFinished(String outPath) {
            saveFinish(mActivity, outPath);
        }

        @Override
        public void onSaveFailed(String outPath,long size) {
            // Returns quietly when the activity is gone. Otherwise the free space in the output
            // folder picks the message: with 1,000,000 bytes free and a 2,000,000-byte photo the
            // no-space toast shows, and only free space larger than the size gives the general
            // failure toast.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            if (mProgressView != null) {
                mProgressView.setVisibility(View.GONE);
            }
            File saveFile = new File(outPath);
            UtilStorage utilStorage = UtilStorage.getInstance(mContext);
            long space = utilStorage.getAvailableStorage(saveFile.getParent());
            if (space <= size) {
                ToastUtils.makeText(mActivity, R.string.composite_save_no_space, Toast.LENGTH_SHORT).show();
            } else {
                ToastUtils.makeText(mActivity, R.string.composite_save_photo_failed, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private PGGLListener mPGGLListener = new PGGLListener() {

        @Override
        public void glCreated(GL10 gl) {
            // Vendor and renderer strings let the edit API check this GPU before the load or
            // reload message below leads to a render.
            mPGEditCoreApi.checkGpuSupport(gl.glGetString(gl.GL_VENDOR), gl.glGetString(gl.GL_RENDERER));
            // The first surface creation loads and shows the photo; later ones only re-render the
            // bitmap already loaded.
            if (hasInit) {
                hasInit = false;
                mHandler.sendEmptyMessage(SHOW_EFFECT_PHOTO);
            } else {
                mHandler.sendEmptyMessage(RELOAD_EFFECT_PHOTO);
            }
        }

        @Override
        public void glDestroyed() {

        }
    };

    private BaseMenu.OnPhotoChangeListener mPhotoChangeListener = new BaseMenu.OnPhotoChangeListener() {
        @Override
        public void onPhotoChanged() {
            // Any edit in a menu marks the photo changed and unsaved and drops the reusable save
            // path, so the next save writes again and quitting asks first.
            mIsPhotoChanged = true;
            mIsSaved = false;
            mLastSavePath = null;
        }
    };

    private void quit() {
        //如果图片有改变且没有保存
        if (mIsPhotoChanged && !mIsSaved) {
            // Both buttons close the dialog; only abandoning returns the menu to its main state
            // and finishes the activity, and the dialog cannot be cancelled.
            CompositeSDKDialog dialog = new CompositeSDKDialog(mActivity);
            dialog.setTitle(R.string.composite_sdk_quit_advance_dialog_title);
            dialog.setMessage(R.string.composite_sdk_is_quit);
            dialog.setNegativeBtn(0, R.string.composite_sdk_continue_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveBtn(0, R.string.composite_sdk_abandon_edit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentMenu != null) {
                        mCurrentMenu.backMainMenu();
                    }
                    dialog.dismiss();
                    mActivity.finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
            return;
        } else {
            //如果未进行任何操作or已经保存
            if (mCurrentMenu != null) {
                // With nothing to lose the menu is reset and the activity closes at once.
                mCurrentMenu.backMainMenu();
            }
            mActivity.finish();
            return;
        }
    }

    protected void save() {
        // With a stored path from an earlier save and no changes since, the finish broadcast is
        // repeated without writing again; otherwise the progress view shows while
        // PhotoSaveController writes the photo, given the preview size.
        String savePath = mPath;
        if (mIsSaved && mLastSavePath != null) {
            savePath = mLastSavePath;
            mSaveCallback.onSaveFinished(savePath);
        } else {
            mProgressView.setVisibility(View.VISIBLE);
            PhotoSaveController.saveBigPhoto(mActivity, savePath, mComparePGGLSurfaceView, mPGEditCoreApi, mSaveCallback, mShowWidth, mShowHeight);
        }
    }

    /**
     * Marks the photo saved so quit() no longer prompts, then broadcasts the output path, source
     * type, pid and effect JSON under the finish action; nothing happens when the activity is
     * already finishing.
     */
    protected void saveFinish(Activity activity, String outPath) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mProgressView != null) {
            mProgressView.setVisibility(View.GONE);
        }
        mIsSaved = true;
        Intent intent = new Intent();
        intent.putExtra("path", outPath);
        intent.putExtra("type", MixManager.getSource());
        intent.putExtra("pid", MixManager.getPid());
        intent.putExtra("etag", mCompositeEffectManager.buildJson());
        intent.setAction("com.renbenix.edit.sdk.INTENT_FINISH");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        activity.sendBroadcast(intent);
    }

	/**
	 * Persists the path so the constructor or onRestoreInstanceState() can reopen the same file.
	 */
	public void onSaveInstanceState(Bundle outState) {
		if (mPath != null){
			outState.putString(INSTANCE_STATE_PATH, mPath);
		}
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null){
			mPath = savedInstanceState.getString(INSTANCE_STATE_PATH);
		}
	}

	/**
	 * Must be set before any bottom tab is clicked or a save starts, because onClick() and
	 * processWaterMark() call the controller without a null check, and the first tab click comes
	 * automatically after the photo loads.
	 */
	public void setWaterMarkController(WaterMarkPresenter.IController waterMarkPresenter) {
		this.mWaterMarkController = waterMarkPresenter;
	}

    @Override
    public void onWaterMarkTemplateClick(WaterMarkTemplate waterMark) {
        mWaterMarkController.setTemplateWaterMark(waterMark);
    }
}
