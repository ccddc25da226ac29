package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import us.renbenix.cc.redpoint.view.RedPointView;

/**
 * Caches one row's views, found once on inflate and stored as the row's tag.
 */
class ChatHistoryAdapter$ViewHolder {
    ImageView mAvatar;
    RedPointView mUnReadView;
    TextView mUserNameTv;
    TextView mMessageContent;
    TextView mMessageTime;
    final ChatHistoryAdapter chatHistoryAdapter;

    ChatHistoryAdapter$ViewHolder(ChatHistoryAdapter chathistoryadapter) {
        chatHistoryAdapter = chathistoryadapter;
    }
}
