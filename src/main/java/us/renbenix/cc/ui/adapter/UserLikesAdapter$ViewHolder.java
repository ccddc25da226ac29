package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's views so recycled rows skip the lookups.
 */
class UserLikesAdapter$ViewHolder {
    final UserLikesAdapter adapter;
    ImageView mAvatar;
    TextView mUserName;

    UserLikesAdapter$ViewHolder(UserLikesAdapter adapter) {
        this.adapter = adapter;
    }
}
