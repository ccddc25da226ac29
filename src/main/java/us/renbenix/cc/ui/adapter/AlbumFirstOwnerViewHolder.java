/*
 * Caches the avatar, mask, nickname and delete-prompt views of an owner row for reuse by
 * AlbumFirstOwnerAdapter.
 */
package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AlbumFirstOwnerViewHolder {
    final AlbumFirstOwnerAdapter adapter;

    View promptDelete;
    TextView nickname;
    public ImageView avatar;
    public ImageView avatarMask;

    AlbumFirstOwnerViewHolder(AlbumFirstOwnerAdapter adapter) {
        this.adapter = adapter;
    }
}
