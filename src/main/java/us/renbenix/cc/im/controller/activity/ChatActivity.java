/*
 * Shows a one-to-one chat with a user passed in by jumpIn. setUp runs from both onCreate and
 * onNewIntent. It reads that user, opens the chat SDK conversation keyed by the user's id,
 * preloads stored history a page at a time, and wires the message adapter, a two-page emoji pager
 * and pull-to-refresh paging. From onResume to onStop the activity is registered for new-message
 * and ack events and refreshes the list on the UI thread. Sent text carries the sender's nickname
 * and avatar as attributes, and invitation messages are marked through a "status" attribute plus a
 * message API call.
 */
package us.renbenix.cc.im.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.etsy.android.grid.view.CCSwipeRefreshLayout;
import com.etsy.android.grid.view.SwipeRefreshLayout;
import com.tendcloud.tenddata.TCAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.im.CCHXSDKHelper;
import us.renbenix.cc.im.HXSDKHelper;
import us.renbenix.cc.im.adapter.ChatMessageAdapter;
import us.renbenix.cc.ui.adapter.ExpressionAdapter;
import us.renbenix.cc.im.data.CCWhiteListDataAccessor;
import us.renbenix.cc.utils.SmileUtils;
import us.renbenix.cc.ui.view.ExpandGridView;
import us.renbenix.cc.ui.adapter.NavigatePagerAdapter;
import us.renbenix.cc.sdk.api.msg.CCMsgApi;
import us.renbenix.cc.sdk.api.user.CCUserApi;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.ui.BaseActivity;
import us.renbenix.cc.user.controller.activity.CCPersonalActivity;
import us.renbenix.cc.user.utils.CCUserUtil;
import us.renbenix.cc.utils.helper.UIHelper;

