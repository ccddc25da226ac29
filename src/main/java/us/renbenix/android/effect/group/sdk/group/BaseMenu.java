/*
 * Abstract base for one effect menu tied to a slot index in a CompositeEffectManager: the user
 * picks or clears that slot's effect, and the original bitmap is re-rendered after each change.
 * The constructor reads the slot's current effect; views arrive afterwards through setters, and
 * setSeekbarLayout must run before any scroll-view method because it fills mSeekbarLayout,
 * mBarScreenLayout and the quit and done views. Effect tiles share one lazily built listener that
 * updates the manager, notifies OnPhotoChangeListener and calls makePhoto. A WeakHandler routes
 * messages to handlerDispatchMessage, and finish ends the menu.
 */
package us.renbenix.android.effect.group.sdk.group;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.utils.ToolUtils;
import com.renbenix.ui.widget.SeekBar;

import us.renbenix.android.effect.group.sdk.data.CompositeEffectManager;
import us.renbenix.android.effect.group.sdk.group.menu.MenuItemView;
import us.renbenix.android.effect.group.sdk.view.AutoHideTextView;
import us.renbenix.android.effect.group.sdk.view.ComparePGGLSurfaceView;
import us.renbenix.android.effect.group.sdk.view.HorizontalLayout;
import us.renbenix.edit.sdk.core.PGEditCoreApi;
import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.effect.PGFilterEffect;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.cc.utils.handler.WeakHandler;

public abstract class BaseMenu implements View.OnClickListener {
    private static final String TAG = BaseMenu.class.getSimpleName();
    /**
     * Message what codes read by handlerDispatchMessage; a SET_COMPARE_BITMAP message must carry a
     * Bitmap in obj, since it is cast without a check.
     */
    private static final int SET_COMPARE_BITMAP = 1;
    private static final int HIDE_SECOND = 2;
    protected Context mContext;
    protected Rect mRect;
    protected View mSeekbarLayout;
    protected View mScreenLayout;
    protected View mProgressBar;
    protected DisplayMetrics mDisplayMetrics;
    /**
     * Set only by finish; nothing here clears it, so isFinish stays true for this instance
     * afterwards.
     */
    private boolean mFinished;
    protected boolean mHasInitModelArray = false;
    protected ComparePGGLSurfaceView mContainer;
    protected SeekBar mEditSeekBar;
    protected View mBarScreenLayout;
    protected View mScrollQuitView;
    protected View mScrollDoneView;
    protected AutoHideTextView mAutoHideTextView;
    protected TextView mScrollValueName;
    protected String mLocalStr;
    protected Bitmap mOrgBitmap;

    protected CompositeEffectManager mCompositeEffectManager;
    protected PGEditCoreApi mPGEditCoreApi;
    protected PGAbsEffect mPGAbsEffect;

    public View.OnClickListener mEffectClickListener;
    public View.OnClickListener mShowScrollViewListener;

    protected HorizontalLayout mSecondHorizontalLayout;
    protected HorizontalLayout mThirdHorizontalLayout;
    protected MenuItemView mSelectedEffectView;

    protected OnPhotoChangeListener mPhotoChangeListener;

