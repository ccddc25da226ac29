/*
 * Shows a searchable city picker: a worker thread opens the city database, loads every city and
 * groups them by first pinyin into sections, then posts a message so the main-thread handler can
 * build the indexed pinned-header list and the search list. The grouping state (mCityList,
 * mSections, mMap, mPositions, mIndexer) is filled by prepareCityList before the message is sent
 * and is only read afterwards. Typing into the search box swaps the full list for the filtered
 * search list. Tapping a city in either list returns it to the caller as the PARAM_CITY extra with
 * RESULT_OK and closes the screen.
 */
package us.renbenix.cc.user.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.ui.adapter.CityAdapter;
import us.renbenix.cc.ui.adapter.SearchCityAdapter;
import us.renbenix.cc.user.db.CityDB;
import us.renbenix.cc.bean.City;
import us.renbenix.cc.user.utils.CCSelectCityUtils;
import us.renbenix.cc.ui.view.PinnedHeaderListView;
import us.renbenix.cc.ui.view.SideBar;
import us.renbenix.cc.ui.view.ClearEditText;

public class CCSelectCityActivity extends BaseActivity implements TextWatcher,  View.OnClickListener {

    /**
     * What the loader thread sends once every list and map has been filled.
     */
    private static final int CITY_LIST_SCUESS = 0;
    private InputMethodManager mInputMethodManager;
    private CityDB mCityDB;

    private ListView mSearchListView;
    private PinnedHeaderListView mCityListView;
    private View mSearchContainer;
    private View mCityContainer;

    private CityAdapter mCityAdapter;
    private SearchCityAdapter mSearchCityAdapter;
    private ClearEditText mSearchEditText;


    /**
     * Replaced by the database result in prepareCityList; until the handler runs, it stays the
     * empty list made in initCityList.
     */
    private List<City> mCityList;
    private List<String> mSections;
    private List<Integer> mPositions;
    /**
     * Cities per section key; its keys are exactly the entries of mSections, so mMap.get on any
     * section never returns null.
     */
    private Map<String, List<City>> mMap;

    /**
     * First pinyin values matching this pattern get a section of their own; every other city goes
     * into the shared "#" section.
     */
    private static final String FORMAT = "^[a-z,A-Z].*$";

    public static final String PARAM_CITY = "city";

    private TextView mDialog;
    private SideBar mLetter;
    /**
     * Section key to the list position of that section's first city, read by the side bar to jump
     * the list.
     */
    private Map<String, Integer> mIndexer;

