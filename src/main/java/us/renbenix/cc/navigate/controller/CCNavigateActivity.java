/*
 * Hosts the main screen: a tab strip over a four-page pager, a floating photo button, and an
 * overlay container for the new-user guide. onCreate sets the layout, binds the views, builds the
 * tabs and pages, and then hands control to CCNavigatePresenter, which calls back through
 * ICCNavigateView methods such as setPageFeed, showUserBootFragment and setMessageRedPoint. Tabs
 * and fragments share indices, so index 0 is the feed page that setPageFeed and
 * userBootPostDataSuccess depend on. Back presses go first to the fragment registered through
 * setSelectedFragment, then to the presenter.
 */
package us.renbenix.cc.navigate.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;

import us.renbenix.cc.R;
import us.renbenix.cc.explore.controller.fragment.CCNewExploreFragment;
import us.renbenix.cc.feed.controller.fragment.CCFeedFragment;
import us.renbenix.cc.im.controller.fragment.ChatHistoryFragment;
import us.renbenix.cc.lib.framework.CCViewPager;
import us.renbenix.cc.lib.framework.CCViewPagerItemAdapter;
import us.renbenix.cc.navigate.presenter.CCNavigatePresenter;
import us.renbenix.cc.redpoint.view.GuideRedPointView;
import us.renbenix.cc.user.controller.fragment.CCPersonalFragment2;
import us.renbenix.cc.user.controller.fragment.CCUserBootFragment;
import us.renbenix.cc.widget.CCBaseFragment;
import us.renbenix.cc.widget.CCBaseFragmentActivity;
import us.renbenix.util.ViewUtils;

/**
 * main activity.
 *
 */
