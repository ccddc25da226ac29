/*
 * Holds one float strength under the effect key C360_Face_Big_Eye; both build methods and
 * buildParamJson return null, and parseParamJson ignores its argument, so the strength stays only
 * in this object.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * 人脸大眼
 */
public class PGFaceBigEyeEffect extends PGAbsEffect {

    private float mStrong;

    public PGFaceBigEyeEffect() {
        mEffectKey = "C360_Face_Big_Eye";
    }

    public float getStrong() {
        return mStrong;
    }

    public void setStrong(float strong) {
        this.mStrong = strong;
    }

    @Override
    public PGEft buildRenderEft() {
        return null;
    }

    @Override
    public PGEft buildMakeEft() {
        return null;
    }

    @Override
    public String buildParamJson() {
        return null;
    }

    @Override
    public void parseParamJson(String paramJson) {

    }
}
