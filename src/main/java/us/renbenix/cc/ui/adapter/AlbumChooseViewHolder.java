/*
 * Caches the name and cover views of an album row so a recycled row skips findViewById.
 */
package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumChooseViewHolder {
    final AlbumChooseListAdapter adapter;

    TextView albumName;
    ImageView albumCover;

    AlbumChooseViewHolder(AlbumChooseListAdapter adapter) {
        this.adapter = adapter;
    }
}
