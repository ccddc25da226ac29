/*
 * Looks up eight views of an album card in source by id, casts each to its field's class and
 * stores it on the holder. reset nulls the same fields. inject has to run before the holder reads
 * any of them.
 */
package us.renbenix.cc.ui.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.GridLayout;
import us.renbenix.cc.ui.view.SquareImageView;

/**
 * Fills and clears the album card holder's fields by view id. ButterKnife.inject in the holder
 * constructor reaches it.
 */
public class FeaturedAlbumAdapter$FeaturedLocationViewHolder$$ViewInjector {
    /**
     * Each lookup must find its id in source. If an id is missing, findRequiredView fails with the
     * quoted field text in its message, and a view of the wrong class fails the cast.
     */
    public static void inject(Finder finder, final FeaturedAlbumAdapter.FeaturedLocationViewHolder target, Object source) {
        target.mAlbumNameTv = (TextView) finder.findRequiredView(source, R.id.tv_location, "field 'mAlbumNameTv'");
        // This field is kept as a plain View, so any view class at this id is accepted.
        target.mAlbumNameLayout = finder.findRequiredView(source, R.id.rl_album_name, "field 'mAlbumNameLayout'");
        target.mDescTv = (TextView) finder.findRequiredView(source, R.id.tv_desc, "field 'mDescTv'");
        target.mAlbumCover = (SquareImageView) finder.findRequiredView(source, R.id.iv_cover, "field 'mAlbumCover'");
        target.mGridView = (GridLayout) finder.findRequiredView(source, R.id.view_stamp_items, "field 'mGridView'");
        target.mFollowBtn = (ImageButton) finder.findRequiredView(source, R.id.ib_followed, "field 'mFollowBtn'");
        target.mMaskImage = (ImageView) finder.findRequiredView(source, R.id.include_mask, "field 'mMaskImage'");
        target.mAlbumDescTv = (TextView) finder.findRequiredView(source, R.id.desc_album, "field 'mAlbumDescTv'");
    }

    /**
     * Clears the same eight fields that inject sets, so each of them reads null afterwards.
     */
    public static void reset(FeaturedAlbumAdapter.FeaturedLocationViewHolder target) {
        target.mAlbumNameTv = null;
        target.mAlbumNameLayout = null;
        target.mDescTv = null;
        target.mAlbumCover = null;
        target.mGridView = null;
        target.mFollowBtn = null;
        target.mMaskImage = null;
        target.mAlbumDescTv = null;
    }
}
