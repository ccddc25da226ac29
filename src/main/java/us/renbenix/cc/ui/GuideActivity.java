/*
 * Runs a five-page onboarding pager that ends by sending the user to the login home screen.
 * initView inflates each NavigatePageView with a body image and a top image, adds them in display
 * order to a NavigatePagerAdapter, and builds a matching row of dot indicators. A page-change
 * listener moves the filled dot and starts the selected page's animation. Only the last page is
 * given a click listener, and its JumpLoginPage callback records the first_use flag, opens
 * LoginHomeActivity and closes this screen. onCreate must set mViewPager before calling initView,
 * because initView attaches the adapter to it.
 */
package us.renbenix.cc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.ui.adapter.NavigatePagerAdapter;
import us.renbenix.cc.ui.adapter.VPOnPageChangeAdapter;
import us.renbenix.cc.ui.view.NavigatePageView;
import us.renbenix.cc.utils.PixelUtil;
import us.renbenix.cc.utils.PreferenceUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.handler.WeakHandler;

public class GuideActivity extends BaseActivity implements View.OnClickListener, NavigatePageView.ClickJumpToLoginPage {

    /**
     * Sizes both arrays and the indicator loop, so it must match the five pages built in initView.
     */
    private static final int PAGE_SIZE = 5;
    ImageView[] imageViews = null;
    private LinearLayout mIndicatorLayout;
    private ViewPager mViewPager;
    private NavigatePagerAdapter mPagerAdapter;
    NavigatePageView[] mPageViews;

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    private void initView() {

        mIndicatorLayout = (LinearLayout) findViewById(R.id.guide_indicator);
        List<View> datas = new ArrayList<>();
        imageViews = new ImageView[PAGE_SIZE];
        mPageViews = new NavigatePageView[PAGE_SIZE];
        // Pages are stored in the order they are shown, which is the array order and not the order
        // of the layout names.
        mPageViews[0] = (NavigatePageView) LayoutInflater.from(this)
                .inflate(R.layout.splash_page_one, null, false);
        mPageViews[0].setImageBitmap(R.drawable.spit_page_one_body);
        mPageViews[0].setTopImage(R.drawable.navigate_top1);
        datas.add(mPageViews[0]);

        mPageViews[1] = (NavigatePageView) LayoutInflater.from(this)
                .inflate(R.layout.splash_page_three, null, false);
        mPageViews[1].setImageBitmap(R.drawable.spit_page_three_body);
        mPageViews[1].setTopImage(R.drawable.navigate_top3);
        datas.add(mPageViews[1]);

        mPageViews[2] = (NavigatePageView) LayoutInflater.from(this)
                .inflate(R.layout.splash_page_four, null, false);
        mPageViews[2].setImageBitmap(R.drawable.spit_page_four_body);
        mPageViews[2].setTopImage(R.drawable.navigate_top4);
        datas.add(mPageViews[2]);

        mPageViews[3] = (NavigatePageView) LayoutInflater.from(this)
                .inflate(R.layout.splash_page_two, null, false);
        mPageViews[3].setImageBitmap(R.drawable.spit_page_two_body);
        mPageViews[3].setTopImage(R.drawable.navigate_top2);
        datas.add(mPageViews[3]);

        mPageViews[4] = (NavigatePageView) LayoutInflater.from(this)
                .inflate(R.layout.splash_page_five, null, false);
        mPageViews[4].setImageBitmap(R.drawable.spit_page_five_body);
        mPageViews[4].setTopImage(R.drawable.navigate_top5);
        datas.add(mPageViews[4]);
        // Only the last page can trigger JumpLoginPage, so the user reaches login by clicking
        // through from that page.
        mPageViews[4].setClickListener(this);

        for (int i = 0; i < PAGE_SIZE; i++) {
            ImageView imageView = new ImageView(this);
            // Each dot gets 8 dp of padding on every side, converted to pixels for the current
            // screen density.
            int space = (int) PixelUtil.dp2px(8);
            imageView.setPadding(space, space, space, space);
            imageViews[i] = imageView;
            mIndicatorLayout.addView(imageView);
            // Dot 0 starts filled because page 0 is the first page shown.
            if (i == 0) {
                imageView.setImageResource(R.drawable.dotc);
            } else {
                imageView.setImageResource(R.drawable.dotd);
            }
        }

        mHandler = new WeakHandler();

        mPagerAdapter = new NavigatePagerAdapter(datas);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new VPOnPageChangeAdapter() {
            @Override
            public void onPageSelected(int pos) {
                // Paints the selected position with dotc and every other dot with dotd, then
                // starts the animation of the selected page.
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[pos].setImageResource(R.drawable.dotc);

                    if (pos != i) {
                        imageViews[i].setImageResource(R.drawable.dotd);
                    }
                    mPageViews[pos].startAnimation();
                }

            }

        });

        // The listener is added after setCurrentItem(0), so it never fires for the first page
        // shown; that page's animation is posted here instead, 512 ms after setup.
        NavigatePageView view = mPageViews[0];
        mHandler.postDelayed(view::startAnimation, 512);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Must run before initView, which sets the adapter and listener on this pager.
        mViewPager = (ViewPager) findViewById(R.id.guide_vp_navigate);
        initView();

    }

    @Override
    public void onClick(View v) {
        // Makes the tapped view unclickable, then passes it to ViewUtils with a 500 ms delay for
        // its clickable state.
        v.setClickable(false);
        ViewUtils.setDelayedClickable(v, 500);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void JumpLoginPage() {

        // The first_use flag is written before leaving the guide.
        PreferenceUtil.putBoolean("first_use", true);
       startActivity(new Intent(this, LoginHomeActivity.class));
        // Finishing removes the guide from the back stack, so Back from the login home screen does
        // not return here.
        finish();
    }

}
