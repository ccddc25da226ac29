/*
 * On every resume, loadData rebuilds the rows from the chat manager's conversations and stores
 * their user ids in mUserIds in row order. A row tap looks up the conversation and user id at the
 * same position and takes a name and avatar from the conversation. It then opens the chat with a
 * CCUser built from them.
 */
package us.renbenix.cc.im.controller.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.ConversationExtBean;
import us.renbenix.cc.im.adapter.ChatHistoryAdapter;
import us.renbenix.cc.im.controller.activity.CCHelperActivity;
import us.renbenix.cc.im.controller.activity.ChatActivity;
import us.renbenix.cc.im.utils.MessageGsonUtils;
import us.renbenix.cc.msg.controller.activity.NotificationActivity;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.widget.CCBaseFragment;

/**
 * The chats tab of the navigation screen: above the list, the notifications and the official
 * helper chat; then one row per conversation that holds messages, the latest first; a row opens
 * the chat with that user.
 */
public class ChatHistoryFragment extends CCBaseFragment {

    private final List<EMConversation> mConversations = new ArrayList<EMConversation>();

    /**
     * User ids in the order of the rows last handed to the adapter, one per row.
     */
    private final List<String> mUserIds = new ArrayList<String>();

    private ChatHistoryAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ListView listView = new ListView(inflater.getContext());
        View header = inflater.inflate(R.layout.layout_chat_history_header, listView, false);
        header.findViewById(R.id.notify_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationActivity.startMe(getActivity());
            }
        });
        header.findViewById(R.id.cc_helper_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CCHelperActivity.startMe(getActivity());
            }
        });
        // Added with isSelectable false, so the header's own click listeners act and the list's
        // item listener never receives the header.
        listView.addHeaderView(header, null, false);
        mAdapter = new ChatHistoryAdapter(mConversations);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                // Row numbers count the header, so with one header the first conversation is row
                // 1, and row 3 maps to position 2.
                int position = row - listView.getHeaderViewsCount();
                EMConversation conversation = mConversations.get(position);
                // once answered, the peer's name and avatar are the conversation's, as its row shows them
                String[] info;
                // An empty ext field means the name and avatar come from the last message instead.
                if (TextUtils.isEmpty(conversation.getExtField())) {
                    info = MessageGsonUtils.getInstance().getAvatarAndNickName(conversation.getLastMessage());
                } else {
                    ConversationExtBean ext = MessageGsonUtils.getInstance().parseJson(ConversationExtBean.class, conversation.getExtField());
                    info = new String[]{ext.getUserName(), ext.getUserAvatar()};
                }
                CCUser user = new CCUser();
                user.setUserId(mUserIds.get(position));
                // Name and avatar are set only when exactly two values came back; otherwise the
                // user carries just its id.
                if (info.length == 2) {
                    user.setNickname(info[0]);
                    user.setAvatar(info[1]);
                }
                ChatActivity.jumpIn(getActivity(), user);
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, so new conversations and a new order show on
        // return.
        loadData();
    }

    @Override
    public void loadData() {
        // Before onCreateView there is no adapter, and a call does nothing.
        if (mAdapter == null) {
            return;
        }
        final Map<String, EMConversation> all = EMChatManager.getInstance().getAllConversations();
        List<String> userIds = new ArrayList<String>();
        for (Map.Entry<String, EMConversation> entry : all.entrySet()) {
            // Conversations without messages get no row.
            if (entry.getValue().getAllMsgCount() > 0) {
                userIds.add(entry.getKey());
            }
        }
        Collections.sort(userIds, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                long ta = all.get(a).getLastMessage().getMsgTime();
                long tb = all.get(b).getLastMessage().getMsgTime();
                // Sorts newest first by comparing the longs directly rather than subtracting them
                // into an int; for example, times 2000 and 1000 put 2000 first. Equal times return
                // 0, and since Collections.sort is stable, such ties keep the map's iteration
                // order.
                return ta == tb ? 0 : (ta > tb ? -1 : 1);
            }
        });
        List<EMConversation> conversations = new ArrayList<EMConversation>();
        for (String userId : userIds) {
            conversations.add(all.get(userId));
        }
        // mUserIds is replaced in the same pass as the adapter's list, so a row's position gives
        // its user id.
        mUserIds.clear();
        mUserIds.addAll(userIds);
        mAdapter.setConversationList(conversations);
        mAdapter.notifyDataSetChanged();
    }
}
