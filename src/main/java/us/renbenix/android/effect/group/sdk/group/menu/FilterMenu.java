/*
 * Builds the filter row of an effect-editing menu and drives an opacity slider for the selected
 * filter. showSecondMenu loads the first filter package, adds a none item plus one item per effect
 * whose key does not end in None, and then fires the click listener of the item matching the
 * filter already held by CompositeEffectManager, or of the none item. An effect click creates a
 * PGFilterEffect, restores the opacity remembered for that key, stores the effect in the manager
 * and re-renders through MakePhotoInAdvanceController. The slider edits the opacity;
 * doneScrollView commits the value and quitScrollView rolls back to mLastOpactity.
 */
package us.renbenix.android.effect.group.sdk.group.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.renbenix.Camera360Lib.log.GLogger;
import com.renbenix.edit.sdk.R;
import com.renbenix.ui.widget.SeekBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.renbenix.android.effect.group.sdk.data.CompositeEffectManager;
import us.renbenix.android.effect.group.sdk.group.BaseMenu;
import us.renbenix.edit.sdk.core.PGEditCoreApi;
import us.renbenix.edit.sdk.core.effect.PGFilterEffect;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

public class FilterMenu extends BaseMenu {

    private static final String TAG = FilterMenu.class.getSimpleName();
    /**
     * Message code handled in handlerDispatchMessage; it hides the screen layout and the progress
     * bar.
     */
    protected static final int MAKE_PHOTO_FINISH = 100;

    /**
     * Opacity remembered per effect key, so selecting a filter again restores the value recorded
     * at construction or by the last doneScrollView.
     */
    private Map<String, Integer> mEffectOpactityMap = new HashMap<String, Integer>();

    /**
     * Label colors keyed by the item's display name as returned by getName(mLocalStr), not by the
     * effect key.
     */
    private Map<String, Integer> mColorMap = new HashMap<String, Integer>() {

        {
            put("F1", 0xFFA2DCA1);
            put("F2", 0xFF82DFD7);
            put("F3", 0xFF66B7BA);
            put("F4", 0xFF8DDAB7);
            put("F5", 0xFFFFAEAD);
            put("F6", 0xFFBDAAEE);
            put("F7", 0xFF4284A4);
            put("F8", 0xFF4983B5);
            put("F9", 0xFF3984AB);
            put("F10", 0xFFB085BA);
            put("F11", 0xFFE8A4A5);
            put("F12", 0xFF9D9B8F);
        }
    };

    /**
     * Applies slider values to the current filter's opacity. Effects whose isScrollStopMake is
     * false render on every change, and those with true render only when the drag stops, so each
     * effect renders from only one of the two callbacks.
     */
    private SeekBar.OnSeekChangeListener mOpactitySeekChangeListener = new SeekBar.OnSeekChangeListener() {

        @Override
        public void onSeekChanged(float currentValue, float step) {

            // The none item gets no tag, so moving the slider while it is selected changes
            // nothing.
            if (mSelectedEffectView != null && mSelectedEffectView.getTag() != null) {
                PGEftDispInfo pgEftDispInfo = (PGEftDispInfo) mSelectedEffectView.getTag();
                if (!pgEftDispInfo.isScrollStopMake()) {
                    PGFilterEffect pgFilterEffect = (PGFilterEffect) mPGAbsEffect;
                    // The float value is truncated by the int cast, e.g. 57.8 becomes opacity 57.
                    pgFilterEffect.setOpacity((int) currentValue);
                    makePhoto();
                }
            }

            // The label shows currentValue divided by step; with the step of 1.0 set in
            // showScrollViewClick, 57 shows as 57.
            setAutoHideTextViewValue(currentValue / step);

        }

        @Override
        public void onSeekStopped(float currentValue, float step) {

            if (mSelectedEffectView != null && mSelectedEffectView.getTag() != null) {
                PGEftDispInfo pgEftDispInfo = (PGEftDispInfo) mSelectedEffectView.getTag();
                if (pgEftDispInfo.isScrollStopMake()) {
                    PGFilterEffect pgFilterEffect = (PGFilterEffect) mPGAbsEffect;
                    pgFilterEffect.setOpacity((int) currentValue);
                    makePhoto();
                }
            }

        }
    };

