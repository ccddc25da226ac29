/*
 * Runs the detail-adjustment submenu of a photo editor. It lists a tilt-shift item and the advance
 * effects loaded from PGEditCoreApi as value-labelled items, binds a shared seek bar to whichever
 * item was clicked, stores the edited effect in the CompositeEffectManager, and re-renders through
 * a MakePhotoInAdvanceController. A click copies the manager's current effect into a matching
 * mLast* snapshot and edits a separate mPG* instance; doneScrollView keeps the edit and refreshes
 * the item label, while quitScrollView puts the snapshot back or clears that effect slot. Tilt
 * shift adds a second level: choosing circle or line overlays a PGEditTiltShiftView and a mask
 * image, drags update a full effect and a preview twin, and a finished screen render returns
 * through the handler to fade the mask. showSecondMenu must run before any click, because it looks
 * up the seek bars and layouts every listener uses.
 */
package us.renbenix.android.effect.group.sdk.group.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.widget.TiltShiftSeekBar;
import com.renbenix.ui.widget.SeekBar;

import java.util.List;

import us.renbenix.android.effect.group.sdk.data.CircleTiltShiftParamVecItem;
import us.renbenix.android.effect.group.sdk.data.CompositeEffectManager;
import us.renbenix.android.effect.group.sdk.data.LineTiltShiftParamVecItem;
import us.renbenix.android.effect.group.sdk.data.ParamVecItem;
import us.renbenix.android.effect.group.sdk.group.BaseMenu;
import us.renbenix.android.effect.group.sdk.view.PGEditTiltShiftView;
import us.renbenix.edit.sdk.core.EditCallback;
import us.renbenix.edit.sdk.core.PGEditCoreApi;
import us.renbenix.edit.sdk.core.effect.PGAbsEffect;
import us.renbenix.edit.sdk.core.effect.PGAdvanceEffect;
import us.renbenix.edit.sdk.core.effect.PGAdvanceHSLHighlightShadowEffect;
import us.renbenix.edit.sdk.core.effect.PGCircleTiltShiftEffect;
import us.renbenix.edit.sdk.core.effect.PGEnhanceEffect;
import us.renbenix.edit.sdk.core.effect.PGFastSharpenEffect;
import us.renbenix.edit.sdk.core.effect.PGLineTiltShiftEffect;
import us.renbenix.edit.sdk.core.effect.PGPortraitEffect;
import us.renbenix.edit.sdk.core.effect.PGPreviewCircleTiltShiftEffect;
import us.renbenix.edit.sdk.core.effect.PGPreviewLineTiltShiftEffect;
import us.renbenix.edit.sdk.core.effect.PGVignetteEffect;
import us.renbenix.edit.sdk.core.model.EffectItem;
import us.renbenix.edit.sdk.core.model.PGEftDispInfo;
import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;
import us.renbenix.edit.sdk.core.model.PGParamDispInfo;
import com.renbenix.edit.sdk.utils.SharedPreferencesUtils;
import us.renbenix.sdk.WaterMarkStatistics;

import static us.renbenix.android.effect.group.sdk.data.CompositeEffectManager.Type.AdvanceBase;
import static us.renbenix.android.effect.group.sdk.data.CompositeEffectManager.Type.AdvanceHSL;
import static us.renbenix.android.effect.group.sdk.data.CompositeEffectManager.Type.AdvanceVignette;
import static us.renbenix.android.effect.group.sdk.data.CompositeEffectManager.Type.EnhanceHdr;
import static us.renbenix.android.effect.group.sdk.data.CompositeEffectManager.Type.EnhanceSkin;
import static us.renbenix.android.effect.group.sdk.data.CompositeEffectManager.Type.Sharpen;
import static us.renbenix.android.effect.group.sdk.data.CompositeEffectManager.Type.TiltShift;

/**
 * Second-menu implementation for the detail adjustments. It keeps one working effect and one
 * snapshot per effect family, plus the tilt-shift editor state, all keyed off the item view the
 * user last clicked.
 */
public class DetailMenu extends BaseMenu {

    /**
     * Shortest time, in milliseconds, that the tilt-shift mask stays visible once the final render
     * starts. handlerDispatchMessage waits out the remainder; for example, a 150 ms render leaves
     * a 250 ms delay before the fade.
     */
    private final static long MIN_MASK_SHOW_TIME = 400;

    /**
     * Keys compared against the param_key and eft_key of the display infos that PGEditCoreApi
     * returns. Each key selects the effect field, the manager slot and the seek-bar range that a
     * click or drag works on, so they must match the core API's keys exactly.
     */
    private final static String TEMPERATURE = "Temperature";
    private final static String HUE = "Hue";
    private final static String EXPOSURE = "Exposure";
    private final static String CONTRAST = "Contrast";
    private final static String VIBRANCE = "Vibrance";
    private final static String SATURATION = "Saturation";
    private final static String HIGH_LIGHT = "Highlight";
    private final static String SHADOW = "Shadow";
    private final static String TILT_SHIFT = "Tilt_Shift";
    private final static String ADVANCE_ALL_ADVANCEENHANCE = "Advance_All_AdvanceEnhance";
    private final static String ADVANCE_ALL_ADVANCEPORTRAIT = "Advance_All_AdvancePortrait";
    private final static String ADVANCE_ALL_ADVANCEBASE = "Advance_All_AdvanceBase";
    private final static String ADVANCE_ALL_ADVANCEHSL = "Advance_All_AdvanceHSL";
    private final static String ADVANCE_ALL_ADVANCEVIGNETTE = "Advance_All_AdvanceVignette";
    private final static String ADVANCE_ALL_ADVANCE_FAST_SHARPEN = "Advance_All_AdvanceFastSharpen";

    /**
     * Parameter keys of the vignette effect. Both keys edit the same PGVignetteEffect instance.
     */
    private final static String VIGNETTE_STRONG = "vignetteStrong";
    private final static String CENTER_STRONG = "centerStrong";

    /**
     * Each mLast* field holds a copy of the manager's effect, taken when an item is clicked, or
     * null when the manager had none; quitScrollView restores that copy or clears the slot. The
     * matching mPG* field is the working instance that the seek bar edits and that is pushed back
     * into the manager on every applied change.
     */
    @SuppressWarnings("WeakerAccess")
    private PGEnhanceEffect mLastPGEnhanceEffect;
    @SuppressWarnings("WeakerAccess")
    private PGEnhanceEffect mPGEnhanceEffect;

    @SuppressWarnings("WeakerAccess")
    private PGPortraitEffect mLastPGPortraitEffect;
    @SuppressWarnings("WeakerAccess")
    private PGPortraitEffect mPGPortraitEffect;

    @SuppressWarnings("WeakerAccess")
    private PGFastSharpenEffect mLastPGFastSharpenEffect;
    @SuppressWarnings("WeakerAccess")
    private PGFastSharpenEffect mPGFastSharpenEffect;

    @SuppressWarnings("WeakerAccess")
    private PGAdvanceEffect mLastPGAdvanceEffect;
    @SuppressWarnings("WeakerAccess")
    private PGAdvanceEffect mPGAdvanceEffect;

    @SuppressWarnings("WeakerAccess")
    private PGAdvanceHSLHighlightShadowEffect mLastPGAdvanceHSLHighlightShadowEffect;
    @SuppressWarnings("WeakerAccess")
    private PGAdvanceHSLHighlightShadowEffect mPGAdvanceHSLHighlightShadowEffect;

    @SuppressWarnings("WeakerAccess")
    private PGVignetteEffect mLastPGVignetteEffect;
    @SuppressWarnings("WeakerAccess")
    private PGVignetteEffect mPGVignetteEffect;

    /**
     * Display order of the advance effects in the second menu. showSecondMenu walks this array
     * and, for each key, adds the first matching effect from the loaded package, so reordering the
     * array reorders the menu. A key missing here is never shown.
     */
    private final static String[] DETAIL_ORDER = new String[] {
            ADVANCE_ALL_ADVANCEENHANCE,
            ADVANCE_ALL_ADVANCEPORTRAIT,
            ADVANCE_ALL_ADVANCE_FAST_SHARPEN,
            ADVANCE_ALL_ADVANCEBASE,
            ADVANCE_ALL_ADVANCEHSL,
            ADVANCE_ALL_ADVANCEVIGNETTE
    };

    /**
     * Order in which the vignette parameter items appear. Parameters the core API returns that are
     * not listed here get no item.
     */
    private final static String[] ADVANCEVIGNETTE = new String[] {
            VIGNETTE_STRONG, CENTER_STRONG
    };

    /**
     * Order of the highlight and shadow items. These items are added only when
     * SharedPreferencesUtils reports HSL support.
     */
    private final static String[] ADVANCE_HSL_HIGHLIGHT_SHADOW = new String[]{
            HIGH_LIGHT, SHADOW
    };

    /**
     * Order of the six base-adjustment items. All of them edit one PGAdvanceEffect, each through
     * its own getter and setter pair.
     */
    private final static String[] ADVANCE_BASE = new String[] {
            TEMPERATURE, HUE, EXPOSURE, CONTRAST, VIBRANCE, SATURATION
    };

    /**
     * View references looked up in showSecondMenu. mAdjustLayout holds both seek bars;
     * mTiltShiftLayout holds the circle and line choice views. The two layouts are shown
     * alternately, and their visibility tells the exit paths which tilt-shift level is open.
     */
    private LinearLayout mAdjustLayout;
    private View mTiltShiftLayout;
    private View mCircleTiltShiftView;
    private View mLineTiltShiftView;
    private TiltShiftSeekBar mTiltShiftSeekBar;
    private SeekBar mParamSeekBar;
    private TextView mNameTextView;

    /**
     * Full-size image laid over the container during tilt-shift editing. It shows the rendered
     * screen bitmap until the final tilt-shift photo is ready and then fades out; it is created
     * per shape choice and removed again when the editor is left.
     */
    private ImageView mMaskImageView;

    /**
     * Renders the preview and the final photo for one effect type. It is replaced whenever a
     * clicked item needs a different type; makePhoto and the tilt-shift paths call it without a
     * null check, so an item click must come first.
     */
    private MakePhotoInAdvanceController mMakePhotoInAdvanceController;

    /**
     * Parallel arrays: TAGS[i] is the aperture label shown for tilt-shift strength VALUES[i]. The
     * tilt-shift seek bar reports its progress as an index into both arrays, so they must keep the
     * same length and order. For example, progress 0 sets strength 1.5f and shows F1.0.
     */
    private static final String[] TAGS = new String[] { "F1.0", "F1.2", "F1.4", "F2.0", "F2.8", "F3.2" };
    private static final float[] VALUES = new float[] { 1.5f, 1.25f, 1.0f, 0.8f, 0.55f, 0.3f };

    /**
     * Message ids handled in handlerDispatchMessage. MSG_MAKE_TILT_SHIFT carries the screen bitmap
     * produced when a tilt-shift drag stops.
     */
    private final static int MAKE_PHOTO_FINISH = 1000;
    private final static int MSG_MAKE_TILT_SHIFT = 1001;

    /**
     * Tilt-shift state. The last effect is what the manager held when a shape was chosen, the
     * working effect is circle or line depending on that choice, and the preview effect is its
     * cheaper twin, updated alongside it during drags.
     */
    private PGAbsEffect mLastPGTiltShiftEffect;
    private PGAbsEffect mPGTiltShiftEffect;
    private PGAbsEffect mPreviewTiltShitEffect;

    /**
     * Geometry holders handed to PGEditTiltShiftView. Either the circle item or the two line items
     * are set, never both, and move reads their current values.
     */
    private ParamVecItem mCircleParamVecItem;
    private ParamVecItem mLine1ParamVecItem;
    private ParamVecItem mLine2ParamVecItem;

