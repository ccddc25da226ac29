/*
 * Shows the helper chat screen. onCreate sets the layout, injects views, sets the title and adds a
 * fixed welcome row as a list header. It then creates the presenter, asks for the first load and
 * sets the adapter. The presenter reports back through the IView callbacks. A load with refresh
 * set replaces the list and scrolls to the bottom, while a pull-to-refresh load appends and keeps
 * the position. Sent messages and replies are appended and followed by a scroll to the last row.
 */
package us.renbenix.cc.im.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.etsy.android.grid.view.CCSwipeRefreshLayout;
import com.etsy.android.grid.view.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.im.adapter.OfficialMessageAdapter;
import us.renbenix.cc.im.presenter.OfficialMessagePresenter;
import us.renbenix.cc.sdk.api.msg.bean.CCOfficialBean;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.widget.CircleImageView;

public class CCHelperActivity extends BaseActivity implements OfficialMessagePresenter.IView, View.OnClickListener {

    @InjectView(R.id.chat_display)
    public ListView mChatListView;
    @InjectView(R.id.comment_content_edt)
    public EditText mContentEdit;
    @InjectView(R.id.refresh_layout)
    public CCSwipeRefreshLayout mRefreshLayout;

    private OfficialMessagePresenter presenter;
    private OfficialMessageAdapter mAdapter;

    /**
     * The intent carries no extras, so the screen takes no arguments.
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, CCHelperActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cchelper_chat);
        // This must follow setContentView so the ids resolve. initView and setUp both use the
        // injected list and refresh layout.
        ButterKnife.inject(this);
        initTitleBar();
        initView();
        setUp();
    }

    private void initTitleBar() {
        mToolbarLayout.setTitleTxt(R.string.app_name_cc);
        mToolbarLayout.setLeftIcon(R.drawable.user_recommend_click_to_back);
    }

    private void initView() {
        // The welcome row is a header and not adapter data, so mAdapter.getCount() never includes
        // it. The scroll math adds getHeaderViewsCount() to make up for this.
        View headerView = LayoutInflater.from(this).inflate(R.layout.adapter_cchelper_chat_left_item, null, false);
        CircleImageView mAvatarImageView = (CircleImageView) headerView.findViewById(R.id.chat_item_in_avatar);
        TextView mChatContentTv = (TextView) headerView.findViewById(R.id.chat_item_in_content);
        mAvatarImageView.setImageResource(R.drawable.cc_helper_avatar);
        mChatContentTv.setText(R.string.cc_helper_welcome_default_message);
        // The header is added before setUp calls setAdapter, and older ListView versions reject
        // headers that are added after the adapter is set.
        mChatListView.addHeaderView(headerView);
    }

    public void setUp() {
        presenter = new OfficialMessagePresenter();
        presenter.attach(this);
        presenter.loadData(true);
        mAdapter = new OfficialMessageAdapter();
        mChatListView.setAdapter(mAdapter);
        mRefreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
        // Pulling from the top calls loadData(false), which goes to the append branch of
        // onDataLoadSuccess.
        mRefreshLayout.setOnRefreshListener(() -> presenter.loadData(false));
    }

    @Override
    protected void onDestroy() {
        presenter.onDetach();
        super.onDestroy();
    }


    @Override
    public void onDataLoadSuccess(List<CCOfficialBean> data, boolean refresh) {
        // The refresh flag picks between replacing the adapter contents and a scroll to the
        // bottom, or appending with refreshUi(false), which only redraws the list and leaves the
        // position as it is.
        if (refresh) {
            mAdapter.setBeans(data);
            refreshUi(true);
        } else {
            mAdapter.addBeans(data, true);
            refreshUi(false);
        }
    }

    @Override
    public void onDataLoadError() {

    }

    @Override
    public void showProgressDialog() {

    }

    @Override
    public void closeProgressDialog() {
        // This stops the pull-to-refresh spinner, and showProgressDialog does nothing, so no other
        // progress UI is shown.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onMessageSend(CCOfficialBean bean) {
        // The single sent bean is wrapped in a one-element list so it can go through the same
        // addBeans call used for replies.
        List<CCOfficialBean> ccOfficialBeans = new ArrayList<>();
        ccOfficialBeans.add(bean);
        mAdapter.addBeans(ccOfficialBeans);
        refreshUi(true);
    }

    @Override
    public void showErrorToast() {

    }

    @Override
    public void onMessageSendBack(List<CCOfficialBean> data) {
        mAdapter.addBeans(data);
        refreshUi(true);
    }

    @OnClick({R.id.message_send_btn, R.id.comment_content_edt})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_send_btn:
                // The text is sent exactly as typed, and the field is cleared right after the call
                // returns.
                presenter.sendMessage(mContentEdit.getText().toString());
                mContentEdit.setText("");
                break;
            case R.id.comment_content_edt:
                // Tapping the input field scrolls to the last row after 300 ms. With 5 messages
                // and 1 header, the selection is 5 + 1 - 1 = 5, which is the last row.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    mChatListView.setSelection(mAdapter.getCount() + mChatListView.getHeaderViewsCount() - 1);
                }, 300);

                break;
        }
    }

    /**
     * Always redraws the list. With refresh set, it also scrolls to the last row 200 ms later.
     */
    private void refreshUi(boolean refresh) {
        mAdapter.notifyDataSetChanged();
        if (refresh) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // The row index counts the header. For example, 3 messages plus 1 header gives 3 +
                // 1 - 1 = 3, the final row.
                mChatListView.setSelection(mAdapter.getCount() + mChatListView.getHeaderViewsCount() - 1);
            }, 200);

        }
    }
}
