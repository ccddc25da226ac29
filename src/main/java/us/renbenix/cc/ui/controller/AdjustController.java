/*
 * AdjustController drives the adjust panel of a photo editor. It builds a list of adjustment
 * entries from the effect manager's current state: an optional tilt shift entry, then the SDK's
 * advance effects in a fixed order. Each entry's value is shown either as an F-tag or as the raw
 * value divided by its step. For each effect it keeps a current field and a "last" snapshot field.
 * Exit restores the snapshot into the manager, or clears the effect when there is no snapshot.
 * Confirm keeps what the manager holds and writes the shown value back to the adapter. Tilt shift
 * uses its own virtual seek bar, an overlay view and a mask image that stays visible for at least
 * 400 ms. The constructor builds the entry list at once, but selectAdjustTab must run before exit
 * or confirm, because it creates the adapter they update.
 */
package us.renbenix.cc.ui.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.effect.AdjustEntity;
import us.renbenix.cc.bean.effect.ParamVecItem;
import us.renbenix.cc.data.manager.CompositeEffectManager;
import us.renbenix.cc.ui.adapter.AdjustAdapter;
import us.renbenix.cc.ui.adapter.AnimatorAdapter;
import us.renbenix.cc.ui.view.AdjustSeekBarLayout;
import us.renbenix.cc.ui.view.PGEditTiltShiftView;
import us.renbenix.cc.ui.view.VirtualSeekBarLayout;
import us.renbenix.cc.ui.widget.ComparePGGLSurfaceView;
import us.renbenix.cc.ui.widget.CustomSeekBar;
import us.renbenix.cc.ui.widget.TiltShiftSeekBar;
import us.renbenix.cc.utils.SystemUtil;
import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.edit.sdk.core.PGEditCoreApi;
import us.renbenix.edit.sdk.core.effect.AutoLevelParam;
import us.renbenix.edit.sdk.core.effect.EffectParam;
import us.renbenix.edit.sdk.core.effect.HslParam;
import us.renbenix.edit.sdk.core.effect.LightParam;
import us.renbenix.edit.sdk.core.effect.PortraitSkinEffect;
import us.renbenix.edit.sdk.core.effect.SharpenParam;
import us.renbenix.edit.sdk.core.effect.TiltShiftLineEffect;
import us.renbenix.edit.sdk.core.effect.TiltShiftParam;
import us.renbenix.edit.sdk.core.effect.VignetteEffect;
import us.renbenix.edit.sdk.core.install.checker.InstallChecker;
import us.renbenix.edit.sdk.core.model.EffectInfo;
import us.renbenix.edit.sdk.core.model.EffectParamInfo;
import us.renbenix.edit.sdk.core.model.EffectItem;

/**
 * Holds the view references injected from the root view, the per-effect current and snapshot
 * parameters, and the listener objects that call back into this controller through its
 * package-private fields.
 */
public class AdjustController {
    public static final int HIDE_TEXT_DURATION = 1000;

    /**
     * Item keys as they appear in EffectItem.key from the SDK. initData, exit and confirm match on
     * these strings, so they must equal the SDK's keys exactly.
     */
    private static final String TILT_SHIFT = "Tilt_Shift";
    private static final String ADVANCE_ALL_ADVANCEENHANCE = "Advance_All_AdvanceEnhance";
    private static final String ADVANCE_ALL_ADVANCEPORTRAIT = "Advance_All_AdvancePortrait";
    private static final String ADVANCE_ALL_ADVANCEHSL = "Advance_All_AdvanceHSL";
    private static final String ADVANCE_ALL_ADVANCEVIGNETTE = "Advance_All_AdvanceVignette";
    private static final String ADVANCE_ALL_ADVANCE_FAST_SHARPEN = "Advance_All_AdvanceFastSharpen";
    private static final String ADVANCE_ALL_ADVANCEBASE = "Advance_All_AdvanceBase";


    /**
     * Parameter keys for EffectParamInfo.key inside the base group. The confirm listener compares
     * against the same text as literals rather than through these constants.
     */
    private static final String TEMPERATURE = "Temperature";
    private static final String HUE = "Hue";
    private static final String VIBRANCE = "Vibrance";
    private static final String SATURATION = "Saturation";
    private static final String EXPOSURE = "Exposure";
    private static final String CONTRAST = "Contrast";
    /**
     * Fixes the order of the base-group entries in the list. A key here that the SDK does not
     * report produces no entry.
     */
    static private final String[] ADVANCE_BASE = new String[]{TEMPERATURE, HUE, EXPOSURE, CONTRAST, VIBRANCE, SATURATION};
    private static final String VIGNETTE_STRONG = "vignetteStrong";
    private static final String CENTER_STRONG = "centerStrong";
    /**
     * Vignette parameter order. The list shows vignette strength before center strength.
     */
    static private final String[] ADVANCEVIGNETTE = new String[]{VIGNETTE_STRONG, CENTER_STRONG};
    private static final String HIGH_LIGHT = "Highlight";
    private static final String SHADOW = "Shadow";
    /**
     * Highlight and shadow entries of the HSL group, in this order.
     */
    static private final String[] ADVANCE_HSL_HIGHLIGHT_SHADOW = new String[]{HIGH_LIGHT, SHADOW};
    /**
     * Order of the advance groups in the list, independent of the order the SDK returns them. A
     * group key missing from the SDK's group is skipped silently.
     */
    static private final String[] DETAIL_ORDER = new String[]{ADVANCE_ALL_ADVANCEENHANCE, ADVANCE_ALL_ADVANCEPORTRAIT,
            ADVANCE_ALL_ADVANCE_FAST_SHARPEN, ADVANCE_ALL_ADVANCEBASE, ADVANCE_ALL_ADVANCEHSL, ADVANCE_ALL_ADVANCEVIGNETTE};
    /**
     * Tilt shift strengths, index-aligned with TAGS. For example 1.0f sits at index 2 and shows as
     * "F1.4", and 0.3f sits at index 5 and shows as "F3.2".
     */
    static final float[] VALUES = {1.5f, 1.25f, 1.0f, 0.8f, 0.55f, 0.3f};
    /**
     * Display labels for the strengths in VALUES. The virtual seek bar is also set up with these
     * labels in init.
     */
    static private final String[] TAGS = {"F1.0", "F1.2", "F1.4", "F2.0", "F2.8", "F3.2"};
    /**
     * Minimum time in milliseconds that the mask image stays on screen before fading, compared
     * against a System.currentTimeMillis difference in postFadeOut.
     */
    private static final long MIN_MASK_SHOW_TIME = 400L;
    Context mContext;
    @InjectView(R.id.compare_gl_surface_view)
    public ComparePGGLSurfaceView mComparePGGLSurfaceView;

