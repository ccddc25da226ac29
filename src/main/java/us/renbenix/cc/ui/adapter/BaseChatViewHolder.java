/*
 * Holds the views of one text chat row; getView fills them with findViewById and keeps the holder
 * in the row's tag for reuse.
 */
package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BaseChatViewHolder {
    final ChatMessageAdapter adapter;

    BaseChatViewHolder(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView mAvatar;
    TextView mTimeline;
    TextView mChatContentTv;
    ImageView mMessageErrorIv;
    TextView mWhiteListTv;
}
