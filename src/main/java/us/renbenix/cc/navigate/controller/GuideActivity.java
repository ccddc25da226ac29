/*
 * Runs the five-page first-launch guide: each page is a NavigatePageView with a background and a
 * top image, shown in a ViewPager above a row of dot indicators. GuidePageChangeListener swaps the
 * dot images and starts the selected page's animation; page 0 gets its animation from a delayed
 * post in initView instead. Only the last page is given this activity as a listener. JumpLoginPage
 * records the first-use flag, opens LoginHomeActivity and finishes the guide.
 */
package us.renbenix.cc.navigate.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.ui.adapter.NavigatePagerAdapter;
import us.renbenix.cc.navigate.view.NavigatePageView;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.ui.LoginHomeActivity;
import us.renbenix.cc.utils.handler.WeakHandler;

/**
 * 指导页面
 *
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener, NavigatePageView.ClickJumpToLoginPage {

    /**
     * Sets the number of guide pages and dots. The arrays in initView are sized 5 by hand, so they
     * must change together with this value.
     */
    private static final int PAGE_SIZE = 5;

    private ViewPager mViewPager;

    /**
     * 显示引导页的view序列
     */
    private List<View> mViewList;

    /**
     * 相应view的图片显示
     */
    private ImageView[] imageViews = null;

    /**
     * 装imageview的父层
     */
    private LinearLayout mIndicatorLayout;
    private NavigatePagerAdapter mPagerAdapter;
    private NavigatePageView[] mPageViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guide);
        mViewPager = (ViewPager) findViewById(R.id.id_guide_fragment_view_pager);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The view is disabled at once and handed to ViewUtils to become clickable again after 500
        // ms, which absorbs double taps.
        v.setClickable(false);
        ViewUtils.setDelayedClickable(v, true, 500);
        int id = v.getId();
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void JumpLoginPage() {
        // Writes the first-use flag to CCPreferences, the same store SplashActivity queries with
        // isFirstUsed when it chooses between this guide and the login screen.
        CCPreferences.getInstance().putFirstUseFlag();
        final Intent intent = new Intent(GuideActivity.this, LoginHomeActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 引导页的动画特效内部实现 包括翻页监听
     */
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The selected page's dot gets indicator_normal and every other dot gets
            // indicator_selected, the same pairing initView starts with for page 0. For example,
            // selecting page 3 gives dot 3 one image and dots 0, 1, 2 and 4 the other.
            for (int i = 0; i < imageViews.length; i++) {

                imageViews[position].setImageResource(R.drawable.indicator_normal);
                if (position != i) {
                    imageViews[i].setImageResource(R.drawable.indicator_selected);
                }

                // Position 0 is skipped here; its animation is started only by the delayed post at
                // the end of initView.
                if (position != 0) {
                    mPageViews[position].startAnimation();
                }
            }

        }
    }

    private void initView() {
        mIndicatorLayout = (LinearLayout) findViewById(R.id.indicator);

        mViewList = new ArrayList<>();
        imageViews = new ImageView[5];
        mPageViews = new NavigatePageView[5];

        // Pages go into mViewList in display order, so these indices match the indicator dots and
        // the mPageViews lookups in the listener.
        mPageViews[0] = (NavigatePageView) LayoutInflater.from(this).inflate(R.layout.navigation_page_first, null, false);
        mPageViews[0].setImageBitmap(R.drawable.navigation_page_first_bg);
        mPageViews[0].setTopImage(R.drawable.navigation_first_page_content_image);
        mViewList.add(mPageViews[0]);
        mPageViews[1] = (NavigatePageView) LayoutInflater.from(this).inflate(R.layout.navigation_page_second, null, false);
        mPageViews[1].setImageBitmap(R.drawable.navigation_page_second_bg);
        mPageViews[1].setTopImage(R.drawable.navigation_second_page_content_image);
        mViewList.add(mPageViews[1]);
        mPageViews[2] = (NavigatePageView) LayoutInflater.from(this).inflate(R.layout.navigation_page_third, null, false);
        mPageViews[2].setImageBitmap(R.drawable.navigation_page_third_bg);
        mPageViews[2].setTopImage(R.drawable.navigation_third_page_content_image);
        mViewList.add(mPageViews[2]);
        mPageViews[3] = (NavigatePageView) LayoutInflater.from(this).inflate(R.layout.navigation_page_fourth, null, false);
        mPageViews[3].setImageBitmap(R.drawable.navigation_page_fourth_bg);
        mPageViews[3].setTopImage(R.drawable.navigation_fourth_page_content_image);
        mViewList.add(mPageViews[3]);
        mPageViews[4] = (NavigatePageView) LayoutInflater.from(this).inflate(R.layout.navigation_page_fifth, null, false);
        mPageViews[4].setImageBitmap(R.drawable.navigation_page_fifth_bg);
        mPageViews[4].setTopImage(R.drawable.navigation_fifth_page_content_image);
        mViewList.add(mPageViews[4]);
        // Only the final page is given this activity as a listener.
        mPageViews[4].setClickListener(this);

        for (int i = 0; i < PAGE_SIZE; i++) {
            ImageView img = new ImageView(this);
            // Each dot gets the same padding on all four sides, from AlbumUtils.dpToPixel(8).
            int paddingPx = AlbumUtils.dpToPixel(8);
            img.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            imageViews[i] = img;
            mIndicatorLayout.addView(img);

            if (i == 0) {
                img.setImageResource(R.drawable.indicator_normal);
            } else {
                img.setImageResource(R.drawable.indicator_selected);
            }
        }


        mPagerAdapter = new NavigatePagerAdapter(mViewList);
        mViewPager.setAdapter(mPagerAdapter);

        mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
        mViewPager.setCurrentItem(0);
        // Page 0 starts animating 500 ms after setup through this WeakHandler post, since the page
        // listener skips position 0.
        new WeakHandler().postDelayed(() -> mPageViews[0].startAnimation(), 500);

    }
}
