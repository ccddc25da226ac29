package us.renbenix.loader.b.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * How a loaded image is scaled down while decoding, one to one with Universal Image Loader's
 * ImageScaleType; the ordinal is the number that RenbenixImageLoader.scaleType(int) takes.
 */
public enum e {
    NONE(ImageScaleType.NONE),
    NONE_SAFE(ImageScaleType.NONE_SAFE),
    IN_SAMPLE_POWER_OF_2(ImageScaleType.IN_SAMPLE_POWER_OF_2),
    IN_SAMPLE_INT(ImageScaleType.IN_SAMPLE_INT),
    EXACTLY(ImageScaleType.EXACTLY),
    EXACTLY_STRETCHED(ImageScaleType.EXACTLY_STRETCHED);

    private final ImageScaleType mType;

    e(ImageScaleType type) {
        mType = type;
    }

    public ImageScaleType a() {
        return mType;
    }
}