    /**
     * Assigned at the end of showSecondMenu and used by showScrollViewClick, so showSecondMenu
     * must run before any slider is opened.
     */
    private TextView mNameTextView;
    private MakePhotoInAdvanceController mMakePhotoInAdvanceController;
    /**
     * Opacity restored by quitScrollView. It is updated when a different filter is chosen and when
     * the slider is confirmed, and it defaults to 100 when there is no current effect.
     */
    private int mLastOpactity;

    /**
     * Seeds the rollback value and the per-key map from the effect the base menu already holds,
     * then asks the controller to pre-render the Filter type's pre effects so later makePhoto
     * calls can start from that bitmap.
     */
    public FilterMenu(Context context, CompositeEffectManager compositeEffectManager, Bitmap srcBitmap, PGEditCoreApi pgEditCoreApi, Rect rect) {
        super(context, compositeEffectManager, srcBitmap, pgEditCoreApi, rect);
        PGFilterEffect pgFilterEffect = (PGFilterEffect) mPGAbsEffect;
        if (pgFilterEffect != null) {
            mLastOpactity = pgFilterEffect.getOpacity();
            mEffectOpactityMap.put(pgFilterEffect.getEffectKey(), pgFilterEffect.getOpacity());
        } else {
            mLastOpactity = 100;
        }

        //提前生成预览图
        mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(CompositeEffectManager.Type.Filter, srcBitmap, compositeEffectManager);
        mMakePhotoInAdvanceController.makePreviewBitmap(mPGEditCoreApi);
    }

    @Override
    protected boolean isOnClickShowScroll() {
        return true;
    }

    @Override
    protected void showScrollViewClick(View v) {
        PGEftDispInfo eftDispInfo = (PGEftDispInfo) v.getTag();
        mNameTextView.setText(eftDispInfo.getName(mLocalStr));
        super.showScrollViewClick(v);
        // Slider range is 0 to 100 with a no-effect point of 0 and a step of 1; the starting value
        // is read from the current effect.
        setEditSeekBarInfo(mEditSeekBar, 0, 100, 0, 1.0F);
    }

    protected SeekBar.OnSeekChangeListener getOpactitySeekChangeListener() {
        return mOpactitySeekChangeListener;
    }

    @Override
    protected int getEffectModelArrayIndex() {
        return CompositeEffectManager.Type.Filter.ordinal();
    }

    /**
     * The listener is removed while setValue runs, so placing the slider at its starting value is
     * not reported as a user change and does not trigger a render; the opacity listener is
     * attached again afterwards.
     */
    protected void setEditSeekBarInfo(SeekBar editSeekBar, int min, int max, int noEffect, float step) {
        GLogger.i("error", "setEditSeekBarInfo,min:" + min + ",max:" + max + ",noEffect:" + noEffect + ",step:" + step + ",value:" + getEditSeekBarValue());
        editSeekBar.reset();
        editSeekBar.setSeekLength(min, max, noEffect, step);
        editSeekBar.setOnSeekChangeListener(null);
        editSeekBar.setValue(getEditSeekBarValue());
        editSeekBar.setOnSeekChangeListener(getOpactitySeekChangeListener());
    }

    /**
     * Casts mPGAbsEffect to PGFilterEffect, so the current effect must be a non-null filter when
     * this is called.
     */
    protected float getEditSeekBarValue() {
        PGFilterEffect pgFilterEffect = (PGFilterEffect) mPGAbsEffect;
        return pgFilterEffect.getOpacity();
    }

    /**
     * Cancels the slider by restoring the opacity from the last selection or confirmation and then
     * re-rendering.
     */
    @Override
    public void quitScrollView() {
        hideScrollView();
        PGFilterEffect pgFilterEffect = (PGFilterEffect) mPGAbsEffect;
        pgFilterEffect.setOpacity(mLastOpactity);
        makePhoto();
    }

