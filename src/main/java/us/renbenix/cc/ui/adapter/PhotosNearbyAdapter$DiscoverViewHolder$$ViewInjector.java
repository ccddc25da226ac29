/*
 * Looks up each of the holder's seven view fields in source, casts it to the field's class and
 * stores it; reset sets the same seven fields to null.
 */
package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.DynamicHeightImageView;
import us.renbenix.cc.ui.view.GestureDetectorImageView;

/**
 * Fills and clears DiscoverViewHolder's fields by view id. The holder's card is the one that
 * RelationAdapter inflates too, so the ids are that card's, plus its distance text.
 */
public class PhotosNearbyAdapter$DiscoverViewHolder$$ViewInjector {
    /**
     * findRequiredView fails, with the quoted field text in its message, when source lacks an id.
     * Every id here must therefore exist in the inflated card.
     */
    public static void inject(Finder finder, final PhotosNearbyAdapter.DiscoverViewHolder target, Object source) {
        target.avatarIv = (ImageView) finder.findRequiredView(source, R.id.avatar, "field 'avatarIv'");
        target.userNameTv = (TextView) finder.findRequiredView(source, R.id.user_name, "field 'userNameTv'");
        // These casts need the photo and like-background ids to hold these custom view classes;
        // any other class there throws ClassCastException.
        target.photo = (GestureDetectorImageView) finder.findRequiredView(source, R.id.photo, "field 'photo'");
        target.likeBg = (DynamicHeightImageView) finder.findRequiredView(source, R.id.likeBg, "field 'likeBg'");
        target.likeIv = (ImageView) finder.findRequiredView(source, R.id.likeIv, "field 'likeIv'");
        target.photoLikeIv = (ImageView) finder.findRequiredView(source, R.id.photo_like, "field 'photoLikeIv'");
        target.mDistanceTv = (TextView) finder.findRequiredView(source, R.id.distance, "field 'mDistanceTv'");
    }

    /**
     * After reset the holder keeps no view references, and its fields must be injected again
     * before use.
     */
    public static void reset(PhotosNearbyAdapter.DiscoverViewHolder target) {
        target.avatarIv = null;
        target.userNameTv = null;
        target.photo = null;
        target.likeBg = null;
        target.likeIv = null;
        target.photoLikeIv = null;
        target.mDistanceTv = null;
    }
}
