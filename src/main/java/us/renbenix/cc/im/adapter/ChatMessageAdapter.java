/*
 * Shows the messages of one chat conversation in a ListView and picks a row layout for each
 * message from its "type" attribute and its direction. refreshSelectLast and refreshSeekTo post to
 * the handler, which copies the conversation into emMessages, notifies the list and then scrolls.
 * getCount, getItemViewType and getView all read that copy, so the list stays empty until one of
 * the refresh calls has run. getView reuses or builds a view holder and then passes the message to
 * handleTextMessage, handleInviteMessage or handleOtherMessage, which set texts, images, time
 * labels and click targets. Outgoing text messages whose status is not SUCCESS, FAIL or INPROGRESS
 * are sent from handleTextMessage through sendMsgInBackground, whose callbacks rebind the list.
 */
package us.renbenix.cc.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.album.controller.activity.CCAlbumMainPageActivity;
import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.common.strategy.picture.CropPictureShow;
import us.renbenix.cc.common.strategy.picture.IAvatarShow;
import us.renbenix.cc.common.strategy.picture.IPictureShow;
import us.renbenix.cc.im.data.CCWhiteListDataAccessor;
import us.renbenix.cc.bean.ConversationExtBean;
import us.renbenix.cc.im.IMConstant;
import us.renbenix.cc.im.controller.activity.ChatActivity;
import us.renbenix.cc.im.model.MessageExt;
import us.renbenix.cc.utils.TimeUtil;
import us.renbenix.cc.im.utils.MessageGsonUtils;
import us.renbenix.cc.utils.SmileUtils;
import us.renbenix.cc.msg.controller.activity.CCApplyNtfActivity;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.utils.TimeFormatUtils;
import us.renbenix.cc.ui.CommentActivity;
import us.renbenix.cc.user.controller.activity.CCPersonalActivity;
import us.renbenix.cc.widget.CCImageLoaderView;
import us.renbenix.cc.ui.view.NoneView;

/**
 * Adapter for one conversation with one peer user. Each row is chosen by getItemViewType, and
 * getView fills it through the view holder for that type.
 */
