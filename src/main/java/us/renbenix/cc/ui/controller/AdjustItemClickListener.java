/*
 * Handles taps on the adjust tool strip by writing the tapped item into shared fields of
 * AdjustController, centering that item and resetting the slider, then loading the matching effect
 * parameters. Each branch takes the stored effect from CompositeEffectManager, or a new default
 * instance when none is stored, and keeps a separate copy in the matching mLast field. It then
 * sets the slider's min, max, default, step and current value, and builds a preview bitmap only
 * when the preview controller's type changes. The seek listener is detached first and reattached
 * only at the very end, after the regular or tilt-shift panel is shown.
 */
package us.renbenix.cc.ui.controller;

import android.view.View;

import us.renbenix.cc.R;
import us.renbenix.cc.data.manager.CompositeEffectManager;
import us.renbenix.cc.ui.adapter.AdjustAdapter;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.edit.sdk.core.effect.AutoLevelParam;
import us.renbenix.edit.sdk.core.effect.HslParam;
import us.renbenix.edit.sdk.core.effect.LightParam;
import us.renbenix.edit.sdk.core.effect.PortraitSkinEffect;
import us.renbenix.edit.sdk.core.effect.SharpenParam;
import us.renbenix.edit.sdk.core.effect.VignetteEffect;
import us.renbenix.edit.sdk.core.model.EffectParamInfo;
import us.renbenix.edit.sdk.core.model.EffectItem;

/**
 * Keeps no state of its own: every read and write goes through the AdjustController passed in, so
 * one instance can serve every tap on the adapter.
 */
class AdjustItemClickListener implements AdjustAdapter.OnItemClickListener {
	/**
	 * Owner of all state this listener changes: the adapter, slider layouts, effect fields,
	 * preview controller and source bitmap.
	 */
	final AdjustController controller;

	AdjustItemClickListener(AdjustController adjustcontroller) {
		this.controller = adjustcontroller;
	}

