/*
 * Holds the views of one invite row; handleInviteMessage sets the cover, album name, join and
 * ignore texts and their click actions.
 */
package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class InviteViewHolder {
    final ChatMessageAdapter adapter;

    InviteViewHolder(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView mAvatar;
    TextView mTimeline;
    TextView mAlbumNameTv;
    ImageView mAlbumImage;
    TextView mJoinTv;
    TextView mIgnoreTv;
    LinearLayout mInviteLayout;
}