public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Copy of the conversation's messages made by refreshList. It is null until the first refresh,
     * so getCount returns 0 until then, while getItem and getItemViewType index it directly.
     */
    EMMessage[] emMessages = null;

    /**
     * View type ids returned by getItemViewType. They must run without gaps from 0 to
     * MESSAGE_TYPE_UNKOWN, because getViewTypeCount returns MESSAGE_TYPE_UNKOWN + 1 and ListView
     * needs every type to be below that count.
     */
    private static final int MESSAGE_TYPE_TXT_IN = 0;
    private static final int MESSAGE_TYPE_TXT_OUT = 1;
    private static final int MESSAGE_TYPE_INVITE = 2;
    private static final int MESSAGE_TYPE_REVIEW = 3;
    private static final int MESSAGE_TYPE_APPLY = 4;
    private static final int MESSAGE_TYPE_AOOLY_RESULT = 5;
    private static final int MESSAGE_TYPE_RECOMMEND = 6;
    /**
     * Seek-follow messages use the incoming text layout and the incoming holder.
     */
    private static final int MESSAGE_TYPE_SEEK_FOLLOW = 7;
    /**
     * Given to every non-text message. Such a row is drawn as an empty NoneView.
     */
    private static final int MESSAGE_TYPE_UNKOWN = 8;


    /**
     * List that the handler scrolls after each refresh.
     */
    ListView mListView;

    /**
     * Conversation with the peer, fetched once in the constructor by the peer's user id.
     */
    private EMConversation conversation;
    /**
     * Signed-in user read from preferences. It supplies the avatar and profile link for outgoing
     * rows.
     */
    private CCUser mCurrentUser;

    /**
     * Called by the join and ignore buttons of an invite row whose status is "nromal". msgID is
     * the msgid field from the message's extBodies, not the chat message id.
     */
    public interface onInvitMessageProcess {
        void onJoin(EMMessage message, String msgID);
        void onIgnore(EMMessage message, String msgID);
    }

    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SEEK_TO = 1;

    /**
     * Peer user of the conversation. Its avatar and profile are shown on incoming, invite and card
     * rows.
     */
    private CCUser mCCUser;
    private IAvatarShow mAvatarShow;
    private IPictureShow mPictureShow;
    /**
     * May be null. The invite click handlers check it before each call.
     */
    private onInvitMessageProcess mListener;
    /**
     * Passed to CCApplyNtfActivity.startMe together with ChatActivity.Message_APPLY_REQUEST_CODE,
     * so the result of that screen returns to this activity.
     */
    private Activity activity;
    /**
     * A Handler built with no Looper binds to the thread that creates the adapter. refreshList and
     * the scrolling therefore run on that thread, which must have a looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MESSAGE_REFRESH_LIST:
                    refreshList();
                    if (emMessages.length > 0) {
                        // The scroll to the last row waits 300 ms, giving the ListView time to lay
                        // out the new rows. With 12 messages it selects index 11.
                        new Handler().postDelayed(() -> mListView.setSelection(emMessages.length - 1), 300);
                    }
                    break;
                    case HANDLER_MESSAGE_SEEK_TO:
                        // arg1 holds the row index given to refreshSeekTo. Unlike the select-last
                        // case, this scroll is not delayed.
                        int position = msg.arg1;
                        refreshList();
                        if (emMessages.length > 0){
                            mListView.setSelection(position);
                        }
                        break;
            }
        }
    };

    /**
     * Loads the conversation and the current user right away but leaves emMessages null. Call
     * refreshSelectLast or refreshSeekTo to fill the list.
     */
    public ChatMessageAdapter(CCUser user, ListView listView, Activity activity, onInvitMessageProcess listener) {
        mListView = listView;
        mCCUser = user;
        this.activity = activity;
        mListener = listener;
        conversation = EMChatManager.getInstance().getConversation(user.getUserId());
        mCurrentUser = CCPreferences.getInstance().getCurUser();
        mAvatarShow = new AvatarShow(100);
        mPictureShow = new CropPictureShow(300);
    }

    public void refreshSelectLast() {
        // The request goes through the handler, so the list is rebuilt and scrolled to the end on
        // the handler's thread rather than on the caller's thread.
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
    }

    /**
     * Copies the SDK's current message list into an array, so row count and positions stay fixed
     * between refreshes, then notifies the ListView. It must run on the UI thread because it calls
     * notifyDataSetChanged.
     */
    final void refreshList() {
        emMessages = conversation.getAllMessages().toArray(new EMMessage[conversation.getAllMessages().size()]);
        for (int i = 0; i < emMessages.length; i++) {
            conversation.getMessage(i);
        }
        notifyDataSetChanged();
    }

    /**
     * position is a row index in the refreshed list; for example, 5 selects the sixth row.
     */
    public void refreshSeekTo(int position) {
        Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
        msg.arg1 = position;
        handler.sendMessage(msg);
    }


    @Override
    public int getCount() {
        return emMessages != null ? emMessages.length : 0;
    }

    @Override
    public Object getItem(int position) {
        return emMessages[position];
    }

    /**
     * The row index serves as the id, so an id points to a different message after a refresh that
     * adds earlier messages.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // types 0..MESSAGE_TYPE_UNKOWN inclusive
        return MESSAGE_TYPE_UNKOWN + 1;
    }

    /**
     * Non-text messages map to MESSAGE_TYPE_UNKOWN. For text, the "type" attribute is compared
     * with "inv", "comm", "apply", "allow", "recom" and "seek". Any other value, or a missing one
     * (which reads as "txt"), falls back to direction. Example: a received text with type "comm"
     * yields MESSAGE_TYPE_REVIEW (3), whatever its direction.
     */
    @Override
    public int getItemViewType(int position) {
        EMMessage emMessage = emMessages[position];
        int type = MESSAGE_TYPE_UNKOWN;
        if (emMessage.getType() == EMMessage.Type.TXT) {
            String dataType = emMessage.getStringAttribute("type", "txt");
            if (dataType.equals("inv")) {
                type = MESSAGE_TYPE_INVITE;
            } else if (dataType.equals("comm")) {
                type = MESSAGE_TYPE_REVIEW;
            } else if (dataType.equals("apply")) {
                type = MESSAGE_TYPE_APPLY;
            } else if (dataType.equals("allow")) {
                type = MESSAGE_TYPE_AOOLY_RESULT;
            } else if (dataType.equals("recom")) {
                type = MESSAGE_TYPE_RECOMMEND;
            } else if (dataType.equals("seek")) {
                type = MESSAGE_TYPE_SEEK_FOLLOW;
            } else {
                // Only plain text messages reach this direction check.
                if (emMessage.direct == EMMessage.Direct.RECEIVE) {
                    type = MESSAGE_TYPE_TXT_IN;
                } else {
                    type = MESSAGE_TYPE_TXT_OUT;
                }
            }
        }
        return type;
    }

    /**
     * Inflates the row for the given view type. It returns null for MESSAGE_TYPE_UNKOWN, which
     * getView never passes in.
     */
    private View createViewByMessage(int viewType, Context context) {
        // Inflating with a null parent means the layout params of the row's root are not taken
        // from the list.
        View view = null;
        switch (viewType) {
            case MESSAGE_TYPE_TXT_IN:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_chat_left_item, null);
                break;
            case MESSAGE_TYPE_TXT_OUT:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_chat_right_item, null);
                break;
            case MESSAGE_TYPE_INVITE:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_item_message_invite, null);
                break;
            case MESSAGE_TYPE_APPLY:
            case MESSAGE_TYPE_REVIEW:
            case MESSAGE_TYPE_AOOLY_RESULT:
            case MESSAGE_TYPE_RECOMMEND:
                // Apply, review, apply-result and recommend share one card layout.
                // handleOtherMessage sets its texts for each of these actions.
                view = LayoutInflater.from(context).inflate(R.layout.adapter_item_message_other, null);
                break;
            case MESSAGE_TYPE_SEEK_FOLLOW:
                view = LayoutInflater.from(context).inflate(R.layout.adapter_chat_left_item, null);
                break;
        }
        return view;
    }

    /**
     * Rows of the unknown type get a new NoneView on every call and ignore convertView. Every
     * other type reuses the holder stored as the tag of convertView, or builds one.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final View view;
        ChatInViewHolder chatInViewHolder = null;
        ChatOutViewHolder chatOutViewHolder = null;
        InviteViewHolder inviteViewHolder = null;
        OtherViewHolder otherViewHolder = null;
        int type = getItemViewType(position);
        if (type == MESSAGE_TYPE_UNKOWN) {
            view = new NoneView(parent.getContext());
        } else {
            if(convertView != null){
                // Each cast must match the holder created below for the same type. ListView hands
                // back only views of the type reported by getItemViewType, so both switches have
                // to change together.
                switch (type){
                    case MESSAGE_TYPE_TXT_IN:
                    case MESSAGE_TYPE_SEEK_FOLLOW:
                        chatInViewHolder = (ChatInViewHolder) convertView.getTag();
                        break;
                    case MESSAGE_TYPE_TXT_OUT:
                        chatOutViewHolder = (ChatOutViewHolder) convertView.getTag();
                        break;
                    case MESSAGE_TYPE_INVITE:
                        inviteViewHolder = (InviteViewHolder) convertView.getTag();
                        break;
                    case MESSAGE_TYPE_APPLY:
                    case MESSAGE_TYPE_REVIEW:
                    case MESSAGE_TYPE_AOOLY_RESULT:
                    case MESSAGE_TYPE_RECOMMEND:
                        otherViewHolder = (OtherViewHolder) convertView.getTag();
                        break;
                }
            }else{
                // For a new row, the holder looks up its child views once and is stored as the tag
                // for later reuse.
                convertView = createViewByMessage(type, parent.getContext());
                switch (type) {
                    case MESSAGE_TYPE_TXT_IN:
                    case MESSAGE_TYPE_SEEK_FOLLOW:
                        chatInViewHolder = new ChatInViewHolder();
                        // Seek-follow rows use this holder too, so they get the same content,
                        // avatar and white-list views.
                        chatInViewHolder.mAvatar = (CCImageLoaderView) convertView.findViewById(R.id.chat_item_in_avatar);
                        chatInViewHolder.mChatContentTv = (TextView) convertView.findViewById(R.id.chat_item_in_content);
                        chatInViewHolder.mTimeline = (TextView) convertView.findViewById(R.id.time_line_left);
                        chatInViewHolder.mWhiteListTv = (TextView) convertView.findViewById(R.id.add_white_list_tv);
                        convertView.setTag(chatInViewHolder);
                        break;
                    case MESSAGE_TYPE_TXT_OUT:
                        chatOutViewHolder = new ChatOutViewHolder();
                        chatOutViewHolder.mAvatar = (CCImageLoaderView) convertView.findViewById(R.id.chat_item_out_avatar);
                        chatOutViewHolder.mChatContentTv = (TextView) convertView.findViewById(R.id.chat_item_out_content);
                        chatOutViewHolder.mTimeline = (TextView) convertView.findViewById(R.id.time_line_right);
                        // Only the outgoing holder sets mMessageErrorIv, and only the incoming one
                        // sets mWhiteListTv. handleTextMessage uses each field only for the
                        // matching direction.
                        chatOutViewHolder.mMessageErrorIv = (ImageView) convertView.findViewById(R.id.message_send_error);
                        convertView.setTag(chatOutViewHolder);
                        break;
                    case MESSAGE_TYPE_INVITE:
                        inviteViewHolder = new InviteViewHolder();
                        inviteViewHolder.mAlbumImage = (CCImageLoaderView) convertView.findViewById(R.id.album_image);
                        inviteViewHolder.mAlbumNameTv = (TextView) convertView.findViewById(R.id.album_name);
                        inviteViewHolder.mAvatar = (CCImageLoaderView) convertView.findViewById(R.id.chat_item_in_avatar);
                        inviteViewHolder.mTimeline = (TextView) convertView.findViewById(R.id.message_time_line);
                        inviteViewHolder.mIgnoreTv = (TextView) convertView.findViewById(R.id.ignore_tv);
                        inviteViewHolder.mJoinTv = (TextView) convertView.findViewById(R.id.join_tv);
                        inviteViewHolder.mInviteLayout = (LinearLayout) convertView.findViewById(R.id.invite_layout);
                        convertView.setTag(inviteViewHolder);
                        break;
                    case MESSAGE_TYPE_APPLY:
                    case MESSAGE_TYPE_REVIEW:
                    case MESSAGE_TYPE_AOOLY_RESULT:
                    case MESSAGE_TYPE_RECOMMEND:
                        otherViewHolder = new OtherViewHolder();
                        otherViewHolder.mActionTv = (TextView) convertView.findViewById(R.id.action_tv);
                        otherViewHolder.mAvatar = (CCImageLoaderView) convertView.findViewById(R.id.chat_item_in_avatar);
                        otherViewHolder.mAlbumNameTv = (TextView) convertView.findViewById(R.id.album_name_tv);
                        otherViewHolder.mBottomLeftTv = (TextView) convertView.findViewById(R.id.bottom_left_tv);
                        otherViewHolder.mBottomRightTv = (TextView) convertView.findViewById(R.id.buttom_right_tv);
                        otherViewHolder.mAlbumImage = (CCImageLoaderView) convertView.findViewById(R.id.message_iv);
                        otherViewHolder.mTimeline = (TextView) convertView.findViewById(R.id.message_time_line);
                        otherViewHolder.mBackgroundLayout = (LinearLayout) convertView.findViewById(R.id.card_layout);
                        convertView.setTag(otherViewHolder);
                        break;
                }
            }


            // Each handler gets the position so it can compare times with the row above.
            final EMMessage message = emMessages[position];
            switch (type){
                case MESSAGE_TYPE_TXT_IN:
                case MESSAGE_TYPE_SEEK_FOLLOW:
                    handleTextMessage(message,chatInViewHolder,true,position);
                    break;
                case MESSAGE_TYPE_TXT_OUT:
                    handleTextMessage(message,chatOutViewHolder,false,position);
                    break;
                case MESSAGE_TYPE_INVITE:
                    handleInviteMessage(message,inviteViewHolder,position);
                    break;
                case MESSAGE_TYPE_REVIEW:
                    handleOtherMessage(message,otherViewHolder, MESSAGE_TYPE_REVIEW,position);
                    break;
                case MESSAGE_TYPE_APPLY:
                    handleOtherMessage(message,otherViewHolder, MESSAGE_TYPE_APPLY,position);
                    break;
                case MESSAGE_TYPE_AOOLY_RESULT:
                    handleOtherMessage(message,otherViewHolder, MESSAGE_TYPE_AOOLY_RESULT,position);
                    break;
                case MESSAGE_TYPE_RECOMMEND:
                    handleOtherMessage(message,otherViewHolder, MESSAGE_TYPE_RECOMMEND,position);
                    break;
            }
            view = convertView;
        }
        return view;
    }

    /**
     * Fills a card row from the extBodies JSON attribute, parsed into MessageExt. If the attribute
     * is missing, or reading it throws, the method returns without binding anything. action is one
     * of the view type constants and selects the texts and click targets.
     */
    private void handleOtherMessage(EMMessage message, OtherViewHolder otherViewHolder, int action, int position) {
        TextMessageBody ttb = message.getBody();
        JSONObject jsonObject = null;
        try {
            jsonObject = message.getJSONObjectAttribute("extBodies");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return;
        }
        MessageExt messageExt = MessageGsonUtils.getInstance().parseJson(MessageExt.class, jsonObject.toString());
        String albumName = messageExt.getAlbumName();
        int aid = messageExt.getAlbumId();
        String photoUrl = messageExt.getPhotoUrl();
        String coverUrl = messageExt.getCoverUrl();
        int photoWidth = messageExt.getPhotoWidth();
        int photoHeight = messageExt.getPhotoHeight();
        // colors arrive without alpha; add an opaque alpha channel
        int photoColor = Color.BLACK + messageExt.getPhotoColor();
        // Color.BLACK is 0xFF000000, so a color of 0x336699 becomes 0xFF336699. This matches the
        // subtraction of 16777216 in handleInviteMessage.
        int coverColor = Color.BLACK + messageExt.getCoverColor();
        String url;
        // The photo URL is used when present; an empty or null one falls back to the cover URL.
        // Width, height and color always come from the photo fields.
        if(!TextUtils.isEmpty(photoUrl)){
            url = photoUrl;
        }else{
            url = coverUrl;
        }
        // A missing status reads as "nromal". That same spelling is compared below and in
        // handleInviteMessage, so all of these must change together.
        String status = message.getStringAttribute("status","nromal");
        int pid = messageExt.getPhotoId();
        String flag = messageExt.getFlag();
        // Built once. The click lambdas capture it, and it also supplies the thumbnail.
        CCPhoto ccPhoto = getData(pid,aid,url,photoWidth,photoHeight,photoColor);
        switch (action){
            case MESSAGE_TYPE_REVIEW:
                String comment = ttb.getMessage();
                otherViewHolder.mActionTv.setText(comment);
                otherViewHolder.mAlbumNameTv.setVisibility(View.GONE);
                String commentId = messageExt.getCommentId();
                // An empty or null flag means a comment on the user's photo. Any non-empty flag
                // means a reply to the user's comment.
                if(TextUtils.isEmpty(flag)){
                    otherViewHolder.mBottomLeftTv.setText("评论了你的照片");
                }else{
                    otherViewHolder.mBottomLeftTv.setText("回复了你的评论");
                }
                otherViewHolder.mBottomRightTv.setText("回复");
                // The bottom-right button opens CommentActivity with the comment id. Tapping the
                // card opens it without one.
                otherViewHolder.mBottomRightTv.setOnClickListener(view -> {
                    CommentActivity.launch(view.getContext(), ccPhoto, commentId,1);
                });
                otherViewHolder.mBackgroundLayout.setOnClickListener(view -> {
                    CommentActivity.launch(view.getContext(), ccPhoto,1);
                });
                break;
            case MESSAGE_TYPE_APPLY:
                otherViewHolder.mActionTv.setText("申请加入你的专辑");
                otherViewHolder.mAlbumNameTv.setVisibility(View.VISIBLE);
                otherViewHolder.mAlbumNameTv.setText("《"+ albumName +"》");
                otherViewHolder.mBottomLeftTv.setText("申请加入");
                String apply = ttb.getMessage();
                String msgid = messageExt.getMsgid();
                // Only "nromal" opens the apply detail screen. "agree" shows the agreed label, and
                // every other status value is shown as rejected.
                if(status.equals("nromal")){
                    otherViewHolder.mBottomRightTv.setText("查看详情");
                    otherViewHolder.mBottomRightTv.setTextColor(otherViewHolder.mBottomRightTv.getContext().getResources().getColor(R.color.chat_message_txt_green_color));
                    otherViewHolder.mBackgroundLayout.setOnClickListener(view -> {
                        // Passes both the msgid from extBodies and the chat message id of this
                        // message.
                        CCApplyNtfActivity.startMe(activity, msgid, url, apply, message.getMsgId(), albumName, mCCUser, ChatActivity.Message_APPLY_REQUEST_CODE);
                    });
                }else{
                    if(status.equals("agree")){
                        otherViewHolder.mBottomRightTv.setText("已同意");
                        otherViewHolder.mBottomRightTv.setTextColor(otherViewHolder.mBottomRightTv.getContext().getResources().getColor(R.color.chat_message_txt_green_color));
                    }else{
                        otherViewHolder.mBottomRightTv.setText("已拒绝");
                        otherViewHolder.mBottomRightTv.setTextColor(otherViewHolder.mBottomRightTv.getContext().getResources().getColor(R.color.reject_text_color));
                    }
                    otherViewHolder.mBackgroundLayout.setOnClickListener(view -> {
                        startCCAlbumMainPageActivity(aid, view.getContext());
                    });
                }
                break;
            case MESSAGE_TYPE_AOOLY_RESULT:
                otherViewHolder.mActionTv.setText("同意你加入专辑");
                otherViewHolder.mAlbumNameTv.setVisibility(View.VISIBLE);
                otherViewHolder.mAlbumNameTv.setText("《"+ albumName +"》");
                otherViewHolder.mBottomLeftTv.setText("申请结果");
                // These texts and the listener are cleared because the holder may come from a
                // review row that set them.
                otherViewHolder.mBottomRightTv.setText("");
                otherViewHolder.mBottomRightTv.setOnClickListener(null);
                otherViewHolder.mBackgroundLayout.setOnClickListener(view -> {
                    startCCAlbumMainPageActivity(aid, view.getContext());
                });
                break;
            case MESSAGE_TYPE_RECOMMEND:
                otherViewHolder.mActionTv.setText("推荐你的专辑");
                otherViewHolder.mAlbumNameTv.setVisibility(View.VISIBLE);
                otherViewHolder.mAlbumNameTv.setText("《"+ albumName +"》");
                otherViewHolder.mBottomLeftTv.setText("推荐专辑");
                otherViewHolder.mBottomRightTv.setText("");
                otherViewHolder.mBottomRightTv.setOnClickListener(null);
                otherViewHolder.mBackgroundLayout.setOnClickListener(view -> {
                    // Reads the album id again from messageExt; it is the same value as aid.
                    startCCAlbumMainPageActivity(messageExt.getAlbumId(), view.getContext());
                });
                break;
        }
        // The thumbnail, round avatar and profile link are set for every action.
        mPictureShow.showPicture(ccPhoto.getEtag(),otherViewHolder.mAlbumImage);
        otherViewHolder.mAvatar.displayCircle();
        mAvatarShow.showAvatar(mCCUser.getAvatar(),otherViewHolder.mAvatar);
        otherViewHolder.mAvatar.setOnClickListener(view -> {
            CCPersonalActivity.jumpIn(view.getContext(),mCCUser);
        });
        // The first row always shows its time. Later rows show it only when
        // TimeUtil.showMessageTime accepts the gap to the previous message.
        if (position == 0) {
            otherViewHolder.mTimeline.setText(TimeFormatUtils.getChatTime(message.getMsgTime()));
            otherViewHolder.mTimeline.setVisibility(View.VISIBLE);
        } else {
            // getItem reads the same copy, so the comparison is with the row directly above.
            EMMessage prevMessage = (EMMessage) getItem(position - 1);
            if (prevMessage == null || TimeUtil.showMessageTime(message.getMsgTime(), prevMessage.getMsgTime())) {
                otherViewHolder.mTimeline.setText(TimeFormatUtils.getChatTime(message.getMsgTime()));
                otherViewHolder.mTimeline.setVisibility(View.VISIBLE);
            } else {
                otherViewHolder.mTimeline.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fills an invite row from extBodies and returns without binding if the attribute is missing.
     * With status "nromal", join and ignore call mListener. Otherwise the join label shows the
     * result and both buttons open the album page.
     */
    private void handleInviteMessage(EMMessage message, InviteViewHolder inviteViewHolder, int position) {

        JSONObject jsonObject = null;
        try {
            jsonObject = message.getJSONObjectAttribute("extBodies");
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return;
        }
        MessageExt messageExt = MessageGsonUtils.getInstance().parseJson(MessageExt.class, jsonObject.toString());
        String albumName = messageExt.getAlbumName();
        String msgid = messageExt.getMsgid();
        int aid = messageExt.getAlbumId();
        String albumUrl = messageExt.getCoverUrl();
        String status = message.getStringAttribute("status","nromal");
        // 16777216 is 0x01000000, so this sets the top byte to 0xFF in the same way as adding
        // Color.BLACK. For example, 0x336699 becomes 0xFF336699.
        int png_color = messageExt.getCoverColor() - 16777216;
        CCPhoto.ETag eTag = new CCPhoto.ETag();
        eTag.setColor(png_color);
        eTag.setPicUrl(albumUrl);
        inviteViewHolder.mAlbumNameTv.setText(albumName);
        inviteViewHolder.mAvatar.displayCircle();
        mAvatarShow.showAvatar(mCCUser.getAvatar(),inviteViewHolder.mAvatar);
        mPictureShow.showPicture(eTag,inviteViewHolder.mAlbumImage);
        if (position == 0) {
            inviteViewHolder.mTimeline.setText(TimeFormatUtils.getChatTime(message.getMsgTime()));
            inviteViewHolder.mTimeline.setVisibility(View.VISIBLE);
        } else {
            EMMessage prevMessage = (EMMessage) getItem(position - 1);
            if (prevMessage == null || TimeUtil.showMessageTime(message.getMsgTime(), prevMessage.getMsgTime())) {
                inviteViewHolder.mTimeline.setText(TimeFormatUtils.getChatTime(message.getMsgTime()));
                inviteViewHolder.mTimeline.setVisibility(View.VISIBLE);
            } else {
                inviteViewHolder.mTimeline.setVisibility(View.GONE);
            }
        }
        // Both branches set both listeners, so a reused invite row never keeps the callbacks of
        // another message.
        if(status.equals("nromal")){
            inviteViewHolder.mJoinTv.setText("加入");
            inviteViewHolder.mIgnoreTv.setText("忽略");
            inviteViewHolder.mJoinTv.setOnClickListener(view -> {
                if(mListener != null){
                    mListener.onJoin(message,msgid);
                }
            });
            inviteViewHolder.mIgnoreTv.setOnClickListener(view -> {
                if(mListener != null){
                    mListener.onIgnore(message,msgid);
                }
            });
        }else{
            if(status.equals("agree")){
                inviteViewHolder.mJoinTv.setText("已加入");
                inviteViewHolder.mIgnoreTv.setText("");
            }else{
                inviteViewHolder.mJoinTv.setText("已忽略");
                inviteViewHolder.mIgnoreTv.setText("");
            }
            inviteViewHolder.mJoinTv.setOnClickListener(view -> {
                startCCAlbumMainPageActivity(aid, view.getContext());
            });
            inviteViewHolder.mIgnoreTv.setOnClickListener(view -> {
                startCCAlbumMainPageActivity(aid, view.getContext());
            });
        }
        // Tapping elsewhere on the card opens the album page, whatever the status.
        inviteViewHolder.mInviteLayout.setOnClickListener(view -> {
            startCCAlbumMainPageActivity(aid, view.getContext());
        });

        inviteViewHolder.mAvatar.setOnClickListener(view -> {
            CCPersonalActivity.jumpIn(view.getContext(),mCCUser);
        });
    }

    /**
     * Binds the holder shared by both directions. isReceive selects the peer or the current user
     * for the avatar and the profile link.
     */
    private void handleTextMessage(EMMessage message, BaseChatViewHolder holder, boolean isReceive, int position) {
        TextMessageBody txtBody = message.getBody();
        // The text goes through SmileUtils.getSmiledText, and the result is set as a spannable
        // buffer further down.
        Spannable span = SmileUtils.getSmiledText(CCApplication.getAppContext(), txtBody.getMessage());
        holder.mAvatar.displayCircle();
        String avatar;
        if(isReceive){
            avatar = mCCUser.getAvatar();
        }else{
            avatar = mCurrentUser.getAvatar();
        }
        mAvatarShow.showAvatar(avatar,holder.mAvatar);
        holder.mAvatar.setOnClickListener(view -> {
            if(isReceive){
                CCPersonalActivity.jumpIn(view.getContext(),mCCUser);
            }else{
                CCPersonalActivity.jumpIn(view.getContext(),mCurrentUser);
            }
        });
        if(!isReceive){
            // Tapping the error icon sets the status to CREATE and rebinds. The rebind reaches the
            // default branch below, which sends the message again.
            holder.mMessageErrorIv.setOnClickListener(view -> {
                message.status = EMMessage.Status.CREATE;
                notifyDataSetChanged();
            });
        }

        if (position == 0) {
            holder.mTimeline.setText(TimeFormatUtils.getChatTime(message.getMsgTime()));
            holder.mTimeline.setVisibility(View.VISIBLE);
        } else {
            EMMessage prevMessage = (EMMessage) getItem(position - 1);
            if (prevMessage == null || TimeUtil.showMessageTime(message.getMsgTime(), prevMessage.getMsgTime())) {
                holder.mTimeline.setText(TimeFormatUtils.getChatTime(message.getMsgTime()));
                holder.mTimeline.setVisibility(View.VISIBLE);
            } else {
                holder.mTimeline.setVisibility(View.GONE);
            }
        }
        holder.mChatContentTv.setText(span, TextView.BufferType.SPANNABLE);
        // "tagflag" is written by sendMsgInBackground and reads as -1 when absent. The white-list
        // label is shown only for received messages flagged MESSAGE_FIRST whose sender passes
        // CCWhiteListDataAccessor.intercept.
        int tag_flag = message.getIntAttribute("tagflag",-1);
        if(isReceive){
            if(tag_flag == IMConstant.MESSAGE_FIRST){
                if(CCWhiteListDataAccessor.getInstance().intercept(message.getFrom())){
                    holder.mWhiteListTv.setVisibility(View.VISIBLE);
                }else{
                    holder.mWhiteListTv.setVisibility(View.GONE);
                }
            }else{
                holder.mWhiteListTv.setVisibility(View.GONE);
            }
        }
        // For sent messages, SUCCESS hides the error icon, FAIL shows it and INPROGRESS leaves it
        // unchanged. Any other status, such as CREATE, starts a send.
        if (message.direct == EMMessage.Direct.SEND) {
            switch (message.status) {
                case SUCCESS:
                    if (holder.mMessageErrorIv != null) {
                        holder.mMessageErrorIv.setVisibility(View.GONE);
                    }
                    break;
                case FAIL:
                    if (holder.mMessageErrorIv != null) {
                        holder.mMessageErrorIv.setVisibility(View.VISIBLE);
                    }
                    break;
                case INPROGRESS:
                    break;
                default:
                    sendMsgInBackground(message,holder);
                    break;
            }
        }
    }


    /**
     * An empty ext field on the conversation marks this as the first message, so the message is
     * tagged MESSAGE_FIRST. Otherwise it is tagged MESSAGE_OTHER. The tag is set before
     * sendMessage so that it travels with the message.
     */
    public void sendMsgInBackground(final EMMessage message, final BaseChatViewHolder holder) {
        long leaveTimeDuration = System.currentTimeMillis();
        boolean tag_flat = TextUtils.isEmpty(conversation.getExtField());
        if (tag_flat) {
            message.setAttribute("tagflag", IMConstant.MESSAGE_FIRST);
        }else{
            message.setAttribute("tagflag", IMConstant.MESSAGE_OTHER);
        }
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

            @Override
            public void onSuccess() {
                // The callbacks post to the main looper so that the rows are rebound from the
                // message status on the UI thread.
                new Handler(Looper.getMainLooper()).post(() -> notifyDataSetChanged());
            }

            @Override
            public void onError(int code, String error) {
                new Handler(Looper.getMainLooper()).post(() -> notifyDataSetChanged());
            }

            @Override
            public void onProgress(int progress, String status) {

            }

        });
        // For a first message, the peer's name and avatar are saved with the conversation as a
        // white-list member, and the recipient is added to the white list. Both happen before the
        // send callback reports.
        if(tag_flat){
            ConversationExtBean coversationExtBean = new ConversationExtBean();
            coversationExtBean.setUserName(mCCUser.getNickname());
            coversationExtBean.setUserAvatar(mCCUser.getAvatar());
            coversationExtBean.setIsWhiteListMember(true);
            CCWhiteListDataAccessor.getInstance().insertWhiteListData(message.getTo(),true);
            MessageGsonUtils.getInstance().saveExtData(coversationExtBean,conversation);
            // Rebinds after 100 ms, so the rows read the newly saved white-list data.
            new Handler(Looper.getMainLooper()).postDelayed(() -> notifyDataSetChanged(), 100);
        }
    }

    /**
     * Builds the CCPhoto passed to CommentActivity and used for the thumbnail. It carries only the
     * photo and album ids plus an ETag with URL, color, width and height.
     */
    private CCPhoto getData(int ccPhotoId, int ccAlbumId, String photoUrl, int width, int height, int color) {
        CCPhoto ccPhoto = new CCPhoto();
        CCPhoto.ETag eTag = new CCPhoto.ETag();
        ccPhoto.setPid(ccPhotoId);
        ccPhoto.setAid(ccAlbumId);
        eTag.setPicUrl(photoUrl);
        eTag.setColor(color);
        eTag.setWidth(width);
        eTag.setHeight(height);
        ccPhoto.setEtag(eTag);
        return ccPhoto;
    }

    /**
     * Wraps one photo in a new one-element list.
     */
    private List<CCPhoto> getListData(CCPhoto ccPhoto) {
        List<CCPhoto> mDataList = new ArrayList<>();
        mDataList.add(ccPhoto);
        return mDataList;
    }

    /**
     * Opens the album page with a CCAlbum that holds only the id. Photo, member and follower
     * counts are set to 0.
     */
    private void startCCAlbumMainPageActivity(int aid, Context context) {
        CCAlbum ccAlbum = new CCAlbum();
        ccAlbum.setAid(aid);
        ccAlbum.setPhotos(0);
        ccAlbum.setMembers(0);
        ccAlbum.setFollowers(0);
        CCAlbumMainPageActivity.jumpIn(context, ccAlbum);
    }


    /**
     * Holder shared by incoming and outgoing text rows. Each direction leaves one of
     * mMessageErrorIv and mWhiteListTv null.
     */
    class BaseChatViewHolder {
        CCImageLoaderView mAvatar;
        TextView mChatContentTv;
        ImageView mMessageErrorIv;
        TextView mTimeline;
        TextView mWhiteListTv;
    }

    class ChatInViewHolder extends BaseChatViewHolder {

    }

    class ChatOutViewHolder extends BaseChatViewHolder {

    }

    /**
     * Holder for invite rows, filled in getView and bound by handleInviteMessage.
     */
    class InviteViewHolder {
        TextView mAlbumNameTv;
        CCImageLoaderView mAlbumImage;
        TextView mIgnoreTv;
        TextView mJoinTv;
        TextView mTimeline;
        CCImageLoaderView mAvatar;
        LinearLayout mInviteLayout;
    }

    /**
     * Holder for the card layout, shared by the apply, review, apply-result and recommend types.
     */
    class OtherViewHolder{
        TextView mActionTv;
        TextView mAlbumNameTv;
        TextView mBottomLeftTv;
        TextView mBottomRightTv;
        CCImageLoaderView mAlbumImage;
        TextView mTimeline;
        CCImageLoaderView mAvatar;
        LinearLayout mBackgroundLayout;
    }
}
