/*
 * Hosts a settings fragment in a single container, choosing which one from the FRAGMENT_TYPE
 * extra; type 1 adds CCSettingFragment. The toolbar's left button is routed to the fragment's
 * onLeftBackPressed instead of closing the activity directly.
 */
package us.renbenix.cc.setting.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import us.renbenix.cc.R;
import us.renbenix.cc.setting.controller.fragment.CCSettingFragment;

public class CCSettingActivity extends CCSettingBaseActivity {

    /**
     * Intent extra key that selects which fragment to show.
     */
    public static final String FRAGMENT_TYPE = "fragment_type";
    /**
     * Argument key that tells the fragment the id of the container it sits in.
     */
    public static final String FRAGMENT_LAYOUT_ID = "fragment_layout_id";
    public static final int FRAGMENT_CCSETTING = 1;

    private CCSettingFragment mCCSettingMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_layout_show_fragments);

        initToolBar();

        Intent intent = getIntent();
        // The launching intent must carry extras, or getExtras() returns null; a missing
        // FRAGMENT_TYPE reads as 0, which matches no case and leaves the container empty.
        Bundle bundle = intent.getExtras();
        int type = bundle.getInt(FRAGMENT_TYPE);

        switch (type) {
            case FRAGMENT_CCSETTING:
                // On a restore the fragment manager re-adds the fragment itself, so adding it here
                // would stack a duplicate; the field then stays null until the toolbar handler
                // looks it up.
                if (savedInstanceState == null) {
                    //创建fragment
                    Bundle mBundle = new Bundle();
                    mBundle.putInt(FRAGMENT_LAYOUT_ID, R.id.container);
                    mCCSettingMainFragment = new CCSettingFragment();
                    mCCSettingMainFragment.setArguments(mBundle);

                    getSupportFragmentManager().beginTransaction().add(R.id.container, mCCSettingMainFragment).commit();
                }
                break;
            default:
                break;
        }


    }

    private void initToolBar() {
        mToolbarLayout.setTitle(R.string.setting_menu_text);
        mToolbarLayout.setLeftIcon(R.drawable.user_recommend_click_to_back);
    }


    @Override
    public void onToolbarLeftClick(View v) {
        // after a restore the fragment was re-added by the system, not created here
        if (mCCSettingMainFragment == null) {
            mCCSettingMainFragment = (CCSettingFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
        if (mCCSettingMainFragment != null) {
            mCCSettingMainFragment.onLeftBackPressed();
        }
    }
}