    /**
     * Image size from setImageSize. It sizes the overlay view and the mask, and it is the size
     * used for the screen render when a drag stops.
     */
    private int mImageWidth;
    private int mImageHeight;
    /**
     * Overlay that captures tilt-shift drags. It exists only while a circle or line editor is
     * open.
     */
    private PGEditTiltShiftView mTiltShiftView;
    /**
     * Item view clicked last. The seek listeners, doneScrollView and quitScrollView read its tag
     * to decide which effect they act on.
     */
    private MenuItemWithValueView mCurrentView;

    /**
     * Receives drag events from PGEditTiltShiftView. move copies the view's current geometry into
     * both the working tilt-shift effect and its preview twin, then shows a quick preview; stop
     * renders the whole screen and hands the bitmap to the handler as MSG_MAKE_TILT_SHIFT.
     */
    private PGEditTiltShiftView.TiltShiftViewListener mTiltShiftViewListener = new PGEditTiltShiftView.TiltShiftViewListener() {
        @Override
        public void move() {
            // Each shape click nulls the other shape's items, so the circle block and the line
            // block below never both run.
            if (mCircleParamVecItem != null) {
                mPGEditCoreApi.clearEffect();
                // Circle values are laid out as centre x, centre y, no-blur range, gradient range.
                // This is the same order the circle click listener uses to seed the item's value
                // string.
                float values[] = mCircleParamVecItem.getValues();

                if (mPGTiltShiftEffect instanceof PGCircleTiltShiftEffect) {
                    PGCircleTiltShiftEffect pgCircleTiltShiftEffect = (PGCircleTiltShiftEffect) mPGTiltShiftEffect;
                    pgCircleTiltShiftEffect.setCenterX(values[0]);
                    pgCircleTiltShiftEffect.setCenterY(values[1]);
                    pgCircleTiltShiftEffect.setNoBlurRange(values[2]);
                    pgCircleTiltShiftEffect.setGradientBlurRange(values[3]);

                    // The cast relies on the circle click listener having paired a
                    // PGPreviewCircleTiltShiftEffect with the circle effect. Both effects receive
                    // identical geometry, so the preview matches the final render.
                    PGPreviewCircleTiltShiftEffect previewEffect = (PGPreviewCircleTiltShiftEffect) mPreviewTiltShitEffect;
                    previewEffect.setCenterX(values[0]);
                    previewEffect.setCenterY(values[1]);
                    previewEffect.setNoBlurRange(values[2]);
                    previewEffect.setGradientBlurRange(values[3]);
                }
            }

            if (mLine1ParamVecItem != null && mLine2ParamVecItem != null) {
                if (mPGTiltShiftEffect instanceof PGLineTiltShiftEffect) {
                    // Line values are split across two items: the first holds the centre, and the
                    // second holds the angle, the no-blur range and the gradient range.
                    float values1[] = mLine1ParamVecItem.getValues();
                    float values2[] = mLine2ParamVecItem.getValues();

                    PGLineTiltShiftEffect lineTiltShiftEffect = (PGLineTiltShiftEffect) mPGTiltShiftEffect;
                    lineTiltShiftEffect.setCenterX(values1[0]);
                    lineTiltShiftEffect.setCenterY(values1[1]);
                    lineTiltShiftEffect.setAngle(values2[0]);
                    lineTiltShiftEffect.setNoBlurRange(values2[1]);
                    lineTiltShiftEffect.setGradientBlurRange(values2[2]);

                    PGPreviewLineTiltShiftEffect previewEffect = (PGPreviewLineTiltShiftEffect) mPreviewTiltShitEffect;
                    previewEffect.setCenterX(values1[0]);
                    previewEffect.setCenterY(values1[1]);
                    previewEffect.setAngle(values2[0]);
                    previewEffect.setNoBlurRange(values2[1]);
                    previewEffect.setGradientBlurRange(values2[2]);
                }
            }

            // 编辑滤镜
            mMakePhotoInAdvanceController.showPreTiltShiftPhoto(mPGEditCoreApi, mRect, mPreviewTiltShitEffect);

        }

        // On release, renders the current screen at the image's own size, which matches the mask
        // image view's layout size, and passes the bitmap on.
        @Override
        public void stop() {
            // 获取最终结果图
            mPGEditCoreApi.renderScreen(mImageWidth, mImageHeight, new EditCallback() {
                @Override
                public void onEditFinish(int errorCode, Object data) {
                    // A null result posts nothing, which leaves the mask and the photo as they
                    // were; the error code is not examined.
                    if (data != null) {
                        // The bitmap goes through mHandler, whose handlerDispatchMessage shows it
                        // in the mask and starts the final tilt-shift render.
                        Message msg = new Message();
                        msg.what = MSG_MAKE_TILT_SHIFT;
                        msg.obj = data;
                        mHandler.sendMessage(msg);
                    }
                }
            });

        }
    };

    /**
     * Listener for the aperture seek bar of the tilt-shift editor. Its progress is an index into
     * TAGS and VALUES.
     */
    private TiltShiftSeekBar.OnSeekChangeListener mSeekChangeListener = new TiltShiftSeekBar.OnSeekChangeListener() {
        @Override
        public void onSeekChanged(String tilt, int progress) {
            // Only the label changes while dragging. The strength is applied and rendered once, on
            // release.
            setAutoHideTextViewValue(tilt);

        }

        @Override
        public void onSeekStopped(String tilt, int progress) {
            // Sets the strength on whichever shape is active. For example, progress 3 sets 0.8f,
            // which is shown as F2.0; the preview then renders the working effect itself, not the
            // preview twin.
            if (mPGTiltShiftEffect instanceof PGCircleTiltShiftEffect) {
                PGCircleTiltShiftEffect pgCircleTiltShiftEffect = (PGCircleTiltShiftEffect) mPGTiltShiftEffect;
                pgCircleTiltShiftEffect.setStrong(VALUES[progress]);
            } else if (mPGTiltShiftEffect instanceof PGLineTiltShiftEffect) {
                PGLineTiltShiftEffect lineTiltShiftEffect = (PGLineTiltShiftEffect) mPGTiltShiftEffect;
                lineTiltShiftEffect.setStrong(VALUES[progress]);
            }
            // 编辑滤镜
            mMakePhotoInAdvanceController.showPreTiltShiftPhoto(mPGEditCoreApi, mRect, mPGTiltShiftEffect);
        }
    };

    /**
     * Switches from the shape chooser to the circle editor. It builds a new circle effect that is
     * seeded from the manager's tilt-shift effect only when that effect is also a circle, so
     * settings from a line effect are not carried over, and it pairs the new effect with a fresh
     * preview effect.
     */
    private View.OnClickListener mCircleTiltShiftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLastPGTiltShiftEffect = mCompositeEffectManager.getAbsEffect(TiltShift.ordinal());
            PGCircleTiltShiftEffect pgCircleTiltShiftEffect = new PGCircleTiltShiftEffect();

            if (mLastPGTiltShiftEffect != null && mLastPGTiltShiftEffect instanceof PGCircleTiltShiftEffect) {
                PGCircleTiltShiftEffect circleTiltShiftEffect = (PGCircleTiltShiftEffect) mLastPGTiltShiftEffect;
                pgCircleTiltShiftEffect.copyValue(circleTiltShiftEffect);
            }

            mPGTiltShiftEffect = pgCircleTiltShiftEffect;
            mPreviewTiltShitEffect = new PGPreviewCircleTiltShiftEffect();

            // Adds a new overlay view and a new mask on each entry into the editor. doneScrollView
            // and quitScrollView remove them again when the editor is left.
            mTiltShiftView = new PGEditTiltShiftView(mContext);
            mTiltShiftView.setWidthHeight(mContainer.getWidth(), mContainer.getHeight(), mImageWidth, mImageHeight);
            mContainer.addView(mTiltShiftView);

            mMaskImageView = new ImageView(mContext);
            // The mask is sized to the image and centred, so a screen bitmap rendered at
            // mImageWidth by mImageHeight lines up over the photo.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mImageWidth, mImageHeight);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mMaskImageView.setLayoutParams(lp);
            mContainer.addView(mMaskImageView);

            // Shows the adjust layout, which holds the tilt-shift seek bar, and hides the chooser.
            // doneScrollView and quitScrollView test the chooser's visibility to tell whether they
            // are leaving the editor or the whole tilt-shift item.
            mAdjustLayout.setVisibility(View.VISIBLE);
            mTiltShiftLayout.setVisibility(View.GONE);

            // The listener is detached while the bar is reset and positioned, so these
            // programmatic moves neither apply a strength nor render. It is reattached at the end
            // of the click.
            mTiltShiftSeekBar.setOnSeekChangeListener(null);
            mTiltShiftSeekBar.reset();
            // A strength that matches no VALUES entry starts the bar at the middle tag, F1.4.
            float strong = pgCircleTiltShiftEffect.getStrong();
            String tag = getTiltShiftShowTagWithValue(strong);
            mTiltShiftSeekBar.setPosition(tag);
            mTiltShiftView.setVisibility(View.VISIBLE);

            // Clearing the line items keeps move from running its line block while the circle is
            // edited.
            mLine1ParamVecItem = null;
            mLine2ParamVecItem = null;
            mCircleParamVecItem = new CircleTiltShiftParamVecItem();
            mCircleParamVecItem.init();
            // Seeds the item with the effect's current geometry as a comma-joined string, in the
            // order that move later reads from getValues: centre x, centre y, no-blur range,
            // gradient range.
            mCircleParamVecItem.value = pgCircleTiltShiftEffect.getCenterX() + "," + pgCircleTiltShiftEffect.getCenterY() + "," + pgCircleTiltShiftEffect.getNoBlurRange()
                    + "," + pgCircleTiltShiftEffect.getGradientBlurRange();