    /**
     * Forwards every message to the overridable handlerDispatchMessage and returns false, which
     * under the Handler.Callback contract marks the message as not consumed.
     */
    private Handler.Callback mCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            handlerDispatchMessage(msg);
            return false;
        }
    };

    /**
     * Must stay after mCallback: field initializers run in source order, so mCallback is already
     * built when passed here, while declaring this line above it would hand the handler null.
     */
    protected WeakHandler mHandler = new WeakHandler(mCallback);

    /**
     * The abstract getEffectModelArrayIndex runs before the subclass constructor body and its
     * field initializers, so an override must not depend on subclass fields. The effect fetched
     * may be null, which the click listener treats as no current effect.
     */
    public BaseMenu(Context context, CompositeEffectManager compositeEffectManager, Bitmap originBitmap,
                    PGEditCoreApi pgEditCoreAPI, Rect rect) {
        this.mContext = context;
        this.mCompositeEffectManager = compositeEffectManager;
        this.mOrgBitmap = originBitmap;
        this.mPGEditCoreApi = pgEditCoreAPI;
        this.mRect = rect;
        this.mPGAbsEffect = compositeEffectManager.getAbsEffect(getEffectModelArrayIndex());
        this.mLocalStr = ToolUtils.getZhCN();
    }

    public void entrySecondMenu() {
        showSecondMenu();
    }

    public void exit() {

    }

    public void showSecondMenu() {

    }

    public HorizontalLayout getSecondHorizontalLayout() {
        return mSecondHorizontalLayout;
    }

    /**
     * Builds one tile and appends it to mSecondHorizontalLayout, which must already be set. The
     * tile's tag is menuViewObject; when onClickListener is the effect click listener, that object
     * must be a PGEftDispInfo, because the listener casts the tag to it.
     */
    protected View addSecondMenuView(String iocnUrl, String viewTile, View.OnClickListener onClickListener,
                                     boolean isShowScrollViewCLick, Object menuViewObject, boolean addCenter, String valueRound) {
        MenuItemView effectMenuItemView = new MenuItemView(mContext);
        effectMenuItemView.setIconForImageUrl(iocnUrl);
        effectMenuItemView.setNameText(viewTile);
        effectMenuItemView.setBackgroundResource(R.color.composite_sdk_composite_group_item_bg);
        effectMenuItemView.setOnCompositeClick(onClickListener);
        if (isShowScrollViewCLick) {
            effectMenuItemView.setOnShowScrollViewClick(getShowScrollViewClickListener());
        }
        effectMenuItemView.setTag(menuViewObject);
        mSecondHorizontalLayout.addChildView(effectMenuItemView, effectMenuItemView.getOnClickListener(), addCenter,
                false);
        return effectMenuItemView;
    }

    public void backMainMenu() {
        finish();
    }

    /**
     * Built on first call and shared afterwards. A key ending in None clears this menu's slot; any
     * other key installs a fresh PGFilterEffect only when it differs from the current key, so with
     * A selected, tapping A keeps the existing instance while tapping B replaces it. Then it
     * notifies, renders, hides the scroll view of the previously selected tile, even when that is
     * the same tile, and records v, which must be a MenuItemView.
     */
    protected View.OnClickListener getEffectClickListener() {
        if (null == mEffectClickListener) {
            mEffectClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PGEftDispInfo pgEftDispInfo = (PGEftDispInfo) v.getTag();
                    if (!pgEftDispInfo.eft_key.endsWith("None")) {
                        if (null == mPGAbsEffect || !pgEftDispInfo.eft_key.equals(mPGAbsEffect.getEffectKey())) {
                            mPGAbsEffect = new PGFilterEffect();
                            mPGAbsEffect.setEffectKey(pgEftDispInfo.eft_key);
                            mCompositeEffectManager.setEffect(mPGAbsEffect);
                        }
                    } else {
                        mCompositeEffectManager.clearEffect(getEffectModelArrayIndex());
                        mPGAbsEffect = null;
                    }
                    if (null != mPhotoChangeListener) {
                        mPhotoChangeListener.onPhotoChanged();
                    }
                    makePhoto();

                    if (null != mSelectedEffectView) {
                        mSelectedEffectView.hideScrollView();
                    }

                    mSelectedEffectView = (MenuItemView) v;
                }
            };
        }
        return mEffectClickListener;
    }

    /**
     * Lazily built and shared by all tiles; each click goes to the overridable
     * showScrollViewClick.
     */
    protected View.OnClickListener getShowScrollViewClickListener() {
        if (null == mShowScrollViewListener) {
            mShowScrollViewListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showScrollViewClick(v);
                }
            };
        }
        return mShowScrollViewListener;
    }

    /**
     * Hides the bar screen layout and slides the seekbar layout up from one own height below its
     * place to its place over 400 ms; setSeekbarLayout must have run first.
     */
    protected void showScrollViewClick(View v) {
        mBarScreenLayout.setVisibility(View.GONE);
        TranslateAnimation showMenThirdAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        showMenThirdAnim.setDuration(400);
        mSeekbarLayout.startAnimation(showMenThirdAnim);
        mSeekbarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true when the back press was consumed by closing a visible seekbar layout, false so
     * the caller handles it otherwise.
     */
    public boolean keyCodeBack() {
        boolean isHandler = false;
        if (mSeekbarLayout.getVisibility() == View.VISIBLE) {
            quitScrollView();
            isHandler = true;
        }

        return isHandler;
    }

    protected abstract boolean isOnClickShowScroll();

    public boolean isFinish() {
        return mFinished;
    }

    /**
     * Marks the menu finished, restores the third layout when one was set and drops the bitmap
     * reference, so a later makePhoto passes a null bitmap to render.
     */
    public void finish() {
        mFinished = true;

        if (null != mThirdHorizontalLayout) {
            mThirdHorizontalLayout.revertLayout();
        }
        mOrgBitmap = null;
        mHasInitModelArray = false;
    }

    protected abstract int getEffectModelArrayIndex();

    /**
     * Asks the manager to render the original bitmap into mRect through the edit core, using
     * whatever effects it holds at that moment.
     */
    public void makePhoto() {
        mCompositeEffectManager.render(mPGEditCoreApi, mOrgBitmap, mRect);
    }

    /**
     * Other what codes are ignored; each branch needs its target, mContainer or
     * mSecondHorizontalLayout, to be set.
     */
    protected void handlerDispatchMessage(Message msg) {
        if (SET_COMPARE_BITMAP == msg.what) {
            mContainer.setComparePhoto((Bitmap) msg.obj);
        } else if (HIDE_SECOND == msg.what) {
            mSecondHorizontalLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Receives clicks only from the quit and done views, which setSeekbarLayout registers; any
     * other view is ignored.
     */
    @Override
    public void onClick(View v) {
        if (mScrollQuitView == v) {
            quitScrollView();
        } else if (mScrollDoneView == v) {
            doneScrollView();
        }
    }

    /**
     * Quit and done both just hide the seekbar layout here; a subclass can override either one
     * alone.
     */
    public void quitScrollView() {
        hideScrollView();
    }

    protected void doneScrollView() {
        hideScrollView();
    }

    /**
     * Does nothing until setSeekbarLayout has run. The bar screen layout shows at once, while the
     * 400 ms slide of the seekbar layout down by one own height is posted to run later on the UI
     * thread.
     */
    public void hideScrollView() {
        if (null != mSeekbarLayout) {
            mBarScreenLayout.setVisibility(View.VISIBLE);
            mBarScreenLayout.post(new Runnable() {
                @Override
                public void run() {
                    TranslateAnimation exitMenThirdAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                            0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                            0.0f, Animation.RELATIVE_TO_SELF, 1f);
                    exitMenThirdAnim.setDuration(400);
                    mSeekbarLayout.startAnimation(exitMenThirdAnim);
                    mSeekbarLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /***
     * setter getter ********************************
     */

    public void setSecondHorizontalLayout(HorizontalLayout secondHorizontalLayout) {
        this.mSecondHorizontalLayout = secondHorizontalLayout;
    }

    /**
     * The layout must contain views with ids quit, done, edit_seekbar and bar_screen_layout; quit
     * and done are used at once, so a missing one throws here. This menu becomes their click
     * listener, which feeds onClick.
     */
    public void setSeekbarLayout(View mSeekbarLayout) {
        this.mSeekbarLayout = mSeekbarLayout;
        mScrollQuitView = mSeekbarLayout.findViewById(R.id.quit);
        mScrollQuitView.setOnClickListener(this);
        mScrollDoneView = mSeekbarLayout.findViewById(R.id.done);
        mScrollDoneView.setOnClickListener(this);
        mEditSeekBar = (SeekBar) mSeekbarLayout.findViewById(R.id.edit_seekbar);
        mBarScreenLayout = mSeekbarLayout.findViewById(R.id.bar_screen_layout);
    }

    public View getSeekbarLayout() {
        return mSeekbarLayout;
    }

    public void setScrollValueName(TextView scrollValueName) {
        this.mScrollValueName = scrollValueName;
    }

    public void setAutoHideTextView(AutoHideTextView hideTextView) {
        this.mAutoHideTextView = hideTextView;
    }

    public void setContainer(ComparePGGLSurfaceView mContainer) {
        this.mContainer = mContainer;
    }

    public void setScreenLayout(View screenLayout) {
        this.mScreenLayout = screenLayout;
    }

    public View getScreenLayout() {
        return mScreenLayout;
    }

    public void setProgressBar(View mProgressBar) {
        this.mProgressBar = mProgressBar;
    }

    public View getProgressBar() {
        return mProgressBar;
    }

    public void setDisplayMetrics(DisplayMetrics displayMetrics) {
        this.mDisplayMetrics = displayMetrics;
    }

    /**
     * Math.round rounds half up to a whole number, so 12.5 shows as 13 and -0.5 as 0;
     * setAutoHideTextView must have run first.
     */
    protected void setAutoHideTextViewValue(float value) {
        mAutoHideTextView.setTextForShow(String.valueOf(Math.round(value)));
    }

    protected void setAutoHideTextViewValue(String value) {
        mAutoHideTextView.setTextForShow(value);
    }

    /**
     * Fired by the effect click listener after the manager changes and before makePhoto renders.
     */
    public interface OnPhotoChangeListener {
        void onPhotoChanged();
    }

    public void setPhotoChangeListener(OnPhotoChangeListener mPhotoChangeListener) {
        this.mPhotoChangeListener = mPhotoChangeListener;
    }
}
