/*
 * Renders the edit preview for one effect type, optionally starting from a bitmap rendered ahead
 * of time. makePreviewBitmap, or makeTiltShiftPreviewBitmap for tilt-shift, applies the manager's
 * pre effects to the original bitmap, and the engine's callback stores the result in mPreBitmap.
 * Until that result arrives, the show methods render from the original bitmap. Afterwards they
 * render mPreBitmap with only the post effects or the tilt-shift effect. Each method resets the
 * engine's effect list with clearEffect before adding effects, so the effect list only holds what
 * that call adds.
 */
package us.renbenix.android.effect.group.sdk.group.menu;

import android.graphics.Bitmap;
import android.graphics.Rect;

import us.renbenix.android.effect.group.sdk.data.CompositeEffectManager;
import us.renbenix.edit.sdk.core.EditCallback;
import us.renbenix.edit.sdk.core.PGEditCoreApi;
import us.renbenix.edit.sdk.core.effect.PGAbsEffect;

public class MakePhotoInAdvanceController {
    /**
     * Effects baked into mPreBitmap; overwritten by whichever make method ran last.
     */
    private PGAbsEffect[] mPreAbsEffects;
    /**
     * Refreshed from the manager on every showPhoto call, so it follows the current selection.
     */
    private PGAbsEffect[] mPostAbsEffects;
    /**
     * Stays null until the preview callback returns a Bitmap; a null or non-Bitmap result leaves
     * it null, and the full-render path stays in use.
     */
    private Bitmap mPreBitmap;
    private Bitmap mOrgBitmap;
    private CompositeEffectManager.Type mType;
    private CompositeEffectManager mCompositeEffectManager;

    public MakePhotoInAdvanceController(CompositeEffectManager.Type type, Bitmap orgBitmap, CompositeEffectManager compositeEffectManager) {
        mType = type;
        mOrgBitmap = orgBitmap;
        mCompositeEffectManager = compositeEffectManager;
    }

    public void showPhoto(PGEditCoreApi pgEditCoreAPI, Rect rect) {
        if (mPreBitmap == null) {
            // Without the pre-rendered bitmap, the manager renders from the original bitmap.
            mCompositeEffectManager.render(pgEditCoreAPI, mOrgBitmap, rect);
        } else {
            mPostAbsEffects = mCompositeEffectManager.getPostAbsEffect(mType);
            pgEditCoreAPI.clearEffect();
            // Only the post effects are layered over mPreBitmap; null slots are skipped.
            for (PGAbsEffect absEffect : mPostAbsEffects) {
                if (absEffect != null) {
                    pgEditCoreAPI.addEffect(absEffect);
                }
            }

            pgEditCoreAPI.render(mPreBitmap, rect, null);
        }
    }

    /**
     * Tilt-shift preview: the tilt-shift effect is added after every stored effect, so it applies
     * on top of them when rendering from the original bitmap.
     */
    public void showPreTiltShiftPhoto(PGEditCoreApi pgEditCoreAPI, Rect rect, PGAbsEffect pgAbsEffect) {
        if (mPreBitmap == null) {
            //先渲染其他效果
            pgEditCoreAPI.clearEffect();
            for (PGAbsEffect absEffect : mCompositeEffectManager.getAbsEffectArray()) {
                if (absEffect != null) {
                    pgEditCoreAPI.addEffect(absEffect);
                }
            }

            //再渲染移轴预览效果
            pgEditCoreAPI.addEffect(pgAbsEffect);
            pgEditCoreAPI.render(mOrgBitmap, rect, null);
        } else {
            //只渲染移轴预览效果
            pgEditCoreAPI.clearEffect();
            pgEditCoreAPI.addEffect(pgAbsEffect);
            pgEditCoreAPI.render(mPreBitmap, rect, null);
        }
    }

    /**
     * Same as the preview variant but forwards the callback to render and accepts a null effect,
     * which renders only the stored effects or mPreBitmap as it is.
     */
    public void showTiltShiftPhoto(PGEditCoreApi pgEditCoreAPI, Rect rect, PGAbsEffect pgAbsEffect, EditCallback callback) {
        if (mPreBitmap == null) {
            //先渲染其他效果
            pgEditCoreAPI.clearEffect();
            for (PGAbsEffect absEffect : mCompositeEffectManager.getAbsEffectArray()) {
                if (absEffect != null) {
                    pgEditCoreAPI.addEffect(absEffect);
                }
            }

            //再渲染移轴效果
            if (pgAbsEffect != null) {
                pgEditCoreAPI.addEffect(pgAbsEffect);
            }
            pgEditCoreAPI.render(mOrgBitmap, rect, callback);
        } else {
            //只渲染移轴效果
            pgEditCoreAPI.clearEffect();
            if (pgAbsEffect != null) {
                pgEditCoreAPI.addEffect(pgAbsEffect);
            }
            pgEditCoreAPI.render(mPreBitmap, rect, callback);
        }
    }

    /**
     * Does nothing when the manager returns null pre effects, which leaves mPreBitmap null. The
     * bitmap arrives later through the callback, so showPhoto calls made before then still render
     * from mOrgBitmap.
     */
    public void makePreviewBitmap(PGEditCoreApi pgEditCoreAPI) {
        //按大类提前生成预览图
        mPreAbsEffects = mCompositeEffectManager.getPreAbsEffect(mType);
        if (mPreAbsEffects != null) {
            pgEditCoreAPI.clearEffect();

            for (PGAbsEffect absEffect : mPreAbsEffects) {
                if (absEffect != null) {
                    pgEditCoreAPI.addEffect(absEffect);
                }
            }
            pgEditCoreAPI.preview(mOrgBitmap, 0, new EditCallback() {

                @Override
                public void onEditFinish(int resultCode, Object result) {
                    if (result != null && result instanceof Bitmap) {
                        mPreBitmap = (Bitmap) result;
                    }

                }
            });
        }

    }

    /**
     * Writes the same mPreAbsEffects and mPreBitmap fields as makePreviewBitmap, so whichever
     * callback finishes last decides the base image.
     */
    public void makeTiltShiftPreviewBitmap(PGEditCoreApi pgEditCoreAPI) {
        //提前生成移轴预览图
        mPreAbsEffects = mCompositeEffectManager.getTiltShiftPreAbsEffect();
        if (mPreAbsEffects != null) {
            pgEditCoreAPI.clearEffect();

            for (PGAbsEffect absEffect : mPreAbsEffects) {
                if (absEffect != null) {
                    pgEditCoreAPI.addEffect(absEffect);
                }
            }
            pgEditCoreAPI.preview(mOrgBitmap, 0, new EditCallback() {

                @Override
                public void onEditFinish(int resultCode, Object result) {
                    if (result != null && result instanceof Bitmap) {
                        mPreBitmap = (Bitmap) result;
                    }

                }
            });
        }

    }

    public CompositeEffectManager.Type getType() {
        return mType;
    }
}
