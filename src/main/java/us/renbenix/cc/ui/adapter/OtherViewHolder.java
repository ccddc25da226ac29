/*
 * Holds the views of one review, apply, apply-result or recommend row, which handleOtherMessage
 * fills with texts, image, avatar, time and click targets by message type.
 */
package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class OtherViewHolder {
    final ChatMessageAdapter adapter;

    OtherViewHolder(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView mAvatar;
    TextView mTimeline;
    TextView mActionTv;
    TextView mAlbumNameTv;
    TextView mBottomLeftTv;
    TextView mBottomRightTv;
    ImageView mAlbumImage;
    LinearLayout mBackgroundLayout;
}