    /**
     * Created on the main thread, so handleMessage runs there and may touch views even though the
     * data comes from the worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CITY_LIST_SCUESS:
                    mCityAdapter = new CityAdapter(CCSelectCityActivity.this, mCityList,
                            mMap, mSections, mPositions);

                    // The side bar starts GONE and appears only here, after mIndexer has been
                    // filled.
                    mLetter.setVisibility(View.VISIBLE);
                    mCityListView.setAdapter(mCityAdapter);
                    mCityListView.setOnScrollListener(mCityAdapter);
                    mCityListView.setPinnedHeaderView(LayoutInflater.from(CCSelectCityActivity.this)
                            .inflate(R.layout.city_list_group_item, mCityListView, false));

                    mSearchCityAdapter = new SearchCityAdapter(CCSelectCityActivity.this, mCityList);
                    mSearchListView.setAdapter(mSearchCityAdapter);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_city);
        // initView must run before initData, because the loader started by initData ends in a
        // message that uses the views found here.
        initView();
        initToolBar();
        initData();
    }

    private void initToolBar() {
        mToolbarLayout.setLeftIcon(R.drawable.user_recommend_click_to_back);
        mToolbarLayout.setTitle(R.string.select_city);
    }

    private void initView() {
        mDialog = (TextView) findViewById(R.id.dialog);

        mSearchEditText = (ClearEditText)findViewById(R.id.search_edit);
        mSearchEditText.addTextChangedListener(this);

        mCityContainer = findViewById(R.id.city_content_container);
        mSearchContainer = findViewById(R.id.search_content_container);

        mCityListView = (PinnedHeaderListView) findViewById(R.id.citys_list);
        mCityListView.setEmptyView(findViewById(R.id.citys_list_empty));


        mLetter = (SideBar) findViewById(R.id.citys_bladeview);

        mLetter.setTextView(mDialog);
        mLetter.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // A letter with no cities has no entry, so it is skipped; passing the null
                // straight to setSelection would fail when unboxed to int.
                if(mIndexer.get(s) != null) {
                    mCityListView.setSelection(mIndexer.get(s));
                }
            }
        });
        mLetter.setVisibility(View.GONE);

        mSearchListView= (ListView) findViewById(R.id.search_list);
        mSearchListView.setEmptyView(findViewById(R.id.search_empty));
        mSearchContainer.setVisibility(View.GONE);


// 软键盘处理
        mSearchListView.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // mInputMethodManager is set later in initData, which is fine because no touch can
                // arrive before onCreate returns.
                mInputMethodManager.hideSoftInputFromWindow(mSearchEditText
                        .getWindowToken(), 0);
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // handles clicks after the keyboard is hidden.
                return false;
            }
        });

        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                finishActivity(mCityAdapter.getItem(position));
            }
        });

        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                finishActivity(mSearchCityAdapter.getItem(position));
            }
        });

    }

    private void finishActivity(City city) {
        Intent intent = new Intent();
        intent.putExtra(PARAM_CITY, city);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

    private void initData() {
        mInputMethodManager = (InputMethodManager) this
                .getSystemService(INPUT_METHOD_SERVICE);

        initCityList();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        mSearchListView.setTextFilterEnabled(true);
        // Before loading finishes the search adapter is null, so typing just keeps the full list
        // visible; clearing the text also brings it back.
        if(mSearchCityAdapter != null && mCityList.size() >=1 && !TextUtils.isEmpty(s)) {
            // INVISIBLE rather than GONE keeps both containers laid out in the same space while
            // one is hidden.
            mCityContainer.setVisibility(View.INVISIBLE);
            mSearchContainer.setVisibility(View.VISIBLE);
            mSearchCityAdapter.getFilter().filter(s);
        } else {
            mCityContainer.setVisibility(View.VISIBLE);
            mSearchContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending load message so the handler does not build adapters for a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void initCityList() {
        mCityList = new ArrayList<City>();
        mSections = new ArrayList<String>();
        mMap = new HashMap<String, List<City>>();
        mPositions = new ArrayList<Integer>();
        mIndexer = new HashMap<String, Integer>();
        // Opening the database and grouping take time, so they run off the main thread and report
        // back through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mCityDB = CCSelectCityUtils.openCityDB(CCSelectCityActivity.this);
                //下面的步骤挺耗时的 把下面的在线程里面处理 可以减少阻塞时间
                prepareCityList();
                mHandler.sendEmptyMessage(CITY_LIST_SCUESS);
            }
        }).start();
    }

    private boolean prepareCityList() {
        mCityList = mCityDB.getAllCity();
        for (City city : mCityList) {
            String firstName = city.getFirstPY();
            if (firstName.matches(FORMAT)) {
                // A city whose first pinyin is already a section is appended to that section's
                // list; otherwise a new section and list are created.
                if (mSections.contains(firstName)) {
                    mMap.get(firstName).add(city);
                } else {
                    mSections.add(firstName);
                    List<City> list = new ArrayList<City>();
                    list.add(city);
                    mMap.put(firstName, list);
                }
            } else {
                if (mSections.contains("#")) {
                    mMap.get("#").add(city);
                } else {
                    mSections.add("#");
                    List<City> list = new ArrayList<City>();
                    list.add(city);
                    mMap.put("#", list);
                }
            }
        }
        // Only the section keys are sorted; cities inside a section keep database order. "#" sorts
        // before any letter in natural String order.
        Collections.sort(mSections);

        // Offsets are running totals of section sizes: sections A (3 cities), B (2), C (4) give
        // positions 0, 3 and 5, so mIndexer maps A to 0, B to 3 and C to 5.
        int position = 0;
        for(int i = 0; i < mSections.size(); i++) {
            mIndexer.put(mSections.get(i), position);// 存入map中，key为首字母字符串，value为首字母在listview中位置
            mPositions.add(position);
            position += mMap.get(mSections.get(i)).size();// 计算下一个首字母在listview的位置
        }
        // Always returns true, and initCityList ignores the result.
        return true;
    }

}
