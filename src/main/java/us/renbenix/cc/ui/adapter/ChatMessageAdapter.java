/*
 * Binds the messages of one Easemob conversation with a given user to a ListView. refreshList
 * copies the conversation's messages into emMessages, which getCount, getItem, getItemViewType and
 * getView all read; until it first runs the list is empty. getItemViewType maps each text
 * message's "type" attribute to one of nine row kinds. getView inflates or reuses a row, keeps its
 * holder in the view tag, and passes it to one of three binders. Refreshes are posted through a
 * Handler. A sent text message whose status is not success, failure or in progress is sent from
 * getView through sendMsgInBackground.
 */
package us.renbenix.cc.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONObject;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.bean.ApplyAlbum;
import us.renbenix.cc.bean.Comment;
import us.renbenix.cc.bean.ConversationExtBean;
import us.renbenix.cc.im.model.MessageExt;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.constants.IMConstant;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.model.WhiteListModel;
import us.renbenix.cc.ui.AlbumActivity;
import us.renbenix.cc.ui.ApplyAlbumActivity;
import us.renbenix.cc.ui.GuestUserInfoActivity;
import us.renbenix.cc.ui.SingleCommentActivity;
import us.renbenix.cc.ui.view.NoneView;
import us.renbenix.cc.utils.SmileUtils;
import us.renbenix.cc.utils.TimeUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.MessageHelper;
import us.renbenix.cc.utils.helper.ResHelper;
import us.renbenix.common.json.JsonUtil;
import us.renbenix.loader.RenbenixImageLoader;

public class ChatMessageAdapter extends BaseAdapter {

    // 文本消息
    private static final int MESSAGE_TYPE_TXT_IN = 0;
    private static final int MESSAGE_TYPE_TXT_OUT = 1;
    private static final int MESSAGE_TYPE_INVITE = 2;
    private static final int MESSAGE_TYPE_REVIEW = 3;
    private static final int MESSAGE_TYPE_APPLY = 4;
    private static final int MESSAGE_TYPE_AOOLY_RESULT = 5;
    private static final int MESSAGE_TYPE_RECOMMEND = 6;
    private static final int MESSAGE_TYPE_SEEK_FOLLOW = 7;
    /**
     * Returned for every non-text message; getView shows a bare NoneView for it. The nine values 0
     * to 8 are what getViewTypeCount reports.
     */
    private static final int MESSAGE_TYPE_UNKOWN = 8;
 
    /**
     * The what codes for the handler below; HANDLER_MESSAGE_SEEK_TO carries the row to select in
     * arg1.
     */
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SEEK_TO = 1;


    /**
     * mCCUser is the other party, whose id picks the conversation and whose avatar is shown on
     * received and system rows; mCurrentUser is the logged-in user, used only for sent text rows.
     */
    private User mCCUser,mCurrentUser;
    private Activity activity;
    /**
     * Snapshot taken by refreshList; null before the first refresh, in which case getCount reports
     * 0 so no row is asked for.
     */
    EMMessage[] emMessages = null;
    private EMConversation conversation;
    ListView mListView;
    /**
     * Gets join and ignore taps on pending invites; may be null, and each call site checks that
     * before calling.
     */
    private onInvitMessageProcess mListener;


    /**
     * The conversation is looked up once here; no messages are loaded until refreshSelectLast or
     * refreshSeekTo runs.
     */
    public ChatMessageAdapter(User user, ListView listView, Activity activity, onInvitMessageProcess listener) {
        mListView = listView;
        mCCUser = user;
        this.activity = activity;
        mListener = listener;
        conversation = EMChatManager.getInstance().getConversation(user.getUserId());
        mCurrentUser = LoginManager.getInstance().getLoginUser();
    }

