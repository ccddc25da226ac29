/*
 * Fills the seven view fields of a RelationAdapter.DiscoverViewHolder by looking up their ids in a
 * source through ButterKnife's Finder. inject must run before those fields are read, and reset
 * sets every one of them back to null.
 */
package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.DynamicHeightImageView;
import us.renbenix.cc.ui.view.GestureDetectorImageView;

public class RelationAdapter$DiscoverViewHolder$$ViewInjector
{
    public static void inject(Finder finder, final RelationAdapter.DiscoverViewHolder target, Object source)
    {
        // Each lookup is required, so an id missing from the source makes the Finder fail, and the
        // quoted text names the field in that error. Note that R.id.photo_like goes into
        // photoLikeIv.
        target.photo = (GestureDetectorImageView) finder.findRequiredView(source, R.id.photo, "field 'photo'");
        target.likeBg = (DynamicHeightImageView) finder.findRequiredView(source, R.id.likeBg, "field 'likeBg'");
        target.likeIv = (ImageView) finder.findRequiredView(source, R.id.likeIv, "field 'likeIv'");
        target.photoLikeIv = (ImageView) finder.findRequiredView(source, R.id.photo_like, "field 'photoLikeIv'");
        target.avatarIv = (ImageView) finder.findRequiredView(source, R.id.avatar, "field 'avatarIv'");
        target.userNameTv = (TextView) finder.findRequiredView(source, R.id.user_name, "field 'userNameTv'");
        target.albumName = (TextView) finder.findRequiredView(source, R.id.album_name, "field 'albumName'");
    }

    public static void reset(RelationAdapter.DiscoverViewHolder target)
    {
        target.photo = null;
        target.likeBg = null;
        target.likeIv = null;
        target.photoLikeIv = null;
        target.avatarIv = null;
        target.userNameTv = null;
        target.albumName = null;
    }
}
