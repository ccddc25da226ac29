/*
 * Binds the seven views of a PhotoCityAdapter.DiscoverViewHolder to views found by resource id,
 * and releases them again. ButterKnife.inject in the holder's constructor reaches inject, and
 * reset undoes what inject set.
 */
package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.DynamicHeightImageView;
import us.renbenix.cc.ui.view.GestureDetectorImageView;

public class PhotoCityAdapter$DiscoverViewHolder$$ViewInjector {
    /**
     * Each lookup goes through the Finder, which resolves the id against source. The trailing
     * string names the field in the error ButterKnife raises when a required view is missing, so a
     * layout that lacks any of these ids fails here and not later.
     */
    public static void inject(Finder finder, final PhotoCityAdapter.DiscoverViewHolder target, Object source) {
        target.photo = (GestureDetectorImageView) finder.findRequiredView(source, R.id.photo, "field 'photo'");
        target.likeBg = (DynamicHeightImageView) finder.findRequiredView(source, R.id.like_bg, "field 'likeBg'");
        target.likeIv = (ImageView) finder.findRequiredView(source, R.id.like_iv, "field 'likeIv'");
        target.photoLikeIv = (ImageView) finder.findRequiredView(source, R.id.photo_like, "field 'photoLikeIv'");
        target.avatarIv = (ImageView) finder.findRequiredView(source, R.id.avatar, "field 'avatarIv'");
        target.userNameTv = (TextView) finder.findRequiredView(source, R.id.usename, "field 'userNameTv'");
        target.albumNameTv = (TextView) finder.findRequiredView(source, R.id.album_name, "field 'albumNameTv'");
    }

    public static void reset(PhotoCityAdapter.DiscoverViewHolder target) {
        target.photo = null;
        target.likeBg = null;
        target.likeIv = null;
        target.photoLikeIv = null;
        target.avatarIv = null;
        target.userNameTv = null;
        target.albumNameTv = null;
    }
}
