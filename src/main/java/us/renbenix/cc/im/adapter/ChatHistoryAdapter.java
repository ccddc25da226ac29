package us.renbenix.cc.im.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

import org.json.JSONObject;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.common.strategy.picture.IAvatarShow;
import us.renbenix.cc.im.IMConstant;
import us.renbenix.cc.bean.ConversationExtBean;
import us.renbenix.cc.im.model.MessageExt;
import us.renbenix.cc.im.utils.MessageGsonUtils;
import us.renbenix.cc.utils.SmileUtils;
import us.renbenix.cc.redpoint.view.RedPointView;
import us.renbenix.cc.sdk.utils.TimeFormatUtils;
import us.renbenix.cc.widget.CCImageLoaderView;
import us.renbenix.cc.ui.view.NoneView;

/**
 * Lists conversations, one row per conversation, showing its last message. Rows whose summary text
 * is empty are rendered as an empty NoneView.
 */
public class ChatHistoryAdapter extends BaseAdapter {

    private List<EMConversation> conversationList;

    private static final int ITEM_TYPE_NORMAL = 0; // 普通条目

    private static final int ITEM_TYPE_UNKOWN = 1; // 错误条目

    private IAvatarShow mAvatarShow;

    /**
     * The given list is kept, not copied. setConversationList and removeData change that same
     * list.
     */
    public ChatHistoryAdapter(List<EMConversation> objects) {
        conversationList = objects;
        mAvatarShow = new AvatarShow(100);
    }

    /**
     * Replaces the contents in place. It does not call notifyDataSetChanged; removeData does.
     */
    public void setConversationList(List<EMConversation> objects) {
        conversationList.clear();
        conversationList.addAll(objects);
    }

    @Override
    public int getCount() {
        return conversationList != null ?conversationList.size():0;
    }

