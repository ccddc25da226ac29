/*
 * Lets the user pick a city from an indexed list or from a filtered search list and hands it back
 * to the caller as an activity result. onCreate sets the layout, binds views, sets up the toolbar
 * and model, then getData blocks the screen with a progress dialog while the model's city list
 * stream loads. Each emitted list runs initView, which builds both adapters and the letter side
 * bar from the model's list, map, sections, positions and indexer. The search text watcher
 * switches between the two containers, and a click in either list ends the activity with RESULT_OK
 * and the City under PARAM_CITY.
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.Map;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.City;
import us.renbenix.cc.data.model.SelectCityModel;
import us.renbenix.cc.ui.adapter.CityAdapter;
import us.renbenix.cc.ui.adapter.SearchCityAdapter;
import us.renbenix.cc.ui.adapter.TextWatcherAdapter;
import us.renbenix.cc.ui.view.ClearEditText;
import us.renbenix.cc.ui.view.PinnedHeaderListView;
import us.renbenix.cc.ui.view.SideBar;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.helper.DialogHelper;

public class SelectCityActivity extends BaseAppActivity<SelectCityModel> {

    /**
     * Extra key under which finishActivity stores the chosen City; the caller reads the result
     * with it.
     */
    public static final String PARAM_CITY = "city";

    /**
     * Started for result so the caller gets requestCode back in onActivityResult along with the
     * picked city.
     */
    public static void jumpIn(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @InjectView(R.id.search_text) public ClearEditText mSearchEditText;
    @InjectView(R.id.city_list_container) public View mCityContainer;
    @InjectView(R.id.search_list_container) public View mSearchContainer;
    @InjectView(R.id.city_list) public PinnedHeaderListView mCityListView;
    @InjectView(R.id.side_bar) public SideBar mLetter;
    @InjectView(R.id.search_list) public ListView mSearchListView;
    @InjectView(R.id.dialog) public TextView mDialog;

    SearchCityAdapter mSearchCityAdapter;
    private CityAdapter mCityAdapter;
    private InputMethodManager mInputMethodManager;

    /**
     * Added in initView together with mSearchCityAdapter, so the adapter exists by the time text
     * changes arrive.
     */
    private TextWatcher mTextWatcher = new TextWatcherAdapter() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mSearchListView.setTextFilterEnabled(true);
            // With no cities loaded the full list stays in front whatever was typed, so no filter
            // runs on an empty adapter.
            if (mViewModel.getCityList().size() < 1) {
                mCityContainer.setVisibility(View.VISIBLE);
                mSearchContainer.setVisibility(View.INVISIBLE);
            } else {
                // Clearing the text, for example deleting the last letter, swaps back to the full
                // indexed list.
                if (TextUtils.isEmpty(s)) {
                    mCityContainer.setVisibility(View.VISIBLE);
                    mSearchContainer.setVisibility(View.INVISIBLE);
                } else {
                    mCityContainer.setVisibility(View.INVISIBLE);
                    mSearchContainer.setVisibility(View.VISIBLE);
                    // Filter runs asynchronously under the Android Filter contract; when nothing
                    // matches, the search list shows its empty view set in initView.
                    mSearchCityAdapter.getFilter().filter(s);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        ButterKnife.inject(this);
        initToolBar();
        initViewModel();
        getData();
    }

    private void initViewModel() {
        mViewModel = new SelectCityModel();
    }

    /**
     * Holds the screen behind a progress dialog that cannot be cancelled until the city list
     * stream completes or fails.
     */
    private void getData() {
        final Dialog dialog = DialogHelper
                .create(DialogHelper.TYPE_PROGRESS)
                .progressText(getString(R.string.loading))
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
        // initView runs on each emitted list, while the dialog is dismissed only on error or
        // completion; on error initView is never reached and the lists stay unbound.
        addSubscription(mViewModel.initCityList().subscribe(list -> {
            initView();
        }, throwable -> {
            Logger.e(throwable);
            dialog.dismiss();
        }, () -> {
            dialog.dismiss();
        }));
    }


    private void initToolBar() {
        mToolbarLayout.setLeftIcon(R.drawable.arrow_back_selector);
        mToolbarLayout.setTitle(R.string.city);
    }

    private void initView() {
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mSearchEditText.addTextChangedListener(mTextWatcher);
        mLetter.setTextView(mDialog);
        // The adapter also serves as the scroll listener so it can update the pinned header as the
        // list scrolls.
        mCityAdapter = new CityAdapter(this, mViewModel.getCityList(), mViewModel.getMap(), mViewModel.getSections(), mViewModel.getPositions());
        mLetter.setVisibility(View.VISIBLE);
        mCityListView.setAdapter(mCityAdapter);
        mCityListView.setOnScrollListener(mCityAdapter);
        mCityListView.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.list_group_item, mCityListView, false));
        mSearchListView.setEmptyView(findViewById(R.id.search_empty));
        mSearchCityAdapter = new SearchCityAdapter(this, mViewModel.getCityList());
        mSearchListView.setAdapter(mSearchCityAdapter);
        // A letter missing from the indexer is skipped; passing its null straight to setSelection
        // would throw when unboxed to int.
        mLetter.setOnTouchingLetterChangedListener(s -> {
            Map<String, Integer> indexer = mViewModel.getIndexer();
            if (indexer.get(s) != null)
                mCityListView.setSelection(indexer.get(s));
        });
        // Search results start GONE; the watcher later toggles them between VISIBLE and INVISIBLE.
        mSearchContainer.setVisibility(View.GONE);
        // Returning false hides the keyboard without consuming the touch, so the list still
        // scrolls and takes item clicks.
        mSearchListView.setOnTouchListener((v, event) -> {
            mInputMethodManager.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
            return false;
        });
        mCityListView.setOnItemClickListener((parent, view, position, id) -> finishActivity(mCityAdapter.getItem(position)));
        mSearchListView.setOnItemClickListener((parent, view, position, id) -> finishActivity(mSearchCityAdapter.getItem(position)));
    }

    /**
     * Both lists end here with the City at the clicked position, so the caller sees one result
     * format either way.
     */
    private void finishActivity(City city) {
        Intent result = new Intent();
        result.putExtra(PARAM_CITY, city);
        setResult(RESULT_OK, result);
        finish();
    }
}
