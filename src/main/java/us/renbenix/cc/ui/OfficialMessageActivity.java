/*
 * Shows an official chat thread: a list with a fixed header row, a pull-from-start refresh layout,
 * and a text box with a send button. onCreate injects the views, builds the adapter and handler,
 * and creates the view model before loading, since every load path uses all three. The first load
 * appends valid items, and its completion triggers refresh, which clears the adapter and reloads.
 * A pull fetches more through loadMore and then jumps to the top. A sent message appears at once,
 * and any valid reply is appended.
 */
package us.renbenix.cc.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.OfficialBean;
import us.renbenix.cc.data.constants.IMConstant;
import us.renbenix.cc.data.model.OfficialMessageModel;
import us.renbenix.cc.ui.adapter.OfficialMessageAdapter;
import us.renbenix.cc.ui.view.SwipeRefresh.Mode;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.cc.utils.handler.WeakHandler;
import us.renbenix.cc.utils.helper.UIHelper;

/**
 * Description:官方聊天
 */
public class OfficialMessageActivity extends BaseAppActivity<OfficialMessageModel> implements View.OnClickListener {

    @InjectView(R.id.cc_chat_listview) public ListView mChatListView;
    @InjectView(R.id.fl_refresh) public SwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.edittext_content) public EditText mContentEdit;
    private OfficialMessageAdapter mAdapter;
    /**
     * Set when the toolbar back icon is pressed; that path hides the keyboard itself, so onPause
     * skips hiding it again.
     */
    private boolean mLeftIconClick=false;

    public static void launch(Context context) {
        Intent intent = new Intent(context, OfficialMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_message);
        ButterKnife.inject(this);

        initTitleBar();
        initView();
        initViewModel();
        loadDataFromSource();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!mLeftIconClick){
            UIHelper.hideSoftInput(mContentEdit);
        }
    }

    private void initTitleBar() {
        mToolbarLayout.setTitleTxt(R.string.official_title);
        mToolbarLayout.setLeftIcon(R.drawable.btn_back);

    }

    private void initView() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_chat_wiselook, null, false);
        ImageView wiseLookImg = (ImageView) headerView.findViewById(R.id.iv_chat_icon);
        TextView wiseLookText = (TextView) headerView.findViewById(R.id.tv_chat_content);
        wiseLookImg.setImageResource(R.drawable.chat_detail);
        wiseLookText.setText(R.string.chat_getmore);
        mChatListView.addHeaderView(headerView);

        // Scroll requests are posted through this handler so they run after the adapter change has
        // been applied.
        mHandler=new WeakHandler();
        mAdapter = new OfficialMessageAdapter();
        mChatListView.setAdapter(mAdapter);

        mRefreshLayout.setMode(Mode.PULL_FROM_START);
        // Pulling at the start of the list calls loadMore, whose completion scrolls to position 0.
        mRefreshLayout.setOnRefreshListener(()-> loadMore());
    }

    private void initViewModel() {
        mViewModel = new OfficialMessageModel();
    }

    /**
     * Invalid items are dropped. doOnCompleted stops the spinner and scrolls, and then the
     * subscriber's completion calls refresh, so a full reload follows the first load.
     */
    private void loadDataFromSource() {
        addSubscription(mViewModel.loadData()
                .filter(o -> ValidateUtil.isValidate(o))
                .doOnCompleted(this::onCompleted)
                .subscribe(mAdapter::addData, o -> Logger.e(o), this::refresh));
    }

    /**
     * The view model is handed mAdapter::clear, and each valid result goes to addBeans with true.
     */
    void refresh() {
        addSubscription(mViewModel.refresh(mAdapter::clear)
                .filter(o -> ValidateUtil.isValidate(o))
                .subscribe(o -> mAdapter.addBeans(o, true), o -> onError(o), () -> onCompleted()));
    }

    void loadMore() {
        addSubscription(mViewModel.loadMore()
                        .filter(o -> ValidateUtil.isValidate(o))
                        .subscribe(o1 -> mAdapter.addBeans(o1, true), o -> onError(o), () -> onLoadMoreComplete())
        );
    }

    /**
     * The target is the last row: with 5 items and 1 header, setSelection(5 + 1 - 1) selects index
     * 5, the final position.
     */
    void onCompleted() {
        mRefreshLayout.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        mHandler.post(() -> mChatListView.setSelection(mAdapter.getCount() + mChatListView.getHeaderViewsCount() - 1));
    }

    void onLoadMoreComplete(){
        mRefreshLayout.setRefreshing(false);
        mAdapter.notifyDataSetChanged();
        // Position 0 is the header view, so the list returns to its very top.
        mHandler.post(() -> mChatListView.setSelection(0));
    }

    /**
     * Errors only stop the spinner and log; the adapter keeps what it already holds.
     */
    void onError(Throwable o) {
        mRefreshLayout.setRefreshing(false);
        Logger.e(o);
    }

    @Override
    @OnClick({R.id.message_send_btn, R.id.comment_content_edt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_send_btn:
                // The box is cleared right after the call, even when sendMessage ignores blank
                // text.
                sendMessage(mContentEdit.getText().toString());
                mContentEdit.setText("");
                break;
            case R.id.comment_content_edt:
                // Tapping the input field scrolls to the last row, using the same
                // count-plus-headers-minus-one index, after 300 ms.
                mHandler.postDelayed(() -> mChatListView.setSelection(mAdapter.getCount() + mChatListView.getHeaderViewsCount() - 1), 300);
                break;
            default:
                break;
        }
    }

    @Override
    public void onToolbarLeftClick(View leftView) {
        mLeftIconClick=true;
        UIHelper.hideSoftInput(mContentEdit);
        super.onToolbarLeftClick(leftView);
    }

    public void sendMessage(String value) {
        // Whitespace-only text sends nothing, but the untrimmed text is what gets stored and sent.
        if (!TextUtils.isEmpty(value.trim())) {
            OfficialBean bean = new OfficialBean();
            bean.setContent(value);
            // type of a message sent by the user
            bean.setType(IMConstant.MESSAGE_TYPE_SEND);
            // The message is shown before the network call, so it stays in the list even if
            // sending fails, where only a log entry records the error.
            mAdapter.addData(bean);
            refreshUi(true);
            addSubscription(mViewModel.sendMessageToXc(bean)
                    .filter(o -> ValidateUtil.isValidate(o))
                    .subscribe(mAdapter::addData, o -> Logger.e(o), mAdapter::notifyDataSetChanged));
        }
    }

    /**
     * Notifies the adapter at once and, when asked, scrolls to the last row after 200 ms using the
     * index formula from onCompleted.
     */
    private void refreshUi(boolean isScrollToBottom) {
        mAdapter.notifyDataSetChanged();
        if (isScrollToBottom) {
            mHandler.postDelayed(() -> mChatListView.setSelection(mAdapter.getCount() + mChatListView.getHeaderViewsCount() - 1), 200);
        }
    }
}
