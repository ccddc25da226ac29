/*
 * Shows a one-to-one chat with a peer whose id arrives in the launching intent, backed by an
 * EMConversation from the Easemob SDK. setUp resolves the peer from the in-memory user pool, tops
 * up the conversation from the database, builds the message adapter and two emoji grid pages, and
 * sets pull-to-refresh to load older history. From onResume to onStop, SDK events for new messages
 * and delivery or read receipts redraw the list. Invitation messages get a "status" attribute of
 * reject or agree from three sources: the "process_apply" RxBus channel, an activity result, and
 * the adapter's onIgnore and onJoin callbacks.
 */
package us.renbenix.cc.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.ApplyAlbum;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.manager.RxBusManager;
import us.renbenix.cc.data.model.ImModel;
import us.renbenix.cc.data.model.WhiteListModel;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.ui.adapter.ChatMessageAdapter;
import us.renbenix.cc.ui.adapter.ExpressionAdapter;
import us.renbenix.cc.ui.adapter.ViewPagerAdapter;
import us.renbenix.cc.ui.view.ExpandGridView;
import us.renbenix.cc.ui.view.SwipeRefresh;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.SmileUtils;
import us.renbenix.cc.utils.helper.CircleHXSDKHelper;
import us.renbenix.cc.utils.helper.TCAgentHelper;
import us.renbenix.cc.utils.helper.UIHelper;