public class ChatActivity extends BaseActivity implements View.OnClickListener, EMEventListener, ChatMessageAdapter
        .onInvitMessageProcess {

    /**
     * With this request code, onActivityResult expects the result data to carry a "msgId" string
     * and an "isReject" boolean.
     */
    public static final int Message_APPLY_REQUEST_CODE = 10;

    /**
     * The user is nested inside a bundle extra rather than set directly on the intent, and setUp
     * reads it back the same way.
     */
    private static final String PARAMS_USER = "params";
    private static final String PARAMS_BUNDLE = "bundle";
    /**
     * Page size for reading history from the local store; loadMoreMessage treats any page of a
     * different size as the end of history.
     */
    private static final int pagesize = 20;

    @InjectView(R.id.comment_content_edt)
    public EditText mContentEdit;

    @InjectView(R.id.chat_display)
    public ListView mChatListView;

    private EMConversation conversation;

    private CCUser user;

    /**
     * Set back to true on every setUp and cleared once a page comes back short; it gates the
     * pull-to-refresh loader.
     */
    private boolean hasMoreData = true;

    private String toNickName;

    private String toUid;

    public ChatMessageAdapter mAdapter;

    @InjectView(R.id.refresh_layout)
    public CCSwipeRefreshLayout mRefreshLayout;
    @InjectView(R.id.emoji_layout)
    public LinearLayout mEmojiLayout;
    @InjectView(R.id.emoji_viewpager)
    public ViewPager mEmojiPager;
    @InjectView(R.id.emoji_iv)
    public ImageView mEmojiIv;
    private List<String> mEmojiList;

    /**
     * Set when the toolbar back action has already hidden the keyboard, so onPause skips hiding it
     * a second time.
     */
    private boolean mLeftIconClick = false;

    private CCUser mCurrentUser;

    /**
     * The cast means source must be an Activity; any other Context throws ClassCastException.
     */
    public static void jumpIn(android.content.Context source, CCUser user) {
        Intent intent = new Intent(source, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAMS_USER, user);
        intent.putExtra(PARAMS_BUNDLE, bundle);
        ((android.app.Activity) source).startActivity(intent);
    }

    @OnClick({R.id.comment_content_edt, R.id.message_send_btn, R.id.emoji_iv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_content_edt:
                onContentEditClick();
                break;
            case R.id.message_send_btn:
                // Only an empty string is ignored; whitespace-only text is still sent.
                String content = mContentEdit.getText().toString();
                if (!TextUtils.isEmpty(content))
                    sendText(content);
                break;
            case R.id.emoji_iv:
                onEmojiViewClick();

        }

    }

    @Override
    public void onToolbarLeftClick(View view) {
        // Set before hiding the keyboard so the onPause that follows leaving the screen does not
        // hide it again.
        mLeftIconClick = true;
        UIHelper.hideSoftInput(mContentEdit);
        super.onToolbarLeftClick(view);
    }


    @Override
    public void onJoin(EMMessage message, String messageid) {
        // The message is marked locally and the list refreshed before the server call, which gets
        // no callback.
        updataMessage(message, "agree");
        CCMsgApi.accept(messageid, null);
    }

    @Override
    public void onIgnore(EMMessage message, final String messageid) {
        updataMessage(message, "reject");
        CCMsgApi.ignore(messageid, null);
    }


    @Override
    public void onToolbarRightClick(View view) {
        CCPersonalActivity.jumpIn(this, user);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_chat is the newer chat's layout; this chat's views are those of activity_im_chat
        setContentView(R.layout.activity_im_chat);
        ButterKnife.inject(this);
        setUp(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setUp(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        CCApplication.getAppInstance().hxSDKHelper.pushActivity(this);
        // Logs back in to the chat server with the stored current user if the SDK session is gone.
        if (!HXSDKHelper.getInstance().isLogined())
            CCUserApi.loginHxServer(CCPreferences.getInstance().getCurUser());
        // Events are delivered to onEvent only between this call and the unregister in onStop.
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{EMNotifierEvent.Event
                .EventNewMessage, EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck});
        // Redraws so that messages and acks that arrived while no listener was registered become
        // visible.
        refreshUI();

    }

    @Override
    protected void onPause() {
        if (!mLeftIconClick) {
            UIHelper.hideSoftInput(mContentEdit);
        }
        // Balances the pushActivity calls made in onResume and setUp.
        CCApplication.getAppInstance().hxSDKHelper.popActivity(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Message_APPLY_REQUEST_CODE:
                    // The message is looked up in the current conversation by the id returned in
                    // the result data.
                    String messageID = data.getStringExtra("msgId");
                    boolean isReject = data.getBooleanExtra("isReject", false);
                    EMMessage message = conversation.getMessage(messageID);
                    updataMessage(message, isReject ? "reject" : "agree");

            }
        }
    }

    private void setUp(Intent intent) {
        CCApplication.getAppInstance().hxSDKHelper.pushActivity(this);
        mCurrentUser = CCPreferences.getInstance().getCurUser();
        Bundle bundle = intent.getBundleExtra(PARAMS_BUNDLE);
        user = (CCUser) bundle.get(PARAMS_USER);
        toUid = user.getUserId();
        toNickName = user.getNickname();
        // An empty uid or nickname aborts setup before any conversation is opened.
        if (TextUtils.isEmpty(toUid) || TextUtils.isEmpty(toNickName))
            throw new NullPointerException("uid or nickname not be null");
        // The conversation is keyed by the other user's id, the same value getToChatUsername
        // returns for matching incoming messages.
        conversation = EMChatManager.getInstance().getConversation(toUid);
        conversation.resetUnreadMsgCount();
        hasMoreData = true;
        List<EMMessage> msgs = conversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        // Loads only when memory holds fewer than the stored total and fewer than one page. For
        // example, 5 messages in memory and 100 stored loads 20 before the first of those 5. With
        // nothing in memory, msgId stays null.
        if (msgCount < conversation.getAllMsgCount() && msgCount < pagesize) {
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, pagesize);
        }
        mAdapter = new ChatMessageAdapter(user, mChatListView, this, this);
        mChatListView.setAdapter(mAdapter);
        mAdapter.refreshSelectLast();
        // Yields names ee_1 to ee_35. Page 1 shows the first 20 plus a delete cell (21 cells), and
        // page 2 shows the remaining 15 plus a delete cell (16 cells).
        mEmojiList = getExpressionRes(35);
        List<View> views = new ArrayList<>();
        View gv1 = getGridChildView(1);
        View gv2 = getGridChildView(2);
        views.add(gv1);
        views.add(gv2);
        mEmojiPager.setAdapter(new NavigatePagerAdapter(views));
        // Focus is requested 50 ms later instead of immediately.
        new android.os.Handler().postDelayed(() -> mContentEdit.requestFocus(), 50);
        initTitleBar();
        mRefreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_START);
        // Loading is synchronous, so the spinner is stopped right after it. When hasMoreData is
        // false, a pull only stops the spinner.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (hasMoreData) {
                loadMoreMessage();
            }
            mRefreshLayout.setRefreshing(false);
        });
    }

    private void initTitleBar() {
        mToolbarLayout.setTitleTxt(toNickName);
        mToolbarLayout.setLeftIcon(R.drawable.user_recommend_click_to_back);
        mToolbarLayout.setRightIcon(R.drawable.icon_chat_user_info);
    }


    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage: {
                EMMessage message = (EMMessage) event.getData();
                // Messages the whitelist accessor handles go no further.
                if (!CCWhiteListDataAccessor.getInstance().handlerNewMessage(message)) {
                    // Group messages are matched by their recipient and single chats by their
                    // sender. A match with the open user refreshes the list and plays the tone;
                    // any other message goes to the notifier as a new-message notice.
                    String username = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() :
                            message.getFrom();
                    if (username.equals(getToChatUsername())) {
                        refreshUIWithNewMessage();
                        CCHXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(message);
                    } else {
                        CCHXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                    }
                }
                break;
            }
            case EventDeliveryAck:
                refreshUI();
                break;
            case EventReadAck:
                refreshUI();
                break;
            case EventOfflineMessage:
                refreshUI();
                break;
        }
    }

    public String getToChatUsername() {
        return toUid;
    }

    private void onContentEditClick() {
        // Scrolls to the last row after 300 ms; with an empty adapter the index is -1.
        new Handler(Looper.getMainLooper()).postDelayed(() -> mChatListView.setSelection(mAdapter.getCount() - 1), 300);
        if (mEmojiLayout.isShown()) {
            mEmojiLayout.setVisibility(View.GONE);
            mEmojiIv.setImageResource(R.drawable.ic_chat_emote_normal);
        }
    }

    /**
     * Toggles between the emoji panel and the keyboard. The panel appears 300 ms after the
     * keyboard is hidden, and the list scrolls to the end after 600 ms in either branch.
     */
    private void onEmojiViewClick() {
        if (mEmojiLayout.isShown()) {
            mEmojiLayout.setVisibility(View.GONE);
            CCUserUtil.toggleSoftInput(mContentEdit, this);
            mEmojiIv.setImageResource(R.drawable.ic_chat_emote_normal);
        } else {
            CCUserUtil.hideSoftwareKeyboard(mContentEdit, this);
            new Handler().postDelayed(() -> mEmojiLayout.setVisibility(View.VISIBLE), 300);
            mEmojiIv.setImageResource(R.drawable.ic_chat_keyboard_normal);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> mChatListView.setSelection(mAdapter.getCount() - 1),
                600);
    }

    private void refreshUIWithNewMessage() {
        runOnUiThread(new Runnable() {
            public void run() {
                mAdapter.refreshSelectLast();
            }
        });
    }

    private void refreshUI() {
        runOnUiThread(new Runnable() {
            public void run() {
                mAdapter.refreshSelectLast();
            }
        });
    }

    private boolean isEnterClick(KeyEvent event) {
        return event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    /**
     * Returns "ee_1" through "ee_" + getSum in order; zero or a negative count gives an empty
     * list.
     */
    public List<String> getExpressionRes(int getSum) {
        List<String> reslist = new ArrayList<String>();
        for (int i = 1; i <= getSum; i++) {
            String filename = "ee_" + i;
            reslist.add(filename);
        }
        return reslist;
    }

    /**
     * Page 1 takes entries 0 to 19 and page 2 takes entries 20 to the end, so mEmojiList must hold
     * at least 20 names. Any other i gets only the delete cell.
     */
    private View getGridChildView(int i) {
        ExpandGridView mGridView = (ExpandGridView) LayoutInflater.from(this).inflate(R.layout
                .layout_emoji_gridview, null);
        List<String> list = new ArrayList<String>();
        if (i == 1) {
            List<String> list1 = mEmojiList.subList(0, 20);
            list.addAll(list1);
        } else if (i == 2) {
            list.addAll(mEmojiList.subList(20, mEmojiList.size()));
        }
        list.add("delete_expression");

        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, list);
        mGridView.setAdapter(expressionAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);
                try {
                    if (filename != "delete_expression") {
                        // each emoji name is a SmileUtils constant holding its text code
                        Class<SmileUtils> clz = SmileUtils.class;
                        // A name with no matching public field throws, and the catch below shows
                        // the exception message as a toast.
                        Field field = clz.getField(filename);
                        mContentEdit.append(SmileUtils.getSmiledText(ChatActivity.this, (String) field.get(null)));
                    } else {
                        // Delete removes the text before the cursor. If the text from the last '['
                        // up to the cursor is a SmileUtils key, that whole span goes; otherwise
                        // one character goes. Nothing happens at cursor 0 or on empty text.
                        if (!TextUtils.isEmpty(mContentEdit.getText())) {

                            int selectionStart = mContentEdit.getSelectionStart();
                            if (selectionStart > 0) {
                                String tempStr = mContentEdit.getText().toString().substring
                                        (0, selectionStart);
                                int i = tempStr.lastIndexOf("[");
                                if (i != -1) {
                                    CharSequence cs = tempStr.substring(i, selectionStart);
                                    if (SmileUtils.containsKey(cs.toString()))
                                        mContentEdit.getEditableText().delete(i, selectionStart);
                                    else
                                        mContentEdit.getEditableText().delete(selectionStart - 1,
                                                selectionStart);
                                } else {
                                    mContentEdit.getEditableText().delete(selectionStart - 1,
                                            selectionStart);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    Toast.makeText(parent.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        });
        return mGridView;
    }

    /**
     * Builds a text message addressed to toUid and adds it to the conversation. It then refreshes
     * the list, clears the input, sets RESULT_OK for the caller, and logs an analytics event.
     */
    private void sendText(String content) {
        if (content.length() > 0) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            TextMessageBody txtBody = new TextMessageBody(content);
            message.addBody(txtBody);
            message.setAttribute("nickname", mCurrentUser.getNickname());
            message.setAttribute("avatar", mCurrentUser.getAvatar());
            message.setReceipt(toUid);
            conversation.addMessage(message);
            mAdapter.refreshSelectLast();
            mContentEdit.setText("");
            setResult(RESULT_OK);
            TCAgent.onEvent(this, getString(R.string.chat_send_message));
        }

    }

    private void updataMessage(EMMessage message, String status) {
        // The status is stored as a message attribute, persisted through updateMessageBody, and
        // then shown by refreshUI.
        message.setAttribute("status", status);
        EMChatManager.getInstance().updateMessageBody(message);
        refreshUI();
    }

    /**
     * Reads up to pagesize messages older than the first one in memory. For example, a page of 7
     * clears hasMoreData because 7 ≠ 20, and the adapter is sought to index 6, the last of the
     * newly loaded messages. With an empty conversation nothing is loaded.
     */
    private void loadMoreMessage() {
        List<EMMessage> messageList = conversation.getAllMessages();
        if (messageList != null && messageList.size() > 0) {
            EMMessage firstMsg = messageList.get(0);
            List<EMMessage> messages = conversation.loadMoreMsgFromDB(firstMsg.getMsgId(), pagesize);
            if (messages == null || messages.size() != pagesize) hasMoreData = false;
            if (messages != null && messages.size() > 0) mAdapter.refreshSeekTo(messages.size() - 1);
        }

    }
}
