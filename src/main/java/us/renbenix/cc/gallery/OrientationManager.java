package us.renbenix.cc.gallery;

import android.app.Activity;

/**
 * The gallery screen's orientation; the gallery keeps the one its activity is shown in.
 */
public class OrientationManager {
    private final Activity mActivity;

    public OrientationManager(Activity activity) {
        mActivity = activity;
    }
}