    /**
     * Locale string passed to getDisplayName for every entry title.
     */
    protected String mLocalStr;
    CompositeEffectManager mCompositeEffectManager;
    WeakHandler mHandler;
    PGEditCoreApi mPGEditCoreApi;
    private View mRootView;
    @InjectView(R.id.hidetv)
    public TextView mHideTextView;
    @InjectView(R.id.recyclerview)
    public RecyclerView mRecyclerView;
    @InjectView(R.id.adjust_seekbar)
    public AdjustSeekBarLayout mAdjustSeekBarLayout;
    @InjectView(R.id.virtual_seekbar)
    public VirtualSeekBarLayout mVirtualSeekBarLayout;
    private List<AdjustEntity> mAdjustEntities = new ArrayList<>();
    private AdjustAdapter.OnItemClickListener mOnIconItemClickListener = new AdjustItemClickListener(this);
    /**
     * Wraps showMaskImage in a Runnable so the bitmap is only shown when the task runs, not when
     * it is created.
     */
    final Runnable getMakeTiltShiftTask(Bitmap temInputBitmap) {
        return () -> showMaskImage(temInputBitmap);
    }
    /**
     * Maps a strength to its tag by a linear scan with exact float equality, so only the exact
     * constants in VALUES match. For example 0.8f gives index 3 and "F2.0", while 1.1f matches
     * nothing and returns "".
     */
    final String getTiltShiftShowTag(float strength) {
        int index = -1;
        for (int i = 0; i < VALUES.length; i++) {
            if (VALUES[i] == strength) {
                index = i;
            }
        }

        return index != -1 ? TAGS[index] : "";
    }
    /**
     * Same lookup as getTiltShiftShowTag, but an unknown strength falls back to TAGS[2] ("F1.4"),
     * the label paired with 1.0f.
     */
    final String getTiltShiftShowTagWithValue(float strength) {
        String str = getTiltShiftShowTag(strength);
        if (str.equals("")) {
            str = TAGS[2];
        }
        return str;
    }
    ParamVecItem mCircleParamVecItem;
    ParamVecItem mLine1ParamVecItem;
    ParamVecItem mLine2ParamVecItem;
    /**
     * Order matters here. Views must be injected before mVirtualSeekBarLayout is used, and
     * mDisplayMetrics must be set before initData checks the screen density.
     */
    private void init() {
        ButterKnife.inject(this, mRootView);
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        mLocalStr = SystemUtil.getZhCN();
        // Distance later passed, cast to int, to hide() on both seek bar layouts.
        mScrollDistance = ResHelper.getDimen(R.dimen.adjust_scroll_distance);

        mVirtualSeekBarLayout.initTiltShiftSize(mDisplayMetrics, mContext.getResources().getDimension(R.dimen.scroll_tip_text_margin));
        mVirtualSeekBarLayout.setTiltShiftUI(TAGS, R.drawable.comp_filter_name);
        // The seek listener is a field initialised at declaration, so it already exists when init
        // runs from the constructor.
        mVirtualSeekBarLayout.setOnSeekChangeListener(mSeekChangeListener);
        initData();
    }
    /**
     * Fills mAdjustEntities once. Nothing in this class clears the list, so a second call would
     * append duplicates. The adapter later receives the list in selectAdjustTab.
     */
    private void initData() {
        // The tilt shift entry is added only when the screen density is at least 1.0. On lower
        // densities the list starts with the advance groups.
        if (mDisplayMetrics.density >= 1.0f) {
            EffectItem tiltshift = new EffectItem();
            tiltshift.key = TILT_SHIFT;

            String tag = "";
            // A stored tilt shift can be either the circle variant (TiltShiftParam) or the line
            // variant (TiltShiftLineEffect), and both expose a strength. When none is stored, or
            // the strength is not in VALUES, the tag stays "".
            EffectParam effectParam = mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.TiltShift.ordinal());
            if (effectParam != null) {
                if (effectParam instanceof TiltShiftParam) {
                    tag = getTiltShiftShowTag(((TiltShiftParam) effectParam).getStrength());
                } else if (effectParam instanceof TiltShiftLineEffect) {
                    tag = getTiltShiftShowTag(((TiltShiftLineEffect) effectParam).getStrength());
                }
            }
            // For this entry the F-tag goes in the value slot and the TILT_SHIFT key in the tag
            // slot. The advance entries below use the same constructor with a step count as the
            // value.
            AdjustEntity tiltshiftEntity = new AdjustEntity("drawable://" + R.drawable.f8, ResHelper.getString(R.string.air_opera_lomo_title), tiltshift, tag, TILT_SHIFT);
            mAdjustEntities.add(tiltshiftEntity);
        }