public class CCNavigateActivity extends CCBaseFragmentActivity implements
		CCNavigatePresenter.ICCNavigateView, CCBaseFragment.BackHandlerInterface {

	@InjectView(R.id.navigate_tab_layout)
	TabLayout mTabLayout;

	@InjectView(R.id.navigate_view_pager)
	CCViewPager mViewPager;

	@InjectView(R.id.navigate_user_boot_fragment_container)
	FrameLayout mUserBootContainer;

	@InjectView(R.id.navigate_photo)
	FloatingActionButton mFabCamera;

	private CCNavigatePresenter mPresenter;

	private CCBaseFragment mBaseFragment;

	private GuideRedPointView mRedPointView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before binding, or the required-view lookups find nothing.
		setContentView(R.layout.layout_navigate_material);
		ButterKnife.inject(this);
		initTabLayout();
		initNavigateView();
		// The presenter is built last, so any callback it makes finds the views, tabs and
		// red-point view already set up.
		mPresenter = new CCNavigatePresenter(this, this);
		mPresenter.create();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The presenter is told to destroy before its reference is cleared; any later use of
		// mPresenter in this class would hit null.
		mPresenter.destroy();
		mPresenter = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mPresenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void setPageFeed() {
		mViewPager.setCurrentItem(0, true);

	}

	@Override
	protected boolean isOpenStatistics() {
		return false;
	}

	/**
	 * set viewpager listener,add fragment
	 */
	public void initNavigateView() {
		ArrayList<CCBaseFragment> fragments = new ArrayList<>();
		CCViewPagerItemAdapter adapter = new CCViewPagerItemAdapter(getSupportFragmentManager(), fragments);

		// Fragments are added in tab order: feed, explore, chat history, personal. Index 2 must
		// stay chat history because its tab carries the red point.
		CCFeedFragment ccHomeFragment = new CCFeedFragment();
		fragments.add(ccHomeFragment);
		CCNewExploreFragment ccExploreFragment = new CCNewExploreFragment();
		fragments.add(ccExploreFragment);
		ChatHistoryFragment ccChatHistoryFragment = new ChatHistoryFragment();
		fragments.add(ccChatHistoryFragment);
		CCPersonalFragment2 ccPersonalFragment2 = new CCPersonalFragment2();
		fragments.add(ccPersonalFragment2);


		mViewPager.setAdapter(adapter);
		// Swipes on the pager update the tab selection here, and the tab listener below moves the
		// pager when a tab is tapped, so the two stay in step.
		mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));

		mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				mViewPager.setCurrentItem(tab.getPosition(), true);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}

	/**
	 * red point show,or no
	 */
	@Override
	public void setMessageRedPoint(final int num) {
		runOnUiThread(() -> {
			// mRedPointView is set only when initTabLayout inflates tab 2, so this check covers
			// calls made before that; runOnUiThread lets the presenter call from any thread.
			if (mRedPointView != null) {
				mRedPointView.setUnRedNumText(num);
			}
		});

	}

	/**
	 * show BootFragment, that the guide for new user.
	 */
	@Override
	public void showUserBootFragment(boolean show) {

		if (show) {
			mUserBootContainer.setVisibility(View.VISIBLE);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			CCUserBootFragment userBootFragment = new CCUserBootFragment();
			// Because this is replace rather than add, showing the guide again swaps in a fresh
			// fragment instead of stacking one. Hiding only changes visibility and leaves the
			// fragment attached.
			ft.replace(R.id.navigate_user_boot_fragment_container, userBootFragment);
			ft.commit();
		} else {
			mUserBootContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * user boot view press to post data , then hide it,refresh feeds.
	 */
	@Override
	public void userBootPostDataSuccess() {
		mUserBootContainer.setVisibility(View.GONE);

		// Item 0 is the feed fragment because initNavigateView adds it first.
		CCBaseFragment feedFragment = ((CCViewPagerItemAdapter) mViewPager.getAdapter()).getItem(0);
		feedFragment.loadData();
	}

	@OnClick(R.id.navigate_photo)
	public void onAddPhotoClick(View v) {
		// Clicks are throttled by handing the view and a 500 ms delay to ViewUtils before the
		// presenter handles the click.
		ViewUtils.setDelayedClickable(v, 500);
		mPresenter.onAddPhotoClick();
	}

	/**
	 * no base layout.
	 */
	@Override
	protected boolean hasBaseLayout() {
		return false;
	}

	@Override
	public boolean isSwipeBackEnabled() {
		return false;
	}

	/**
	 * back key goes to the selected fragment first, then to the presenter.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mBaseFragment is null until a fragment calls setSelectedFragment. Returning true
			// consumes the key and skips the default back handling.
			if (mBaseFragment != null && mBaseFragment.onBackPressed()) {
				result = true;
			} else if (mPresenter.onBackPressDown()) {
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private void initTabLayout() {
		// Titles and icons pair by index, so both arrays must keep four entries in the same order
		// as the fragments in initNavigateView.
		String[] titleArray = new String[]{"动态", "发现", "消息", "我"};
		int[] iconArray = new int[]{
				R.drawable.tab_item_feed,
				R.drawable.tab_item_discover,
				R.drawable.tab_item_msg,
				R.drawable.tab_item_me
		};
		for (int i = 0; i < titleArray.length; i++) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View itemLayout;
			TextView itemView;
			// Tab 2 uses a layout that holds both the text view and the unread-count badge; the
			// other tabs inflate a layout whose root is itself the TextView.
			if (i == 2) {
				itemLayout = inflater.inflate(R.layout.tab_redpointview_navigate, mTabLayout, false);
				itemView = (TextView) itemLayout.findViewById(R.id.navigate_tab_layout_item);
				mRedPointView = (GuideRedPointView) itemLayout.findViewById(R.id.unread_num);
			} else {
				itemLayout = inflater.inflate(R.layout.tab_navigate, mTabLayout, false);
				itemView = (TextView) itemLayout;
			}
			itemView.setText(titleArray[i]);
			// The icon goes in the top drawable slot, which places it above the title.
			itemView.setCompoundDrawablesWithIntrinsicBounds(0, iconArray[i], 0, 0);

			mTabLayout.addTab(mTabLayout.newTab().setCustomView(itemLayout));
		}
	}

	@Override
	public void setSelectedFragment(CCBaseFragment selectedFragment) {
		// The visible fragment calls this to become the first handler of back presses in
		// onKeyDown.
		this.mBaseFragment = selectedFragment;
	}
}