public class ChatActivity extends BaseAppActivity<ImModel>
        implements View.OnClickListener, EMEventListener, ChatMessageAdapter.onInvitMessageProcess {

    @InjectView(R.id.chat_message_list)
    public ListView mChatListView;//聊天列表

    @InjectView(R.id.content_edit)
    public EditText mContentEdit;

    @InjectView(R.id.emoji_layout)
    public LinearLayout mEmojiLayout;

    @InjectView(R.id.emoji_pager)
    public ViewPager mEmojiPager;

    @InjectView(R.id.emoji_iv)
    public ImageView mEmojiIv;

    public ChatMessageAdapter mAdapter;

    @InjectView(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    private User mCurrentUser;

    private EMConversation conversation;

    private String toUid;

    private String toNickName;

    private User user;

    private static final String PARAMS_USER = "userid";

    /**
     * This page size is used both by the first database top-up and by each pull to refresh. A load
     * that returns fewer messages than this marks the history as used up.
     */
    private static final int pageSize = 20;

    /**
     * loadMoreMessage clears this once a load returns anything but a full page. After that, pulls
     * do nothing until setUp sets it true again.
     */
    private boolean hasMoreData = true;

    /**
     * 申请回调
     */
    public final static int Message_APPLY_REQUEST_CODE = 10;
    private List<String> mEmojiList;
    /**
     * This is set when the toolbar back icon is pressed, which already hides the keyboard, so
     * onPause does not hide it a second time.
     */
    private boolean mLeftIconClick = false;

    @Override
    @OnClick({R.id.content_edit, R.id.emoji_iv, R.id.chat_send_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_edit:
                onContentEditClick();
                break;
            case R.id.chat_send_btn:
                String text = mContentEdit.getText().toString();
                // TextUtils.isEmpty only rejects null or zero-length text, so text made only of
                // spaces is still sent.
                if (!TextUtils.isEmpty(text)) {
                    sendText(text);
                }
                break;
            case R.id.emoji_iv:
                onEmojiViewClick();
                break;
            default:
                break;
        }
    }

    /**
     * 表情号显隐切换
     */
    private void onEmojiViewClick() {
        // If the panel is showing, it is closed, the keyboard comes back and the icon returns to
        // the emoji image. If not, the keyboard is hidden and the panel appears 300 ms later, with
        // the icon switched to the keyboard image.
        if (mEmojiLayout.isShown()) {
            mEmojiLayout.setVisibility(View.GONE);
            UIHelper.showSoftInput(mContentEdit);
            mEmojiIv.setImageResource(R.drawable.button_emoji_selector);
        } else {
            UIHelper.hideSoftInput(mContentEdit);
            new Handler().postDelayed(() -> mEmojiLayout.setVisibility(View.VISIBLE), 300);
            mEmojiIv.setImageResource(R.drawable.button_keyboard_selector);
        }
        // In both cases the list jumps to the index count minus one 600 ms later.
        new Handler(Looper.getMainLooper()).postDelayed(() -> mChatListView.setSelection(mAdapter.getCount() - 1), 600);
    }

    /**
     * click EditText's click event, hide the smile layout
     */
    private void onContentEditClick() {
        // The jump to the last message is scheduled before the panel is closed, so it runs 300 ms
        // later whether or not the panel was open.
        new Handler(Looper.getMainLooper()).postDelayed(() -> mChatListView.setSelection(mAdapter.getCount() - 1), 300);
        if (mEmojiLayout.isShown()) {
            mEmojiLayout.setVisibility(View.GONE);
            mEmojiIv.setImageResource(R.drawable.button_emoji_selector);
        }
    }

    /**
     * 设置表情
     *
     * @param i 表情页 (1 或 2)
     * @return 表情网格
     */
    private View getGridChildView(int i) {
        // The inflated root must itself be an ExpandGridView, because it is cast directly on the
        // next line.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_face_gridview, null);
        ExpandGridView gridview = (ExpandGridView) view;
        List<String> list = new ArrayList<>();
        // Page 1 takes names 0 to 19 and page 2 takes the rest. With the 35 names from setUp, that
        // is ee_1 to ee_20 and ee_21 to ee_35. Any other i gives a page with only the delete key,
        // and a list shorter than 20 makes subList throw.
        if (i == 1) {
            List<String> list1 = mEmojiList.subList(0, 20);
            list.addAll(list1);
        } else if (i == 2) {
            list.addAll(mEmojiList.subList(20, mEmojiList.size()));
        }
        // Each page ends with the delete entry, so with 35 names page 1 has 21 cells and page 2
        // has 16.
        list.add("delete_expression");

        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this,
                1, list);
        gridview.setAdapter(expressionAdapter);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);
                try {
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                        Field field = SmileUtils.class.getField(filename);
                        // The value of the SmileUtils field is turned into smiley text and
                        // appended at the end of the input, not at the cursor.
                        mContentEdit.append(SmileUtils.getSmiledText(ChatActivity.this,
                                (String) field.get(null)));
                    } else { // 删除文字或者表情
                        if (!TextUtils.isEmpty(mContentEdit.getText())) {

                            int selectionStart = mContentEdit.getSelectionStart();// 获取光标的位置
                            // With the cursor at position 0 there is nothing before it to delete.
                            if (selectionStart > 0) {
                                String body = mContentEdit.getText().toString();
                                String tempStr = body.substring(0, selectionStart);
                                int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                                if (i != -1) {
                                    CharSequence cs = tempStr.substring(i, selectionStart);
                                    // If the text from the last "[" up to the cursor is a known
                                    // smiley key, the whole key is removed in one step. Otherwise
                                    // only the single character before the cursor is deleted.
                                    if (SmileUtils.containsKey(cs.toString()))
                                        mContentEdit.getEditableText().delete(i, selectionStart);
                                    else
                                        mContentEdit.getEditableText().delete(selectionStart - 1, selectionStart);
                                } else {
                                    mContentEdit.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    // Any failure, such as a name with no matching public SmileUtils field, is
                    // shown as a long toast with the exception message.
                    Toast.makeText(adapterView.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }

            }
        });
        return view;
    }

    /**
     * Returns the names ee_1 through ee_getSum in order. A getSum of 0 or less gives an empty
     * list.
     */
    public List<String> getExpressionRes(int getSum) {
        List<String> reslist = new ArrayList<>();
        for (int x = 1; x <= getSum; x++) {
            String filename = "ee_" + x;
            reslist.add(filename);
        }
        return reslist;
    }

    @Override
    public void onToolbarLeftClick(View v) {
        mLeftIconClick = true;
        UIHelper.hideSoftInput(mContentEdit);
        super.onToolbarLeftClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onToolbarRightClick(View v) {
       // Opens the profile of the peer User that setUp resolved.
       GuestUserInfoActivity.launch(this, user);
    }

    private void initViewModel() {
        mViewModel = new ImModel();
        // Each ApplyAlbum posted on "process_apply" looks up its message id in the conversation
        // and marks that message reject or agree. The lambda reads the conversation field when the
        // event arrives, so it uses the value setUp assigns after this call.
        RxBusManager.register(this, "process_apply", ApplyAlbum.class)
                .subscribe(album ->
                                updateMessage(conversation.getMessage(album.getIMMessageID()),
                                        album.isReject() ? "reject" : "agree"),
                        Logger::e
                );
    }

    private void initTitleBar() {
        mToolbarLayout.setTitleTxt(toNickName);
        mToolbarLayout.setLeftIcon(R.drawable.btn_back_selector);
        mToolbarLayout.setRightIcon(R.drawable.btn_guest_selector);
    }

    /**
     * 进入会话界面
     *
     * @param context
     * @param uid
     */
    public static void launch(Context context, String uid) {
        // The context is cast to Activity before startActivity, so callers must pass an Activity.
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(PARAMS_USER, uid);
        ((Activity) context).startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Views must be bound before setUp, because setUp uses them straight away.
        ButterKnife.inject(this);
        setUp(getIntent());
    }

    private void setUp(Intent intent) {

        // The activity is pushed here and again in onResume, and popped in onPause.
        CircleHXSDKHelper.getInstance().pushActivity(this);

        initViewModel();

        mCurrentUser = LoginManager.getInstance().getLoginUser();

        String uid = null;
        if (intent != null) {
            uid = intent.getStringExtra(PARAMS_USER);
        }

        // The peer is taken only from the in-memory pool. A missing uid, or a uid not held in
        // memory, leaves user null and ends in the RuntimeException below.
        if (!TextUtils.isEmpty(uid))
            user = UserPool.gUserPool.getMemoryUser(uid);

        if (user == null)
            throw new RuntimeException("user can't be null");

        toUid = user.getUserId();
        toNickName = user.getNickname();
        if (TextUtils.isEmpty(toUid) || TextUtils.isEmpty(toNickName))
            throw new NullPointerException("uid or nickname not be null");

        hasMoreData = true;
        conversation = EMChatManager.getInstance().getConversation(toUid);
        //设置当前会话未读数为0
        conversation.resetUnreadMsgCount();

        // 内存中的消息不足一页时，从数据库加载一页
        List<EMMessage> list = conversation.getAllMessages();
        int msgCount = list != null ? list.size() : 0;
        // The database is read only when it holds more messages than memory and memory holds less
        // than a page. For example, with 5 messages in memory and 30 in total, up to 20 older than
        // the first one in memory are loaded. With an empty memory list, msgId stays null.
        if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
            String msgId = null;
            if (list != null && list.size() > 0) {
                msgId = list.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, pageSize);
        }
        // The activity fills both trailing arguments. It implements
        // ChatMessageAdapter.onInvitMessageProcess, whose onIgnore and onJoin are handled at the
        // end of this class.
        mAdapter = new ChatMessageAdapter(user, mChatListView, this, this);
        mChatListView.setAdapter(mAdapter);
        mAdapter.refreshSelectLast();
        //表情列表
        mEmojiList = getExpressionRes(35);

        // mEmojiList has to be filled before the two pages are built, because getGridChildView
        // splits it.
        List<View> views = new ArrayList<>();
        View gv1 = getGridChildView(1);
        View gv2 = getGridChildView(2);
        views.add(gv1);
        views.add(gv2);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(views);
        mEmojiPager.setAdapter(pagerAdapter);

        new Handler().postDelayed(mContentEdit::requestLayout, 50);

        initTitleBar();

        mRefreshLayout.setMode(SwipeRefresh.Mode.PULL_FROM_START);
        // Each pull loads older messages while any remain, then stops the spinner straight away,
        // since the load returns its result directly.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (hasMoreData) {
                loadMoreMessage();
            }
            mRefreshLayout.setRefreshing(false);
        });
    }

    /**
     * 加载更多
     */
    private void loadMoreMessage() {
        // If memory holds no messages, nothing is loaded and hasMoreData stays true.
        List<EMMessage> messageList = conversation.getAllMessages();
        if (messageList != null && messageList.size() > 0) {
            EMMessage firstMessage = messageList.get(0);
            List<EMMessage> newMessage = conversation.loadMoreMsgFromDB(firstMessage.getMsgId(), pageSize);
            // A result that is null or not exactly pageSize clears hasMoreData. So when exactly 20
            // messages remain, the flag only clears on the following pull, which returns none.
            if (newMessage == null || newMessage.size() != pageSize) {
                //无更多数据
                hasMoreData = false;
            }
            if (newMessage != null && newMessage.size() > 0) {
                // The adapter gets the index of the last newly loaded message, which sits just
                // above the messages already shown.
                mAdapter.refreshSeekTo(newMessage.size() - 1);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent runs the whole setup again, which rebuilds the conversation, the adapter
        // and the emoji pages for the new peer.
        setUp(intent);
    }

    @Override
    protected void onPause() {
        if (!mLeftIconClick)
            UIHelper.hideSoftInput(mContentEdit);
        CircleHXSDKHelper.getInstance().popActivity(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CircleHXSDKHelper.getInstance().pushActivity(this);
        // If the chat SDK is not logged in, the view model logs in again with the current login
        // user.
        if (!CircleHXSDKHelper.getInstance().isLogined()) {
            mViewModel.loginHxServer(LoginManager.getInstance().getLoginUser());
        }
        // The listener is registered here and removed in onStop, not in onPause, so events still
        // redraw the list while the activity is paused but not yet stopped.
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck});
        refreshUI();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {

        switch (event.getEvent()) {
            case EventNewMessage:
                // 获取到message
                EMMessage message = (EMMessage) event.getData();
                // A message is processed further only when WhiteListModel's handlerNewMessage
                // returns false.
                if (!WhiteListModel.getInstance().handlerNewMessage(message)) {
                    //判断消息来源
                    String username = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
                    if (username.equals(getToChatUsername())) {
                        refreshUI();
                        CircleHXSDKHelper.getInstance().getNotifier().viberateAndPlayTone(message);
                    } else {
                        CircleHXSDKHelper.getInstance().getNotifier().onNewMsg(message);
                    }
                }
                break;
            case EventDeliveryAck:
            case EventReadAck:
            case EventOfflineMessage:
                //刷新页面
                refreshUI();
                break;
            default:
                break;
        }

    }

    public String getToChatUsername() {
        return toUid;
    }


    private void refreshUI() {
        // onEvent also calls this, so the adapter refresh is run through runOnUiThread.
        runOnUiThread(mAdapter::refreshSelectLast);
    }

    private void sendText(String content) {

        if (content.length() > 0) {
            // The message carries the sender's nickname and avatar as attributes and is addressed
            // to toUid before it is added to the conversation.
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            TextMessageBody txtBody = new TextMessageBody(content);
            // 设置消息body
            message.addBody(txtBody);
            //设置额外参数
            message.setAttribute("nickname", mCurrentUser.getNickname());
            message.setAttribute("avatar", mCurrentUser.getAvatar());
            // 设置要发给谁,用户username或者群聊groupid
            message.setReceipt(toUid);
            // 把messgage加到conversation中
            conversation.addMessage(message);

            // After adding the message, the list jumps to the end, the input is cleared, and
            // RESULT_OK is set for whoever started this activity.
            mAdapter.refreshSelectLast();
            mContentEdit.setText("");
            setResult(RESULT_OK);

            // Each text sent is counted as an analytics event through TCAgentHelper.
            TCAgentHelper.onEvent(R.string.hx_send_message);
        }
    }

    //===========================Imi Message处理===========================

    /*
        消息处理 ,更新UI和SDK逻辑
     */
    private void updateMessage(EMMessage message, String status) {
        //这部分比较重要 , 更改消息属性 , 替换EMMessage
        message.setAttribute("status", status);
        //替换EMMessage
        EMChatManager.getInstance().updateMessageBody(message);
        // The "status" attribute is set and the message is stored back through updateMessageBody
        // before the list is redrawn.
        refreshUI();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results for Message_APPLY_REQUEST_CODE are handled. The data must hold
        // "msgId", and a missing "isReject" counts as false, meaning agree.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Message_APPLY_REQUEST_CODE:
                    String msgId = data.getStringExtra("msgId");
                    boolean isReject = data.getBooleanExtra("isReject", false);
                    EMMessage message = conversation.getMessage(msgId);
                    updateMessage(message, isReject ? "reject" : "agree");
                    break;
            }
        }
    }

    @Override
    public void onIgnore(EMMessage message, String aid) {
        // The message is marked reject locally, and then the view model is asked to ignore the
        // invite with this aid.
        updateMessage(message, "reject");
        mViewModel.ignoreInvite(aid);
    }

    @Override
    public void onJoin(EMMessage message, String aid) {
        // The message is marked agree locally, and then the view model accepts the invite with
        // this aid.
        updateMessage(message, "agree");
        mViewModel.acceptInvite(aid);
    }

}
