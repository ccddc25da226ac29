package us.renbenix.cc.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.event.UserEvent;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.MainDataManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.ui.adapter.VPOnPageChangeAdapter;
import us.renbenix.cc.ui.fragment.DiscoverFragment;
import us.renbenix.cc.ui.fragment.FeedsFragment;
import us.renbenix.cc.ui.fragment.MessageFragment;
import us.renbenix.cc.ui.fragment.ProfileFragment;
import us.renbenix.cc.ui.fragment.UserBootFragment;
import us.renbenix.cc.utils.Logger;

/**
 * The main screen: a pager of the feeds, discover, message and profile pages under a bar of four
 * tabs. The cached feeds, banners and discover photos are loaded before the pages are made, as
 * the pages start from them.
 */
public class MainActivity extends BaseAppActivity {

    private static final int[] TAB_IDS = {R.id.main_tab_feed, R.id.main_tab_discover,
            R.id.main_tab_message, R.id.main_tab_profile};

    private ViewPager mViewPager;

    private final View[] mTabs = new View[TAB_IDS.length];

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainDataManager.getInstance().init();
        setContentView(R.layout.activity_main);
        mViewPager = (ViewPager) findViewById(R.id.main_view_pager);
        // All four pages stay alive, so their views and bus registrations are made once.
        mViewPager.setOffscreenPageLimit(TAB_IDS.length - 1);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new FeedsFragment();
                    case 1:
                        return new DiscoverFragment();
                    case 2:
                        return new MessageFragment();
                    default:
                        return new ProfileFragment();
                }
            }

            @Override
            public int getCount() {
                return TAB_IDS.length;
            }
        });
        mViewPager.addOnPageChangeListener(new VPOnPageChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        showUserBoot(savedInstanceState == null);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int position = i;
            mTabs[i] = findViewById(TAB_IDS[i]);
            mTabs[i].setOnClickListener(v -> setCurrentItem(position));
        }
        // The camera opens over the pages; its photo goes on to the edit screen.
        findViewById(R.id.main_camera).setOnClickListener(v -> CameraActivity.launch(this));
        selectTab(0);
    }

    public void setCurrentItem(int position) {
        mViewPager.setCurrentItem(position);
    }

    /**
     * A user who has not picked interests gets the interests page over the tabs; it goes once the
     * pick is posted ("userBoot"), and the feeds page reloads on the same event.
     */
    private void showUserBoot(boolean add) {
        User user = LoginManager.getInstance().getLoginUser();
        if (user == null || user.isLikeTags()) {
            return;
        }
        final View container = findViewById(R.id.main_user_boot_container);
        container.setVisibility(View.VISIBLE);
        if (add) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_user_boot_container, new UserBootFragment()).commit();
        }
        RxBusManager.register(this, "userBoot", UserEvent.BootEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> container.setVisibility(View.GONE), error -> Logger.e(error));
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == position);
        }
    }
}