    /**
     * Seek rows share the received layout so getView can bind them as received text. The four
     * system kinds share one layout, and handleOtherMessage tells them apart. For any other type
     * the result is null, but getView returns before calling this for the unknown type.
     */
    private View createViewByMessage(final int type, Context context) {
        View viewHolder = null;
        switch (type) {
            case MESSAGE_TYPE_TXT_IN:
            case MESSAGE_TYPE_SEEK_FOLLOW:
                viewHolder = LayoutInflater.from(context).inflate(R.layout.em_row_received_message, null);
                break;
            case MESSAGE_TYPE_TXT_OUT:
                viewHolder = LayoutInflater.from(context).inflate(R.layout.em_row_sent_message, null);
                break;
            case MESSAGE_TYPE_INVITE:
                viewHolder = LayoutInflater.from(context).inflate(R.layout.item_listview_invite, null);
                break;
            case MESSAGE_TYPE_REVIEW:
            case MESSAGE_TYPE_APPLY:
            case MESSAGE_TYPE_AOOLY_RESULT:
            case MESSAGE_TYPE_RECOMMEND:
                viewHolder = LayoutInflater.from(context).inflate(R.layout.item_listview_other_message, null);
                break;
        }
        return viewHolder;
    }

    /**
     * Reads the "extBodies" JSON attribute; if it is missing or reading it throws, the method
     * returns before touching the row.
     */
    private void handleInviteMessage(final EMMessage message, final InviteViewHolder viewHolder, int position) {
        JSONObject jsonObject = null;
        try {
            jsonObject = message.getJSONObjectAttribute("extBodies");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return;
        }
        MessageExt messageExt = JsonUtil.fromJson(jsonObject.toString(), MessageExt.class);
        final String albumName = messageExt.getAlbumName();
        final String messageId = messageExt.getMsgid();
        final int albumId = messageExt.getAlbumId();
        final String coverUrl = messageExt.getCoverUrl();
        // A missing status reads as "nromal", the same spelling compared below, so the default and
        // that comparison must change together.
        String status = message.getStringAttribute("status", "nromal");
        // Adds 0xff000000 to set full alpha on the stored color, e.g. 0x336699 becomes 0xff336699;
        // the result is the placeholder shown until the cover loads.
        final int defaultColor = messageExt.getCoverColor() + 0xff000000;
        viewHolder.mAlbumNameTv.setText(albumName);
        ViewUtils.showCirCleAvatar(viewHolder.mAvatar, mCCUser.getAvatar());
        // The cover is requested at screen width by 400 pixels and fades in over 1000 ms.
        RenbenixImageLoader.create(coverUrl)
                .size(ResHelper.getScreenWidth() , 400)
                .placeholder(new ColorDrawable(defaultColor))
                .mode(RenbenixImageLoader.MODE_FADE_IN)
                .fadeIn(1000)
                .into(viewHolder.mAlbumImage);

        // The first row always shows its time. A later row shows it only when
        // TimeUtil.showMessageTime returns true for its time and the previous row's time;
        // otherwise the timeline is hidden, so a reused row never keeps a stale time.
        if (position == 0) {
            viewHolder.mTimeline.setText(TimeUtil.getChatTime(message.getMsgTime()));
            viewHolder.mTimeline.setVisibility(View.VISIBLE);
        } else {
            EMMessage prevMessage = (EMMessage) getItem(position - 1);
            if (null == prevMessage || TimeUtil.showMessageTime(message.getMsgTime(), prevMessage.getMsgTime())) {
                //判断时间戳
                viewHolder.mTimeline.setText(TimeUtil.getChatTime(message.getMsgTime()));
                viewHolder.mTimeline.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTimeline.setVisibility(View.GONE);
            }
        }


        // A pending invite forwards join and ignore to the listener with the message and the ext
        // msgid. Listeners are set again on every bind because rows are recycled between invites.
        if (status.equals("nromal")) {
            viewHolder.mJoinTv.setText(R.string.chat_msg_join);
            viewHolder.mIgnoreTv.setText(R.string.chat_msg_ignore);
            viewHolder.mJoinTv.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.onJoin(message, messageId);
                }
            });
            viewHolder.mIgnoreTv.setOnClickListener(v -> {
                if (null != mListener) {
                    mListener.onIgnore(message, messageId);
                }
            });
        } else {
            // "agree" shows joined; any other non-pending status shows ignored. Both texts then
            // open the album instead of calling the listener.
            if (status.equals("agree")) {
                viewHolder.mJoinTv.setText(R.string.chat_msg_joined);
                viewHolder.mIgnoreTv.setText("");
            } else {
                viewHolder.mJoinTv.setText(R.string.chat_msg_ignored);
                viewHolder.mIgnoreTv.setText("");
            }
            viewHolder.mJoinTv.setOnClickListener(v -> startCCAlbumMainPageActivity(albumId,v.getContext()));
            viewHolder.mIgnoreTv.setOnClickListener(v -> startCCAlbumMainPageActivity(albumId,v.getContext()));
        }
        // The whole invite card always opens the album, whatever the status.
        viewHolder.mInviteLayout.setOnClickListener(v -> startCCAlbumMainPageActivity(albumId,v.getContext()));

        viewHolder.mAvatar.setOnClickListener(v -> GuestUserInfoActivity.launch(v.getContext(),mCCUser));

    }

    /**
     * Binds review, apply, apply-result and recommend rows. It reads the same "extBodies" JSON as
     * invites and returns without binding when it is absent.
     */
    private void handleOtherMessage(final EMMessage message, final OtherViewHolder viewHolder, int type, int position) {
        TextMessageBody textMessageBody = message.getBody();
        JSONObject jsonObject = null;
        try {
            jsonObject = message.getJSONObjectAttribute("extBodies");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return;
        }
        MessageExt messageExt = JsonUtil.fromJson(jsonObject.toString(), MessageExt.class);
        String albumName = messageExt.getAlbumName();
        int albumId = messageExt.getAlbumId();
        String messageImageUrl = messageExt.getPhotoUrl();
        String albumCoverUrl = messageExt.getCoverUrl();
        int photoDefaultColor = messageExt.getPhotoColor() + 0xff000000;
        int coverDefaultColor = messageExt.getCoverColor() + 0xff000000;
        // The photo URL wins whenever it is non-empty; otherwise the album cover URL is shown.
        String imageUrl = albumCoverUrl;
        if (!TextUtils.isEmpty(messageImageUrl)) {
            imageUrl = messageImageUrl;
        }
        // The photo color is used unless it comes out as plain opaque black, meaning a stored
        // photo color of 0. Then the cover color is used, e.g. photo 0 and cover 0x112233 give
        // 0xff112233.
        int defaultDrawableColor = photoDefaultColor;
        if (photoDefaultColor == 0xff000000) {
            defaultDrawableColor = coverDefaultColor;
        }
        String status = message.getStringAttribute("status", "nromal");
        long photoId = messageExt.getPhotoId();
        String flag = messageExt.getFlag();

        switch (type) {
            // A pending apply opens ApplyAlbumActivity with an ApplyAlbum that holds both the IM
            // message id and the ext msgid. A reviewed apply shows agreed in black or refused in
            // red and opens the album instead.
            case MESSAGE_TYPE_APPLY:
                viewHolder.mActionTv.setText(R.string.chat_msg_apply_for_album);
                viewHolder.mAlbumNameTv.setVisibility(View.VISIBLE);
                viewHolder.mAlbumNameTv.setText(viewHolder.mAlbumNameTv.getResources().getString(R.string.chat_msg_name_ta_album, albumName));
                viewHolder.mBottomLeftTv.setText(R.string.chat_msg_apply_album_request);
                String desc = textMessageBody.getMessage();
                String applyId = messageExt.getMsgid();
                final String albumImageUrl = imageUrl;
                if (status.equals("nromal")) {
                    viewHolder.mBottomRightTv.setText(R.string.chat_msg_review_apply);
                    viewHolder.mBottomRightTv.setTextColor(viewHolder.mBottomRightTv.getContext().getResources().getColor(R.color.black));
                    viewHolder.mBackgroundLayout.setOnClickListener(v -> {
                        ApplyAlbum applyAlbum = new ApplyAlbum();
                        applyAlbum.setIMMessageID(message.getMsgId());
                        applyAlbum.setUser(mCCUser);
                        applyAlbum.setAlbumImageUrl(albumImageUrl);
                        applyAlbum.setDesc(desc);
                        applyAlbum.setMessageID(applyId);
                        applyAlbum.setAlbumName(albumName);
                        ApplyAlbumActivity.launch(v.getContext(), applyAlbum);
                    });
                } else {
                    if (status.equals("agree")) {
                        viewHolder.mBottomRightTv.setText(R.string.chat_agree);
                        viewHolder.mBottomRightTv.setTextColor(viewHolder.mBottomRightTv.getContext().getResources().getColor(R.color.black));


                    } else {
                        viewHolder.mBottomRightTv.setText(R.string.chat_msg_refuse_join);
                        viewHolder.mBottomRightTv.setTextColor(viewHolder.mBottomRightTv.getContext().getResources().getColor(R.color.red_EE));
                    }
                    viewHolder.mBackgroundLayout.setOnClickListener(v -> startCCAlbumMainPageActivity(albumId,v.getContext()));
                }
                break;
            // The right text and its click listener are cleared so a recycled review row cannot
            // keep its reply action.
            case MESSAGE_TYPE_AOOLY_RESULT:
                viewHolder.mActionTv.setText(R.string.chat_msg_review_your_apply);
                viewHolder.mAlbumNameTv.setVisibility(View.VISIBLE);
                viewHolder.mAlbumNameTv.setText(viewHolder.mAlbumNameTv.getResources().getString(R.string.chat_msg_name_ta_album, albumName));
                viewHolder.mBottomLeftTv.setText(R.string.chat_msg_album);
                viewHolder.mBottomRightTv.setText("");
                viewHolder.mBottomRightTv.setOnClickListener(null);
                viewHolder.mBackgroundLayout.setOnClickListener(v -> startCCAlbumMainPageActivity(albumId,v.getContext()));
                break;
            case MESSAGE_TYPE_RECOMMEND:
                viewHolder.mActionTv.setText(R.string.chat_msg_recommend_albums);
                viewHolder.mAlbumNameTv.setVisibility(View.VISIBLE);
                viewHolder.mAlbumNameTv.setText(viewHolder.mAlbumNameTv.getResources().getString(R.string.chat_msg_name_ta_album, albumName));
                viewHolder.mBottomLeftTv.setText(R.string.chat_recommend_album);
                viewHolder.mBottomRightTv.setText("");
                viewHolder.mBottomRightTv.setOnClickListener(null);
                // The album id is read from messageExt when tapped; it is the same value as
                // albumId above.
                viewHolder.mBackgroundLayout.setOnClickListener(v -> startCCAlbumMainPageActivity(messageExt.getAlbumId(),v.getContext()));
                break;
            // The action line shows the raw message body. The left label reads photo when the ext
            // flag is empty and comment otherwise. The right text replies to that comment, sent by
            // the other user, while the container opens the photo's comments.
            case MESSAGE_TYPE_REVIEW:
                String txt = textMessageBody.getMessage();
                viewHolder.mActionTv.setText(txt);
                viewHolder.mAlbumNameTv.setVisibility(View.GONE);
                String commentId = messageExt.getCommentId();
                if (TextUtils.isEmpty(flag)) {
                    viewHolder.mBottomLeftTv.setText(R.string.chat_msg_photo);
                } else {
                    viewHolder.mBottomLeftTv.setText(R.string.chat_msg_comment);
                }
                viewHolder.mBottomRightTv.setText(R.string.chat_msg_reply_comment);
                viewHolder.mBottomRightTv.setOnClickListener(v -> {
                    Comment comment = new Comment();
                    comment.setSender(mCCUser);
                    comment.setId(commentId);
                    SingleCommentActivity.launch(v.getContext(), photoId, comment);
                });

                viewHolder.mBackgroundLayout.setOnClickListener(v -> {
                    SingleCommentActivity.launch(v.getContext(), photoId);
                });
                break;
            default:
                 break;
        }

        // All four kinds load their image at 300 by 300 with the chosen placeholder color.
        RenbenixImageLoader.create(imageUrl)
                .size(300,300)
                .placeholder(new ColorDrawable(defaultDrawableColor))
                .mode(RenbenixImageLoader.MODE_FADE_IN)
                .fadeIn(1000)
                .into(viewHolder.mAlbumImage);

        ViewUtils.showCirCleAvatar(viewHolder.mAvatar, mCCUser.getAvatar());
        viewHolder.mAvatar.setOnClickListener(v -> GuestUserInfoActivity.launch(v.getContext(),mCCUser));

        if (position == 0) {
            viewHolder.mTimeline.setText(TimeUtil.getChatTime(message.getMsgTime()));
            viewHolder.mTimeline.setVisibility(View.VISIBLE);
        } else {
            EMMessage prevMessage = (EMMessage) getItem(position - 1);
            if (null == prevMessage || TimeUtil.showMessageTime(message.getMsgTime(), prevMessage.getMsgTime())) {
                //判断时间戳
                viewHolder.mTimeline.setText(TimeUtil.getChatTime(message.getMsgTime()));
                viewHolder.mTimeline.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTimeline.setVisibility(View.GONE);
            }
        }
    }

    /**
     * isReceived selects which user's avatar is shown and which profile the avatar opens: the
     * other party for received rows, the logged-in user for sent ones.
     */
    private void handleTextMessage(EMMessage message, BaseChatViewHolder viewHolder, final boolean isReceived, final int position) {
        TextMessageBody txtBody = message.getBody();
        Spannable span = SmileUtils.getSmiledText(CCApplication.gContext, txtBody.getMessage());
        String avatar = !isReceived ? mCurrentUser.getAvatar() : mCCUser.getAvatar();
        ViewUtils.showCirCleAvatar(viewHolder.mAvatar, avatar);
        viewHolder.mAvatar.setOnClickListener(v -> {
            if (isReceived) {
                GuestUserInfoActivity.launch(v.getContext(),mCCUser);
            } else {
                GuestUserInfoActivity.launch(v.getContext(),mCurrentUser);
            }

        });
        // Tapping the error icon on a sent row resets the status to CREATE and rebinds. On the
        // next bind the status switch below falls to its default case and sends the message again.
        if (!isReceived) {
            viewHolder.mMessageErrorIv.setOnClickListener(v -> {
                message.status = EMMessage.Status.CREATE;
                notifyDataSetChanged();
            });
        }
        if (position == 0) {
            viewHolder.mTimeline.setText(TimeUtil.getChatTime(message.getMsgTime()));
            viewHolder.mTimeline.setVisibility(View.VISIBLE);
        } else {
            EMMessage prevMessage = (EMMessage) getItem(position - 1);
            if (null == prevMessage || TimeUtil.showMessageTime(message.getMsgTime(), prevMessage.getMsgTime())) {
                //判断时间戳
                viewHolder.mTimeline.setText(TimeUtil.getChatTime(message.getMsgTime()));
                viewHolder.mTimeline.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTimeline.setVisibility(View.GONE);
            }
        }
        viewHolder.mChatContentTv.setText(span, TextView.BufferType.SPANNABLE);
        // tagflag reads -1 when absent. Only received holders have mWhiteListTv set, so the label
        // logic stays inside isReceived. A first message shows the label when
        // WhiteListModel.intercept returns true for its sender.
        int tagflag = message.getIntAttribute("tagflag", -1);
        if (isReceived) {
            if (tagflag == IMConstant.MESSAGE_FIRST) {
                boolean inWhiteList = WhiteListModel.getInstance().intercept(message.getFrom());
                if (inWhiteList) {
                    viewHolder.mWhiteListTv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mWhiteListTv.setVisibility(View.GONE);
                }
            } else {
                viewHolder.mWhiteListTv.setVisibility(View.GONE);
            }
        }
        // Success hides the error icon, failure shows it, and in progress leaves the row alone.
        // Any other status, such as CREATE, starts a send from this bind.
        if (message.direct == EMMessage.Direct.SEND) {
            switch (message.status) {
                case SUCCESS: // 发送成功
                    if (viewHolder.mMessageErrorIv != null) {
                        viewHolder.mMessageErrorIv.setVisibility(View.GONE);
                    }
                    break;
                case FAIL: // 发送失败
                    if (viewHolder.mMessageErrorIv != null) {
                        viewHolder.mMessageErrorIv.setVisibility(View.VISIBLE);
                    }
                    break;
                case INPROGRESS:
                    break;
                default:
                    sendMsgInBackground(message, viewHolder);
            }
        }
    }

    @Override
    public int getCount() {
        return emMessages != null ? emMessages.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the snapshot directly; the position must be below getCount.
        return emMessages[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever the snapshot changes.
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Only TXT messages get a real type. The "type" attribute is matched in order: "inv" 2,
        // "comm" 3, "apply" 4, "allow" 5, "recom" 6, "seek" 7. When the attribute is absent it
        // reads "txt", and the direction then picks 0 for received or 1 for sent. For example, an
        // "apply" message gives 4.
        EMMessage message = emMessages[position];
        switch (message.getType()) {
            case TXT:
                String type = message.getStringAttribute("type", "txt");
                return type.equals("inv") ? MESSAGE_TYPE_INVITE : type.equals("comm") ? MESSAGE_TYPE_REVIEW :
                        type.equals("apply") ? MESSAGE_TYPE_APPLY : type.equals("allow") ? MESSAGE_TYPE_AOOLY_RESULT :
                                type.equals("recom") ? MESSAGE_TYPE_RECOMMEND : type.equals("seek") ? MESSAGE_TYPE_SEEK_FOLLOW :
                                        message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_TXT_IN : MESSAGE_TYPE_TXT_OUT;
            default:
                return MESSAGE_TYPE_UNKOWN;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns, 0 to 8, or ListView's recycling breaks.
        return 9;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Unknown rows get a fresh NoneView each time and no holder, so nothing is reused for
        // them.
        if (type == MESSAGE_TYPE_UNKOWN) {
            return new NoneView(parent.getContext());
        }
        ChatInViewHolder viewHolderIn = null;
        ChatOutViewHolder viewHolderOut = null;
        InviteViewHolder viewHolderInvite = null;
        OtherViewHolder viewHolderOther = null;
        // A new row creates the holder that matches its type and looks up that layout's view ids.
        // Sent rows also get the error icon, and received rows get the white-list label.
        if (convertView == null) {
            convertView = createViewByMessage(type, parent.getContext());
            switch (type) {
                case MESSAGE_TYPE_TXT_IN:
                case MESSAGE_TYPE_SEEK_FOLLOW:
                    viewHolderIn = new ChatInViewHolder(this);
                    viewHolderIn.mAvatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    viewHolderIn.mChatContentTv = (TextView) convertView.findViewById(R.id.tv_chatcontent);
                    viewHolderIn.mTimeline = (TextView) convertView.findViewById(R.id.timestamp);
                    viewHolderIn.mWhiteListTv = (TextView) convertView.findViewById(R.id.tv_whitelist_receive);
                    convertView.setTag(viewHolderIn);
                    break;
                case MESSAGE_TYPE_TXT_OUT:
                    viewHolderOut = new ChatOutViewHolder(this);
                    viewHolderOut.mAvatar = (ImageView) convertView.findViewById(R.id.chat_item_out_avatar);
                    viewHolderOut.mChatContentTv = (TextView) convertView.findViewById(R.id.chat_item_out_content);
                    viewHolderOut.mTimeline = (TextView) convertView.findViewById(R.id.time_line_right);
                    viewHolderOut.mMessageErrorIv = (ImageView) convertView.findViewById(R.id.msg_status);
                    convertView.setTag(viewHolderOut);
                    break;
                case MESSAGE_TYPE_INVITE:
                    viewHolderInvite = new InviteViewHolder(this);
                    viewHolderInvite.mAlbumImage = (ImageView) convertView.findViewById(R.id.iv_album_image);
                    viewHolderInvite.mAlbumNameTv = (TextView) convertView.findViewById(R.id.tv_userid);
                    viewHolderInvite.mAvatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    viewHolderInvite.mTimeline = (TextView) convertView.findViewById(R.id.message_time_line);
                    viewHolderInvite.mIgnoreTv = (TextView) convertView.findViewById(R.id.tv_decline);
                    viewHolderInvite.mJoinTv = (TextView) convertView.findViewById(R.id.tv_join);
                    viewHolderInvite.mInviteLayout = (LinearLayout) convertView.findViewById(R.id.layout_invite);
                    convertView.setTag(viewHolderInvite);
                    break;
                case MESSAGE_TYPE_REVIEW:
                case MESSAGE_TYPE_APPLY:
                case MESSAGE_TYPE_AOOLY_RESULT:
                case MESSAGE_TYPE_RECOMMEND:
                    viewHolderOther = new OtherViewHolder(this);
                    viewHolderOther.mActionTv = (TextView) convertView.findViewById(R.id.tv_action);
                    viewHolderOther.mAvatar = (ImageView) convertView.findViewById(R.id.iv_userhead);
                    viewHolderOther.mAlbumNameTv = (TextView) convertView.findViewById(R.id.tv_album_name);
                    viewHolderOther.mBottomLeftTv = (TextView) convertView.findViewById(R.id.tv_bottom_left);
                    viewHolderOther.mBottomRightTv = (TextView) convertView.findViewById(R.id.tv_bottom_right);
                    viewHolderOther.mAlbumImage = (ImageView) convertView.findViewById(R.id.message_iv);
                    viewHolderOther.mTimeline = (TextView) convertView.findViewById(R.id.message_time_line);
                    viewHolderOther.mBackgroundLayout = (LinearLayout) convertView.findViewById(R.id.layout_container);
                    convertView.setTag(viewHolderOther);
                    break;
                default:
                    break;
            }
        } else {
            // A reused row casts its tag back. This relies on ListView only passing back a row of
            // the same view type.
            switch (type) {
                case MESSAGE_TYPE_TXT_IN:
                case MESSAGE_TYPE_SEEK_FOLLOW:
                    viewHolderIn = (ChatInViewHolder) convertView.getTag();
                    break;
                case MESSAGE_TYPE_TXT_OUT:
                    viewHolderOut = (ChatOutViewHolder) convertView.getTag();
                    break;
                case MESSAGE_TYPE_INVITE:
                    viewHolderInvite = (InviteViewHolder) convertView.getTag();
                    break;
                case MESSAGE_TYPE_REVIEW:
                case MESSAGE_TYPE_APPLY:
                case MESSAGE_TYPE_AOOLY_RESULT:
                case MESSAGE_TYPE_RECOMMEND:
                    viewHolderOther = (OtherViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }

        }
        // Seek rows bind as received text. Each system kind passes its own constant so
        // handleOtherMessage can switch on it.
        EMMessage message = emMessages[position];
        switch (type) {
            case MESSAGE_TYPE_TXT_IN:
            case MESSAGE_TYPE_SEEK_FOLLOW:
                handleTextMessage(message, viewHolderIn, true, position);
                break;
            case MESSAGE_TYPE_TXT_OUT:
                handleTextMessage(message, viewHolderOut, false, position);
                break;
            case MESSAGE_TYPE_INVITE:
                handleInviteMessage(message, viewHolderInvite, position);
                break;
            case MESSAGE_TYPE_REVIEW:
                handleOtherMessage(message, viewHolderOther, MESSAGE_TYPE_REVIEW, position);
                break;
            case MESSAGE_TYPE_APPLY:
                handleOtherMessage(message, viewHolderOther, MESSAGE_TYPE_APPLY, position);
                break;
            case MESSAGE_TYPE_AOOLY_RESULT:
                handleOtherMessage(message, viewHolderOther, MESSAGE_TYPE_AOOLY_RESULT, position);
                break;
            case MESSAGE_TYPE_RECOMMEND:
                handleOtherMessage(message, viewHolderOther, MESSAGE_TYPE_RECOMMEND, position);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the adapter.
     */
    Handler handler = new Handler() {
        // 该handler用于刷新listHandler.obtainMessage(0)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MESSAGE_REFRESH_LIST:
                    // Reloads the snapshot, then selects the last row 300 ms later when there is
                    // at least one message.
                    refreshList();
                    if (emMessages.length > 0) {
                        new Handler().postDelayed(() -> mListView.setSelection(emMessages.length - 1), 300);
                    }
                    break;
                case HANDLER_MESSAGE_SEEK_TO:
                    // Reloads and then selects the row in arg1 straight away, when the list is not
                    // empty.
                    int position = msg.arg1;
                    refreshList();
                    if (emMessages.length > 0) {
                        mListView.setSelection(position);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    final void refreshList() {
        // Rebuilds the snapshot array from the conversation's full message list and then notifies
        // the list.
        emMessages = conversation.getAllMessages().toArray(new EMMessage[conversation.getAllMessages().size()]);
        for (int i = 0; i < emMessages.length; i++) {
            conversation.getMessage(i);
        }
        notifyDataSetChanged();
    }

    private void startCCAlbumMainPageActivity(int albumId,Context context) {
        // Widens the int album id to the long that AlbumActivity.launch takes.
        AlbumActivity.launch(context, (long) albumId);
    }

    /**
     * Asynchronous: the reload and selection happen when the handler processes the message.
     */
    public void refreshSeekTo(int position) {
        Message message = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
        message.arg1 = position;
        handler.sendMessage(message);
    }

    /**
     * Asynchronous like refreshSeekTo; the handler reloads and later selects the last row.
     */
    public void refreshSelectLast() {
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
    }


    /**
     * Sends a message. The SDK callbacks post to the main Looper so that the rows are rebound from
     * the message status there.
     */
    public void sendMsgInBackground(final EMMessage message, final BaseChatViewHolder bh) {
        // An empty conversation ext field marks a conversation with no saved ext data yet. The
        // message is then tagged MESSAGE_FIRST, which is the tagflag handleTextMessage checks on
        // received rows; otherwise it is tagged MESSAGE_OTHER. The tag is set before sendMessage
        // so it goes out with the message.
        String extField = conversation.getExtField();
        boolean needUpdateConversationExtField = TextUtils.isEmpty(extField);
        if (needUpdateConversationExtField) {
            message.setAttribute("tagflag", IMConstant.MESSAGE_FIRST);
        } else {
            message.setAttribute("tagflag", IMConstant.MESSAGE_OTHER);
        }
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            // Success and error only rebind the rows on the main looper; each row reads the new
            // status in handleTextMessage.
            public void onSuccess() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> notifyDataSetChanged());
            }

            public void onError(int code, String error) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> notifyDataSetChanged());
            }

            public void onProgress(int progress, String status) {

            }

        });
        // For a first message, the other user's nickname and avatar are saved with a white-list
        // flag of true into the conversation ext data. The recipient is added to the white list,
        // and the list is rebound 100 ms later on the main looper.
        if (needUpdateConversationExtField) {
            ConversationExtBean conversationExtBean = new ConversationExtBean();
            conversationExtBean.setUserName(mCCUser.getNickname());
            conversationExtBean.setUserAvatar(mCCUser.getAvatar());
            conversationExtBean.setIsWhiteListMember(true);
            WhiteListModel.getInstance().insertWhiteListData(message.getTo(), true);
            MessageHelper.saveExtData(conversationExtBean, conversation);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(this::notifyDataSetChanged, 100);
        }
    }

    /**
     * Implemented by the host screen. Both methods get the invite message and the ext msgid, and
     * they are called only from pending invite rows.
     */
    public interface onInvitMessageProcess {
        public void onJoin(EMMessage message,String inviteID);
        public void onIgnore(EMMessage message,String inviteID);
    }
}