    /**
     * Re-reads the Filter slot from the manager and records its opacity both as the rollback value
     * and as the remembered value for that key, before the base class closes the slider.
     */
    @Override
    public void doneScrollView() {
        mPGAbsEffect = mCompositeEffectManager.getAbsEffect(getEffectModelArrayIndex());
        if (mPGAbsEffect != null) {
            PGFilterEffect pgFilterEffect = (PGFilterEffect) mPGAbsEffect;
            mLastOpactity = pgFilterEffect.getOpacity();
            mEffectOpactityMap.put(mPGAbsEffect.getEffectKey(), pgFilterEffect.getOpacity());
        }
        super.doneScrollView();
    }

    /**
     * The controller renders from the pre-rendered bitmap once it exists and from the source
     * bitmap otherwise.
     */
    @Override
    public void makePhoto() {
        mMakePhotoInAdvanceController.showPhoto(mPGEditCoreApi, mRect);
    }


    @Override
    public void showSecondMenu() {
        mSecondHorizontalLayout.setVisibility(View.VISIBLE);
        mSecondHorizontalLayout.removeAllChildViews();

        View noEffectMenuView = addNoEffectMenuView();

        PGFilterEffect pgFilterEffect = (PGFilterEffect) mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.Filter.ordinal());
        View selectedView = null;

        // Only the first package is shown; if the list is empty, the row holds just the none item,
        // and that item ends up selected.
        List<PGEftPkgDispInfo> list = PGEditCoreApi.loadFilterPkgs();
        if (list.size() > 0) {
            List<PGEftDispInfo> eftDispInfoList = PGEditCoreApi.loadEffects(list.get(0).eft_pkg_key);
            for (PGEftDispInfo eftDispInfo : eftDispInfoList) {
                View addView = addFilterView(eftDispInfo.getIconFileUrl(mContext), eftDispInfo.getName(mLocalStr), getEffectClickListener(), eftDispInfo, false);
                // The first item whose key equals the stored filter's key becomes the selection.
                if (pgFilterEffect != null && selectedView == null &&
                        pgFilterEffect.getEffectKey().equals(eftDispInfo.eft_key)) {
                    selectedView = addView;
                }
            }
        }

        // Selection is restored by calling the item's own click handler, which re-applies the
        // effect and renders. The cast requires MenuItemView to be a View.OnClickListener.
        if (selectedView != null) {
            ((View.OnClickListener) selectedView).onClick(selectedView);
            mSecondHorizontalLayout.scrollToView(selectedView);
        } else {
            ((View.OnClickListener) noEffectMenuView).onClick(noEffectMenuView);
            mSecondHorizontalLayout.scrollToView(noEffectMenuView);
        }

