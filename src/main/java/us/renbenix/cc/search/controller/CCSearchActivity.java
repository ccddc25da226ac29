/*
 * Runs a two-page search screen, with users on page 0 and albums on page 1, sharing one text
 * field. initView wires everything up: it takes the field from the ForkEditText, adds listeners
 * for the field, the clear icon, the tabs and the cancel button, then builds both SearchFragment
 * instances and puts them in the ViewPager. Typing is passed to whichever fragment is on the
 * current page. Tab clicks and page swipes keep the tab strip and pager in step. The keyboard is
 * shown at start and hidden on the editor's done action, on cancel and on pause.
 */
package us.renbenix.cc.search.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.search.presenter.SearchPresenter;
import us.renbenix.cc.ui.adapter.SearchViewPagerAdapter;
import us.renbenix.cc.search.view.SearchTabLinearLayout;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.user.utils.CCUserUtil;
import us.renbenix.cc.ui.widget.ForkEditText;

/**
 * 搜索相册,用户
 */
public class CCSearchActivity extends BaseActivity {
    private static final String ALBUM_NAME_KEY = "albumName";
    private SearchFragment mUserSearchFragment;
    private SearchFragment mAlbumSearchFragment;
    private ViewPager mViewPager;
    private EditText mInputEdt;
    /**
     * Set by the cancel button, which already hides the keyboard itself, so onPause can skip
     * hiding it a second time.
     */
    private boolean mCancleClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_activity);
        initView();
    }

    private void initView() {
        ForkEditText forkTab = (ForkEditText) findViewById(R.id.id_search_edit_text_parent);
        forkTab.setDrawLine(false);
        final EditText editText = forkTab.getActualEditTextView();
        mInputEdt = editText;
        final ImageView imageView = forkTab.getForkImageView();
        imageView.setVisibility(View.INVISIBLE);
        editText.requestFocus();
        // Tapping the field brings the cursor back after the done action hid it, and shows the
        // clear icon only if there is text.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setCursorVisible(true);
                String title = editText.getText().toString();
                imageView.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);
            }
        });

        // Each of the three callbacks goes to the fragment picked by getCurrentFragment, so only
        // the page being viewed sees the typing.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                SearchFragment fragment = getCurrentFragment();
                fragment.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SearchFragment fragment = getCurrentFragment();
                fragment.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                SearchFragment fragment = getCurrentFragment();
                fragment.afterTextChanged(s);

                String title = s.toString();
                int visible = TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE;
                imageView.setVisibility(visible);

                //如果没有输入值,重置页面
                if (TextUtils.isEmpty(title)) {
                    mAlbumSearchFragment.resetAdapterData();
                    mUserSearchFragment.resetAdapterData();
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editText.setCursorVisible(false);
                    imageView.setVisibility(View.INVISIBLE);

                    CCUserUtil.hideSoftwareKeyboard(editText, getApplicationContext());
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // of the key still runs after the keyboard is hidden.
                return false;
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is made unclickable before the text is cleared, and the view is then
                // passed to setDelayedClickable with 500. Clearing the text fires afterTextChanged
                // with an empty string, which hides the icon and resets both fragments.
                v.setClickable(false);
                ViewUtils.setDelayedClickable(v, true, 500);

                editText.setText("");
            }
        });

        final SearchTabLinearLayout tabLinearLayout = (SearchTabLinearLayout) findViewById(R.id.id_search_tab_parent);
        tabLinearLayout.setOnSearchTabClickListener(new SearchTabLinearLayout.onSearchTabClickListener() {
            @Override
            public void onSearchTabClick(int index) {
                mViewPager.setCurrentItem(index);

                // Indices match the order in fragmentList, with 0 for users and 1 for albums. The
                // chosen fragment gets the click while the other one is reset, so results never
                // stay on a page the user has left.
                if (index == 0) {
                    mUserSearchFragment.onSearchTabClick(index);
                    mAlbumSearchFragment.resetAdapterData();

                } else if (index == 1) {
                    mAlbumSearchFragment.onSearchTabClick(index);
                    mUserSearchFragment.resetAdapterData();
                }
            }
        });

        findViewById(R.id.id_search_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCancleClick = true;

                CCUserUtil.hideSoftwareKeyboard(editText, getApplicationContext());

                finish();
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.search_view_pager);

        mAlbumSearchFragment = SearchFragment.newInstance(SearchPresenter.SEARCH_TYPE_ALBUM);
        mAlbumSearchFragment.setInputTextView(editText);

        mUserSearchFragment = SearchFragment.newInstance(SearchPresenter.SEARCH_TYPE_USER);
        mUserSearchFragment.setInputTextView(editText);

        List<SearchFragment> fragmentList = new ArrayList<>();
        // This order decides the page index of each search type, and the tab handler and
        // getCurrentFragment both depend on it.
        fragmentList.add(0, mUserSearchFragment);
        fragmentList.add(1, mAlbumSearchFragment);

        SearchViewPagerAdapter viewPagerAdapter = new SearchViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.setFragments(fragmentList);
        mViewPager.setAdapter(viewPagerAdapter);
        mViewPager.setCurrentItem(0);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab indicator in step when the page changes by swiping rather than by
                // a tab click.
                tabLinearLayout.setCurrentIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        CCUserUtil.showSoftwareKeyboard(editText, getApplicationContext());
    }

    @Override
    protected void onPause() {
        // The cancel path sets mCancleClick after it has already hidden the keyboard, so this
        // hides it only when the screen is paused some other way.
        if (!mCancleClick) {
            CCUserUtil.hideSoftwareKeyboard(mInputEdt, getApplicationContext());
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mUserSearchFragment = null;
        mAlbumSearchFragment = null;

        super.onDestroy();
    }

    @Override
    protected boolean isToolbarEnable() {
        return false;
    }

    private SearchFragment getCurrentFragment() {
        int index = mViewPager.getCurrentItem();

        // Maps page 0 to the user fragment and page 1 to the album fragment. Any other index gives
        // null.
        return index == 1 ? mAlbumSearchFragment : index == 0 ? mUserSearchFragment : null;
    }

    /**
     * Launches the screen with albumName stored as an extra under ALBUM_NAME_KEY.
     */
    public static void startMe(Context context, String albumName) {
        Intent intent = new Intent(context, CCSearchActivity.class);
        intent.putExtra(ALBUM_NAME_KEY, albumName);
        context.startActivity(intent);
    }
}
