/*
 * Shows a full-screen picker of water categories, with a horizontal tab strip kept in step with a
 * ViewPager of pages. The chosen category is returned to the caller as the activity result. Tabs
 * come from WaterPlazaDataManager's cache when it has any. Otherwise a single default tab is shown
 * at once, and the fetched tabs are added when getTabs emits. Every page change writes the
 * selected index back to the data manager, and the back key, the cancel button and a category
 * click all close through finishMe.
 */
package us.renbenix.cc.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.R;
import us.renbenix.common.network.NetworkUtil;
import us.renbenix.cc.bean.WaterPalzaCategroy;
import us.renbenix.cc.bean.WaterPalzaTab;
import us.renbenix.cc.data.manager.WaterPlazaDataManager;
import us.renbenix.cc.data.model.WaterPlazaModel;
import us.renbenix.cc.ui.adapter.LinearHoriAdapter;
import us.renbenix.cc.ui.adapter.VPOnPageChangeAdapter;
import us.renbenix.cc.ui.adapter.WaterPlazaCateAdapter;
import us.renbenix.cc.ui.adapter.WaterPlazaPagerAdapter;
import us.renbenix.cc.ui.view.LinearHoriScrollView;
import us.renbenix.cc.ui.view.WaterPlazaTabItem;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.UIHelper;

/**
 * Receives both category clicks from the pages and taps on the tab strip.
 */
public class WaterPlazaActivity extends BaseMixActivity<WaterPlazaModel>
        implements WaterPlazaCateAdapter.WaterPalzaItemClickListener, LinearHoriScrollView.OnItemClickListener {

    private ViewPager           mViewPager;
    private LinearHoriScrollView mScrollView;
    private ImageView mCancelButton;
    private WaterPlazaPagerAdapter mPlazaPagerAdapter;

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_plaza);
        // The model must exist before getWaterPlazaTabs subscribes to it.
        mViewModel = new WaterPlazaModel();
        mViewPager = (ViewPager) findViewById(R.id.plaza_pager);
        mScrollView = (LinearHoriScrollView) findViewById(R.id.hori_layout);
        mScrollView.setOnItemClickListener(this);
        mScrollView.setColumnCount(5);
        mCancelButton = (ImageView) findViewById(R.id.cancel_btn);
        mCancelButton.setOnClickListener(view -> {
            ViewUtils.setDelayedClickable(view, 500);
            finishMe(null);
        });

        List<WaterPalzaTab> tabs = WaterPlazaDataManager.getInstance().getTabs();
        if (tabs != null && tabs.size() > 0) {
            createTabs(tabs, WaterPlazaDataManager.getInstance().getTabIndex());
        } else {
            // addCommonTab must run before getWaterPlazaTabs, because addTabs appends to the pager
            // adapter that createTabs creates here.
            addCommonTab();
            getWaterPlazaTabs();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through finishMe so the result becomes RESULT_CANCELED and the custom exit
        // animation plays; returning true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishMe(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void getWaterPlazaTabs() {
        // Results are observed on the main thread because addTabs changes views.
        addSubscription(mViewModel.getTabs().observeOn(AndroidSchedulers.mainThread())
                .subscribe(tabs -> {
                    addTabs(tabs, WaterPlazaDataManager.getInstance().getTabIndex());
                }, throwable -> {
                    // Other errors pass silently and the default tab stays as the only page.
                    if (!NetworkUtil.isNetworkAvailable(WaterPlazaActivity.this)) {
                        UIHelper.shortToast(R.string.msg_error_internet);
                    }
                }));
    }

    private void addCommonTab() {
        ArrayList<WaterPalzaTab> tabs = new ArrayList<>();
        tabs.add(0, WaterPlazaDataManager.getInstance().createDefaultTab());
        createTabs(tabs, 0);
    }

    /**
     * Both adapters get the same list, so strip item i and pager page i refer to the same tab.
     */
    private void createTabs(List<WaterPalzaTab> tabs, int tabIndex) {
        TabAdapter adapter = new TabAdapter();
        adapter.setDatas(tabs);
        mScrollView.setAdapter(adapter);
        mPlazaPagerAdapter = new WaterPlazaPagerAdapter(getSupportFragmentManager());
        mPlazaPagerAdapter.setDatas(tabs);
        mViewPager.setAdapter(mPlazaPagerAdapter);
        mViewPager.setOnPageChangeListener(new VPOnPageChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                WaterPlazaDataManager dataManager = WaterPlazaDataManager.getInstance();
                dataManager.setTabIndex(position);
                mScrollView.setSelectItem(position);
            }
        });
        // The limit equals the page count, so every page stays loaded while switching tabs.
        mViewPager.setOffscreenPageLimit(mPlazaPagerAdapter.getCount());
        mViewPager.setCurrentItem(tabIndex);
        mScrollView.setSelectItem(tabIndex);
    }

    private void addTabs(List<WaterPalzaTab> tabs, int tabIndex) {
        // Makes a list of nulls of the same size, because Collections.copy needs a destination at
        // least as long as the source; editing this copy leaves tabs whole for the strip.
        List<WaterPalzaTab> newTabs = new ArrayList<>(Arrays.asList(new WaterPalzaTab[tabs.size()]));
        Collections.copy(newTabs, tabs);
        TabAdapter adapter = new TabAdapter();
        adapter.setDatas(tabs);
        mScrollView.setAdapter(adapter);
        // Drops the first fetched tab because the pager already holds the default tab at position
        // 0; fetched tabs A, B, C give pages default, B, C, which is three pages for three strip
        // items.
        newTabs.remove(0);
        mPlazaPagerAdapter.addDatas(newTabs);
        mPlazaPagerAdapter.notifyDataSetChanged();
        mViewPager.setOffscreenPageLimit(mPlazaPagerAdapter.getCount());
        mViewPager.setCurrentItem(tabIndex);
        mScrollView.setSelectItem(tabIndex);
    }

    @Override
    public void onWaterItemClick(WaterPalzaCategroy waterCategroy) {
        finishMe(waterCategroy);
    }

    /**
     * A null category means the user cancelled; an empty intent is still set as the result.
     */
    private void finishMe(WaterPalzaCategroy waterCategroy) {
        Intent data = new Intent();
        if (waterCategroy != null) {
            data.putExtra("waterCategroy", waterCategroy);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED, data);
        }
        finish();
        // Called after finish to replace the default closing animation.
        overridePendingTransition(R.anim.zoom_in, R.anim.down_out);

    }

    @Override
    public void onItemClick(LinearHoriScrollView view, View child, int position) {
        // Highlights the tab at once; the page change listener then also stores the index.
        view.setSelectItem(position);
        mViewPager.setCurrentItem(position);
    }

    class TabAdapter extends LinearHoriAdapter<WaterPalzaTab> {
        @Override
        public View getView(int position, ViewGroup parent) {
            // Inflated without a parent, so the strip's adapter decides where the item goes.
            WaterPlazaTabItem item = (WaterPlazaTabItem) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plaza_tab, null);
            item.setText(getItem(position).getName());
            return item;
        }
    }
}
