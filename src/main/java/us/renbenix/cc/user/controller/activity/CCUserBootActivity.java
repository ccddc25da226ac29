/*
 * Shows a grid of interest tags fetched by UserBootPresenter, lets the user submit a selection,
 * and reports success back to the screen that started it. onCreate builds the views and then makes
 * a first non-refresh load, while a pull-down reloads with refresh set. The presenter drives the
 * screen through the IView callbacks: toasts, the progress overlay, list updates and finishMe.
 * Back is swallowed, so the screen closes through finishMe, which sets RESULT_OK for the caller of
 * startMe.
 */
package us.renbenix.cc.user.controller.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.etsy.android.grid.view.SwipeRefreshLayout;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.model.user.CCUserBoot;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.user.adapter.UserBootShowListAdapter;
import us.renbenix.cc.user.persenter.UserBootPresenter;
import us.renbenix.cc.widget.CCToast;
import us.renbenix.cc.widget.HeaderGridView;

public class CCUserBootActivity extends BaseActivity implements UserBootPresenter.IView, View.OnClickListener {

    private HeaderGridView mGridView;
    /**
     * A progress overlay inside the layout, shown and hidden by visibility rather than as a modal
     * dialog.
     */
    private View mNonBlockDialog;
    private SwipeRefreshLayout mRefreshLayout;
    private UserBootShowListAdapter mListAdapter;
    private UserBootPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout_user_boot is the newer interests page's; this screen's views are those of activity_cc_user_boot
        setContentView(R.layout.activity_cc_user_boot);

        initView();

        mPresenter = new UserBootPresenter(this);
        // false marks the first load, so updateListView leaves the refresh spinner alone for it.
        mPresenter.loadDataFromHttpServer(false);
    }

    private void initView() {
        mNonBlockDialog = findViewById(R.id.id_user_boot_non_block_dialog);
        // Runs after mNonBlockDialog is assigned, so the null check passes and the overlay starts
        // out invisible.
        onProgressDialogHide();

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.id_user_boot_list_container);
        mRefreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // true here makes updateListView call setRefreshing(false) once the data arrives.
                mPresenter.loadDataFromHttpServer(true);
            }
        });

        mGridView = (HeaderGridView) findViewById(R.id.id_user_boot_grid);
        // ColorDrawable(0) is a fully transparent colour, so tapped cells get no visible
        // highlight.
        mGridView.setSelector(new ColorDrawable(0));
        mGridView.setCacheColorHint(0);
        mGridView.setFastScrollEnabled(false);
        mGridView.setVerticalScrollBarEnabled(false);
        mGridView.setHorizontalFadingEdgeEnabled(false);

        // The header is added before setAdapter, so it scrolls above the tag cells.
        View head = LayoutInflater.from(this).inflate(R.layout.layout_user_boot_grid_head, null);
        mGridView.addHeaderView(head);

        mListAdapter = new UserBootShowListAdapter();

        mGridView.setAdapter(mListAdapter);

        // The button and its enclosing view both route to onClick, so a tap on either one submits
        // the selection.
        View completeBtn = findViewById(R.id.id_user_boot_complete_btn);
        completeBtn.setOnClickListener(this);

        View completeBtnParent = findViewById(R.id.id_user_boot_complete_btn_parent);
        completeBtnParent.setOnClickListener(this);

        initToolbar();

    }

    private void initToolbar() {
        mToolbarLayout.setTitle(R.string.interest_tag);
    }

    /**
     * Empty override, so a tap on the toolbar's left control does nothing on this screen.
     */
    @Override
    public void onToolbarLeftClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming BACK means the user cannot leave without submitting, because finishMe is
            // the exit path here.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses startActivityForResult so the caller gets RESULT_OK under requestCode when finishMe
     * runs.
     */
    public static void startMe(Activity activity,int requestCode) {
        Intent intent = new Intent(activity, CCUserBootActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    public void onToastShow(String msg) {
        CCToast.show(msg, getApplicationContext());
    }

    @Override
    public void onToastShow(int msgId) {
        CCToast.show(msgId, getApplicationContext());
    }

    @Override
    public void onProgressDialogShow() {
        // Checking the current visibility first avoids redundant setVisibility calls on repeated
        // show requests.
        if (mNonBlockDialog != null && mNonBlockDialog.getVisibility() != View.VISIBLE) {
            mNonBlockDialog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProgressDialogHide() {
        if (mNonBlockDialog != null && mNonBlockDialog.getVisibility() != View.INVISIBLE) {
            mNonBlockDialog.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void updateListView(List<CCUserBoot> userBoots, boolean refresh) {

        // A null or empty result keeps the old tags on screen; for example, a refresh that returns
        // no items leaves the grid unchanged.
        if (userBoots != null && !userBoots.isEmpty()) {
            mListAdapter.setBeans(userBoots);
            mListAdapter.notifyDataSetChanged();
        }

        // Only pull-down loads stop the spinner, since the first load never started it.
        if (refresh) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void finishMe() {
        setResult(RESULT_OK);

        finish();
    }

    @Override
    public void onClick(View v) {
        ViewUtils.setDelayedClickable(v, 500);
        if (null != mListAdapter) {
            // The adapter builds the key string from the selected tags, and an empty or null
            // string means no post request is sent.
            String str = mListAdapter.getKeyStr();

            if (!TextUtils.isEmpty(str)) {
                mPresenter.userBootPostData(str);
            }
        }
    }
}