            // Listeners are attached only after the bar and the geometry are set up, so setup
            // produces no drag callbacks.
            mTiltShiftSeekBar.setOnSeekChangeListener(mSeekChangeListener);
            mTiltShiftView.setTilfShiftViewListener(mTiltShiftViewListener);
            mTiltShiftView.initCircleTiltShift(mCircleParamVecItem);
        }
    };

    /**
     * Same flow as the circle listener, for the line shape. A line effect is seeded only from a
     * previous line effect, and it is paired with a PGPreviewLineTiltShiftEffect.
     */
    private View.OnClickListener mLineTiltShiftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLastPGTiltShiftEffect = mCompositeEffectManager.getAbsEffect(TiltShift.ordinal());
            PGLineTiltShiftEffect lineTiltShiftEffect = new PGLineTiltShiftEffect();

            if (mLastPGTiltShiftEffect != null && mLastPGTiltShiftEffect instanceof PGLineTiltShiftEffect) {
                PGLineTiltShiftEffect lastTiltShiftEffect = (PGLineTiltShiftEffect) mLastPGTiltShiftEffect;
                lineTiltShiftEffect.copyValue(lastTiltShiftEffect);
            }
            mPGTiltShiftEffect = lineTiltShiftEffect;
            mPreviewTiltShitEffect = new PGPreviewLineTiltShiftEffect();

            mTiltShiftView = new PGEditTiltShiftView(mContext);
            mTiltShiftView.setWidthHeight(mContainer.getWidth(), mContainer.getHeight(), mImageWidth, mImageHeight);
            mContainer.addView(mTiltShiftView);

            mMaskImageView = new ImageView(mContext);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mImageWidth, mImageHeight);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mMaskImageView.setLayoutParams(lp);
            mContainer.addView(mMaskImageView);

            mAdjustLayout.setVisibility(View.VISIBLE);
            mTiltShiftLayout.setVisibility(View.GONE);

            mTiltShiftSeekBar.setOnSeekChangeListener(null);
            mTiltShiftSeekBar.reset();
            float strong = lineTiltShiftEffect.getStrong();
            String tag = getTiltShiftShowTagWithValue(strong);
            mTiltShiftSeekBar.setPosition(tag);
            mTiltShiftView.setVisibility(View.VISIBLE);

            // Clearing the circle item keeps move from running its circle block while the line is
            // edited.
            mCircleParamVecItem = null;
            LineTiltShiftParamVecItem lineTiltShiftParamVecItem = new LineTiltShiftParamVecItem();
            lineTiltShiftParamVecItem.init();
            mLine1ParamVecItem = lineTiltShiftParamVecItem.getLine1ParamVecItem();
            // Line item 1 takes the centre as "x,y"; move reads back indices 0 and 1 of this item.
            mLine1ParamVecItem.value = lineTiltShiftEffect.getCenterX() + "," + lineTiltShiftEffect.getCenterY();
            mLine2ParamVecItem = lineTiltShiftParamVecItem.getLine2ParamVecItem();
            // Line item 2 takes the angle, the no-blur range and the gradient range, matching
            // indices 0 to 2 that move reads.
            mLine2ParamVecItem.value = lineTiltShiftEffect.getAngle() + "," + lineTiltShiftEffect.getNoBlurRange() + "," + lineTiltShiftEffect.getGradientBlurRange();

            mTiltShiftSeekBar.setOnSeekChangeListener(mSeekChangeListener);
            mTiltShiftView.setTilfShiftViewListener(mTiltShiftViewListener);
            mTiltShiftView.initLineTiltShift(lineTiltShiftParamVecItem.getLine1ParamVecItem(),
                    lineTiltShiftParamVecItem.getLine2ParamVecItem());
        }
    };

    /**
     * Routes the shared seek bar to the effect of the clicked item, found through the display info
     * stored as the item view's tag. Parameter items dispatch on eft_key and set the value under
     * param_key; whole-effect items set it under their own eft_key. Each applied value is stored
     * with the manager and rendered by makePhoto.
     */
    private SeekBar.OnSeekChangeListener mParamSeekChangeListener = new SeekBar.OnSeekChangeListener() {
        @Override
        public void onSeekChanged(float value, float stepValue) {
            if (mCurrentView != null) {
                Object object = mCurrentView.getTag();
                if (object instanceof PGParamDispInfo) {
                    PGParamDispInfo paramDispInfo = (PGParamDispInfo) object;
                    // Parameter items not marked to render on stop render on every drag step, and
                    // onSeekStopped handles the marked ones. A parameter change is therefore
                    // rendered in one of the two callbacks only.
                    if (!paramDispInfo.isScrollStopMake()) {
                        // The vignette, HSL and base branches use the working effect that the item
                        // click prepared, so a drag before any click would find these fields null.
                        if (ADVANCE_ALL_ADVANCEVIGNETTE.equals(paramDispInfo.eft_key)) {
                            mPGVignetteEffect.setParamValue(paramDispInfo.param_key, value);
                            mCompositeEffectManager.setEffect(mPGVignetteEffect);
                            makePhoto();

                        } else if (ADVANCE_ALL_ADVANCEHSL.equals(paramDispInfo.eft_key)) {
                            mPGAdvanceHSLHighlightShadowEffect.setParamValue(paramDispInfo.param_key, value);
                            mCompositeEffectManager.setEffect(mPGAdvanceHSLHighlightShadowEffect);

                            makePhoto();
                        } else if (ADVANCE_ALL_ADVANCEBASE.equals(paramDispInfo.eft_key)) {
                            mPGAdvanceEffect.setParamValue(paramDispInfo.param_key, value);
                            mCompositeEffectManager.setEffect(mPGAdvanceEffect);

                            makePhoto();
                        }
                    }

                } else if (object instanceof PGEftDispInfo) {
                    PGEftDispInfo paramDispInfo = (PGEftDispInfo) object;
                    // For whole-effect items, the static EffectItem.gpuSupported flag
                    // plays the same role. When it is true the photo renders while dragging; when
                    // it is false, only on release.
                    if (EffectItem.gpuSupported) {

                        // Whole-effect items key their single value by eft_key, unlike parameter
                        // items, which use param_key.
                        if (ADVANCE_ALL_ADVANCEENHANCE.equals(paramDispInfo.eft_key)) {
                            mPGEnhanceEffect.setParamValue(paramDispInfo.eft_key, value);
                            mCompositeEffectManager.setEffect(mPGEnhanceEffect);

                            makePhoto();
                        } else if (ADVANCE_ALL_ADVANCEPORTRAIT.equals(paramDispInfo.eft_key)) {
                            mPGPortraitEffect.setParamValue(paramDispInfo.eft_key, value);
                            mCompositeEffectManager.setEffect(mPGPortraitEffect);

                            makePhoto();
                        } else if (ADVANCE_ALL_ADVANCE_FAST_SHARPEN.equals(paramDispInfo.eft_key)) {
                            mPGFastSharpenEffect.setParamValue(paramDispInfo.eft_key, value);
                            mCompositeEffectManager.setEffect(mPGFastSharpenEffect);

                            makePhoto();
                        }
                    }
                }
            }

            // The label shows the value in steps; for example, a value of 0.35 with a step of 0.01
            // reads 35.
            setAutoHideTextViewValue(value / stepValue);
        }

        // Mirror of onSeekChanged. It applies and renders on release exactly the cases that
        // onSeekChanged skipped, then hides the value label.
        @Override
        public void onSeekStopped(float value, float stepValue) {
            if (mCurrentView != null) {
                Object object = mCurrentView.getTag();
                if (object instanceof PGParamDispInfo) {
                    PGParamDispInfo paramDispInfo = (PGParamDispInfo) object;
                    // Only parameter items marked to render on stop are applied here.
                    if (paramDispInfo.isScrollStopMake()) {
                        if (ADVANCE_ALL_ADVANCEVIGNETTE.equals(paramDispInfo.eft_key)) {
                            mPGVignetteEffect.setParamValue(paramDispInfo.param_key, value);
                            mCompositeEffectManager.setEffect(mPGVignetteEffect);

                            makePhoto();
                        } else if (ADVANCE_ALL_ADVANCEHSL.equals(paramDispInfo.eft_key)) {
                            mPGAdvanceHSLHighlightShadowEffect.setParamValue(paramDispInfo.param_key, value);
                            mCompositeEffectManager.setEffect(mPGAdvanceHSLHighlightShadowEffect);

                            makePhoto();
                        } else if (ADVANCE_ALL_ADVANCEBASE.equals(paramDispInfo.eft_key)) {
                            mPGAdvanceEffect.setParamValue(paramDispInfo.param_key, value);
                            mCompositeEffectManager.setEffect(mPGAdvanceEffect);

                            makePhoto();
                        }
                    }

                } else if (object instanceof PGEftDispInfo) {
                    PGEftDispInfo paramDispInfo = (PGEftDispInfo) object;
                    // When the GPU flag is off, whole-effect items render here on release instead
                    // of while dragging.
                    if (!EffectItem.gpuSupported) {

                        if (ADVANCE_ALL_ADVANCEENHANCE.equals(paramDispInfo.eft_key)) {
                            mPGEnhanceEffect.setParamValue(paramDispInfo.eft_key, value);
                            mCompositeEffectManager.setEffect(mPGEnhanceEffect);

                            makePhoto();
                        } else if (ADVANCE_ALL_ADVANCEPORTRAIT.equals(paramDispInfo.eft_key)) {
                            mPGPortraitEffect.setParamValue(paramDispInfo.eft_key, value);
                            mCompositeEffectManager.setEffect(mPGPortraitEffect);

                            makePhoto();
                        } else if (ADVANCE_ALL_ADVANCE_FAST_SHARPEN.equals(paramDispInfo.eft_key)) {
                            mPGFastSharpenEffect.setParamValue(paramDispInfo.eft_key, value);
                            mCompositeEffectManager.setEffect(mPGFastSharpenEffect);

                            makePhoto();
                        }
                    }
                }
            }

            // Hides the value label as soon as the finger lifts.
            mAutoHideTextView.hideForNow();
        }
    };

    /**
     * Passes all state to BaseMenu. Tilt-shift editing also needs setImageSize, and every listener
     * needs showSecondMenu, before the user interacts.
     */
    public DetailMenu(Context context, CompositeEffectManager compositeEffectManager, Bitmap orgBitmap, PGEditCoreApi pgEditCoreAPI, Rect rect) {

        super(context, compositeEffectManager, orgBitmap, pgEditCoreAPI, rect);
    }

    /**
     * Returns the AdvanceBase ordinal as this menu's effect-model index.
     */
    @Override
    protected int getEffectModelArrayIndex() {
        return AdvanceBase.ordinal();
    }

    /**
     * False is passed for every item in addSecondMenuView. The item click listener opens the
     * scroll view itself at its end, through the base class's listener.
     */
    @Override
    protected boolean isOnClickShowScroll() {
        return false;
    }

    /**
     * Rebuilds the second menu from scratch: tilt shift first, then the advance effects in
     * DETAIL_ORDER, each labelled with its current value in steps, or left empty when the manager
     * holds no change. It also looks up the seek bars and layouts that all listeners rely on, so
     * it must run before any item is clicked.
     */
    @Override
    public void showSecondMenu() {

        getSecondHorizontalLayout().setVisibility(View.VISIBLE);
        getSecondHorizontalLayout().removeAllChildViews();

        // The tilt-shift item is offered only on screens whose density is at least 1.0.
        if (mDisplayMetrics.density >= 1.0f) {
            PGEftDispInfo eftDispInfo = new PGEftDispInfo();
            eftDispInfo.eft_key = TILT_SHIFT;
            // sel stays empty, and no value is shown, unless the stored tilt-shift strength equals
            // one of VALUES exactly.
            String sel = "";
            PGAbsEffect absEffect = mCompositeEffectManager.getAbsEffect(TiltShift.ordinal());
            if (absEffect != null) {
                if (absEffect instanceof PGCircleTiltShiftEffect) {
                    PGCircleTiltShiftEffect pgCircleTiltShiftEffect = (PGCircleTiltShiftEffect) absEffect;
                    float strong = pgCircleTiltShiftEffect.getStrong();
                    sel = getTiltShiftShowTag(strong);

                } else if (absEffect instanceof PGLineTiltShiftEffect) {
                    PGLineTiltShiftEffect lineTiltShiftEffect = (PGLineTiltShiftEffect) absEffect;
                    float strong = lineTiltShiftEffect.getStrong();
                    sel = getTiltShiftShowTag(strong);
                }
            }
            addSecondMenuView("drawable://" + R.drawable.composite_sdk_advance_base_param_tilt_shift,
                    mContext.getString(R.string.composite_sdk_tilt_shift), getEffectClickListener(),
                    isOnClickShowScroll(), eftDispInfo, false, sel);
        }

        PGEditCoreApi mPGEditCoreAPI = this.mPGEditCoreApi;
        // Only the first advance package is used. With no package, no advance items are added, but
        // the view lookups after this block still run.
        List<PGEftPkgDispInfo> advance = mPGEditCoreAPI.loadAdvancePkgs();
        if (advance.size() > 0) {
            mPGEditCoreAPI = this.mPGEditCoreApi;
            List<PGEftDispInfo> advance_params = mPGEditCoreAPI.loadEffects(advance.get(0).eft_pkg_key);
            // The outer loop over DETAIL_ORDER fixes the display order. The inner loop finds the
            // loaded effect with that key, and the break at its end stops after the first match.
            for (String key : DETAIL_ORDER) {
                for (PGEftDispInfo eftDispInfo : advance_params) {
                    if (!key.equals(eftDispInfo.eft_key))
                        continue;
                    // Enhance, portrait and sharpen are single-value effects with one item each.
                    // Base, HSL and vignette expand into one item per parameter.
                    if (ADVANCE_ALL_ADVANCEENHANCE.equals(key) || ADVANCE_ALL_ADVANCE_FAST_SHARPEN.equals(key)
                            || ADVANCE_ALL_ADVANCEPORTRAIT.equals(key)) {
                        String sel = "";
                        if (ADVANCE_ALL_ADVANCEENHANCE.equals(key)) {
                            PGEnhanceEffect enhanceEffect = (PGEnhanceEffect) mCompositeEffectManager
                                    .getAbsEffect(EnhanceHdr.ordinal());
                            // The label is the value divided by its step and rounded, shown only
                            // when it differs from the no-effect value. For example, a highlight
                            // of 0.35 with a step of 0.01 shows 35, and a highlight at its
                            // no-effect value shows nothing.
                            if (enhanceEffect != null
                                    && enhanceEffect.getHighlight() != enhanceEffect.getNoEffectHighlight()) {
                                sel = String.valueOf(Math.round(enhanceEffect.getHighlight()
                                        / enhanceEffect.getStepHighlight()));
                            }
                        } else if (ADVANCE_ALL_ADVANCE_FAST_SHARPEN.equals(key)) {
                            PGFastSharpenEffect fastSharpenEffect = (PGFastSharpenEffect) mCompositeEffectManager
                                    .getAbsEffect(Sharpen.ordinal());
                            if (fastSharpenEffect != null
                                    && fastSharpenEffect.getSharpness() != fastSharpenEffect.getNoEffectSharpness()) {
                                sel = String.valueOf(Math.round(fastSharpenEffect.getSharpness()
                                        / fastSharpenEffect.getStepSharpness()));
                            }
                        } else if (ADVANCE_ALL_ADVANCEPORTRAIT.equals(key)) {
                            PGPortraitEffect portraitEffect = (PGPortraitEffect) mCompositeEffectManager
                                    .getAbsEffect(EnhanceSkin.ordinal());
                            if (portraitEffect != null
                                    && portraitEffect.getStrong() != portraitEffect.getNoEffectStrong()) {
                                sel = String.valueOf(Math
                                        .round(portraitEffect.getStrong() / portraitEffect.getStepStrong()));
                            }
                        }

                        addSecondMenuView(eftDispInfo.getIconFileUrl(mContext), eftDispInfo.getName(mLocalStr),
                                getEffectClickListener(), isOnClickShowScroll(), eftDispInfo, false, sel);
                    } else if (ADVANCE_ALL_ADVANCEBASE.equals(key)) {
                        mPGEditCoreAPI = this.mPGEditCoreApi;
                        // loadAdvances returns the parameters of the base effect. They are added
                        // in ADVANCE_BASE order, not in the order the API returns them.
                        List<PGParamDispInfo> advances = mPGEditCoreAPI.loadAdvances(eftDispInfo.eft_key);

                        // relEffect is null when the manager holds no base effect; every base item
                        // then starts with an empty label.
                        PGAdvanceEffect relEffect;
                        relEffect = (PGAdvanceEffect) mCompositeEffectManager
                                .getAbsEffect(AdvanceBase.ordinal());

                        for (String param : ADVANCE_BASE) {
                            for (PGParamDispInfo params : advances) {
                                if (param.equals(params.param_key)) {
                                    String sel = "";
                                    if (relEffect != null) {
                                        if (params.param_key.equals(TEMPERATURE)) {
                                            if (relEffect.getTemperature() != relEffect.getNoEffectTemperature()) {
                                                sel = String.valueOf(Math.round(relEffect.getTemperature()
                                                        / relEffect.getStepTemperature()));
                                            }
                                        } else if (params.param_key.equals(HUE)) {
                                            if (relEffect.getHue() != relEffect.getNoEffectHue()) {
                                                sel = String.valueOf(Math.round(relEffect.getHue()
                                                        / relEffect.getStepHue()));
                                            }
                                        } else if (params.param_key.equals(EXPOSURE)) {
                                            if (relEffect.getExposure() != relEffect.getNoEffectExposure()) {
                                                sel = String.valueOf(Math.round(relEffect.getExposure()
                                                        / relEffect.getStepExposure()));
                                            }
                                        } else if (params.param_key.equals(CONTRAST)) {
                                            if (relEffect.getContrast() != relEffect.getNoEffectContrast()) {
                                                sel = String.valueOf(Math.round(relEffect.getContrast()
                                                        / relEffect.getStepContrast()));
                                            }
                                        } else if (params.param_key.equals(VIBRANCE)) {
                                            if (relEffect.getVibrance() != relEffect.getNoEffectVibrance()) {
                                                sel = String.valueOf(Math.round(relEffect.getVibrance()
                                                        / relEffect.getStepVibrance()));
                                            }
                                        } else if (params.param_key.equals(SATURATION)) {
                                            if (relEffect.getSaturation() != relEffect.getNoEffectSaturation()) {
                                                sel = String.valueOf(Math.round(relEffect.getSaturation()
                                                        / relEffect.getStepSaturation()));
                                            }
                                        }
                                    }
                                    addSecondMenuView(params.getIconFileUrl(mContext), params.getName(mLocalStr),
                                            getEffectClickListener(), isOnClickShowScroll(), params, false, sel);
                                }
                            }
                        }

                    } else if (ADVANCE_ALL_ADVANCEHSL.equals(key)) {
                        // Without HSL support, this break leaves the inner loop, so no highlight
                        // or shadow items are added and the outer loop moves on to the next key.
                        if (!SharedPreferencesUtils.isSupportHSL(mContext)) {
                            break;
                        }
                        mPGEditCoreAPI = this.mPGEditCoreApi;
                        List<PGParamDispInfo> advances = mPGEditCoreAPI.loadAdvances(eftDispInfo.eft_key);

                        PGAdvanceHSLHighlightShadowEffect relEffect;
                        relEffect = (PGAdvanceHSLHighlightShadowEffect) mCompositeEffectManager
                                .getAbsEffect(AdvanceHSL.ordinal());

                        for (String param : ADVANCE_HSL_HIGHLIGHT_SHADOW) {
                            for (PGParamDispInfo params : advances) {
                                if (param.equals(params.param_key)) {
                                    String sel = "";
                                    if (relEffect != null) {
                                        if (params.param_key.equals(HIGH_LIGHT)) {
                                            if (relEffect.getHighLight() != relEffect.getNoEffectHighLight()) {
                                                sel = String.valueOf(Math.round(relEffect.getHighLight()
                                                        / relEffect.getStepHighLight()));
                                            }
                                        } else if (params.param_key.equals(SHADOW)) {
                                            if (relEffect.getShadow() != relEffect.getNoEffectShadow()) {
                                                sel = String.valueOf(Math.round(relEffect.getShadow()
                                                        / relEffect.getStepShadow()));
                                            }
                                        }
                                    }
                                    addSecondMenuView(params.getIconFileUrl(mContext), params.getName(mLocalStr),
                                            getEffectClickListener(), isOnClickShowScroll(), params, false, sel);
                                }
                            }
                        }
                    } else if (ADVANCE_ALL_ADVANCEVIGNETTE.equals(key)) {
                        // Vignette items are built the same way as the base items, using the
                        // vignette strength and centre strength getters.
                        mPGEditCoreAPI = this.mPGEditCoreApi;
                        List<PGParamDispInfo> advances = mPGEditCoreAPI.loadAdvances(eftDispInfo.eft_key);

                        PGVignetteEffect relEffect;
                        relEffect = (PGVignetteEffect) mCompositeEffectManager
                                .getAbsEffect(AdvanceVignette.ordinal());

                        // ADVANCEVIGNETTE puts vignette strength before centre strength, so the
                        // items appear in that order.
                        for (String param : ADVANCEVIGNETTE) {
                            for (PGParamDispInfo params : advances) {
                                if (param.equals(params.param_key)) {
                                    String sel = "";
                                    if (relEffect != null) {
                                        if (params.param_key.equals(CENTER_STRONG)) {
                                            if (relEffect.getCenterStrong() != relEffect.getNoEffectCenterStrong()) {
                                                sel = String.valueOf(Math.round(relEffect.getCenterStrong()
                                                        / relEffect.getStepCenterStrong()));
                                            }
                                        } else if (params.param_key.equals(VIGNETTE_STRONG)) {
                                            if (relEffect.getVignetteStrong() != relEffect.getNoEffectVignetteStrong()) {
                                                sel = String.valueOf(Math.round(relEffect.getVignetteStrong()
                                                        / relEffect.getStepVignetteStrong()));
                                            }
                                        }
                                    }
                                    addSecondMenuView(params.getIconFileUrl(mContext), params.getName(mLocalStr),
                                            getEffectClickListener(), isOnClickShowScroll(), params, false, sel);
                                }
                            }
                        }
                    }
                    // Stops scanning the loaded effects once the key has been handled, so a
                    // duplicate eft_key adds its items once only.
                    break;

                }
            }
        }

        // These views are looked up again on every rebuild, after the items are created. Both seek
        // bars sit inside mAdjustLayout, and the name label and the tilt-shift chooser views sit
        // in the seek-bar layout.
        mAdjustLayout = (LinearLayout) getSeekbarLayout().findViewById(R.id.adjust_layout);
        mParamSeekBar = (SeekBar) mAdjustLayout.findViewById(R.id.adjust_seek_bar);
        mNameTextView = (TextView) mSeekbarLayout.findViewById(R.id.deep_adjust);

        mTiltShiftLayout = mSeekbarLayout.findViewById(R.id.tilt_shift_layout);
        mCircleTiltShiftView = mSeekbarLayout.findViewById(R.id.tilt_shift_circle);
        mLineTiltShiftView = mSeekbarLayout.findViewById(R.id.tilt_shift_line);

        mTiltShiftSeekBar = (TiltShiftSeekBar) mAdjustLayout.findViewById(R.id.tilt_shift_seek_bar);
        // The labels are set on every rebuild. The bar's progress index maps into TAGS and VALUES
        // alike.
        mTiltShiftSeekBar.setTags(TAGS);
        mTiltShiftSeekBar.setThumbDrawable(mContext.getResources().getDrawable(
                R.drawable.composite_sdk_tilt_shift_seekbar_thumb));

        getSecondHorizontalLayout().scrollToView(null);
    }

    /**
     * Each call returns a new listener. On click it snapshots the clicked item's effect and sizes
     * the seek bar to that parameter's min, max, no-effect value and step. It then makes sure a
     * MakePhotoInAdvanceController of the matching type has built its preview, shows either the
     * normal bar or the tilt-shift chooser, and opens the scroll view.
     */
    @Override
    protected View.OnClickListener getEffectClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Detaching the listener first keeps reset, setSeekLength and setValue from firing
                // drag callbacks that would apply and render the previously selected item's
                // effect. The listener is reattached once the bar is set up.
                mParamSeekBar.setOnSeekChangeListener(null);

                if (mParamSeekBar != null) {
                    mParamSeekBar.reset();
                }

                // Records whether the tilt-shift item was clicked. Tilt shift has no single value
                // to show on the bar, so the later steps switch layouts instead.
                boolean isTiftShift = false;
                Object obj = v.getTag();
                if (obj instanceof PGParamDispInfo) {
                    PGParamDispInfo paramDispInfo = (PGParamDispInfo) obj;
                    // Both vignette items share one PGVignetteEffect and one snapshot, so
                    // confirming or cancelling either item affects the whole vignette.
                    if (paramDispInfo.param_key.equals(CENTER_STRONG)) {
                        WaterMarkStatistics.editPageAdjustItemClick(mContext, "中心亮");
                        mPGVignetteEffect = (PGVignetteEffect) mCompositeEffectManager
                                .getAbsEffect(AdvanceVignette.ordinal());
                        // When the manager has no vignette, a fresh effect is edited and the
                        // snapshot stays null, so quitScrollView clears the slot instead of
                        // restoring it.
                        if (mPGVignetteEffect == null) {
                            mPGVignetteEffect = new PGVignetteEffect();
                            mLastPGVignetteEffect = null;
                        } else {
                            mLastPGVignetteEffect = new PGVignetteEffect();
                            mLastPGVignetteEffect.copyValue(mPGVignetteEffect);
                        }

                        // The bounds and the no-effect value are rounded to ints for the bar,
                        // while the step keeps its float value.
                        mParamSeekBar.setSeekLength(Math.round(mPGVignetteEffect.getMinCenterStrong()),
                                Math.round(mPGVignetteEffect.getMaxCenterStrong()),
                                Math.round(mPGVignetteEffect.getNoEffectCenterStrong()),
                                mPGVignetteEffect.getStepCenterStrong());
                        mParamSeekBar.setValue(mPGVignetteEffect.getCenterStrong());

                        // The preview is rebuilt only when the controller's type changes, so
                        // moving between items of the same family reuses the existing preview.
                        if (mMakePhotoInAdvanceController == null
                                || mMakePhotoInAdvanceController.getType() != AdvanceVignette) {
                            mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(AdvanceVignette,
                                    mOrgBitmap, mCompositeEffectManager);
                            mMakePhotoInAdvanceController.makePreviewBitmap(mPGEditCoreApi);
                        }
                    } else if (paramDispInfo.param_key.equals(VIGNETTE_STRONG)) {
                        WaterMarkStatistics.editPageAdjustItemClick(mContext, "暗角");
                        mPGVignetteEffect = (PGVignetteEffect) mCompositeEffectManager
                                .getAbsEffect(AdvanceVignette.ordinal());
                        // The snapshot starts as the manager's instance and is replaced by a copy
                        // when that instance exists; when it does not exist, the snapshot stays
                        // null.
                        mLastPGVignetteEffect = mPGVignetteEffect;
                        if (mPGVignetteEffect == null) {
                            mPGVignetteEffect = new PGVignetteEffect();
                        } else {
                            mLastPGVignetteEffect = new PGVignetteEffect();
                            mLastPGVignetteEffect.copyValue(mPGVignetteEffect);
                        }

                        mParamSeekBar.setSeekLength(Math.round(mPGVignetteEffect.getMinVignetteStrong()),
                                Math.round(mPGVignetteEffect.getMaxVignetteStrong()),
                                Math.round(mPGVignetteEffect.getNoEffectVignetteStrong()),
                                mPGVignetteEffect.getStepVignetteStrong());
                        mParamSeekBar.setValue(mPGVignetteEffect.getVignetteStrong());

                        if (mMakePhotoInAdvanceController == null
                                || mMakePhotoInAdvanceController.getType() != AdvanceVignette) {
                            mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(AdvanceVignette,
                                    mOrgBitmap, mCompositeEffectManager);
                            mMakePhotoInAdvanceController.makePreviewBitmap(mPGEditCoreApi);
                        }
                    } else if (paramDispInfo.param_key.equals(HIGH_LIGHT)) {
                        WaterMarkStatistics.editPageAdjustItemClick(mContext, "高光");
                        mPGAdvanceHSLHighlightShadowEffect = (PGAdvanceHSLHighlightShadowEffect) mCompositeEffectManager
                                .getAbsEffect(AdvanceHSL.ordinal());
                        // Highlight and shadow share one PGAdvanceHSLHighlightShadowEffect. The
                        // snapshot is either a copy of the manager's instance or null when there
                        // is none.
                        mLastPGAdvanceHSLHighlightShadowEffect = mPGAdvanceHSLHighlightShadowEffect;
                        if (mPGAdvanceHSLHighlightShadowEffect == null) {
                            mPGAdvanceHSLHighlightShadowEffect = new PGAdvanceHSLHighlightShadowEffect();
                            mLastPGVignetteEffect = null;
                        } else {
                            mLastPGAdvanceHSLHighlightShadowEffect = new PGAdvanceHSLHighlightShadowEffect();
                            mLastPGAdvanceHSLHighlightShadowEffect
                                    .copyValue(mPGAdvanceHSLHighlightShadowEffect);
                        }

                        mParamSeekBar.setSeekLength(
                                Math.round(mPGAdvanceHSLHighlightShadowEffect.getMinHighLight()),
                                Math.round(mPGAdvanceHSLHighlightShadowEffect.getMaxHighLight()),
                                Math.round(mPGAdvanceHSLHighlightShadowEffect.getNoEffectHighLight()),
                                mPGAdvanceHSLHighlightShadowEffect.getStepHighLight());
                        mParamSeekBar.setValue(mPGAdvanceHSLHighlightShadowEffect.getHighLight());
                        if (mMakePhotoInAdvanceController == null
                                || mMakePhotoInAdvanceController.getType() != AdvanceHSL) {
                            mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(AdvanceHSL,
                                    mOrgBitmap, mCompositeEffectManager);
                            mMakePhotoInAdvanceController.makePreviewBitmap(mPGEditCoreApi);
                        }

                    } else if (paramDispInfo.param_key.equals(SHADOW)) {
                        WaterMarkStatistics.editPageAdjustItemClick(mContext, "阴影");
                        mPGAdvanceHSLHighlightShadowEffect = (PGAdvanceHSLHighlightShadowEffect) mCompositeEffectManager
                                .getAbsEffect(AdvanceHSL.ordinal());
                        mLastPGAdvanceHSLHighlightShadowEffect = mPGAdvanceHSLHighlightShadowEffect;
                        if (mPGAdvanceHSLHighlightShadowEffect == null) {
                            mPGAdvanceHSLHighlightShadowEffect = new PGAdvanceHSLHighlightShadowEffect();
                            mLastPGVignetteEffect = null;
                        } else {
                            mLastPGAdvanceHSLHighlightShadowEffect = new PGAdvanceHSLHighlightShadowEffect();
                            mLastPGAdvanceHSLHighlightShadowEffect
                                    .copyValue(mPGAdvanceHSLHighlightShadowEffect);
                        }

                        mParamSeekBar.setSeekLength(Math.round(mPGAdvanceHSLHighlightShadowEffect.getMinShadow()),
                                Math.round(mPGAdvanceHSLHighlightShadowEffect.getMaxShadow()),
                                Math.round(mPGAdvanceHSLHighlightShadowEffect.getNoEffectShadow()),
                                mPGAdvanceHSLHighlightShadowEffect.getStepShadow());
                        mParamSeekBar.setValue(mPGAdvanceHSLHighlightShadowEffect.getShadow());

                        if (mMakePhotoInAdvanceController == null || mMakePhotoInAdvanceController.getType() != AdvanceHSL) {
                            mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(AdvanceHSL,
                                    mOrgBitmap, mCompositeEffectManager);
                            mMakePhotoInAdvanceController.makePreviewBitmap(mPGEditCoreApi);
                        }
                    } else if (paramDispInfo.eft_key.equals(ADVANCE_ALL_ADVANCEBASE)) {
                        // All six base parameters edit one PGAdvanceEffect. The snapshot is taken
                        // once for whichever parameter was clicked, and the branches below pick
                        // only the bar range, the start value and the click statistic.
                        mPGAdvanceEffect = (PGAdvanceEffect) mCompositeEffectManager.getAbsEffect(AdvanceBase.ordinal());
                        mLastPGAdvanceEffect = mPGAdvanceEffect;
                        if (mPGAdvanceEffect == null) {
                            mPGAdvanceEffect = new PGAdvanceEffect();
                            mLastPGAdvanceEffect = null;
                        } else {
                            mLastPGAdvanceEffect = new PGAdvanceEffect();
                            mLastPGAdvanceEffect.copyValue(mPGAdvanceEffect);
                        }

                        if (paramDispInfo.param_key.equals(TEMPERATURE)) {
                            WaterMarkStatistics.editPageAdjustItemClick(mContext, "色温");
                            mParamSeekBar.setSeekLength(Math.round(mPGAdvanceEffect.getMinTemperature()),
                                    Math.round(mPGAdvanceEffect.getMaxTemperature()),
                                    Math.round(mPGAdvanceEffect.getNoEffectTemperature()),
                                    mPGAdvanceEffect.getStepTemperature());
                            mParamSeekBar.setValue(mPGAdvanceEffect.getTemperature());

                            if (mMakePhotoInAdvanceController == null
                                    || mMakePhotoInAdvanceController.getType() != AdvanceBase) {
                                mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(AdvanceBase,
                                        mOrgBitmap, mCompositeEffectManager);
                                mMakePhotoInAdvanceController.makePreviewBitmap(mPGEditCoreApi);
                            }
                        } else if (paramDispInfo.param_key.equals(HUE)) {
                            WaterMarkStatistics.editPageAdjustItemClick(mContext, "色调");
                            mParamSeekBar.setSeekLength(Math.round(mPGAdvanceEffect.getMinHue()),
                                    Math.round(mPGAdvanceEffect.getMaxHue()),
                                    Math.round(mPGAdvanceEffect.getNoEffectHue()), mPGAdvanceEffect.getStepHue());
                            mParamSeekBar.setValue(mPGAdvanceEffect.getHue());

                            if (mMakePhotoInAdvanceController == null
                                    || mMakePhotoInAdvanceController.getType() != AdvanceBase) {
                                mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(AdvanceBase,
                                        mOrgBitmap, mCompositeEffectManager);
                                mMakePhotoInAdvanceController.makePreviewBitmap(mPGEditCoreApi);
                            }
                        } else if (paramDispInfo.param_key.equals(EXPOSURE)) {
                            WaterMarkStatistics.editPageAdjustItemClick(mContext, "曝光度");
                            mParamSeekBar.setSeekLength(Math.round(mPGAdvanceEffect.getMinExposure()),
                                    Math.round(mPGAdvanceEffect.getMaxExposure()),
                                    Math.round(mPGAdvanceEffect.getNoEffectExposure()),
                                    mPGAdvanceEffect.getStepExposure());
                            mParamSeekBar.setValue(mPGAdvanceEffect.getExposure());

                            if (mMakePhotoInAdvanceController == null
                                    || mMakePhotoInAdvanceController.getType() != AdvanceBase) {
                                mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(AdvanceBase,
                                        mOrgBitmap, mCompositeEffectManager);
                                mMakePhotoInAdvanceController.makePreviewBitmap(mPGEditCoreApi);
                            }
                        } else if (paramDispInfo.param_key.equals(CONTRAST)) {
                            WaterMarkStatistics.editPageAdjustItemClick(mContext, "对比度");
                            mParamSeekBar.setSeekLength(Math.round(mPGAdvanceEffect.getMinContrast()),
                                    Math.round(mPGAdvanceEffect.getMaxContrast()),
                                    Math.round(mPGAdvanceEffect.getNoEffectContrast()),
                                    mPGAdvanceEffect.getStepContrast());
                            mParamSeekBar.setValue(mPGAdvanceEffect.getContrast());

                            if (mMakePhotoInAdvanceController == null
                                    || mMakePhotoInAdvanceController.getType() != AdvanceBase) {
                                mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(AdvanceBase,
                                        mOrgBitmap, mCompositeEffectManager);
                                mMakePhotoInAdvanceController.makePreviewBitmap(mPGEditCoreApi);
                            }
                        } else if (paramDispInfo.param_key.equals(VIBRANCE)) {
                            WaterMarkStatistics.editPageAdjustItemClick(mContext, "鲜艳度");
                            mParamSeekBar.setSeekLength(Math.round(mPGAdvanceEffect.getMinVibrance()),
                                    Math.round(mPGAdvanceEffect.getMaxVibrance()),
                                    Math.round(mPGAdvanceEffect.getNoEffectVibrance()),
                                    mPGAdvanceEffect.getStepVibrance());
                            mParamSeekBar.setValue(mPGAdvanceEffect.getVibrance());

                            if (mMakePhotoInAdvanceController == null
                                    || mMakePhotoInAdvanceController.getType() != AdvanceBase) {
                                mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(AdvanceBase,
                                        mOrgBitmap, mCompositeEffectManager);
                                mMakePhotoInAdvanceController.makePreviewBitmap(mPGEditCoreApi);
                            }
                        } else if (paramDispInfo.param_key.equals(SATURATION)) {
                            WaterMarkStatistics.editPageAdjustItemClick(mContext, "饱和度");
                            mParamSeekBar.setSeekLength(Math.round(mPGAdvanceEffect.getMinSaturation()),
                                    Math.round(mPGAdvanceEffect.getMaxSaturation()),
                                    Math.round(mPGAdvanceEffect.getNoEffectSaturation()),
                                    mPGAdvanceEffect.getStepSaturation());
                            mParamSeekBar.setValue(mPGAdvanceEffect.getSaturation());

                            if (mMakePhotoInAdvanceController == null
                                    || mMakePhotoInAdvanceController.getType() != AdvanceBase) {
                                mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(AdvanceBase,
                                        mOrgBitmap, mCompositeEffectManager);
                                mMakePhotoInAdvanceController.makePreviewBitmap(mPGEditCoreApi);
                            }
                        }
                    }

                    // The name label takes the parameter's localised name, whichever parameter
                    // branch ran.
                    mNameTextView.setText(paramDispInfo.getName(mLocalStr));
                } else if (obj instanceof PGEftDispInfo) {
                    PGEftDispInfo paramDispInfo = (PGEftDispInfo) obj;
                    // Enhance is adjusted through its highlight value, so its bar range and start
                    // value come from the highlight getters.
                    if (paramDispInfo.eft_key.equals(ADVANCE_ALL_ADVANCEENHANCE)) {
                        WaterMarkStatistics.editPageAdjustItemClick(mContext, "层次调节");
                        mPGEnhanceEffect = (PGEnhanceEffect) mCompositeEffectManager.getAbsEffect(EnhanceHdr.ordinal());
                        mLastPGEnhanceEffect = mPGEnhanceEffect;
                        if (mPGEnhanceEffect == null) {
                            mPGEnhanceEffect = new PGEnhanceEffect();
                            mLastPGEnhanceEffect = null;
                        } else {
                            mLastPGEnhanceEffect = new PGEnhanceEffect();
                            mLastPGEnhanceEffect.copyValue(mPGEnhanceEffect);
                        }

                        mParamSeekBar.setSeekLength(Math.round(mPGEnhanceEffect.getMinHighlight()),
                                Math.round(mPGEnhanceEffect.getMaxHighlight()),
                                Math.round(mPGEnhanceEffect.getNoEffectHighlight()), mPGEnhanceEffect
                                        .getStepHighlight());
                        mParamSeekBar.setValue(mPGEnhanceEffect.getHighlight());

                        if (mMakePhotoInAdvanceController == null
                                || mMakePhotoInAdvanceController.getType() != EnhanceHdr) {
                            mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(EnhanceHdr,
                                    mOrgBitmap, mCompositeEffectManager);
                            mMakePhotoInAdvanceController.makePreviewBitmap(mPGEditCoreApi);
                        }

                    } else if (paramDispInfo.eft_key.equals(ADVANCE_ALL_ADVANCEPORTRAIT)) {
                        WaterMarkStatistics.editPageAdjustItemClick(mContext, "人像");
                        mPGPortraitEffect = (PGPortraitEffect) mCompositeEffectManager.getAbsEffect(EnhanceSkin
                                .ordinal());
                        mLastPGPortraitEffect = mPGPortraitEffect;
                        if (mPGPortraitEffect == null) {
                            mPGPortraitEffect = new PGPortraitEffect();
                            mLastPGPortraitEffect = null;
                        } else {
                            mLastPGPortraitEffect = new PGPortraitEffect();
                            mLastPGPortraitEffect.copyValue(mPGPortraitEffect);
                        }

                        mParamSeekBar.setSeekLength(Math.round(mPGPortraitEffect.getMinStrong()),
                                Math.round(mPGPortraitEffect.getMaxStrong()),
                                Math.round(mPGPortraitEffect.getNoEffectStrong()), mPGPortraitEffect.getStepStrong());
                        mParamSeekBar.setValue(mPGPortraitEffect.getStrong());

                        if (mMakePhotoInAdvanceController == null
                                || mMakePhotoInAdvanceController.getType() != EnhanceSkin) {
                            mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(EnhanceSkin,
                                    mOrgBitmap, mCompositeEffectManager);
                            mMakePhotoInAdvanceController.makePreviewBitmap(mPGEditCoreApi);
                        }

                    } else if (paramDispInfo.eft_key.equals(ADVANCE_ALL_ADVANCE_FAST_SHARPEN)) {
                        WaterMarkStatistics.editPageAdjustItemClick(mContext, "清晰度");
                        mPGFastSharpenEffect = (PGFastSharpenEffect) mCompositeEffectManager.getAbsEffect(Sharpen
                                .ordinal());
                        mLastPGFastSharpenEffect = mPGFastSharpenEffect;
                        if (mPGFastSharpenEffect == null) {
                            mPGFastSharpenEffect = new PGFastSharpenEffect();
                            mLastPGFastSharpenEffect = null;
                        } else {
                            mLastPGFastSharpenEffect = new PGFastSharpenEffect();
                            mLastPGFastSharpenEffect.copyValue(mPGFastSharpenEffect);
                        }

                        mParamSeekBar.setSeekLength(Math.round(mPGFastSharpenEffect.getMinSharpness()),
                                Math.round(mPGFastSharpenEffect.getMaxSharpness()),
                                Math.round(mPGFastSharpenEffect.getNoEffectSharpness()), mPGFastSharpenEffect
                                        .getStepSharpness());
                        mParamSeekBar.setValue(mPGFastSharpenEffect.getSharpness());

                        if (mMakePhotoInAdvanceController == null
                                || mMakePhotoInAdvanceController.getType() != Sharpen) {
                            mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(Sharpen,
                                    mOrgBitmap, mCompositeEffectManager);
                            mMakePhotoInAdvanceController.makePreviewBitmap(mPGEditCoreApi);
                        }

                    } else if (paramDispInfo.eft_key.equals(TILT_SHIFT)) {
                        // Tilt shift has no single value. The click only wires the circle and line
                        // choice views and builds a tilt-shift preview, and the effect itself is
                        // created when a shape is chosen.
                        WaterMarkStatistics.editPageAdjustItemClick(mContext, "光圈");
                        isTiftShift = true;

                        mCircleTiltShiftView.setOnClickListener(mCircleTiltShiftClickListener);
                        mLineTiltShiftView.setOnClickListener(mLineTiltShiftClickListener);

                        if (mMakePhotoInAdvanceController == null
                                || mMakePhotoInAdvanceController.getType() != TiltShift) {
                            mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(TiltShift,
                                    mOrgBitmap, mCompositeEffectManager);
                            // Tilt shift uses its own preview builder rather than
                            // makePreviewBitmap.
                            mMakePhotoInAdvanceController.makeTiltShiftPreviewBitmap(mPGEditCoreApi);
                        }
                    }

                    if (isTiftShift) {
                        mNameTextView.setText(R.string.composite_sdk_tilt_shift);
                    } else {
                        mNameTextView.setText(paramDispInfo.getName(mLocalStr));
                    }
                }

                // Reattached only after the bar holds the new item's range and value.
                mParamSeekBar.setOnSeekChangeListener(mParamSeekChangeListener);

                // Every item is created by addSecondMenuView as a MenuItemWithValueView, so this
                // cast matches the views this listener is attached to.
                mCurrentView = (MenuItemWithValueView) v;

                // Tilt shift shows the shape chooser instead of the normal bar. Its seek bar is
                // sized to the display here, and the bar becomes reachable once a shape click
                // shows the adjust layout.
                if (isTiftShift) {
                    mParamSeekBar.setVisibility(View.GONE);
                    mTiltShiftSeekBar.setVisibility(View.VISIBLE);
                    mTiltShiftSeekBar.initSize(mDisplayMetrics);
                    mTiltShiftSeekBar.setTextHeight(mContext.getResources().getDimension(
                            R.dimen.pg_sdk_edit_tilt_shift_seekbar_text_size));
                    mAdjustLayout.setVisibility(View.GONE);
                    mTiltShiftLayout.setVisibility(View.VISIBLE);
                } else {
                    mParamSeekBar.setVisibility(View.VISIBLE);
                    mTiltShiftSeekBar.setVisibility(View.GONE);
                    mAdjustLayout.setVisibility(View.VISIBLE);
                    mTiltShiftLayout.setVisibility(View.GONE);
                }

                // Opens the scroll view through the base class's listener after all the state
                // above is in place.
                DetailMenu.super.getShowScrollViewClickListener().onClick(v);

            }
        };
    }

    /**
     * Must be called before a tilt-shift shape is chosen. The overlay view, the mask and the
     * screen render on drag stop all use this size.
     */
    public void setImageSize(int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
    }

    /**
     * Maps a strength to its aperture label by exact float comparison against VALUES, and returns
     * an empty string when nothing matches. For example, 0.55f gives F2.8, while 0.56f gives an
     * empty string.
     */
    private String getTiltShiftShowTag(float value) {
        String tag = "";
        int index = -1;
        // The scan does not stop at a match, so if VALUES held duplicates the last matching index
        // would win.
        for (int i = 0; i < VALUES.length; i++) {
            if (VALUES[i] == value) {
                index = i;
            }

        }
        if (index != -1) {
            tag = TAGS[index];
        }
        return tag;
    }

    /**
     * Same lookup, but an unmatched strength falls back to TAGS[2]. For example, 0.9f has no tag
     * and becomes F1.4, the position of strength 1.0f.
     */
    private String getTiltShiftShowTagWithValue(float value) {
        String tag = getTiltShiftShowTag(value);
        if (tag.equals("")) {
            tag = TAGS[2];
        }
        return tag;
    }

    /**
     * Confirms the current edit. It recomputes the clicked item's label from what the manager now
     * holds, sets or clears its divider, and calls the base doneScrollView. The mLast* snapshots
     * are left unchanged, and the manager already holds the edited effect from the seek callbacks.
     */
    @Override
    protected void doneScrollView() {
        // An empty sel hides the item's value and its divider.
        String sel = "";
        if (mCurrentView != null) {
            Object object = mCurrentView.getTag();
            if (object instanceof PGParamDispInfo) {
                PGParamDispInfo paramDispInfo = (PGParamDispInfo) object;
                if (paramDispInfo.param_key.equals(CENTER_STRONG)) {
                    PGVignetteEffect vignetteEffect = (PGVignetteEffect) mCompositeEffectManager
                            .getAbsEffect(AdvanceVignette.ordinal());
                    if (vignetteEffect != null
                            && vignetteEffect.getCenterStrong() != vignetteEffect
                            .getNoEffectCenterStrong()) {
                        sel = String.valueOf(Math.round(vignetteEffect.getCenterStrong()
                                / vignetteEffect.getStepCenterStrong()));
                    }
                } else if (paramDispInfo.param_key.equals(VIGNETTE_STRONG)) {
                    PGVignetteEffect vignetteEffect = (PGVignetteEffect) mCompositeEffectManager
                            .getAbsEffect(AdvanceVignette.ordinal());
                    if (vignetteEffect != null
                            && vignetteEffect.getVignetteStrong() != vignetteEffect
                            .getNoEffectVignetteStrong()) {
                        sel = String.valueOf(Math.round(vignetteEffect.getVignetteStrong()
                                / vignetteEffect.getStepVignetteStrong()));
                    }
                } else if (paramDispInfo.param_key.equals(HIGH_LIGHT)) {
                    PGAdvanceHSLHighlightShadowEffect advanceHslEffect = (PGAdvanceHSLHighlightShadowEffect) mCompositeEffectManager
                            .getAbsEffect(AdvanceHSL.ordinal());
                    if (advanceHslEffect != null
                            && advanceHslEffect.getHighLight() != advanceHslEffect.getNoEffectHighLight()) {
                        sel = String.valueOf(Math.round(advanceHslEffect.getHighLight()
                                / advanceHslEffect.getStepHighLight()));
                    }
                } else if (paramDispInfo.param_key.equals(SHADOW)) {
                    PGAdvanceHSLHighlightShadowEffect advanceHslEffect = (PGAdvanceHSLHighlightShadowEffect) mCompositeEffectManager
                            .getAbsEffect(AdvanceHSL.ordinal());
                    if (advanceHslEffect != null
                            && advanceHslEffect.getShadow() != advanceHslEffect.getNoEffectShadow()) {
                        sel = String.valueOf(Math
                                .round(advanceHslEffect.getShadow() / advanceHslEffect.getStepShadow()));
                    }
                } else if (paramDispInfo.param_key.equals(TEMPERATURE)) {
                    PGAdvanceEffect effect = (PGAdvanceEffect) mCompositeEffectManager.getAbsEffect(AdvanceBase
                            .ordinal());
                    if (effect != null && effect.getTemperature() != effect.getNoEffectTemperature()) {
                        sel = String.valueOf(Math.round(effect.getTemperature() / effect.getStepTemperature()));
                    }
                } else if (paramDispInfo.param_key.equals(HUE)) {
                    PGAdvanceEffect effect = (PGAdvanceEffect) mCompositeEffectManager.getAbsEffect(AdvanceBase
                            .ordinal());
                    if (effect != null && effect.getHue() != effect.getNoEffectHue()) {
                        sel = String.valueOf(Math.round(effect.getHue() / effect.getStepHue()));
                    }
                } else if (paramDispInfo.param_key.equals(EXPOSURE)) {
                    PGAdvanceEffect effect = (PGAdvanceEffect) mCompositeEffectManager.getAbsEffect(AdvanceBase
                            .ordinal());
                    if (effect != null && effect.getExposure() != effect.getNoEffectExposure()) {
                        sel = String.valueOf(Math.round(effect.getExposure() / effect.getStepExposure()));
                    }
                } else if (paramDispInfo.param_key.equals(CONTRAST)) {
                    PGAdvanceEffect effect = (PGAdvanceEffect) mCompositeEffectManager.getAbsEffect(AdvanceBase
                            .ordinal());
                    if (effect != null && effect.getContrast() != effect.getNoEffectContrast()) {
                        sel = String.valueOf(Math.round(effect.getContrast() / effect.getStepContrast()));
                    }
                } else if (paramDispInfo.param_key.equals(VIBRANCE)) {
                    PGAdvanceEffect effect = (PGAdvanceEffect) mCompositeEffectManager.getAbsEffect(AdvanceBase
                            .ordinal());
                    if (effect != null && effect.getVibrance() != effect.getNoEffectVibrance()) {
                        sel = String.valueOf(Math.round(effect.getVibrance() / effect.getStepVibrance()));
                    }
                } else if (paramDispInfo.param_key.equals(SATURATION)) {
                    PGAdvanceEffect effect = (PGAdvanceEffect) mCompositeEffectManager.getAbsEffect(AdvanceBase
                            .ordinal());
                    if (effect != null && effect.getSaturation() != effect.getNoEffectSaturation()) {
                        sel = String.valueOf(Math.round(effect.getSaturation() / effect.getStepSaturation()));
                    }
                }

            } else if (object instanceof PGEftDispInfo) {
                PGEftDispInfo eftDispInfo = (PGEftDispInfo) object;
                if (eftDispInfo.eft_key.equals(ADVANCE_ALL_ADVANCE_FAST_SHARPEN)) {
                    PGFastSharpenEffect fastSharpenEffect = (PGFastSharpenEffect) mCompositeEffectManager
                            .getAbsEffect(Sharpen.ordinal());
                    if (fastSharpenEffect != null
                            && fastSharpenEffect.getSharpness() != fastSharpenEffect.getNoEffectSharpness()) {
                        sel = String.valueOf(Math.round(fastSharpenEffect.getSharpness()
                                / fastSharpenEffect.getStepSharpness()));
                    }
                } else if (eftDispInfo.eft_key.equals(ADVANCE_ALL_ADVANCEPORTRAIT)) {
                    PGPortraitEffect portraitEffect = (PGPortraitEffect) mCompositeEffectManager
                            .getAbsEffect(EnhanceSkin.ordinal());
                    if (portraitEffect != null && portraitEffect.getStrong() != portraitEffect.getNoEffectStrong()) {
                        sel = String.valueOf(Math.round(portraitEffect.getStrong()
                                / portraitEffect.getStepStrong()));
                    }
                } else if (eftDispInfo.eft_key.equals(ADVANCE_ALL_ADVANCEENHANCE)) {
                    PGEnhanceEffect enhanceEffect = (PGEnhanceEffect) mCompositeEffectManager
                            .getAbsEffect(EnhanceHdr.ordinal());
                    if (enhanceEffect != null && enhanceEffect.getHighlight() != enhanceEffect.getNoEffectHighlight()) {
                        sel = String.valueOf(Math.round(enhanceEffect.getHighlight()
                                / enhanceEffect.getStepHighlight()));
                    }
                } else if (eftDispInfo.eft_key.equals(TILT_SHIFT)) {
                    // A hidden chooser means the circle or line editor is open, so confirming
                    // returns to the chooser instead of leaving the tilt-shift item.
                    if (mTiltShiftLayout.getVisibility() == View.GONE) {
                        mAdjustLayout.setVisibility(View.GONE);
                        mTiltShiftLayout.setVisibility(View.VISIBLE);

                        // The overlay and mask are removed only if they are still attached, and
                        // the fields are nulled so a later removal finds nothing.
                        if (mTiltShiftView != null) {
                            int index = mContainer.indexOfChild(mTiltShiftView);
                            if (index > -1) {
                                mContainer.removeView(mTiltShiftView);
                                mTiltShiftView = null;
                            }
                        }

                        if (mMaskImageView != null) {
                            int index = mContainer.indexOfChild(mMaskImageView);
                            if (index > -1) {
                                mContainer.removeView(mMaskImageView);
                                mMaskImageView = null;
                            }
                        }

                        // Only the chosen shape shows its aperture label and underline, and the
                        // other shape's label is cleared. A strength with no tag hides the
                        // underline.
                        if (mPGTiltShiftEffect instanceof PGLineTiltShiftEffect) {
                            TextView textView = (TextView) mLineTiltShiftView.findViewById(R.id.value);
                            PGLineTiltShiftEffect lineTiltShiftEffect = (PGLineTiltShiftEffect) mPGTiltShiftEffect;
                            float strong = lineTiltShiftEffect.getStrong();
                            String tag = getTiltShiftShowTag(strong);
                            textView.setText(tag);
                            
                            if (tag.equals("")) {
                                mLineTiltShiftView.findViewById(R.id.down_line).setVisibility(View.GONE);
                            }else{
                                mLineTiltShiftView.findViewById(R.id.down_line).setVisibility(View.VISIBLE);
                            }

                            mCircleTiltShiftView.findViewById(R.id.down_line).setVisibility(View.GONE);
                            TextView textCircleView = (TextView) mCircleTiltShiftView.findViewById(R.id.value);
                            textCircleView.setText("");
                        } else if (mPGTiltShiftEffect instanceof PGCircleTiltShiftEffect) {
                            mCircleTiltShiftView.findViewById(R.id.down_line).setVisibility(View.VISIBLE);
                            TextView textView = (TextView) mCircleTiltShiftView.findViewById(R.id.value);
                            PGCircleTiltShiftEffect pgCircleTiltShiftEffect = (PGCircleTiltShiftEffect) mPGTiltShiftEffect;
                            float strong = pgCircleTiltShiftEffect.getStrong();
                            String tag = getTiltShiftShowTag(strong);
                            textView.setText(tag);
                            if (tag.equals("")) {
                                mCircleTiltShiftView.findViewById(R.id.down_line).setVisibility(View.GONE);
                            }else{
                                mCircleTiltShiftView.findViewById(R.id.down_line).setVisibility(View.VISIBLE);
                            }

                            mLineTiltShiftView.findViewById(R.id.down_line).setVisibility(View.GONE);
                            TextView textLineView = (TextView) mLineTiltShiftView.findViewById(R.id.value);
                            textLineView.setText("");
                        }
                        
                        // Commits the edited tilt-shift effect, then returns early, skipping the
                        // item label update and the base doneScrollView call, so the chooser
                        // remains the active level.
                        mCompositeEffectManager.setEffect(mPGTiltShiftEffect);
                        return;
                    } else {
                        // Confirming from the chooser labels the item with the stored effect's
                        // aperture tag, or leaves the label empty when there is no tilt-shift
                        // effect.
                        PGAbsEffect absEffect = mCompositeEffectManager.getAbsEffect(TiltShift.ordinal());
                        if (absEffect instanceof PGCircleTiltShiftEffect) {
                            PGCircleTiltShiftEffect pgCircleTiltShiftEffect = (PGCircleTiltShiftEffect) absEffect;
                            float strong = pgCircleTiltShiftEffect.getStrong();
                            sel = getTiltShiftShowTag(strong);
                        } else if (absEffect instanceof PGLineTiltShiftEffect) {
                            PGLineTiltShiftEffect pgLineTiltShiftEffect = (PGLineTiltShiftEffect) absEffect;
                            float strong = pgLineTiltShiftEffect.getStrong();
                            sel = getTiltShiftShowTag(strong);
                        }

                    }
                }
            }

            // The label goes on the clicked item only. Other items keep the labels they got from
            // showSecondMenu or from earlier confirms.
            mCurrentView.setValue(sel);

            if (!TextUtils.isEmpty(sel)) {
                mCurrentView.enableDivider(true);
            } else {
                mCurrentView.enableDivider(false);
            }
        }

        super.doneScrollView();
    }

    /**
     * Cancels the current edit. It restores the effect snapshotted at click time, or clears that
     * slot when the click found none, labels the item from the snapshot, and re-renders. For tilt
     * shift, cancelling inside the circle or line editor only returns to the chooser, while
     * cancelling from the chooser removes the tilt-shift effect.
     */
    @Override
    public void quitScrollView() {

        // Records whether the tilt-shift effect was removed, which selects the tilt-shift render
        // at the end instead of makePhoto.
        boolean isTiftShift = false;
        String sel = "";
        if (mCurrentView != null) {
            Object object = mCurrentView.getTag();
            if (object instanceof PGParamDispInfo) {
                PGParamDispInfo paramDispInfo = (PGParamDispInfo) object;

                // Both vignette items restore the same snapshot, so cancelling either one reverts
                // both vignette parameters.
                if (paramDispInfo.param_key.equals(CENTER_STRONG)
                        || paramDispInfo.param_key.equals(VIGNETTE_STRONG)) {
                    if (mLastPGVignetteEffect == null) {
                        mCompositeEffectManager.clearEffect(AdvanceVignette.ordinal());
                    } else {
                        mCompositeEffectManager.setEffect(mLastPGVignetteEffect);

                        // The label is computed from the restored snapshot, in steps, and stays
                        // empty when the snapshot sits at its no-effect value.
                        if (paramDispInfo.param_key.equals(CENTER_STRONG)
                                && mLastPGVignetteEffect.getCenterStrong() != mLastPGVignetteEffect
                                        .getNoEffectCenterStrong()) {
                            sel = String.valueOf(Math.round(mLastPGVignetteEffect.getCenterStrong()
                                    / mLastPGVignetteEffect.getStepCenterStrong()));
                        } else if (paramDispInfo.param_key.equals(VIGNETTE_STRONG)
                                && mLastPGVignetteEffect.getVignetteStrong() != mLastPGVignetteEffect
                                        .getNoEffectVignetteStrong()) {
                            sel = String.valueOf(Math.round(mLastPGVignetteEffect.getVignetteStrong()
                                    / mLastPGVignetteEffect.getStepVignetteStrong()));
                        }
                    }

                } else if (paramDispInfo.param_key.equals(HIGH_LIGHT)
                        || paramDispInfo.param_key.equals(SHADOW)) {
                    // Highlight and shadow restore their shared snapshot, or clear the HSL slot
                    // when the click found none.
                    if (mLastPGAdvanceHSLHighlightShadowEffect == null) {
                        mCompositeEffectManager.clearEffect(AdvanceHSL.ordinal());
                    } else {
                        mCompositeEffectManager.setEffect(mLastPGAdvanceHSLHighlightShadowEffect);

                        if (paramDispInfo.param_key.equals(HIGH_LIGHT)
                                && mLastPGAdvanceHSLHighlightShadowEffect.getHighLight() != mLastPGAdvanceHSLHighlightShadowEffect
                                        .getNoEffectHighLight()) {
                            sel = String.valueOf(Math.round(mLastPGAdvanceHSLHighlightShadowEffect.getHighLight()
                                    / mLastPGAdvanceHSLHighlightShadowEffect.getStepHighLight()));
                        } else if (paramDispInfo.param_key.equals(SHADOW)
                                && mLastPGAdvanceHSLHighlightShadowEffect.getShadow() != mLastPGAdvanceHSLHighlightShadowEffect
                                        .getNoEffectShadow()) {
                            sel = String.valueOf(Math.round(mLastPGAdvanceHSLHighlightShadowEffect.getShadow()
                                    / mLastPGAdvanceHSLHighlightShadowEffect.getStepShadow()));
                        }
                    }
                } else if (paramDispInfo.param_key.equals(TEMPERATURE) || paramDispInfo.param_key.equals(HUE)
                        || paramDispInfo.param_key.equals(EXPOSURE)
                        || paramDispInfo.param_key.equals(CONTRAST)
                        || paramDispInfo.param_key.equals(VIBRANCE)
                        || paramDispInfo.param_key.equals(SATURATION)) {
                    // Any of the six base parameters restores the whole base snapshot, undoing
                    // changes to the other base parameters made since the click.
                    if (mLastPGAdvanceEffect == null) {
                        mCompositeEffectManager.clearEffect(AdvanceBase.ordinal());
                    } else {
                        mCompositeEffectManager.setEffect(mLastPGAdvanceEffect);

                        if (paramDispInfo.param_key.equals(TEMPERATURE)
                                && mLastPGAdvanceEffect.getTemperature() != mLastPGAdvanceEffect
                                        .getNoEffectTemperature()) {
                            sel = String.valueOf(Math.round(mLastPGAdvanceEffect.getTemperature()
                                    / mLastPGAdvanceEffect.getStepTemperature()));
                        } else if (paramDispInfo.param_key.equals(HUE)
                                && mLastPGAdvanceEffect.getHue() != mLastPGAdvanceEffect.getNoEffectHue()) {
                            sel = String.valueOf(Math.round(mLastPGAdvanceEffect.getHue()
                                    / mLastPGAdvanceEffect.getStepHue()));
                        } else if (paramDispInfo.param_key.equals(EXPOSURE)
                                && mLastPGAdvanceEffect.getExposure() != mLastPGAdvanceEffect.getNoEffectExposure()) {
                            sel = String.valueOf(Math.round(mLastPGAdvanceEffect.getExposure()
                                    / mLastPGAdvanceEffect.getStepExposure()));
                        } else if (paramDispInfo.param_key.equals(CONTRAST)
                                && mLastPGAdvanceEffect.getContrast() != mLastPGAdvanceEffect.getNoEffectContrast()) {
                            sel = String.valueOf(Math.round(mLastPGAdvanceEffect.getContrast()
                                    / mLastPGAdvanceEffect.getStepContrast()));
                        } else if (paramDispInfo.param_key.equals(VIBRANCE)
                                && mLastPGAdvanceEffect.getVibrance() != mLastPGAdvanceEffect.getNoEffectVibrance()) {
                            sel = String.valueOf(Math.round(mLastPGAdvanceEffect.getVibrance()
                                    / mLastPGAdvanceEffect.getStepVibrance()));
                        } else if (paramDispInfo.param_key.equals(SATURATION)
                                && mLastPGAdvanceEffect.getSaturation() != mLastPGAdvanceEffect
                                        .getNoEffectSaturation()) {
                            sel = String.valueOf(Math.round(mLastPGAdvanceEffect.getSaturation()
                                    / mLastPGAdvanceEffect.getStepSaturation()));
                        }

                    }
                }

            } else if (object instanceof PGEftDispInfo) {
                PGEftDispInfo eftDispInfo = (PGEftDispInfo) object;
                if (eftDispInfo.eft_key.equals(ADVANCE_ALL_ADVANCE_FAST_SHARPEN)) {
                    // A null snapshot means the manager held no sharpen effect at click time, so
                    // the slot is cleared rather than left with the edited value.
                    if (mLastPGFastSharpenEffect == null) {
                        mCompositeEffectManager.clearEffect(Sharpen.ordinal());
                    } else {
                        mCompositeEffectManager.setEffect(mLastPGFastSharpenEffect);

                        if (mLastPGFastSharpenEffect.getSharpness() != mLastPGFastSharpenEffect
                                .getNoEffectSharpness()) {
                            sel = String.valueOf(Math.round(mLastPGFastSharpenEffect.getSharpness()
                                    / mLastPGFastSharpenEffect.getStepSharpness()));
                        }
                    }
                } else if (eftDispInfo.eft_key.equals(ADVANCE_ALL_ADVANCEPORTRAIT)) {
                    if (mLastPGPortraitEffect == null) {
                        mCompositeEffectManager.clearEffect(EnhanceSkin.ordinal());
                    } else {
                        mCompositeEffectManager.setEffect(mLastPGPortraitEffect);

                        if (mLastPGPortraitEffect.getStrong() != mLastPGPortraitEffect.getNoEffectStrong()) {
                            sel = String.valueOf(Math.round(mLastPGPortraitEffect.getStrong()
                                    / mLastPGPortraitEffect.getStepStrong()));
                        }
                    }
                } else if (eftDispInfo.eft_key.equals(ADVANCE_ALL_ADVANCEENHANCE)) {
                    if (mLastPGEnhanceEffect == null) {
                        mCompositeEffectManager.clearEffect(EnhanceHdr.ordinal());
                    } else {
                        mCompositeEffectManager.setEffect(mLastPGEnhanceEffect);

                        if (mLastPGEnhanceEffect.getHighlight() != mLastPGEnhanceEffect.getNoEffectHighlight()) {
                            sel = String.valueOf(Math.round(mLastPGEnhanceEffect.getHighlight()
                                    / mLastPGEnhanceEffect.getStepHighlight()));
                        }
                    }
                } else if (eftDispInfo.eft_key.equals(TILT_SHIFT)) {
                    // Cancelling from the editor drops the overlay and the mask and returns to the
                    // chooser, without touching the manager or re-rendering.
                    if (mTiltShiftLayout.getVisibility() == View.GONE) {
                        mAdjustLayout.setVisibility(View.GONE);
                        mTiltShiftLayout.setVisibility(View.VISIBLE);

                        if (mTiltShiftView != null) {
                            int index = mContainer.indexOfChild(mTiltShiftView);
                            if (index > -1) {
                                mContainer.removeView(mTiltShiftView);
                                mTiltShiftView = null;
                            }
                        }

                        if (mMaskImageView != null) {
                            int index = mContainer.indexOfChild(mMaskImageView);
                            if (index > -1) {
                                mContainer.removeView(mMaskImageView);
                                mMaskImageView = null;
                            }
                        }
                        return;
                    } else {
                        // Cancelling from the chooser removes the whole tilt-shift effect,
                        // whatever the manager held before the item was clicked, and clears the
                        // active shape's label and underline.
                        isTiftShift = true;
                        mCompositeEffectManager.clearEffect(TiltShift.ordinal());

                        if (mPGTiltShiftEffect instanceof PGLineTiltShiftEffect) {
                            mLineTiltShiftView.findViewById(R.id.down_line).setVisibility(View.GONE);
                            ((TextView) mLineTiltShiftView.findViewById(R.id.value)).setText("");
                        } else if (mPGTiltShiftEffect instanceof PGCircleTiltShiftEffect) {
                            mCircleTiltShiftView.findViewById(R.id.down_line).setVisibility(View.GONE);
                            ((TextView) mCircleTiltShiftView.findViewById(R.id.value)).setText("");
                        }
                    }
                }
            }

            mCurrentView.setValue(sel);

            if (!TextUtils.isEmpty(sel)) {
                mCurrentView.enableDivider(true);
            } else {
                mCurrentView.enableDivider(false);
            }
        }

        // Tilt shift re-renders with no effect and no callback. Every other item re-renders
        // through makePhoto with the restored effects.
        if (isTiftShift) {
            mMakePhotoInAdvanceController.showTiltShiftPhoto(mPGEditCoreApi, mRect, null, null);
        } else {
            makePhoto();
        }

        // Closes the scroll view, then resets the compare image to the unedited original bitmap.
        hideScrollView();

        if (mContainer != null) {
            mContainer.setComparePhoto(mOrgBitmap);
        }
    }

    /**
     * Renders the current manager state through the controller of the last clicked item type. A
     * controller must already exist, and only an item click creates one.
     */
    @Override
    public void makePhoto() {
        mMakePhotoInAdvanceController.showPhoto(mPGEditCoreApi, mRect);
    }

    /**
     * Builds a value-labelled item whose tag is the display info object. Every listener later
     * reads that tag to route edits, so the object passed here decides which effect the item
     * controls. sel is the initial value label, empty for none.
     */
    @Override
    protected View addSecondMenuView(String icon, String name, View.OnClickListener onCompositeClick,
            boolean isShowScrollView, Object object, boolean isFree, String sel) {
        MenuItemWithValueView menuItemView = new MenuItemWithValueView(mContext);
        menuItemView.setIconForImageUrl(icon);
        menuItemView.setNameText(name);
        menuItemView.setOnCompositeClick(onCompositeClick);
        menuItemView.setTag(object);
        // An empty sel shows no value on a new item.
        menuItemView.setValue(sel);

        getSecondHorizontalLayout().addChildView(menuItemView, menuItemView.getOnClickListener(), isFree, false);
        return menuItemView;
    }

    /**
     * Handles the two messages this menu posts and passes any other message to the base class.
     */
    @Override
    protected void handlerDispatchMessage(Message msg) {
        // Hides the screen overlay and the progress bar once a photo has been made.
        if (msg.what == MAKE_PHOTO_FINISH) {
            mScreenLayout.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        } else if (msg.what == MSG_MAKE_TILT_SHIFT) {
            // The object is the bitmap from the stop render of the tilt-shift view. Showing it in
            // the mask covers the photo while the final tilt-shift version is produced.
            Object obj = msg.obj;
            final Bitmap bitmap = (Bitmap) obj;
            if (mMaskImageView != null) {
                mMaskImageView.setImageBitmap(bitmap);
                mMaskImageView.setVisibility(View.VISIBLE);
            }

            // Timing starts before the final render, so the mask's visible time can be compared
            // with MIN_MASK_SHOW_TIME.
            final long startTime = System.currentTimeMillis();
            mMakePhotoInAdvanceController.showTiltShiftPhoto(mPGEditCoreApi, mRect, mPGTiltShiftEffect,
                    new EditCallback() {
                        @Override
                        public void onEditFinish(int errorCode, Object data) {
                            final long endTime = System.currentTimeMillis();
                            // A fast render delays the fade by the remainder; for example, a 100
                            // ms render waits 300 ms. A render that takes 400 ms or more fades on
                            // the next handler turn.
                            if (endTime - startTime < MIN_MASK_SHOW_TIME) {
                                // keep the mask visible for at least MIN_MASK_SHOW_TIME
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMaskImageView != null) {
                                            // Fades the mask from opaque to transparent over 200
                                            // ms. The null checks cover the mask having been
                                            // removed by an exit path before the delayed runnable
                                            // runs.
                                            Animation alphaAnimation = new AlphaAnimation(1, 0);
                                            alphaAnimation.setDuration(200);
                                            mMaskImageView.startAnimation(alphaAnimation);
                                        }
                                        if (mMaskImageView != null) {
                                            mMaskImageView.setVisibility(View.GONE);
                                        }
                                    }
                                }, MIN_MASK_SHOW_TIME - (endTime - startTime));
                            } else {
                                // The same fade, posted without delay, because the minimum mask
                                // time has already passed.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMaskImageView != null) {
                                            Animation alphaAnimation = new AlphaAnimation(1, 0);
                                            alphaAnimation.setDuration(200);
                                            mMaskImageView.startAnimation(alphaAnimation);
                                        }
                                        if (mMaskImageView != null) {
                                            mMaskImageView.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        }
                    });

        } else {
            // Any other message, including those BaseMenu itself sends, goes to the base handler.
            super.handlerDispatchMessage(msg);
        }
    }
}