    @Override
    public Object getItem(int position) {
        return conversationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void  removeData(int position) {
        conversationList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Must equal the number of distinct values getItemViewType can return: normal and unknown.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * A conversation that is null, has no messages, or whose last message gives no summary text is
     * unknown. For example, a typed message whose type matches no branch in getMessage.
     */
    @Override
    public int getItemViewType(int position) {
        int type;

        EMConversation conversation = (EMConversation) getItem(position);
        if (conversation == null || conversation.getMsgCount() == 0) {
            type = ITEM_TYPE_UNKOWN;
        } else {
            EMMessage message = conversation.getLastMessage();
            String messageContent = getMessage(message, CCApplication.gContext);
            if (TextUtils.isEmpty(messageContent)) {
                type = ITEM_TYPE_UNKOWN;
            } else {
                type = ITEM_TYPE_NORMAL;
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        // Unknown rows get a fresh NoneView. Because view types are separate, a convertView
        // reaching the code below always carries a ViewHolder.
        if (type == ITEM_TYPE_UNKOWN) {
            return new NoneView(parent.getContext());
        }

        ViewHolder holder;
        EMConversation conversation = (EMConversation) getItem(position);
        EMMessage message = conversation.getLastMessage();
        String messageContent = getMessage(message, parent.getContext());

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_chat_history_item, parent, false);
            holder.mAvatar = (CCImageLoaderView)convertView.findViewById(R.id.chat_item_avatar);
            holder.mUnReadView = (RedPointView)convertView.findViewById(R.id.unread_num);
            holder.mUserNameTv = (TextView)convertView.findViewById(R.id.user_name);
            holder.mMessageContent = (TextView)convertView.findViewById(R.id.message_content);
            holder.mMessageTime = (TextView)convertView.findViewById(R.id.message_time);
            holder.mAvatar.displayCircle();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String nickname = null;
        String avatar = null;

        // With no ext field, name and avatar come from the last message. Otherwise the stored ext
        // bean is used.
        String extStr = conversation.getExtField();
        if (TextUtils.isEmpty(extStr)) {
            String[] info = MessageGsonUtils.getInstance().getAvatarAndNickName(message);
            if (info.length == 2) {
                nickname = info[0];
                avatar = info[1];
            }
        } else {
            ConversationExtBean coversationExtBean = MessageGsonUtils.getInstance().parseJson(ConversationExtBean.class, extStr);
            avatar = coversationExtBean.getUserAvatar();
            nickname = coversationExtBean.getUserName();

            // For received messages the sender's current name and avatar override the stored ones.
            // The change is saved back only when a value differs.
            if (message.direct == EMMessage.Direct.RECEIVE) {
                String[] info = MessageGsonUtils.getInstance().getAvatarAndNickName(message);
                if (info.length == 2) {
                    // Assumes the stored bean has a non-null name and avatar.
                    if (!nickname.equals(info[0]) || !avatar.equals(info[1])) {
                        coversationExtBean.setUserName(info[0]);
                        coversationExtBean.setUserAvatar(info[1]);
                        avatar = coversationExtBean.getUserAvatar();
                        nickname = coversationExtBean.getUserName();
                        MessageGsonUtils.getInstance().saveExtData(coversationExtBean, conversation);
                    }
                }
            }
        }

        // Counts are capped for display: 150 unread shows "99".
        if (conversation.getUnreadMsgCount() > 0) {
            int unRead = conversation.getUnreadMsgCount() >= 99 ? 99 : conversation.getUnreadMsgCount();
            holder.mUnReadView.setVisibility(View.VISIBLE);
            holder.mUnReadView.setText(String.valueOf(unRead));
        } else {
            holder.mUnReadView.setVisibility(View.GONE);
        }

        mAvatarShow.showAvatar(avatar, holder.mAvatar);

        holder.mUserNameTv.setText(nickname);

        // 对文本消息进行特殊处理
        boolean isText = isTextMessage(message);
        if (isText) {
            // Plain text is shown with smiley spans. Typed messages use the HTML summary from
            // getMessage.
            TextMessageBody txtBody = message.getBody();
            Spannable span = SmileUtils.getSmiledText(CCApplication.getAppContext(), txtBody.getMessage());
            holder.mMessageContent.setText(span, TextView.BufferType.SPANNABLE);
        } else {
            holder.mMessageContent.setText(Html.fromHtml(messageContent));
        }

        holder.mMessageTime.setText(TimeFormatUtils.getLastMessageTime(message.getMsgTime()));

        return convertView;
    }

    /**
     * A message with no type attribute counts as plain text.
     */
    private boolean isTextMessage(EMMessage message) {

        String msgType = message.getStringAttribute(IMConstant.MESSAGE_TYPE, null);

        return TextUtils.isEmpty(msgType) ? true : false;
    }

    private String getMessage(EMMessage message, Context context) {
        // Casts the body to TextMessageBody for every message type.
        TextMessageBody txtBody = message.getBody();
        String messageContent = null;
        // A missing type attribute defaults to "txt", which is consistent with isTextMessage
        // treating it as text.
        String msgType = message.getStringAttribute(IMConstant.MESSAGE_TYPE, "txt");

        if (msgType.equals("txt")) {
            messageContent = txtBody.getMessage();
        } else {
            // If the extension JSON cannot be read, the raw body text is shown instead. A type
            // with no matching branch leaves the result null, so the row becomes unknown.
            try {
                JSONObject jsonObject = message.getJSONObjectAttribute(IMConstant.MESSAGE_EXT_JSON_KEY);
                MessageExt messageExt = MessageGsonUtils.getInstance().parseJson(MessageExt.class, jsonObject.toString());
                if (msgType.equals(IMConstant.MESSAGE_TYPE_INV)) {
                    messageContent = "<font color='#989898'>邀请加入</font><font color='#508ccb'>《" + messageExt.getAlbumName() + "》</font>";
                } else if (msgType.equals(IMConstant.MESSAGE_TYPE_COMMENT)) {
                    String flag = messageExt.getFlag();
                    if (TextUtils.isEmpty(flag)) {
                        messageContent = context.getResources().getString(R.string.chat_history_com);
                    } else {
                        messageContent = context.getResources().getString(R.string.chat_history_reply);
                    }
                } else if (msgType.equals(IMConstant.MESSAGE_TYPE_APPLY)) {
                    messageContent = "<font color='#989898'>申请加入</font><font color='#508ccb'>《" + messageExt.getAlbumName() + "》</font>";
                } else if (msgType.equals(IMConstant.MESSAGE_TYPE_ALLOW)) {
                    messageContent = context.getResources().getString(R.string.chat_history_all);
                } else if (msgType.equals(IMConstant.MESSAGE_TYPE_RECOM)) {
                    messageContent = "<font color='#989898'>推荐了你的专辑</font><font color='#508ccb'>《" + messageExt.getAlbumName() + "》</font>";
                } else if (msgType.equals(IMConstant.MESSAGE_TYPE_SEEK)) {
                    messageContent = "<font color='#989898'>" + txtBody.getMessage() + "</font><font color='#508ccb'>";
                }
            } catch (EaseMobException e) {
                e.printStackTrace();
                messageContent = txtBody.getMessage();
            }
        }
        return messageContent;
    }

    class ViewHolder {
        CCImageLoaderView mAvatar;
        RedPointView mUnReadView;
        TextView mUserNameTv;
        TextView mMessageContent;
        TextView mMessageTime;
    }
}
