package us.renbenix.loader.b.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Why an image failed to load (Universal Image Loader's FailReason, as the loader's listeners
 * receive it).
 */
public class b_2 extends FailReason {

    public b_2(FailType type, Throwable cause) {
        super(type, cause);
    }
}
