/*
 * Hosts a two-page search screen: a head view with an input, a clear ("fork") icon and a tab
 * strip, above a ViewPager with the user page at index 0 and the album page at index 1. Every text
 * edit is forwarded to the page currently shown, and emptying the input resets both pages. Tabs
 * and pager stay in step both ways. A tab click moves the pager, searches the current text on that
 * page and resets the other; a swipe updates the selected tab. The keyboard is requested after
 * setup and hidden on pause, on Done and on cancel.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.ui.adapter.SearchViewPagerAdapter;
import us.renbenix.cc.ui.fragment.SearchAlbumFragment;
import us.renbenix.cc.ui.fragment.SearchFragment;
import us.renbenix.cc.ui.fragment.SearchUserFragment;
import us.renbenix.cc.ui.view.SearchHeadView;
import us.renbenix.cc.ui.view.SearchTabLayout;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.UIHelper;

/**
 * a activity for search user or photo album function
 */
public class SearchActivity extends BaseAppActivity {

    /**
     * These values serve as both pager positions and tab indexes, and set the order of the
     * fragment list below.
     */
    private static final int SEARCH_TYPE_USER = 0;
    private static final int SEARCH_TYPE_ALBUM = 1;

    @InjectView(R.id.searchHead)
    public SearchHeadView mHeadView;

    @InjectView(R.id.cancelContainer)
    public View mCancelView;

    @InjectView(R.id.contentViewPager)
    public ViewPager mViewPager;

    SearchFragment mAlbumSearchFragment;
    SearchFragment mUserSearchFragment;

    /**
     * Set by the cancel button, which already hides the keyboard before finishing, so onPause
     * skips hiding it again.
     */
    private boolean mCancel = false;

    /**
     * launch this activity
     *
     * @param context
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Maps the pager position to its fragment. Any other position gives null, which each text
     * callback checks for.
     */
    final SearchFragment getCurrentFragment() {
        int index = mViewPager.getCurrentItem();
        if (index == SEARCH_TYPE_ALBUM) {
            return mAlbumSearchFragment;
        } else if (index == SEARCH_TYPE_USER) {
            return mUserSearchFragment;
        } else {
            return null;
        }
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Injection must follow setContentView so the views exist, and initView needs the injected
        // fields.
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void onPause() {
        if (!mCancel) {
            UIHelper.hideSoftInput(mHeadView.getSearchInputEdit());
        }
        super.onPause();
    }

    private void initView() {
        final EditText editText = mHeadView.getSearchInputEdit();
        final ImageView forkView = mHeadView.getForkView();
        final SearchTabLayout searchTabLayout = mHeadView.getSearchTabLayout();
        forkView.setVisibility(View.INVISIBLE);
        editText.requestFocus();
        // A tap brings back the cursor that the Done action hides. The fork shows only when there
        // is text to clear.
        editText.setOnClickListener(v -> {
            editText.setCursorVisible(true);
            forkView.setVisibility(TextUtils.isEmpty(editText.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                SearchFragment fragment = getCurrentFragment();
                if (null != fragment) {
                    fragment.beforeTextChanged(s);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SearchFragment fragment = getCurrentFragment();
                if (null != fragment) {
                    fragment.textChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int visibility = TextUtils.isEmpty(str) ? View.INVISIBLE : View.VISIBLE;
                forkView.setVisibility(visibility);
                SearchFragment fragment = getCurrentFragment();
                if (null != fragment) {
                    fragment.afterTextChanged(s);
                }
                // Emptying the input, for example by deleting the last character or tapping the
                // fork, resets both pages, not just the one shown.
                if (TextUtils.isEmpty(str)) {
                    mAlbumSearchFragment.resetSearchPage();
                    mUserSearchFragment.resetSearchPage();
                }
            }

        });
        // Returning false lets the editor still apply its default handling of the action.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                editText.setCursorVisible(false);
                forkView.setVisibility(View.INVISIBLE);
                UIHelper.hideSoftInput(editText);
            }
            return false;
        });
        forkView.setOnClickListener(v -> {
            ViewUtils.setDelayedClickable(v, 500);
            // Clearing the text goes through afterTextChanged, which hides the fork and resets
            // both pages.
            editText.setText("");
        });
        // For index 0, the user page searches the current text and the album page is reset. Index
        // 1 does the reverse.
        searchTabLayout.setOnSearchTabClickListener(index -> {
            mViewPager.setCurrentItem(index);
            String content = editText.getText().toString();
            if (index == SEARCH_TYPE_USER) {
                mUserSearchFragment.searchTabClick(content);
                mAlbumSearchFragment.resetSearchPage();
            } else if (index == SEARCH_TYPE_ALBUM) {
                mAlbumSearchFragment.searchTabClick(content);
                mUserSearchFragment.resetSearchPage();
            }
        });
        mCancelView.setOnClickListener(v -> {
            mCancel = true;
            UIHelper.hideSoftInput(editText);
            finish();
        });
        mAlbumSearchFragment = new SearchAlbumFragment();
        mUserSearchFragment = new SearchUserFragment();
        List<SearchFragment> fragments = new ArrayList<>();
        // Indexed add on the new list works only in this order. Adding at index 1 first would
        // throw IndexOutOfBoundsException.
        fragments.add(SEARCH_TYPE_USER, mUserSearchFragment);
        fragments.add(SEARCH_TYPE_ALBUM, mAlbumSearchFragment);
        SearchViewPagerAdapter adapter = new SearchViewPagerAdapter(getSupportFragmentManager());
        adapter.setFragments(fragments);
        mViewPager.setAdapter(adapter);
        // The screen opens on the user page, matching the index-0 entry.
        mViewPager.setCurrentItem(SEARCH_TYPE_USER);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step when the user swipes instead of tapping a tab.
                searchTabLayout.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Requests the keyboard for the input, which already has focus, once setup is finished.
        UIHelper.showSoftInput(editText, 350L);
    }

}