	/**
	 * Dispatches on the runtime type of obj rather than on position, so the same position can lead
	 * to different branches if the adapter's data changes.
	 */
	@Override
	public void onItemClick(View view, int position, Object obj) {
		// Decides at the end which panel is shown: the virtual tilt-shift layout when true, the
		// regular seekbar layout otherwise.
		boolean isTiltShift;
		// Stores the tapped object and its position on the controller so that code running later,
		// such as the seek listener, can find out which entry is active.
		controller.mDisplayInfo = obj;
		controller.mSelectedPosition = position;
		controller.mLastClickItem = position;
		controller.mAdjustAdapter.setSelectedPositionAndNotify(position);
		// scroll the clicked item to the middle of the screen
		int itemWidth = view.getLayoutParams().width;
		// The offset moves the item's left edge to where a centered item would start. For example,
		// with a 1080 px screen, a 120 px item and view.getLeft() of 600, the target left is 540 -
		// 60 = 480, so the list scrolls by 120.
		int scrollOffset = view.getLeft() - (ResHelper.getScreenWidth() / 2 - itemWidth / 2);
		controller.mRecyclerView.smoothScrollBy(scrollOffset, 0);
		// The listener is removed here and only put back at the end of onItemClick, so every
		// setSeekBar call below runs with no seek listener attached.
		controller.mAdjustSeekBarLayout.resetSeekBar();
		controller.mAdjustSeekBarLayout.setOnSeekChangeListener(null);
		// Drops the previous preview bitmap before any branch below decides to reuse this
		// controller or replace it.
		if (controller.mMakePhotoInAdvanceController != null)
			controller.mMakePhotoInAdvanceController.clearPreBitmap();
		// Stays false unless the Tilt_Shift branch sets it, which makes the regular seekbar the
		// default panel.
		isTiltShift = false;
		// An EffectParamInfo is a single parameter and is dispatched on its key. An EffectItem is a
		// whole effect and is dispatched on its key. Any other object type only gets the
		// selection, scroll, reset and panel show.
		if (obj instanceof EffectParamInfo) {
			// The key picks the slider. For the AdvanceBase group, effectKey is also checked,
			// which lets several keys share one effect instance.
			EffectParamInfo paramItem = (EffectParamInfo) obj;
			// seekbar 的值对应的代码
			// 这个部分对应于AdjustSeekBarLayout， 为seekbar设置最小值 最大值
			// 晕映相关
			if (paramItem.key.equals("centerStrong")) {
				// The manager is indexed by the ordinal of the Type enum, and the result is cast
				// to the concrete parameter class for that type.
				controller.mPGVignetteEffect = (VignetteEffect) controller.mCompositeEffectManager
						.getAbsEffect(CompositeEffectManager.Type.AdvanceVignette
								.ordinal());
				// With nothing stored, a default instance is used and the snapshot stays null,
				// which records that there was no prior effect.
				if (controller.mPGVignetteEffect == null) {
					controller.mPGVignetteEffect = new VignetteEffect();
					controller.mLastPGVignetteEffect = null;
				} else {
					// copyFrom fills a new instance, so later slider edits to mPGVignetteEffect
					// leave this copy unchanged.
					controller.mLastPGVignetteEffect = new VignetteEffect();
					controller.mLastPGVignetteEffect
							.copyFrom(controller.mPGVignetteEffect);
				}
				// Arguments are passed in a fixed order: minimum, maximum, default, step and
				// current value. The first three are rounded to int, while step and current are
				// passed as the getters return them.
				controller.mAdjustSeekBarLayout.setSeekBar(
						Math.round(controller.mPGVignetteEffect
								.getMinCenterStrong()), // 最小值
						Math.round(controller.mPGVignetteEffect
								.getMaxCenterStrong()), // 最大值
						Math.round(controller.mPGVignetteEffect
								.getMinVignetteScale()), // 默认值
						controller.mPGVignetteEffect.getCenterStrongStep(), // 步长
						controller.mPGVignetteEffect.getCenterStrong());
				// The preview is rebuilt only when the type changes. Tapping centerStrong and then
				// vignetteStrong keeps the same AdvanceVignette preview controller and does not
				// call makePreviewBitmap again.
				if (controller.mMakePhotoInAdvanceController == null
						|| controller.mMakePhotoInAdvanceController.getType() != CompositeEffectManager.Type.AdvanceVignette) {
					controller.mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(
							CompositeEffectManager.Type.AdvanceVignette,
							controller.mOrgBitmap,
							controller.mCompositeEffectManager);
					controller.mMakePhotoInAdvanceController
							.makePreviewBitmap(controller.mPGEditCoreApi);
				}
			} else {
				// Uses the same VignetteEffect as centerStrong, but takes the slider range from
				// the vignette range getters and the current value from getVignetteStrong.
				if (paramItem.key.equals("vignetteStrong")) {
					controller.mPGVignetteEffect = (VignetteEffect) controller.mCompositeEffectManager
							.getAbsEffect(CompositeEffectManager.Type.AdvanceVignette
									.ordinal());
					// Assigned before the null check, so when nothing is stored the snapshot is
					// already null and the null branch does not need to set it.
					controller.mLastPGVignetteEffect = controller.mPGVignetteEffect;
					if (controller.mPGVignetteEffect == null) {
						controller.mPGVignetteEffect = new VignetteEffect();
					} else {
						controller.mLastPGVignetteEffect = new VignetteEffect();
						controller.mLastPGVignetteEffect
								.copyFrom(controller.mPGVignetteEffect);
					}
					// Same argument order as the centerStrong slider: minimum, maximum, default,
					// step, current.
					controller.mAdjustSeekBarLayout
							.setSeekBar(
									Math.round(controller.mPGVignetteEffect
											.getMinVignetteRange()), // 最小值
									Math.round(controller.mPGVignetteEffect
											.getMaxVignetteRange()), // 最大值
									Math.round(controller.mPGVignetteEffect
											.getMinVignetteStrong()), // 默认值
									controller.mPGVignetteEffect
											.getVignetteRangeStep(), // 步长
									controller.mPGVignetteEffect
											.getVignetteStrong());
					// 准备预览图
					if (controller.mMakePhotoInAdvanceController == null
							|| controller.mMakePhotoInAdvanceController
									.getType() != CompositeEffectManager.Type.AdvanceVignette) {
						// Builds the preview from mOrgBitmap using the manager's effects for
						// AdvanceVignette, then renders it through mPGEditCoreApi.
						controller.mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(
								CompositeEffectManager.Type.AdvanceVignette,
								controller.mOrgBitmap,
								controller.mCompositeEffectManager);
						controller.mMakePhotoInAdvanceController
								.makePreviewBitmap(controller.mPGEditCoreApi);
					}
				} else {
					// Highlight and Shadow both read and write the same HslParam, kept in
					// mPGAdvanceHSLHighlightShadowEffect, and only the getters differ.
					if (paramItem.key.equals("Highlight")) {
						controller.mPGAdvanceHSLHighlightShadowEffect = (HslParam) controller.mCompositeEffectManager
								.getAbsEffect(CompositeEffectManager.Type.AdvanceHSL
										.ordinal());
						// The snapshot field starts as the stored instance, or null, and is
						// replaced by a separate copy when an instance exists.
						controller.mLastPGAdvanceHSLHighlightShadowEffect = controller.mPGAdvanceHSLHighlightShadowEffect;
						if (controller.mPGAdvanceHSLHighlightShadowEffect == null) {
							controller.mPGAdvanceHSLHighlightShadowEffect = new HslParam();
							// In this null case the snapshot for the vignette effect is cleared,
							// while mLastPGAdvanceHSLHighlightShadowEffect keeps the null it got
							// two lines above.
							controller.mLastPGVignetteEffect = null;
						} else {
							controller.mLastPGAdvanceHSLHighlightShadowEffect = new HslParam();
							controller.mLastPGAdvanceHSLHighlightShadowEffect
									.copyFrom(controller.mPGAdvanceHSLHighlightShadowEffect);
						}
						controller.mAdjustSeekBarLayout
								.setSeekBar(
										Math.round(controller.mPGAdvanceHSLHighlightShadowEffect
												.getHighlightMin()), // 最小值
										Math.round(controller.mPGAdvanceHSLHighlightShadowEffect
												.getHighlightMax()), // 最大值
										Math.round(controller.mPGAdvanceHSLHighlightShadowEffect
												.getHighlightDefault()), // 默认值
										controller.mPGAdvanceHSLHighlightShadowEffect
												.getHighlightStep(), // 步长
										controller.mPGAdvanceHSLHighlightShadowEffect
												.getHighlight());
						// Highlight and Shadow share the AdvanceHSL type, so switching between
						// them keeps the existing preview.
						if (controller.mMakePhotoInAdvanceController == null
								|| controller.mMakePhotoInAdvanceController
										.getType() != CompositeEffectManager.Type.AdvanceHSL) {
							controller.mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(
									CompositeEffectManager.Type.AdvanceHSL,
									controller.mOrgBitmap,
									controller.mCompositeEffectManager);
							controller.mMakePhotoInAdvanceController
									.makePreviewBitmap(controller.mPGEditCoreApi);
						}
					} else if (paramItem.key.equals("Shadow")) {
						// Same steps as Highlight on the same HslParam, but the range, default,
						// step and current value come from the shadow getters.
						controller.mPGAdvanceHSLHighlightShadowEffect = (HslParam) controller.mCompositeEffectManager
								.getAbsEffect(CompositeEffectManager.Type.AdvanceHSL
										.ordinal());
						controller.mLastPGAdvanceHSLHighlightShadowEffect = controller.mPGAdvanceHSLHighlightShadowEffect;
						if (controller.mPGAdvanceHSLHighlightShadowEffect == null) {
							controller.mPGAdvanceHSLHighlightShadowEffect = new HslParam();
							controller.mLastPGVignetteEffect = null;
						} else {
							controller.mLastPGAdvanceHSLHighlightShadowEffect = new HslParam();
							controller.mLastPGAdvanceHSLHighlightShadowEffect
									.copyFrom(controller.mPGAdvanceHSLHighlightShadowEffect);
						}
						controller.mAdjustSeekBarLayout
								.setSeekBar(
										Math.round(controller.mPGAdvanceHSLHighlightShadowEffect
												.getShadowMin()), // 最小值
										Math.round(controller.mPGAdvanceHSLHighlightShadowEffect
												.getShadowMax()), // 最大值
										Math.round(controller.mPGAdvanceHSLHighlightShadowEffect
												.getShadowDefault()), // 默认值
										controller.mPGAdvanceHSLHighlightShadowEffect
												.getShadowStep(), // 步长
										controller.mPGAdvanceHSLHighlightShadowEffect
												.getShadow());
						// Only builds a new AdvanceHSL preview when coming from another type or
						// when there is no preview controller yet.
						if (controller.mMakePhotoInAdvanceController == null
								|| controller.mMakePhotoInAdvanceController
										.getType() != CompositeEffectManager.Type.AdvanceHSL) {
							controller.mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(
									CompositeEffectManager.Type.AdvanceHSL,
									controller.mOrgBitmap,
									controller.mCompositeEffectManager);
							controller.mMakePhotoInAdvanceController
									.makePreviewBitmap(controller.mPGEditCoreApi);
						}
					} else {
						// For the AdvanceBase group, effectKey picks the effect and key then
						// picks the slider. Several sliders therefore edit fields of the same
						// LightParam instance.
						if (paramItem.effectKey
								.equals("Advance_All_AdvanceBase")) {

							// Fetched once for all six AdvanceBase keys, so Temperature, Hue,
							// Exposure, Contrast, Vibrance and Saturation all edit fields of this
							// one LightParam.
							controller.mPGAdvanceEffect = (LightParam) controller.mCompositeEffectManager
									.getAbsEffect(CompositeEffectManager.Type.AdvanceBase
											.ordinal());

							// The snapshot is taken before the key is checked, so it is refreshed
							// even for a key that leads to no slider.
							controller.mLastPGAdvanceEffect = controller.mPGAdvanceEffect;
							if (controller.mPGAdvanceEffect == null) {
								controller.mPGAdvanceEffect = new LightParam();
								controller.mLastPGAdvanceEffect = null;
							} else {
								controller.mLastPGAdvanceEffect = new LightParam();
								controller.mLastPGAdvanceEffect
										.copyFrom(controller.mPGAdvanceEffect);
							}
							// If key matches none of the keys below, the effect is still
							// fetched and snapshotted, but setSeekBar is not called and no preview
							// is prepared. The slider then keeps its reset state.
							if (paramItem.key.equals("Temperature")) {
								// Each key branch below repeats the same pattern with its own
								// getter family: the Min, Max and Default getters are rounded,
								// then Step and the current value are passed.
								controller.mAdjustSeekBarLayout
										.setSeekBar(
												Math.round(controller.mPGAdvanceEffect
														.getTemperatureMin()), // 最小值
												Math.round(controller.mPGAdvanceEffect
														.getTemperatureMax()), // 最大值
												Math.round(controller.mPGAdvanceEffect
														.getTemperatureDefault()), // 默认值
												controller.mPGAdvanceEffect
														.getTemperatureStep(), // 步长
												controller.mPGAdvanceEffect
														.getTemperature());
								// All six keys use the AdvanceBase type, so moving from
								// Temperature to Hue, for example, reuses the preview built on the
								// first tap.
								if (controller.mMakePhotoInAdvanceController == null
										|| controller.mMakePhotoInAdvanceController
												.getType() != CompositeEffectManager.Type.AdvanceBase) {
									controller.mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(
											CompositeEffectManager.Type.AdvanceBase,
											controller.mOrgBitmap,
											controller.mCompositeEffectManager);
									controller.mMakePhotoInAdvanceController
											.makePreviewBitmap(controller.mPGEditCoreApi);
								}
							} else if (paramItem.key
									.equals("Hue")) {
								// Hue slider on the shared LightParam, with the same preview rule
								// as Temperature.
								controller.mAdjustSeekBarLayout
										.setSeekBar(
												Math.round(controller.mPGAdvanceEffect
														.getHueMin()), // 最小值
												Math.round(controller.mPGAdvanceEffect
														.getHueMax()), // 最大值
												Math.round(controller.mPGAdvanceEffect
														.getHueDefault()), // 默认值
												controller.mPGAdvanceEffect
														.getHueStep(), // 步长
												controller.mPGAdvanceEffect
														.getHue());
								if (controller.mMakePhotoInAdvanceController == null
										|| controller.mMakePhotoInAdvanceController
												.getType() != CompositeEffectManager.Type.AdvanceBase) {
									controller.mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(
											CompositeEffectManager.Type.AdvanceBase,
											controller.mOrgBitmap,
											controller.mCompositeEffectManager);
									controller.mMakePhotoInAdvanceController
											.makePreviewBitmap(controller.mPGEditCoreApi);
								}
							} else if (paramItem.key
									.equals("Exposure")) {
								// Exposure slider: the bounds and default come from the exposure
								// getters of the same LightParam.
								controller.mAdjustSeekBarLayout
										.setSeekBar(
												Math.round(controller.mPGAdvanceEffect
														.getExposureMin()), // 最小值
												Math.round(controller.mPGAdvanceEffect
														.getExposureMax()), // 最大值
												Math.round(controller.mPGAdvanceEffect
														.getExposureDefault()), // 默认值
												controller.mPGAdvanceEffect
														.getExposureStep(), // 步长
												controller.mPGAdvanceEffect
														.getExposure());
								if (controller.mMakePhotoInAdvanceController == null
										|| controller.mMakePhotoInAdvanceController
												.getType() != CompositeEffectManager.Type.AdvanceBase) {
									controller.mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(
											CompositeEffectManager.Type.AdvanceBase,
											controller.mOrgBitmap,
											controller.mCompositeEffectManager);
									controller.mMakePhotoInAdvanceController
											.makePreviewBitmap(controller.mPGEditCoreApi);
								}
							} else if (paramItem.key
									.equals("Contrast")) {
								// Contrast slider on the shared LightParam. The preview is rebuilt
								// only if the type is not already AdvanceBase.
								controller.mAdjustSeekBarLayout
										.setSeekBar(
												Math.round(controller.mPGAdvanceEffect
														.getContrastMin()), // 最小值
												Math.round(controller.mPGAdvanceEffect
														.getContrastMax()), // 最大值
												Math.round(controller.mPGAdvanceEffect
														.getContrastDefault()), // 默认值
												controller.mPGAdvanceEffect
														.getContrastStep(), // 步长
												controller.mPGAdvanceEffect
														.getContrast());
								if (controller.mMakePhotoInAdvanceController == null
										|| controller.mMakePhotoInAdvanceController
												.getType() != CompositeEffectManager.Type.AdvanceBase) {
									controller.mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(
											CompositeEffectManager.Type.AdvanceBase,
											controller.mOrgBitmap,
											controller.mCompositeEffectManager);
									controller.mMakePhotoInAdvanceController
											.makePreviewBitmap(controller.mPGEditCoreApi);
								}
							} else if (paramItem.key
									.equals("Vibrance")) {
								// Vibrance slider from the vibrance getters, using the same
								// preview rule as the other AdvanceBase keys.
								controller.mAdjustSeekBarLayout
										.setSeekBar(
												Math.round(controller.mPGAdvanceEffect
														.getVibranceMin()), // 最小值
												Math.round(controller.mPGAdvanceEffect
														.getVibranceMax()), // 最大值
												Math.round(controller.mPGAdvanceEffect
														.getVibranceDefault()), // 默认值
												controller.mPGAdvanceEffect
														.getVibranceStep(), // 步长
												controller.mPGAdvanceEffect
														.getVibrance());
								if (controller.mMakePhotoInAdvanceController == null
										|| controller.mMakePhotoInAdvanceController
												.getType() != CompositeEffectManager.Type.AdvanceBase) {
									controller.mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(
											CompositeEffectManager.Type.AdvanceBase,
											controller.mOrgBitmap,
											controller.mCompositeEffectManager);
									controller.mMakePhotoInAdvanceController
											.makePreviewBitmap(controller.mPGEditCoreApi);
								}
							} else if (paramItem.key
									.equals("Saturation")) {
								// Saturation slider. This is the last key checked, and any other
								// key with this effectKey sets no slider.
								controller.mAdjustSeekBarLayout
										.setSeekBar(
												Math.round(controller.mPGAdvanceEffect
														.getSaturationMin()), // 最小值
												Math.round(controller.mPGAdvanceEffect
														.getSaturationMax()), // 最大值
												Math.round(controller.mPGAdvanceEffect
														.getSaturationDefault()), // 默认值
												controller.mPGAdvanceEffect
														.getSaturationStep(), // 步长
												controller.mPGAdvanceEffect
														.getSaturation());
								if (controller.mMakePhotoInAdvanceController == null
										|| controller.mMakePhotoInAdvanceController
												.getType() != CompositeEffectManager.Type.AdvanceBase) {
									controller.mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(
											CompositeEffectManager.Type.AdvanceBase,
											controller.mOrgBitmap,
											controller.mCompositeEffectManager);
									controller.mMakePhotoInAdvanceController
											.makePreviewBitmap(controller.mPGEditCoreApi);
								}
							}
						}
					}
				}
			}
			// This runs for every EffectParamInfo, including keys that matched no branch, so the title
			// always follows the clicked entry.
			controller.mAdjustSeekBarLayout
					.setTitleName(paramItem
							.getDisplayName(controller.mLocalStr));
		} else if (obj instanceof EffectItem) {
			// Effect-level entries are tested with separate if statements rather than else-if. The
			// keys are distinct strings, so at most one of them matches a given item.
			EffectItem effectItem = (EffectItem) obj;
			// Resets the flag so that only the Tilt_Shift test below can turn it on.
			isTiltShift = false;

			// 增强
			if (effectItem.key
					.equals("Advance_All_AdvanceEnhance")) {

				// The enhance entry uses the EnhanceHdr slot and an AutoLevelParam, and its slider
				// is driven by the highlight getters.
				controller.mPGEnhanceEffect = (AutoLevelParam) controller.mCompositeEffectManager
						.getAbsEffect(CompositeEffectManager.Type.EnhanceHdr
								.ordinal());

				// The same snapshot rule as the parameter branches: null when nothing is stored,
				// otherwise a copy made with copyFrom.
				controller.mLastPGEnhanceEffect = controller.mPGEnhanceEffect;
				if (controller.mPGEnhanceEffect == null) {
					controller.mPGEnhanceEffect = new AutoLevelParam();
					controller.mLastPGEnhanceEffect = null;
				} else {
					controller.mLastPGEnhanceEffect = new AutoLevelParam();
					controller.mLastPGEnhanceEffect
							.copyFrom(controller.mPGEnhanceEffect);
				}
				// Min, max and default are rounded to int. Step and the current highlight value
				// are passed unchanged.
				controller.mAdjustSeekBarLayout
						.setSeekBar(
								Math.round(controller.mPGEnhanceEffect
										.getHighlightMin()), // 最小值
								Math.round(controller.mPGEnhanceEffect
										.getHighlightMax()), // 最大值
								Math.round(controller.mPGEnhanceEffect
										.getHighlightDefault()), // 默认值
								controller.mPGEnhanceEffect.getHighlightStep(), // 步长
								controller.mPGEnhanceEffect.getHighlight());
				// Preview for EnhanceHdr, rebuilt only when the previous preview controller was
				// missing or of another type.
				if (controller.mMakePhotoInAdvanceController == null
						|| controller.mMakePhotoInAdvanceController.getType() != CompositeEffectManager.Type.EnhanceHdr) {
					controller.mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(
							CompositeEffectManager.Type.EnhanceHdr,
							controller.mOrgBitmap,
							controller.mCompositeEffectManager);
					controller.mMakePhotoInAdvanceController
							.makePreviewBitmap(controller.mPGEditCoreApi);
				}
			}
			// 美颜
			if (effectItem.key
					.equals("Advance_All_AdvancePortrait")) {
				// Portrait uses the EnhanceSkin slot with a PortraitSkinEffect, and its slider
				// follows the strength getters.
				controller.mPGPortraitEffect = (PortraitSkinEffect) controller.mCompositeEffectManager
						.getAbsEffect(CompositeEffectManager.Type.EnhanceSkin
								.ordinal());
				// Snapshot for the portrait effect, kept separate from the live instance that the
				// slider will change.
				controller.mLastPGPortraitEffect = controller.mPGPortraitEffect;
				if (controller.mPGPortraitEffect == null) {
					controller.mPGPortraitEffect = new PortraitSkinEffect();
					controller.mLastPGPortraitEffect = null;
				} else {
					controller.mLastPGPortraitEffect = new PortraitSkinEffect();
					controller.mLastPGPortraitEffect
							.copyFrom(controller.mPGPortraitEffect);
				}
				// Strength slider: minimum, maximum, default, step and current strength, in that
				// order.
				controller.mAdjustSeekBarLayout
						.setSeekBar(
								Math.round(controller.mPGPortraitEffect
										.getMinStrength()), // 最小值
								Math.round(controller.mPGPortraitEffect
										.getMaxStrength()), // 最大值
								Math.round(controller.mPGPortraitEffect
										.getDefaultStrength()), // 默认值
								controller.mPGPortraitEffect.getStrengthStep(), // 步长
								controller.mPGPortraitEffect.getStrength());
				// Builds an EnhanceSkin preview from mOrgBitmap only when the type changes.
				if (controller.mMakePhotoInAdvanceController == null
						|| controller.mMakePhotoInAdvanceController.getType() != CompositeEffectManager.Type.EnhanceSkin) {
					controller.mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(
							CompositeEffectManager.Type.EnhanceSkin,
							controller.mOrgBitmap,
							controller.mCompositeEffectManager);
					controller.mMakePhotoInAdvanceController
							.makePreviewBitmap(controller.mPGEditCoreApi);
				}
					
			} 
			// 锐化
			if (effectItem.key.equals("Advance_All_AdvanceFastSharpen")) {
					// Sharpen uses the Sharpen slot with a SharpenParam, and its slider follows
					// the sharpness getters.
					controller.mPGFastSharpenEffect = (SharpenParam) controller.mCompositeEffectManager
							.getAbsEffect(CompositeEffectManager.Type.Sharpen
									.ordinal());
					// Null when nothing is stored in the Sharpen slot, otherwise replaced below by
					// a copy of the stored parameters.
					controller.mLastPGFastSharpenEffect = controller.mPGFastSharpenEffect;
					if (controller.mPGFastSharpenEffect == null) {
						controller.mPGFastSharpenEffect = new SharpenParam();
						controller.mLastPGFastSharpenEffect = null;
					} else {
						controller.mLastPGFastSharpenEffect = new SharpenParam();
						controller.mLastPGFastSharpenEffect
								.copyFrom(controller.mPGFastSharpenEffect);
					}
					// Sharpness slider: minimum, maximum, default, step and current sharpness.
					controller.mAdjustSeekBarLayout
							.setSeekBar(
									Math.round(controller.mPGFastSharpenEffect
											.getSharpnessMin()), // 最小值
									Math.round(controller.mPGFastSharpenEffect
											.getSharpnessMax()), // 最大值
									Math.round(controller.mPGFastSharpenEffect
											.getSharpnessDefault()), // 默认值
									controller.mPGFastSharpenEffect
											.getSharpnessStep(), // 步长
									controller.mPGFastSharpenEffect
											.getSharpness());
					
				// Preview for Sharpen, reused when the preview controller already has that type.
				if (controller.mMakePhotoInAdvanceController == null
						|| controller.mMakePhotoInAdvanceController.getType() != CompositeEffectManager.Type.Sharpen) {
					controller.mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(
							CompositeEffectManager.Type.Sharpen,
							controller.mOrgBitmap,
							controller.mCompositeEffectManager);
					controller.mMakePhotoInAdvanceController
							.makePreviewBitmap(controller.mPGEditCoreApi);
				}
					
			}
			// 焦点梯度
			if (effectItem.key.equals("Tilt_Shift")) {
				// Tilt-shift fetches no effect and sets no slider range. It wires the circle and
				// line click listeners on the virtual layout instead, and the flag switches the
				// panel shown at the end.
				isTiltShift = true;
				controller.mVirtualSeekBarLayout
						.setCircleClickListener(controller.mCircleTiltShiftClickListener);
				controller.mVirtualSeekBarLayout
						.setLineClickListener(controller.mLineTiltShiftClickListener);
				if (controller.mMakePhotoInAdvanceController == null
						|| controller.mMakePhotoInAdvanceController.getType() != CompositeEffectManager.Type.TiltShift) {
					controller.mMakePhotoInAdvanceController = new MakePhotoInAdvanceController(
							CompositeEffectManager.Type.TiltShift,
							controller.mOrgBitmap,
							controller.mCompositeEffectManager);
					// Tilt-shift calls makeTiltShiftPreviewBitmap rather than makePreviewBitmap,
					// and only when the preview type changes.
					controller.mMakePhotoInAdvanceController
							.makeTiltShiftPreviewBitmap(controller.mPGEditCoreApi);
				}
			}
			// The regular layout gets the item's localized display name, while tilt-shift uses a
			// fixed string resource on the virtual layout.
			if (!isTiltShift) {
				controller.mAdjustSeekBarLayout
						.setTitleName(effectItem.getDisplayName(controller.mLocalStr));
			} else {
				controller.mVirtualSeekBarLayout
						.setTitleName(R.string.tilt_shift);
			}
		}
		// Runs for every tap, including objects of any other type, which always get the regular
		// panel. The cast drops the fractional part of mScrollDistance.
		if (isTiltShift) {
			controller.mVirtualSeekBarLayout
					.show((int) controller.mScrollDistance);
			controller.mVirtualSeekBarLayout
					.setOnChoseClickListener(controller.mOnChoseClickListener);
		} else {
			// Shown with the new range already set. The seek listener is put back only now, after
			// setup, and the layout click goes to the same mOnChoseClickListener as the tilt-shift
			// panel.
			controller.mAdjustSeekBarLayout
					.show((int) controller.mScrollDistance);
			controller.mAdjustSeekBarLayout
					.setOnSeekChangeListener(controller.mParamSeekChangeListener);
			controller.mAdjustSeekBarLayout
					.setOnSeekBarLayoutClickListener(controller.mOnChoseClickListener);
		}
	}
}
