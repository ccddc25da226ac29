package us.renbenix.cc.setting.controller.activity;

import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.widget.CCBaseFragment;

/**
 * Base of the older settings screens. The setting fragments it hosts mark themselves selected when
 * they start; the selected one gets the back key first, and the screen handles it when the
 * fragment does not.
 */
public class CCSettingBaseActivity extends BaseActivity implements CCBaseFragment.BackHandlerInterface {

    private CCBaseFragment mSelectedFragment;

    @Override
    public void setSelectedFragment(CCBaseFragment selectedFragment) {
        mSelectedFragment = selectedFragment;
    }

    @Override
    public void onBackPressed() {
        if (mSelectedFragment == null || !mSelectedFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
