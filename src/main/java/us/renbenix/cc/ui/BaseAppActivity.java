/*
 * On destruction, runs the parent's cleanup and then clears the PhotoPool second cache when
 * CCApplication lists at most one activity.
 */
package us.renbenix.cc.ui;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.data.pool.PhotoPool;

public class BaseAppActivity<ViewModel> extends BaseActivity<ViewModel> {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (CCApplication.getActivities().size() <= 1) {
            PhotoPool.gPhotoPool.clearSecondCache();
        }
    }
}
