package us.renbenix.edit.sdk.core.effect;

import us.renbenix.androidsdk.PGRect;

/**
 * How live frames are cropped before effects run.
 */
public class PGAdjust {
    private PGRect mCropRect;

    public PGRect getCropRect() {
        return mCropRect;
    }

    public void setCropRect(PGRect cropRect) {
        mCropRect = cropRect;
    }
}