        // Looked up after the items are built, from the layout returned by getSeekbarLayout.
        mNameTextView = (TextView) getSeekbarLayout().findViewById(R.id.deep_adjust);

    }

    /**
     * Builds an item, colors its label from mColorMap and gives its slider background the same
     * color with the alpha bits ANDed with 0x66, e.g. 0xFFA2DCA1 becomes 0x66A2DCA1.
     */
    private View addFilterView(String icon, String name, View.OnClickListener onCompositeClick, PGEftDispInfo eftDispInfo, boolean enableClickAnimation) {
        MenuItemView menuItemView = new MenuItemView(mContext);
        menuItemView.setIconForImageUrl(icon);
        menuItemView.setNameText(name);

        Integer colorInt = mColorMap.get(name);
        menuItemView.setNameTextBackgroundColor(colorInt);
        menuItemView.setScrollViewImage(R.drawable.mix_scroll_view);
        menuItemView.setScrollViewBackgroundColor(colorInt & 0x66ffffff);

        menuItemView.setOnShowScrollViewClick(getShowScrollViewClickListener());

        menuItemView.setOnCompositeClick(onCompositeClick);
        menuItemView.setTag(eftDispInfo);

        // Keys ending in None are not added to the row and null is returned; the row's none entry
        // comes from addNoEffectMenuView instead.
        if (eftDispInfo.eft_key.endsWith("None")) {
            menuItemView = null;
        } else {
            mSecondHorizontalLayout.addChildView(menuItemView, menuItemView.getOnClickListener(), false, false);
        }
        return menuItemView;
    }

    /**
     * Builds the leading none item, which clears the filter when clicked. mPGAbsEffect is replaced
     * by a filter keyed None rather than set to null, so the casts in getEditSeekBarValue and
     * quitScrollView still find an object.
     */
    private View addNoEffectMenuView() {
        MenuItemView noEffectMenuView = new MenuItemView(mContext);
        noEffectMenuView.setIcon(R.drawable.f_0);
        noEffectMenuView.setNameText(R.string.composite_sdk_none);
        noEffectMenuView.setNameTextBackgroundColor(0xFF58BCED);
        noEffectMenuView.setScrollViewBackgroundColor(0x6658BCED);
        // No slider opens for the none item.
        noEffectMenuView.setOnShowScrollViewClick(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //无效果不可点击滑动条
            }
        });
        noEffectMenuView.setOnCompositeClick(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (mPhotoChangeListener != null) {
                    mPhotoChangeListener.onPhotoChanged();
                }
                //清除本大类Type的效果
                mCompositeEffectManager.clearEffect(getEffectModelArrayIndex());
                //新建一个效果KEY为"None"的效果
                mPGAbsEffect = new PGFilterEffect();
                mPGAbsEffect.setEffectKey("None");

                makePhoto();

                if (mSelectedEffectView != null) {
                    mSelectedEffectView.hideScrollView();
                }
                mSelectedEffectView = (MenuItemView) view;
            }
        });
        // Added with the same flags as the filter items, ahead of them in the row.
        mSecondHorizontalLayout.addChildView(noEffectMenuView, noEffectMenuView.getOnClickListener(), false, false);
        return noEffectMenuView;
    }

    /**
     * Removing the listener stops later slider events from changing the opacity once the slider is
     * hidden.
     */
    @Override
    public void hideScrollView() {
        super.hideScrollView();
        mEditSeekBar.setOnSeekChangeListener(null);
    }


    /**
     * Created once and shared by every filter item; the clicked item is identified through its
     * PGEftDispInfo tag.
     */
    @Override
    protected View.OnClickListener getEffectClickListener() {
        if (mEffectClickListener == null) {
            mEffectClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    final PGEftDispInfo eftDispInfo = (PGEftDispInfo) v.getTag();
                    if (!eftDispInfo.eft_key.endsWith("None")) {
                        // A new effect is made only when the key differs from the current one, so
                        // clicking the selected item again keeps its opacity and only re-renders.
                        if (mPGAbsEffect == null || !eftDispInfo.eft_key.equals(mPGAbsEffect.getEffectKey())) {
                            PGFilterEffect pgFilterEffect = new PGFilterEffect();
                            mPGAbsEffect = pgFilterEffect;
                            mPGAbsEffect.setEffectKey(eftDispInfo.eft_key);
                            // Without a remembered value, the opacity is whatever a new
                            // PGFilterEffect starts with.
                            Integer oplacity = mEffectOpactityMap.get(eftDispInfo.eft_key);
                            if (oplacity != null) {
                                pgFilterEffect.setOpacity(oplacity);
                            }
                            mCompositeEffectManager.setEffect(mPGAbsEffect);
                            // The new effect's starting opacity becomes the rollback baseline for
                            // quitScrollView.
                            mLastOpactity = pgFilterEffect.getOpacity();
                        }
                    } else {
                        // A key ending in None empties the Filter slot instead of storing an
                        // effect.
                        mCompositeEffectManager.clearEffect(getEffectModelArrayIndex());
                    }

                    if (mPhotoChangeListener != null) {
                        mPhotoChangeListener.onPhotoChanged();
                    }

                    makePhoto();

                    // The previous item's slider is hidden before the clicked item becomes the
                    // selection.
                    if (mSelectedEffectView != null) {
                        mSelectedEffectView.hideScrollView();
                    }
                    mSelectedEffectView = (MenuItemView) v;
                }
            };
        }
        return mEffectClickListener;
    }

    @Override
    protected void handlerDispatchMessage(Message msg) {
        if (msg.what == MAKE_PHOTO_FINISH) {
            // 隐藏选择界面
            mScreenLayout.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        } else {
            super.handlerDispatchMessage(msg);
        }
    }

}