        // Only the first advance group is used. An empty list leaves at most the tilt shift entry.
        List<EffectInfo> infoList = PGEditCoreApi.getAdvanceEffects();
        if (infoList.size() > 0) {
            EffectInfo advanceGroup = infoList.get(0);
            List<EffectItem> groupEffects = PGEditCoreApi.getEffectsByKey(advanceGroup.key);
            // The outer loop runs over DETAIL_ORDER so entries follow that order. The inner loop
            // finds the SDK item with the same key, and the break at its end stops after the first
            // match.
            for (String effectKey : DETAIL_ORDER) {
                for (EffectItem effectItem : groupEffects) {
                    if (effectKey.equals(effectItem.key)) {
                        // These three effects each have a single value, so each adds exactly one
                        // entry keyed by the EffectItem itself rather than by a parameter.
                        if (ADVANCE_ALL_ADVANCEENHANCE.equals(effectKey) || ADVANCE_ALL_ADVANCE_FAST_SHARPEN.equals(effectKey) || ADVANCE_ALL_ADVANCEPORTRAIT.equals(effectKey)) {
                            AdjustEntity adjustEntity;
                            String value = "";
                            String tag = "";
                            if (ADVANCE_ALL_ADVANCEENHANCE.equals(effectKey)) {
                                // The cast assumes the manager stores an AutoLevelParam under
                                // EnhanceHdr. A null result leaves the value empty, which shows as
                                // unadjusted.
                                AutoLevelParam effectParam = (AutoLevelParam) mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.EnhanceHdr.ordinal());
                                tag = "Level";
                                if (effectParam != null) {
                                    // The value is empty when the parameter equals its default.
                                    // Otherwise it is the raw value expressed in steps and
                                    // rounded, so a highlight of 0.3 with a step of 0.01 shows as
                                    // "30".
                                    value = effectParam.getHighlight() == effectParam.getHighlightDefault() ? "" :
                                            String.valueOf(Math.round(effectParam.getHighlight() / effectParam.getHighlightStep()));
                                }
                            } else if (ADVANCE_ALL_ADVANCE_FAST_SHARPEN.equals(effectKey)) {
                                SharpenParam effectParam = (SharpenParam) mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.Sharpen.ordinal());
                                tag = "Sharpen";
                                if (effectParam != null) {
                                    value = effectParam.getSharpness() == effectParam.getSharpnessDefault() ? "" :
                                            String.valueOf(Math.round(effectParam.getSharpness() / effectParam.getSharpnessStep()));
                                }
                            } else if (ADVANCE_ALL_ADVANCEPORTRAIT.equals(effectKey)) {
                                PortraitSkinEffect effectParam = (PortraitSkinEffect) mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.EnhanceSkin.ordinal());
                                tag = "EnhanceSkin";
                                if (effectParam != null) {
                                    value = effectParam.getStrength() == effectParam.getDefaultStrength() ? "" :
                                            String.valueOf(Math.round(effectParam.getStrength() / effectParam.getStrengthStep()));
                                }
                            }
                            adjustEntity = new AdjustEntity(effectItem.getIconPath(mContext), effectItem.getDisplayName(mLocalStr), effectItem, value, tag);
                            mAdjustEntities.add(adjustEntity);
                        } else if (ADVANCE_ALL_ADVANCEBASE.equals(effectKey)) {
                            List<EffectParamInfo> effectInfos = PGEditCoreApi.getEffectInfos(effectItem.key);
                            // This single LightParam supplies all six base values. When it is null
                            // every base entry is added with an empty value.
                            LightParam effect = (LightParam) mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.AdvanceBase.ordinal());
                            for (String paramKey : ADVANCE_BASE) {
                                for (EffectParamInfo paramInfo : effectInfos) {
                                    String value = "";
                                    // Each parameter entry's tag is its own key, which lets exit
                                    // and confirm tell the six base parameters apart.
                                    String tag = paramInfo.key;
                                    if (paramKey.equals(paramInfo.key)) {
                                        if (effect != null) {
                                            if (paramInfo.key.equals(TEMPERATURE)) {
                                                value = effect.getTemperature() == effect.getTemperatureDefault() ? "" :
                                                        String.valueOf(Math.round(effect.getTemperature() / effect.getTemperatureStep()));
                                            } else if (paramInfo.key.equals(HUE)) {
                                                value = effect.getHue() == effect.getHueDefault() ? "" :
                                                        String.valueOf(Math.round(effect.getHue() / effect.getHueStep()));
                                            } else if (paramInfo.key.equals(EXPOSURE)) {
                                                value = effect.getExposure() == effect.getExposureDefault() ? "" :
                                                        String.valueOf(Math.round(effect.getExposure() / effect.getExposureStep()));
                                            } else if (paramInfo.key.equals(CONTRAST)) {
                                                value = effect.getContrast() == effect.getContrastDefault() ? "" :
                                                        String.valueOf(Math.round(effect.getContrast() / effect.getContrastStep()));
                                            } else if (paramInfo.key.equals(VIBRANCE)) {
                                                value = effect.getVibrance() == effect.getVibranceDefault() ? "" :
                                                        String.valueOf(Math.round(effect.getVibrance() / effect.getVibranceStep()));
                                            } else if (paramInfo.key.equals(SATURATION)) {
                                                value = effect.getSaturation() == effect.getSaturationDefault() ? "" :
                                                        String.valueOf(Math.round(effect.getSaturation() / effect.getSaturationStep()));
                                            }
                                        }
                                        AdjustEntity adjustEntity = new AdjustEntity(paramInfo.getIconPath(mContext), paramInfo.getDisplayName(mLocalStr), paramInfo, value, tag);
                                        mAdjustEntities.add(adjustEntity);
                                    }
                                }
                            }
                        } else if (ADVANCE_ALL_ADVANCEHSL.equals(effectKey)) {
                            // HSL entries are added only when InstallChecker.isInstalled(mContext)
                            // is true. Otherwise the group contributes nothing to the list.
                            if (InstallChecker.isInstalled(mContext)) {
                                List<EffectParamInfo> effectInfos = PGEditCoreApi.getEffectInfos(effectItem.key);
                                HslParam effect = (HslParam) mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.AdvanceHSL.ordinal());
                                for (String paramKey : ADVANCE_HSL_HIGHLIGHT_SHADOW) {
                                    for (EffectParamInfo paramInfo : effectInfos) {
                                        String value = "";
                                        String tag = paramInfo.key;
                                        if (paramKey.equals(paramInfo.key)) {
                                            if (effect != null) {
                                                if (paramInfo.key.equals(HIGH_LIGHT)) {
                                                    value = effect.getHighlight() == effect.getHighlightDefault() ? "" :
                                                            String.valueOf(Math.round(effect.getHighlight() / effect.getHighlightStep()));
                                                } else if (paramInfo.key.equals(SHADOW)) {
                                                    value = effect.getShadow() == effect.getShadowDefault() ? "" :
                                                            String.valueOf(Math.round(effect.getShadow() / effect.getShadowStep()));
                                                }
                                            }
                                            AdjustEntity adjustEntity = new AdjustEntity(paramInfo.getIconPath(mContext), paramInfo.getDisplayName(mLocalStr), paramInfo, value, tag);
                                            mAdjustEntities.add(adjustEntity);
                                        }
                                    }
                                }
                            }
                        } else if (ADVANCE_ALL_ADVANCEVIGNETTE.equals(effectKey)) {
                            List<EffectParamInfo> effectInfos = PGEditCoreApi.getEffectInfos(effectItem.key);
                            VignetteEffect effect = (VignetteEffect) mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.AdvanceVignette.ordinal());
                            for (String paramKey : ADVANCEVIGNETTE) {
                                for (EffectParamInfo paramInfo : effectInfos) {
                                    String value = "";
                                    String tag = paramInfo.key;
                                    if (paramKey.equals(paramInfo.key)) {
                                        if (effect != null) {
                                            // Vignette values are compared against their minimums
                                            // rather than a default, so a value at the minimum
                                            // shows empty. Vignette strength is divided by the
                                            // range step.
                                            if (paramInfo.key.equals(CENTER_STRONG)) {
                                                value = effect.getCenterStrong() == effect.getMinVignetteScale() ? "" :
                                                        String.valueOf(Math.round(effect.getCenterStrong() / effect.getCenterStrongStep()));
                                            } else if (paramInfo.key.equals(VIGNETTE_STRONG)) {
                                                value = effect.getVignetteStrong() == effect.getMinVignetteStrong() ? "" :
                                                        String.valueOf(Math.round(effect.getVignetteStrong() / effect.getVignetteRangeStep()));
                                            }
                                        }
                                        AdjustEntity adjustEntity = new AdjustEntity(paramInfo.getIconPath(mContext), paramInfo.getDisplayName(mLocalStr), paramInfo, value, tag);
                                        mAdjustEntities.add(adjustEntity);
                                    }
                                }
                            }
                        }
                        // Stops scanning groupEffects once the key is matched, so each
                        // DETAIL_ORDER key adds entries at most once.
                        break;
                    }
                }
            }

        }
    }
    /**
     * The item currently open in the panel, either an EffectItem or an EffectParamInfo. Exit and
     * confirm branch on its runtime type, and confirm returns at once when it is null.
     */
    Object mDisplayInfo;

    /**
     * Overlay view and mask image added as children of mComparePGGLSurfaceView. Exit and confirm
     * remove them and set these fields to null, so a later showMaskImage does nothing until a new
     * mask view is assigned.
     */
    PGEditTiltShiftView mTiltShiftView;
    ImageView mMaskImageView;

    /**
     * Adapter position whose value text is replaced on exit or confirm. It is reset to -1
     * afterwards.
     */
    int mSelectedPosition = -1;
    AdjustAdapter mAdjustAdapter;
    MakePhotoInAdvanceController mMakePhotoInAdvanceController;
    /**
     * Listener objects hold this controller and work on its package-private fields, which is why
     * most state here is not private.
     */
    View.OnClickListener mCircleTiltShiftClickListener = new CircleTiltShiftClickListener(this);
    View.OnClickListener mLineTiltShiftClickListener = new LineTiltShiftClickListener(this);
    TiltShiftSeekBar.OnSeekChangeListener mSeekChangeListener = new TiltShiftSeekBarListener(this);
    Rect mRect;
    PGEditTiltShiftView.TiltShiftViewListener mTiltShiftViewListener = new TiltShiftViewCallback(this);
    CustomSeekBar.OnSeekChangeListener mParamSeekChangeListener = new CustomSeekBarListener(this);
    protected Bitmap mOrgBitmap;
    int mShowWidth;
    int mShowHeight;
    /**
     * Each effect has a current field and a "last" snapshot. Exit pushes the snapshot back into
     * the manager, and a null snapshot means the effect is cleared instead.
     */
    AutoLevelParam mPGEnhanceEffect;
    AutoLevelParam mLastPGEnhanceEffect;
    LightParam mPGAdvanceEffect;
    LightParam mLastPGAdvanceEffect;
    VignetteEffect mPGVignetteEffect;
    VignetteEffect mLastPGVignetteEffect;
    HslParam mPGAdvanceHSLHighlightShadowEffect;
    HslParam mLastPGAdvanceHSLHighlightShadowEffect;
    PortraitSkinEffect mPGPortraitEffect;
    PortraitSkinEffect mLastPGPortraitEffect;
    SharpenParam mPGFastSharpenEffect;
    SharpenParam mLastPGFastSharpenEffect;
    /**
     * Current tilt shift (line or circle variant), its snapshot for undo, and the mask effect
     * previewed while the overlay is dragged.
     */
    EffectParam mPGTiltShiftEffect;
    EffectParam mLastPGTiltShiftEffect;
    EffectParam mPreviewTiltShitEffect;
    /**
     * Handles the panel's confirm and exit buttons. Confirm keeps the manager's current effect,
     * and exit rolls it back to the snapshot.
     */
    IOnChoseClickListener mOnChoseClickListener = new ConfirmExitClickListener(this);
    /**
     * Every field is assigned before init, because init and initData read the context, root view
     * and effect manager right away.
     */
    public AdjustController(Context context, View rootView, WeakHandler handler,
                            CompositeEffectManager compositeEffectManager, PGEditCoreApi pgEditCoreApi,
                            Bitmap orgBitmap, Rect rect, int showWidth, int showHeight) {
        mContext = context;
        mRootView = rootView;
        mHandler = handler;
        mCompositeEffectManager = compositeEffectManager;
        mPGEditCoreApi = pgEditCoreApi;
        mOrgBitmap = orgBitmap;
        mRect = rect;
        mShowWidth = showWidth;
        mShowHeight = showHeight;
        init();
    }

    /**
     * Assigned in init from the context's resources. initData reads it to decide whether to add
     * the tilt shift entry.
     */
    private DisplayMetrics mDisplayMetrics;
    float mScrollDistance;
    /**
     * List index centered by scrollToSelectedTab. selectAdjustTab only schedules that scroll when
     * the index is above 0.
     */
    int mLastClickItem;
    /**
     * Shows the bitmap at once as a mask and asks the photo controller to render the tilt shift.
     * The start time is captured before the request, so postFadeOut can measure how long the mask
     * has been up. Nothing happens when no mask view exists.
     */
    void showMaskImage(Bitmap bitmap) {

        if (mMaskImageView != null) {
            mMaskImageView.setImageBitmap(bitmap);
            mMaskImageView.setVisibility(View.VISIBLE);
            long start = System.currentTimeMillis();
            mMakePhotoInAdvanceController.showTiltShiftPhoto(mPGEditCoreApi, mRect, mPGTiltShiftEffect, (what, object) -> postFadeOut(start, what, object));
        }
    }
    /**
     * Fades the mask out over 200 ms, then hides it. A mask that is not visible is left alone.
     */
    void fadeOutMask() {

        // A mask that is already gone or invisible is not animated, so repeated calls do not start
        // overlapping fades.
        if (mMaskImageView != null && mMaskImageView.getVisibility() == View.VISIBLE) {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mMaskImageView, "alpha", 1.0f, 0.0f)
                    .setDuration(200);
            // The listener sets the view to GONE at the end of the fade, so the view stops being
            // visible, not just transparent.
            alphaAnimator.addListener(new MaskFadeOutListener(this));
            alphaAnimator.start();

        }
    }

    // Keeps the mask visible for at least MIN_MASK_SHOW_TIME before fading it out.
    void postFadeOut(long start, int what, Object object) {

        // The elapsed time is measured from the start captured in showMaskImage. If rendering took
        // 150 ms, the fade is posted after 250 ms more. If it took 500 ms, the fade is posted
        // without delay.
        long end = System.currentTimeMillis();
        Runnable runnable = this::fadeOutMask;
        if (end - start < MIN_MASK_SHOW_TIME) {
            mHandler.postDelayed(runnable, MIN_MASK_SHOW_TIME - (end - start));
        } else {
            mHandler.post(runnable);
        }
    }
    /**
     * The offset is the item's left edge minus half of the screen width not covered by one item.
     * That places the item in the middle when the list is at its leftmost position. For example,
     * with index 5, item width 200 and screen 1080, the offset is 1000 - 440 = 560. smoothScrollBy
     * treats this as a relative distance.
     */
    void scrollToSelectedTab() {

        float offset = mLastClickItem * mAdjustAdapter.getItemWidth() - (ResHelper.getScreenWidth() - mAdjustAdapter.getItemWidth()) / 2f;
        mRecyclerView.smoothScrollBy((int) offset, 0);
    }
    /**
     * Discards the changes for the open item. It restores the matching snapshot into the manager,
     * or clears that effect type when there is no snapshot, and recomputes the shown value from
     * the snapshot using the same default-and-step rule as initData.
     */
    final void onAdjustMenuExitClick() {

        // Set to 1 only for tilt shift. It selects the virtual seek bar and the tilt shift render
        // path at the end instead of the parameter seek bar.
        int auto = 0;
        String adjustNum = "";
        // With no open item, only the compare photo is reset and the adapter is left untouched.
        if (mDisplayInfo != null) {
            if (mDisplayInfo instanceof EffectParamInfo) {
                EffectParamInfo ptem = (EffectParamInfo) mDisplayInfo;
                // Both vignette parameters share one VignetteEffect, so restoring either one
                // restores both. The value text is recomputed only for the parameter that was
                // open.
                if (ptem.key.equals(CENTER_STRONG) || ptem.key.equals(VIGNETTE_STRONG)) {
                    if (mLastPGVignetteEffect == null) {
                        mCompositeEffectManager.clearEffect(CompositeEffectManager.Type.AdvanceVignette.ordinal());
                    } else {
                        mCompositeEffectManager.setEffect(mLastPGVignetteEffect);
                        if (ptem.key.equals(CENTER_STRONG)) {
                            adjustNum = mLastPGVignetteEffect.getCenterStrong() == mLastPGVignetteEffect.getMinVignetteScale() ? "" :
                                    String.valueOf(Math.round(mLastPGVignetteEffect.getCenterStrong() / mLastPGVignetteEffect.getCenterStrongStep()));
                        } else if (ptem.key.equals(VIGNETTE_STRONG)) {
                            adjustNum = mLastPGVignetteEffect.getVignetteStrong() == mLastPGVignetteEffect.getMinVignetteStrong() ? "" :
                                    String.valueOf(Math.round(mLastPGVignetteEffect.getVignetteStrong() / mLastPGVignetteEffect.getVignetteRangeStep()));
                        }
                    }
                } else if (ptem.key.equals(HIGH_LIGHT) || ptem.key.equals(SHADOW)) {
                    if (mLastPGAdvanceHSLHighlightShadowEffect == null) {
                        mCompositeEffectManager.clearEffect(CompositeEffectManager.Type.AdvanceHSL.ordinal());
                    } else {
                        mCompositeEffectManager.setEffect(mLastPGAdvanceHSLHighlightShadowEffect);
                        if (ptem.key.equals(HIGH_LIGHT)) {
                            adjustNum = mLastPGAdvanceHSLHighlightShadowEffect.getHighlight() == mLastPGAdvanceHSLHighlightShadowEffect.getHighlightDefault() ? "" :
                                    String.valueOf(Math.round(mLastPGAdvanceHSLHighlightShadowEffect.getHighlight() / mLastPGAdvanceHSLHighlightShadowEffect.getHighlightStep()));
                        } else if (ptem.key.equals(SHADOW)) {
                            adjustNum = mLastPGAdvanceHSLHighlightShadowEffect.getShadow() == mLastPGAdvanceHSLHighlightShadowEffect.getShadowDefault() ? "" :
                                    String.valueOf(Math.round(mLastPGAdvanceHSLHighlightShadowEffect.getShadow() / mLastPGAdvanceHSLHighlightShadowEffect.getShadowStep()));
                        }
                    }
                } else if (ptem.key.equals(TEMPERATURE) || ptem.key.equals(HUE) || ptem.key.equals(EXPOSURE) || ptem.key.equals(CONTRAST) || ptem.key.equals(VIBRANCE) || ptem.key.equals(SATURATION)) {
                    if (mLastPGAdvanceEffect == null) {
                        mCompositeEffectManager.clearEffect(CompositeEffectManager.Type.AdvanceBase.ordinal());
                    } else {
                        mCompositeEffectManager.setEffect(mLastPGAdvanceEffect);
                        if (ptem.key.equals(TEMPERATURE)) {
                            adjustNum = mLastPGAdvanceEffect.getTemperature() == mLastPGAdvanceEffect.getTemperatureDefault() ? "" :
                                    String.valueOf(Math.round(mLastPGAdvanceEffect.getTemperature() / mLastPGAdvanceEffect.getTemperatureStep()));
                        } else if (ptem.key.equals(HUE)) {
                            adjustNum = mLastPGAdvanceEffect.getHue() == mLastPGAdvanceEffect.getHueDefault() ? "" :
                                    String.valueOf(Math.round(mLastPGAdvanceEffect.getHue() / mLastPGAdvanceEffect.getHueStep()));
                        } else if (ptem.key.equals(EXPOSURE)) {
                            adjustNum = mLastPGAdvanceEffect.getExposure() == mLastPGAdvanceEffect.getExposureDefault() ? "" :
                                    String.valueOf(Math.round(mLastPGAdvanceEffect.getExposure() / mLastPGAdvanceEffect.getExposureStep()));
                        } else if (ptem.key.equals(CONTRAST)) {
                            adjustNum = mLastPGAdvanceEffect.getContrast() == mLastPGAdvanceEffect.getContrastDefault() ? "" :
                                    String.valueOf(Math.round(mLastPGAdvanceEffect.getContrast() / mLastPGAdvanceEffect.getContrastStep()));
                        } else if (ptem.key.equals(VIBRANCE)) {
                            adjustNum = mLastPGAdvanceEffect.getVibrance() == mLastPGAdvanceEffect.getVibranceDefault() ? "" :
                                    String.valueOf(Math.round(mLastPGAdvanceEffect.getVibrance() / mLastPGAdvanceEffect.getVibranceStep()));
                        } else if (ptem.key.equals(SATURATION)) {
                            adjustNum = mLastPGAdvanceEffect.getSaturation() == mLastPGAdvanceEffect.getSaturationDefault() ? "" :
                                    String.valueOf(Math.round(mLastPGAdvanceEffect.getSaturation() / mLastPGAdvanceEffect.getSaturationStep()));
                        }
                    }
                }
            } else if (mDisplayInfo instanceof EffectItem) {
                EffectItem ptem = (EffectItem) mDisplayInfo;
                if (ptem.key.equals(ADVANCE_ALL_ADVANCE_FAST_SHARPEN)) {
                    if (mLastPGFastSharpenEffect == null) {
                        mCompositeEffectManager.clearEffect(CompositeEffectManager.Type.Sharpen.ordinal());
                    } else {
                        mCompositeEffectManager.setEffect(mLastPGFastSharpenEffect);
                        adjustNum = mLastPGFastSharpenEffect.getSharpness() == mLastPGFastSharpenEffect.getSharpnessDefault() ? "" :
                                String.valueOf(Math.round(mLastPGFastSharpenEffect.getSharpness() / mLastPGFastSharpenEffect.getSharpnessStep()));
                    }
                } else if (ptem.key.equals(ADVANCE_ALL_ADVANCEPORTRAIT)) {
                    if (mLastPGPortraitEffect == null) {
                        mCompositeEffectManager.clearEffect(CompositeEffectManager.Type.EnhanceSkin.ordinal());
                    } else {
                        mCompositeEffectManager.setEffect(mLastPGPortraitEffect);
                        adjustNum = mLastPGPortraitEffect.getStrength() == mLastPGPortraitEffect.getDefaultStrength() ? "" :
                                String.valueOf(Math.round(mLastPGPortraitEffect.getStrength() / mLastPGPortraitEffect.getStrengthStep()));
                    }
                } else if (ptem.key.equals(ADVANCE_ALL_ADVANCEENHANCE)) {
                    if (mLastPGEnhanceEffect == null) {
                        mCompositeEffectManager.clearEffect(CompositeEffectManager.Type.EnhanceHdr.ordinal());
                    } else {
                        mCompositeEffectManager.setEffect(mLastPGEnhanceEffect);
                        adjustNum = mLastPGEnhanceEffect.getHighlight() == mLastPGEnhanceEffect.getHighlightDefault() ? "" :
                                String.valueOf(Math.round(mLastPGEnhanceEffect.getHighlight() / mLastPGEnhanceEffect.getHighlightStep()));
                    }
                } else if (ptem.key.equals(TILT_SHIFT)) {
                    auto = 1;
                    adjustNum = "";
                    // While the virtual seek bar is not in its DEFAULT state, exit only steps back
                    // one level. It removes the overlay and mask, reverts to the snapshot,
                    // re-renders, and returns early. The adapter value, the seek bar visibility
                    // and the compare photo are left unchanged, so the menu stays open.
                    if (VirtualSeekBarLayout.State.DEFAULT != mVirtualSeekBarLayout.getTiltShiftState()) {
                        mVirtualSeekBarLayout.reset();
                        if (mTiltShiftView != null) {
                            // A view is removed, and its field cleared, only when it is still a
                            // child of the surface view. A view that was detached elsewhere keeps
                            // its field.
                            if (mComparePGGLSurfaceView.indexOfChild(mTiltShiftView) > -1) {
                                mComparePGGLSurfaceView.removeView(mTiltShiftView);
                                mTiltShiftView = null;
                            }
                        }
                        if (mMaskImageView != null) {
                            if (mComparePGGLSurfaceView.indexOfChild(mMaskImageView) > -1) {
                                mComparePGGLSurfaceView.removeView(mMaskImageView);
                                mMaskImageView = null;
                            }
                        }
                        mPGTiltShiftEffect = mLastPGTiltShiftEffect;
                        if (mPGTiltShiftEffect != null) {
                            String text;
                            // The restored tag goes to whichever seek bar value matches the
                            // variant: line strength to setLineValue, circle strength to
                            // setCircleValue.
                            if (mPGTiltShiftEffect instanceof TiltShiftLineEffect) {
                                text = getTiltShiftShowTag(((TiltShiftLineEffect) mPGTiltShiftEffect).getStrength());
                                mVirtualSeekBarLayout.setLineValue(text);
                            } else if (mPGTiltShiftEffect instanceof TiltShiftParam) {
                                text = getTiltShiftShowTag(((TiltShiftParam) mPGTiltShiftEffect).getStrength());
                                mVirtualSeekBarLayout.setCircleValue(text);
                            }
                            // With a snapshot present the preview render path is used. Without
                            // one, the photo is rendered with no tilt shift effect.
                            mMakePhotoInAdvanceController.showPreTiltShiftPhoto(mPGEditCoreApi, mRect, mPGTiltShiftEffect);
                        } else {
                            mMakePhotoInAdvanceController.showTiltShiftPhoto(mPGEditCoreApi, mRect, null, null);
                        }

                        mCompositeEffectManager.setEffect(mPGTiltShiftEffect);
                        return;
                    } else {
                        // In the DEFAULT state, exit removes tilt shift entirely. It drops both
                        // the current effect and its snapshot and blanks both seek bar values, so
                        // the entry's value becomes "".
                        mPGTiltShiftEffect = null;
                        mLastPGTiltShiftEffect = null;
                        mVirtualSeekBarLayout.setLineValue("");
                        mVirtualSeekBarLayout.setCircleValue("");
                        mCompositeEffectManager.clearEffect(CompositeEffectManager.Type.TiltShift.ordinal());
                    }
                }
            }

            // Writes the recomputed text to the selected entry. Exit needs a non-null
            // mAdjustAdapter, which selectAdjustTab creates.
            mAdjustAdapter.addAdjustValueAndNotify(mSelectedPosition, adjustNum);
            mSelectedPosition = -1;
            // The render call and the seek bar to slide away both depend on whether the closed
            // item was tilt shift.
            if (auto != 0) {
                mMakePhotoInAdvanceController.showTiltShiftPhoto(mPGEditCoreApi, mRect, null, null);
                mVirtualSeekBarLayout.hide((int) mScrollDistance);
            } else {
                mMakePhotoInAdvanceController.showPhoto(mPGEditCoreApi, mRect);
                mAdjustSeekBarLayout.hide((int) mScrollDistance);
            }
        }

        // Runs for every path that reaches the end, including when no item was open. It resets the
        // compare photo to the original bitmap.
        if (mComparePGGLSurfaceView != null)
            mComparePGGLSurfaceView.setComparePhoto(mOrgBitmap);

    }
    /**
     * Slides both seek bar layouts away by the same distance, whichever one is showing.
     */
    public void hideBottomBar() {

        mVirtualSeekBarLayout.hide((int) mScrollDistance);
        mAdjustSeekBarLayout.hide((int) mScrollDistance);
    }
    /**
     * Returns true when a seek bar layout was visible and the back press was turned into an exit.
     * Otherwise it returns false so the caller can handle the press.
     */
    public boolean onBackPressed() {

        if ((mVirtualSeekBarLayout.getVisibility() == View.VISIBLE) || (mAdjustSeekBarLayout.getVisibility() == View.VISIBLE)) {
            onAdjustMenuExitClick();
            return true;
        }
        return false;
    }
    /**
     * Creates the adapter only on first use, from the entries built in the constructor. Later
     * calls reuse it, so the entry list is not reloaded.
     */
    public void selectAdjustTab() {

        if (mAdjustAdapter == null) {
            mAdjustAdapter = new AdjustAdapter(mContext);
            mAdjustAdapter.addAdjustEntities(mAdjustEntities);
            mAdjustAdapter.initExifData(mCompositeEffectManager);

            mAdjustAdapter.setOnIconItemClickListener(mOnIconItemClickListener);

        }

        // The adapter is reattached only when another adapter was set in the meantime, which
        // avoids a needless rebind.
        if (mRecyclerView.getAdapter() != mAdjustAdapter)
            mRecyclerView.setAdapter(mAdjustAdapter);


        // Centering is posted 200 ms later and only for an index above 0.
        if (mLastClickItem > 0)
            mHandler.postDelayed(this::scrollToSelectedTab, 200);

    }

    //CHECKSTYLE:OFF
    static class ConfirmExitClickListener implements IOnChoseClickListener {
    
        /**
         * Keeps a reference to the controller whose fields both callbacks read and write.
         */
        ConfirmExitClickListener(AdjustController mAdjustController) {
            adjustController = mAdjustController;
        }

        /**
         * Commits the open item. Unlike exit it does not restore snapshots: it reads the effect
         * the manager holds now and shows its value in steps, or "" when that effect is missing or
         * at its default or minimum.
         */
        @Override
        public void onConfirmClick(View v) {
            if(adjustController.mDisplayInfo == null) {
                return;
            }
            // Strength of the current tilt shift, used only to look up its F-tag.
            float ratio = 0.0F;
            // Displayed value is the raw effect value expressed in seek bar steps
            String adjustValue = "";
            // When true, the virtual seek bar is hidden at the end instead of the parameter seek
            // bar.
            boolean isUseVirtualSeekBarLayout = false;
            if(adjustController.mDisplayInfo instanceof EffectParamInfo) {
                EffectParamInfo effectInfo = (EffectParamInfo)adjustController.mDisplayInfo;
                // These literals match CENTER_STRONG, VIGNETTE_STRONG and the other key constants.
                // A rename must change both places.
                if(effectInfo.key.equals("centerStrong")) {
                    VignetteEffect vignetteEffect = (VignetteEffect)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.AdvanceVignette.ordinal());
                    if(vignetteEffect != null && vignetteEffect.getCenterStrong() != vignetteEffect.getMinVignetteScale()) {
                        adjustValue = String.valueOf(Math.round(vignetteEffect.getCenterStrong() / vignetteEffect.getCenterStrongStep()));
                    }
                } else
                if(effectInfo.key.equals("vignetteStrong")) {
                    VignetteEffect vignetteEffect = (VignetteEffect)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.AdvanceVignette.ordinal());
                    if(vignetteEffect != null && vignetteEffect.getVignetteStrong() != vignetteEffect.getMinVignetteStrong()) {
                        adjustValue = String.valueOf(Math.round(vignetteEffect.getVignetteStrong() / vignetteEffect.getVignetteRangeStep()));
                    }
                } else
                if(effectInfo.key.equals("Highlight")) {
                    HslParam hslParam = (HslParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.AdvanceHSL.ordinal());
                    if(hslParam != null && hslParam.getHighlight() != hslParam.getHighlightDefault()) {
                        adjustValue = String.valueOf(Math.round(hslParam.getHighlight() / hslParam.getHighlightStep()));
                    }
                } else
                if(effectInfo.key.equals("Shadow")) {
                    HslParam hslParam = (HslParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.AdvanceHSL.ordinal());
                    if(hslParam != null && hslParam.getShadow() != hslParam.getShadowDefault()) {
                        adjustValue = String.valueOf(Math.round(hslParam.getShadow() / hslParam.getShadowStep()));
                    }
                } else
                if(effectInfo.key.equals("Temperature")) {
                    LightParam lightParam = (LightParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.AdvanceBase.ordinal());
                    if(lightParam != null && lightParam.getTemperature() != lightParam.getTemperatureDefault()) {
                        adjustValue = String.valueOf(Math.round(lightParam.getTemperature() / lightParam.getTemperatureStep()));
                    }
                } else
                if(effectInfo.key.equals("Hue")) {
                    LightParam lightParam = (LightParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.AdvanceBase.ordinal());
                    if(lightParam != null && lightParam.getHue() != lightParam.getHueDefault()) {
                        adjustValue = String.valueOf(Math.round(lightParam.getHue() / lightParam.getHueStep()));
                    }
                } else
                if(effectInfo.key.equals("Exposure")) {
                    LightParam lightParam = (LightParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.AdvanceBase.ordinal());
                    if(lightParam != null && lightParam.getExposure() != lightParam.getExposureDefault()) {
                        adjustValue = String.valueOf(Math.round(lightParam.getExposure() / lightParam.getExposureStep()));
                    }
                } else
                if(effectInfo.key.equals("Contrast")) {
                    LightParam lightParam = (LightParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.AdvanceBase.ordinal());
                    if(lightParam != null && lightParam.getContrast() != lightParam.getContrastDefault()) {
                        adjustValue = String.valueOf(Math.round(lightParam.getContrast() / lightParam.getContrastStep()));
                    }
                } else
                if(effectInfo.key.equals("Vibrance")) {
                    LightParam lightParam = (LightParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.AdvanceBase.ordinal());
                    if(lightParam != null && lightParam.getVibrance() != lightParam.getVibranceDefault()) {
                        adjustValue = String.valueOf(Math.round(lightParam.getVibrance() / lightParam.getVibranceStep()));
                    }
                } else
                if(effectInfo.key.equals("Saturation")) {
                    LightParam lightParam = (LightParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.AdvanceBase.ordinal());
                    if(lightParam != null && lightParam.getSaturation() != lightParam.getSaturationDefault()) {
                        adjustValue = String.valueOf(Math.round(lightParam.getSaturation() / lightParam.getSaturationStep()));
                    }
                }
            } else
            if(adjustController.mDisplayInfo instanceof EffectItem) {
                EffectItem effectItem = (EffectItem)adjustController.mDisplayInfo;
                if(effectItem.key.equals("Advance_All_AdvanceFastSharpen")) {
                    // Holds the SharpenParam under Sharpen, despite its name. When it is null or
                    // at its default, the value stays "".
                    SharpenParam maxProgress = (SharpenParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.Sharpen.ordinal());
                    if(maxProgress != null && maxProgress.getSharpness() != maxProgress.getSharpnessDefault()) {
                        adjustValue = String.valueOf(Math.round(maxProgress.getSharpness() / maxProgress.getSharpnessStep()));
                    }
                } else
                if(effectItem.key.equals("Advance_All_AdvancePortrait")) {
                    PortraitSkinEffect portraitSkinEffect = (PortraitSkinEffect)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.EnhanceSkin.ordinal());
                    if(portraitSkinEffect != null && portraitSkinEffect.getStrength() != portraitSkinEffect.getDefaultStrength()) {
                        adjustValue = String.valueOf(Math.round(portraitSkinEffect.getStrength() / portraitSkinEffect.getStrengthStep()));
                    }
                } else
                if(effectItem.key.equals("Advance_All_AdvanceEnhance")) {
                    AutoLevelParam autoLevelParam = (AutoLevelParam)adjustController.mCompositeEffectManager.getAbsEffect(CompositeEffectManager.Type.EnhanceHdr.ordinal());
                    if(autoLevelParam != null && autoLevelParam.getHighlight() != autoLevelParam.getHighlightDefault()) {
                        adjustValue = String.valueOf(Math.round(autoLevelParam.getHighlight() / autoLevelParam.getHighlightStep()));
                    }
                } else
                if(effectItem.key.equals("Tilt_Shift")) {
                    isUseVirtualSeekBarLayout = true;
                    // Tilt shift is still being edited: remove the overlays and keep the menu open
                    if(VirtualSeekBarLayout.State.DEFAULT != adjustController.mVirtualSeekBarLayout.getTiltShiftState()) {
                        adjustController.mVirtualSeekBarLayout.reset();
                        if(adjustController.mTiltShiftView != null && adjustController.mComparePGGLSurfaceView.indexOfChild(adjustController.mTiltShiftView) > -1) {
                            adjustController.mComparePGGLSurfaceView.removeView(adjustController.mTiltShiftView);
                            adjustController.mTiltShiftView = null;
                        }
                        if(adjustController.mMaskImageView != null && adjustController.mComparePGGLSurfaceView.indexOfChild(adjustController.mMaskImageView) > -1) {
                            adjustController.mComparePGGLSurfaceView.removeView(adjustController.mMaskImageView);
                            adjustController.mMaskImageView = null;
                        }
                        // The tag is pushed to the seek bar matching the variant, and the current
                        // effect, not the snapshot, is written back to the manager.
                        if(adjustController.mPGTiltShiftEffect instanceof TiltShiftLineEffect) {
                            ratio = ((TiltShiftLineEffect)adjustController.mPGTiltShiftEffect).getStrength();
                            String lineTag = adjustController.getTiltShiftShowTag(ratio);
                            adjustController.mVirtualSeekBarLayout.setLineValue(lineTag);
                        } else
                        if(adjustController.mPGTiltShiftEffect instanceof TiltShiftParam) {
                            ratio = ((TiltShiftParam)adjustController.mPGTiltShiftEffect).getStrength();
                            String circleTag = adjustController.getTiltShiftShowTag(ratio);
                            adjustController.mVirtualSeekBarLayout.setCircleValue(circleTag);
                        }
                        adjustController.mCompositeEffectManager.setEffect(adjustController.mPGTiltShiftEffect);
                        // Returns before the adapter update and hide, so confirming at this stage
                        // keeps the tilt shift menu open in its DEFAULT state.
                        return;
                    }
                    // In the DEFAULT state, a current tilt shift is committed and its F-tag
                    // becomes the entry's value. With no current effect the manager is left
                    // unchanged and the value is "".
                    if(adjustController.mPGTiltShiftEffect != null) {
                        if(adjustController.mPGTiltShiftEffect instanceof TiltShiftLineEffect) {
                            ratio = ((TiltShiftLineEffect)adjustController.mPGTiltShiftEffect).getStrength();
                            adjustValue = adjustController.getTiltShiftShowTag(ratio);
                        } else
                        if(adjustController.mPGTiltShiftEffect instanceof TiltShiftParam) {
                            ratio = ((TiltShiftParam)adjustController.mPGTiltShiftEffect).getStrength();
                            adjustValue = adjustController.getTiltShiftShowTag(ratio);
                        }
                        adjustController.mCompositeEffectManager.setEffect(adjustController.mPGTiltShiftEffect);
                    }
                }
            }
            // Replaces the selected entry's text and clears the selection. This needs the adapter
            // created by selectAdjustTab.
            adjustController.mAdjustAdapter.addAdjustValueAndNotify(adjustController.mSelectedPosition, adjustValue);
            adjustController.mSelectedPosition = -1;
            if(isUseVirtualSeekBarLayout) {
                adjustController.mVirtualSeekBarLayout.hide((int)adjustController.mScrollDistance);
            } else {
                adjustController.mAdjustSeekBarLayout.hide((int)adjustController.mScrollDistance);
            }
        }
    
        /**
         * Cancelling from the dialog follows the same rollback as the back button.
         */
        @Override
        public void onExitClick(View v) {
            adjustController.onAdjustMenuExitClick();
        }
    
        final AdjustController adjustController;
    }
    //CHECKSTYLE:ON

    //CHECKSTYLE:OFF
    static class MaskFadeOutListener extends AnimatorAdapter {

        /**
         * Used by fadeOutMask. It finishes the fade by hiding the mask view.
         */
        MaskFadeOutListener(AdjustController mAdjustController) {
            adjustController = mAdjustController;
        }

        /**
         * Checks for null because exit or confirm may have removed the mask and cleared the field
         * while the 200 ms fade was running.
         */
        @Override
        public void onAnimationEnd(Animator animator) {
            if(adjustController.mMaskImageView != null) {
                adjustController.mMaskImageView.clearAnimation();
                adjustController.mMaskImageView.setVisibility(View.GONE);
            }
        }

        final AdjustController adjustController;
    }
    //CHECKSTYLE:ON

    public static class Builder {

        /**
         * The context is required, because build passes it to the constructor, which uses it
         * immediately in init.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Any setter not called leaves its field null or 0. The constructor runs init at once, so
         * the root view must be set, and initData reads the effect manager whenever density is at
         * least 1.0.
         */
        public AdjustController build() {
            return new AdjustController(context, rootView, handler, compositeEffectManager, pGEditCoreApi, originBitmap, rect, showWidth, showHeight);
        }

        public Builder setCompositeEffectManager(CompositeEffectManager compositeEffectManager) {
            this.compositeEffectManager = compositeEffectManager;
            return this;
        }

        public Builder setHandler(WeakHandler handler) {
            this.handler = handler;
            return this;
        }

        /**
         * Kept as the controller's original bitmap, which exit shows through setComparePhoto.
         */
        public Builder setOriginBitmap(Bitmap bitmap) {
            originBitmap = bitmap;
            return this;
        }

        public Builder setPGEditCoreApi(PGEditCoreApi pgEditCoreApi) {
            pGEditCoreApi = pgEditCoreApi;
            return this;
        }

        /**
         * Region passed to every render request made through the photo controller.
         */
        public Builder setRect(Rect mRect) {
            rect = mRect;
            return this;
        }

        public Builder setRootView(View rootView) {
            this.rootView = rootView;
            return this;
        }

        /**
         * Both sizes are stored on the controller as given. No code here checks them for zero or
         * negative values.
         */
        public Builder setShowSize(int width, int height) {
            showWidth = width;
            showHeight = height;
            return this;
        }

        private Context context;
        private CompositeEffectManager compositeEffectManager;
        private WeakHandler handler;
        private Bitmap originBitmap;
        private PGEditCoreApi pGEditCoreApi;
        private Rect rect;
        private View rootView;
        private int showWidth;
        private int showHeight;

    }
}
