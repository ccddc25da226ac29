/*
 * Assigns the four view fields of a SearchAlbumListAdapter.SearchAlbumViewHolder from their ids
 * through ButterKnife's Finder, and nulls them in reset. inject must run before the holder is
 * bound. Each lookup is required, so a missing id fails and the quoted text names the field.
 */
package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;

public class SearchAlbumListAdapter$SearchAlbumViewHolder$$ViewInjector {
    public static void inject(Finder finder, final SearchAlbumListAdapter.SearchAlbumViewHolder target, Object source) {
        target.albumCover = (ImageView) finder.findRequiredView(source, R.id.album_cover_iv, "field 'albumCover'");
        target.albumName = (TextView) finder.findRequiredView(source, R.id.album_name_tv, "field 'albumName'");
        target.albumNum = (TextView) finder.findRequiredView(source, R.id.album_num_tv, "field 'albumNum'");
        target.albumOwner = (TextView) finder.findRequiredView(source, R.id.album_owner_tv, "field 'albumOwner'");
    }

    public static void reset(SearchAlbumListAdapter.SearchAlbumViewHolder target) {
        target.albumCover = null;
        target.albumName = null;
        target.albumNum = null;
        target.albumOwner = null;
    }
}
