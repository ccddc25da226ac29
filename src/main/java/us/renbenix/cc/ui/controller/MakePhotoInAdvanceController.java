/*
 * Splits rendering of an edited photo for one effect type into a cached pre-pass and a lighter
 * post-pass. makePreviewBitmap or makeTiltShiftPreviewBitmap runs the manager's pre-effects over
 * the original bitmap and stores the callback's result in mPreBitmap. The show methods then render
 * only the remaining effects on that bitmap, or fall back to the full effect chain on the original
 * when no cached bitmap exists. Each method clears the core API's effect list before adding its
 * own, so one call's effects never mix with another's. clearPreBitmap forces the fallback path
 * until a new pre-pass delivers a bitmap.
 */
package us.renbenix.cc.ui.controller;

import android.graphics.Bitmap;
import android.graphics.Rect;

import us.renbenix.cc.data.manager.CompositeEffectManager;
import us.renbenix.edit.sdk.core.EditCallback;
import us.renbenix.edit.sdk.core.PGEditCoreApi;
import us.renbenix.edit.sdk.core.effect.EffectParam;

/**
 * 预先进行类型图片的渲染工作的控制类
 *
 */
public class MakePhotoInAdvanceController {

    private Bitmap mOrgBitmap;

    /**
     * Result of the last pre-pass; null until the preview callback delivers a Bitmap, or after
     * clearPreBitmap.
     */
    Bitmap mPreBitmap;

    private CompositeEffectManager.Type mType;

    private EffectParam[] mPostAbsEffects;

    private EffectParam[] mPreAbsEffects;

    private CompositeEffectManager mCompositeEffectManager;

    public MakePhotoInAdvanceController(CompositeEffectManager.Type type, Bitmap orgBitmap, CompositeEffectManager effectManager) {
        this.mType = type;
        this.mOrgBitmap = orgBitmap;
        this.mCompositeEffectManager = effectManager;
    }

    public void clearPreBitmap() {
        mPreBitmap = null;
    }

    public CompositeEffectManager.Type getType() {
        return mType;
    }

    /**
     * 预先绘制需要展示在UI界面上的绘制效果
     *
     * @param coreApi
     */
    public void makePreviewBitmap(PGEditCoreApi coreApi) {
        // A null array leaves the core API untouched and keeps whatever mPreBitmap already holds.
        mPreAbsEffects = mCompositeEffectManager.getPreAbsEffect(mType);
        if (mPreAbsEffects != null) {
            coreApi.clearEffects();
            for (EffectParam effectParam : mPreAbsEffects) {
                if (effectParam != null) {
                    coreApi.addEffect(effectParam);
                }
            }
            // Only a Bitmap result replaces mPreBitmap; a null or other result leaves the previous
            // value, so the show methods use the original until a bitmap arrives.
            coreApi.preparePreview(mOrgBitmap, 0, new EditCallback() {
                @Override
                public void onEditFinish(int msgId, Object extraData) {
                    if (extraData == null) {
                        return;
                    }
                    if (extraData instanceof Bitmap) {
                        mPreBitmap = (Bitmap) extraData;
                    }
                }
            });
        }
    }

    public void makeTiltShiftPreviewBitmap(PGEditCoreApi coreApi) {
        // Same flow as makePreviewBitmap, but with the tilt-shift pre-effects from the manager.
        mPreAbsEffects = mCompositeEffectManager.getTiltShiftPreAbsEffect();
        if (mPreAbsEffects != null) {
            coreApi.clearEffects();
            for (EffectParam effectParam : mPreAbsEffects) {
                if (effectParam != null) {
                    coreApi.addEffect(effectParam);
                }
            }
            coreApi.preparePreview(mOrgBitmap, 0, new EditCallback() {
                @Override
                public void onEditFinish(int msgId, Object extraData) {
                    if (extraData == null) {
                        return;
                    }
                    if (extraData instanceof Bitmap) {
                        mPreBitmap = (Bitmap) extraData;
                    }
                }
            });
        }
    }

    /**
     * 预先渲染需要渲染在UI界面上的效果
     *
     * @param coreApi
     * @param maxBounds
     */
    public void showPhoto(PGEditCoreApi coreApi, Rect maxBounds) {
        if (mPreBitmap != null) {
            // The array is iterated without a null check, so the manager must return an array,
            // even an empty one, whenever a pre-bitmap exists.
            mPostAbsEffects = mCompositeEffectManager.getPostAbsEffect(mType);
            coreApi.clearEffects();
            for (EffectParam effectParam : mPostAbsEffects) {
                if (effectParam != null) {
                    coreApi.addEffect(effectParam);
                }
            }
            // Renders the cached bitmap with only the post-effects, since the pre-effects are
            // already baked into it.
            coreApi.prepareRender(mPreBitmap, maxBounds, null);
        } else {
            // 没有预渲染图时直接渲染原图
            mCompositeEffectManager.render(coreApi, mOrgBitmap, maxBounds);
        }
    }

    /**
     * With a cached bitmap only the given effect is applied. Without one, every manager effect is
     * added before it, so the result matches. Unlike showTiltShiftPhoto, the given effect is added
     * without a null check and no callback is passed.
     */
    public void showPreTiltShiftPhoto(PGEditCoreApi coreApi, Rect maxBounds, EffectParam pgAbsEffect) {
        if (mPreBitmap != null) {
            coreApi.clearEffects();
            coreApi.addEffect(pgAbsEffect);
            coreApi.prepareRender(mPreBitmap, maxBounds, null);
        } else {
            //渲染原图的时候，需要把所有的滤镜也加入进来
            coreApi.clearEffects();
            EffectParam[] absEffects = mCompositeEffectManager.getAbsEffectArray();
            for (EffectParam effectParam : absEffects) {
                if (effectParam != null) {
                    coreApi.addEffect(effectParam);
                }
            }
            coreApi.addEffect(pgAbsEffect);
            coreApi.prepareRender(mOrgBitmap, maxBounds, null);
        }
    }

    /**
     * Same split as showPreTiltShiftPhoto, but a null effect is skipped and editCallback is
     * forwarded to prepareRender.
     */
    public void showTiltShiftPhoto(PGEditCoreApi coreApi, Rect maxBounds, EffectParam pgAbsEffect, EditCallback editCallback) {
        if (mPreBitmap != null) {
            coreApi.clearEffects();
            if (pgAbsEffect != null) {
                coreApi.addEffect(pgAbsEffect);
            }
            coreApi.prepareRender(mPreBitmap, maxBounds, editCallback);
        } else {
            //渲染原图的时候，需要把所有的滤镜也加入进来
            coreApi.clearEffects();
            EffectParam[] absEffects = mCompositeEffectManager.getAbsEffectArray();
            for (EffectParam effectParam : absEffects) {
                if (effectParam != null) {
                    coreApi.addEffect(effectParam);
                }
            }
            if (pgAbsEffect != null) {
                coreApi.addEffect(pgAbsEffect);
            }
            coreApi.prepareRender(mOrgBitmap, maxBounds, editCallback);
        }
    }


}
