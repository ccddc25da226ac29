/*
 * Builds a two-tab screen: title-bar buttons with underlines sit above a ViewPager that holds the
 * active-user list (page 0) and the contacts list (page 1). Tab clicks and page swipes both end in
 * showDiscoveryBtnLine, so the button selection and underline follow the visible page. A bottom
 * menu bar offers a back button. Fling callbacks, which the list fragment forwards from its list,
 * shrink or grow that bar.
 */
package us.renbenix.cc.user.controller.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

import us.renbenix.cc.R;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.user.controller.fragment.CCUserActiveListFragment;
import us.renbenix.cc.user.controller.fragment.CCUserContactFragment;
import us.renbenix.cc.widget.CCBaseFragment;
import us.renbenix.cc.widget.CCBaseFragmentActivity;
import us.renbenix.cc.widget.CCMenuBar;
import us.renbenix.cc.widget.ListFragmentPagerAdapter;
import us.renbenix.cc.widget.TransparentHeadPTRListView;

public class CCUserDiscoverContacts extends CCBaseFragmentActivity implements View.OnClickListener, TransparentHeadPTRListView.OnFlingListener {

    /**
     * Left package-private, unlike the other fields; the fling callbacks at the end of the class
     * animate it.
     */
    CCMenuBar mBottomMenuBar;
    private ViewPager mViewPager;
    private View mDiscoveryBtn;
    private View mDiscoveryBtnLine;
    private View mContactsBtn;
    private View mContactsBtnLine;
    private ListFragmentPagerAdapter<CCBaseFragment> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_discover_contacts);
        initView();
    }

    private void initView() {
        View titleBar = findViewById(R.id.id_discovery_contacts_title_bar);
        mDiscoveryBtn = titleBar.findViewById(R.id.id_discover_contacts_discovery_btn);
        mDiscoveryBtnLine = titleBar.findViewById(R.id.id_discover_contacts_discovery_btn_line);
        mContactsBtn = titleBar.findViewById(R.id.id_discover_contacts_contact_btn);
        mContactsBtnLine = titleBar.findViewById(R.id.id_discover_contacts_contact_btn_line);
        // Starts on the discovery tab to match setCurrentItem(0) at the end of initView.
        showDiscoveryBtnLine(true);

        mDiscoveryBtn.setOnClickListener(this);
        mContactsBtn.setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.id_discovery_contacts_view_pager_parent);

        mBottomMenuBar = (CCMenuBar) findViewById(R.id.id_discovery_contacts_bottom_menu_bar);
        mBottomMenuBar.setText(R.string.recommand_user);

        // The back button only finishes this activity; 0xFF373839 is ARGB with full alpha, so the
        // bar is opaque.
        mBottomMenuBar.setLeftBtnDrawable(R.drawable.back_menu_btn).setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setBgColor(0xFF373839);

        // List order fixes the page indices: 0 is the active-user list and 1 the contacts list,
        // which onClick and onPageSelected both rely on.
        ArrayList<CCBaseFragment> lists = new ArrayList<CCBaseFragment>();
        lists.add(new CCUserActiveListFragment());
        lists.add(new CCUserContactFragment());
        mAdapter = new ListFragmentPagerAdapter<CCBaseFragment>(getSupportFragmentManager(), lists);
        mViewPager.setAdapter(mAdapter);
        // Keeps the title bar in step when the user swipes instead of tapping a tab.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDiscoveryBtnLine(position == 0);
            }
        });
        mViewPager.setCurrentItem(0);
    }

    /**
     * true selects the discovery button and shows its underline while clearing the contacts side;
     * false does the reverse, so exactly one tab looks selected.
     */
    private void showDiscoveryBtnLine(boolean show) {
        if(!show) {
            mDiscoveryBtnLine.setVisibility(View.INVISIBLE);
            mDiscoveryBtn.setSelected(false);

            mContactsBtn.setSelected(true);
            mContactsBtnLine.setVisibility(View.VISIBLE);
        } else {
            mDiscoveryBtnLine.setVisibility(View.VISIBLE);
            mDiscoveryBtn.setSelected(true);

            mContactsBtn.setSelected(false);
            mContactsBtnLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Turns the tapped button off and hands it to ViewUtils.setDelayedClickable with a 500 ms
        // delay, which stops rapid double taps from switching pages twice.
        v.setClickable(false);
        ViewUtils.setDelayedClickable(v, true, 500);
        int id = v.getId();
        // The selected state is read before anything changes, so tapping the tab that is already
        // selected does nothing.
        boolean isSelect = v.isSelected();
        if(id == R.id.id_discover_contacts_discovery_btn) {
            if(!isSelect) {
                showDiscoveryBtnLine(true);
                mViewPager.setCurrentItem(0);
            }
        } else if(id == R.id.id_discover_contacts_contact_btn) {
            if(!isSelect) {
                showDiscoveryBtnLine(false);
                mViewPager.setCurrentItem(1);
            }
        }
    }

    /**
     * Called by the list fragment, which registers this activity as its fling listener when it
     * creates its view.
     */
    @Override
    public void onFlingUp() {
        mBottomMenuBar.animateZoomIn();
    }

    @Override
    public void onFlingDown() {
        mBottomMenuBar.animateZoomOut();
    }
}
