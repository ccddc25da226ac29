/*
 * List adapter for chat conversations: each row shows the peer's avatar and name, an unread badge,
 * a preview of the last message and its time. getItemViewType runs getMessage on the last message
 * and marks conversations that are null, empty or give no preview text as a second type, which
 * getView draws as a blank NoneView. Name and avatar come from the conversation's JSON ext field
 * when it is set, refreshed and saved back when a received message carries different ones, or else
 * straight from the last message.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

import org.json.JSONObject;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.common.json.JsonUtil;
import us.renbenix.cc.CCApplication;
import us.renbenix.cc.bean.ConversationExtBean;
import us.renbenix.cc.im.model.MessageExt;
import us.renbenix.cc.ui.view.NoneView;
import us.renbenix.cc.redpoint.view.RedPointView;
import us.renbenix.cc.utils.SmileUtils;
import us.renbenix.cc.utils.TimeUtil;
import us.renbenix.cc.utils.ViewUtils;
import us.renbenix.cc.utils.helper.MessageHelper;

public class ChatHistoryAdapter extends BaseAdapter {

    /**
     * The two type values must stay 0 and 1, since getViewTypeCount reports two types.
     */
    private final static int ITEM_TYPE_UNKOWN = 1;
    private final static int ITEM_TYPE_NORMAL = 0;
    /**
     * Held by reference: removeData and setConversationList change this list in place.
     */
    private List<EMConversation> conversationList;

    public ChatHistoryAdapter(List<EMConversation> conversationList) {
        this.conversationList = conversationList;
    }

    @Override
    public int getCount() {
        return conversationList != null ? conversationList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return conversationList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        final EMConversation conversation = (EMConversation) getItem(position);
        if (conversation == null) {
            return ITEM_TYPE_UNKOWN;
        }
        //no data
        if (conversation.getMsgCount() == 0) {
            return ITEM_TYPE_UNKOWN;
        }
        // A type that getMessage does not handle returns null and so also yields an empty row.
        if (TextUtils.isEmpty(getMessage(conversation.getLastMessage(), CCApplication.gContext))) {
            return ITEM_TYPE_UNKOWN;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // Unknown rows get a fresh NoneView each time instead of reusing convertView.
        if (getItemViewType(i) == ITEM_TYPE_UNKOWN) {
            NoneView view = new NoneView(viewGroup.getContext());
            return view;
        }

        EMConversation conversation = (EMConversation) getItem(i);
        EMMessage lastMessage = conversation.getLastMessage();


        String message = getMessage(lastMessage, viewGroup.getContext());

        ViewHolder holder;
        // Inflates once and caches the child views in a tag holder, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_conversation_list_layout, viewGroup, false);
            holder.mAvatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.mUnReadView = (RedPointView) convertView.findViewById(R.id.un_read_tip);
            holder.mUserNameTv = (TextView) convertView.findViewById(R.id.name_tv);
            holder.mMessageContent = (TextView) convertView.findViewById(R.id.message_content);
            holder.mMessageTime = (TextView) convertView.findViewById(R.id.message_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        String headImage = null;
        String nickName = null;

        final String extFieled = conversation.getExtField();

        if (TextUtils.isEmpty(extFieled)) {
            // Without stored ext data the last message supplies both; when the helper does not
            // return exactly two values, name and avatar stay null.
            String[] nickNNAvatarW = MessageHelper.getAvatarAndNickName(lastMessage);
            if (nickNNAvatarW.length == 2) {
                nickName = nickNNAvatarW[0];
                headImage = nickNNAvatarW[1];
            }

        } else {
            ConversationExtBean extBean = JsonUtil.fromJson(extFieled, ConversationExtBean.class);
            headImage = extBean.getUserAvatar();
            nickName = extBean.getUserName();

            // take the name and avatar of a received message when they differ from the stored ones
            if (lastMessage.direct == EMMessage.Direct.RECEIVE) {
                String[] nickNNAvatarW = MessageHelper.getAvatarAndNickName(lastMessage);
                if (nickNNAvatarW.length == 2) {
                    // Either field differing triggers an update; the new pair is written to the
                    // conversation with saveExtData so later rows read it from the ext field.
                    if (!nickName.equals(nickNNAvatarW[0]) || !headImage.equals(nickNNAvatarW[1])) {
                        extBean.setUserName(nickNNAvatarW[0]);
                        extBean.setUserAvatar(nickNNAvatarW[1]);
                        headImage = extBean.getUserAvatar();
                        nickName = extBean.getUserName();
                        // 更新扩展数据
                        MessageHelper.saveExtData(extBean, conversation);
                    }
                }
            }
        }

        if (conversation.getUnreadMsgCount() > 0) {
            // The badge caps at 99, e.g. 150 unread messages show as 99.
            final int count = conversation.getUnreadMsgCount() >= 99 ? 99 : conversation.getUnreadMsgCount();
            holder.mUnReadView.setVisibility(View.VISIBLE);
            holder.mUnReadView.setText(String.valueOf(count));
        } else {
            holder.mUnReadView.setVisibility(View.GONE);
        }

        ViewUtils.showCirCleAvatar(holder.mAvatar, headImage);

        holder.mUserNameTv.setText(nickName);

        // Messages with no type attribute are rendered as a spannable through
        // SmileUtils.getSmiledText; the rest show getMessage's HTML preview. A message whose type
        // is set to "txt" fails this test and takes the HTML path with its plain body.
        if (isTextMessage(lastMessage)) {
            TextMessageBody txtBody = lastMessage.getBody();

            Spannable span = SmileUtils.getSmiledText(CCApplication.gContext, txtBody.getMessage());
            holder.mMessageContent.setText(span, TextView.BufferType.SPANNABLE);
        } else {
            holder.mMessageContent.setText(Html.fromHtml(message));
        }

        holder.mMessageTime.setText(TimeUtil.getLastMessageTime(lastMessage.getMsgTime()));


        return convertView;
    }

    /**
     * Builds the preview string for a message. The type attribute defaults to "txt", which returns
     * the body text, while other types read the extBodies JSON into a MessageExt and map to a
     * coloured HTML snippet or a string resource.
     */
    private String getMessage(EMMessage mesage, Context context) {
        TextMessageBody txtBody = mesage.getBody();


        String msgType = mesage.getStringAttribute("type", "txt");

        if (msgType.equals("txt")) {
            return txtBody.getMessage();
        }

        try {

            JSONObject jsonArray = mesage.getJSONObjectAttribute("extBodies");
            MessageExt messageExt = JsonUtil.fromJson(jsonArray.toString(), MessageExt.class);

            if (msgType.equals("inv")) {
                return "<font color='#989898'>邀请加入</font><font color='#508ccb'>《" + messageExt.getAlbumName() + "》</font>";
            } else if (msgType.equals("comm")) {
                if (TextUtils.isEmpty(messageExt.getFlag())) {
                    return context.getResources().getString(R.string.passed_success);
                } else {
                    return context.getResources().getString(R.string.passed_failed);
                }
            } else if (msgType.equals("apply")) {
                return "<font color='#989898'>申请加入</font><font color='#508ccb'>《" + messageExt.getAlbumName() + "》</font>";
            } else if (msgType.equals("allow")) {
                return context.getResources().getString(R.string.passed);
            } else if (msgType.equals("recom")) {
                return "<font color='#989898'>推荐了你的专辑</font><font color='#508ccb'>《" + messageExt.getAlbumName() + "》</font>";
            } else if (msgType.equals("seek")) {
                return "<font color='#989898'>" + txtBody.getMessage() + "</font><font color='#508ccb'>";
            }


        } catch (EaseMobException e) {
            e.printStackTrace();
            // If the extBodies attribute cannot be read, the preview falls back to the body text.
            return txtBody.getMessage();
        }
        // Any other type yields null, which getItemViewType treats as an empty row.
        return null;
    }


    private boolean isTextMessage(EMMessage lastMessage) {
        // True only when the message has no type attribute at all, unlike getMessage, which
        // defaults a missing type to "txt".
        return TextUtils.isEmpty(lastMessage.getStringAttribute("type", null));
    }

    @Override
    public int getViewTypeCount() {

        return 2;
    }

    public void removeData(int selectedPosition) {
        // Positions match list indexes, so selectedPosition must be a valid index into the held
        // list.
        conversationList.remove(selectedPosition);
        notifyDataSetChanged();
    }

    public void setConversationList(List<EMConversation> conversationList) {
        // Copies the new conversations into the held list without notifying, so the rows change on
        // the next notifyDataSetChanged.
        this.conversationList.clear();
        this.conversationList.addAll(conversationList);
    }

    static class ViewHolder {
        ImageView mAvatar;
        RedPointView mUnReadView;
        TextView mUserNameTv;
        TextView mMessageContent;
        TextView mMessageTime;
        final ChatHistoryAdapter chatHistoryAdapter;

        ViewHolder(ChatHistoryAdapter chathistoryadapter) {
            chatHistoryAdapter = chathistoryadapter;
        }
    }
}
