/*
 * Looks up seven views of a recommended picture card in source by id, casts each to its field's
 * class and stores it on the holder; reset nulls the same seven fields.
 */
package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.DynamicHeightImageView;
import us.renbenix.cc.ui.view.GestureDetectorImageView;

/**
 * Fills and clears RecPictureHolder's fields by view id. ButterKnife.inject in the holder
 * constructor reaches it.
 */
public class RecPictureAdapter$RecPictureHolder$$ViewInjector {
    /**
     * If an id is missing, findRequiredView fails with the quoted field text in its message, and a
     * view of another class fails the cast.
     */
    public static void inject(Finder finder, final RecPictureAdapter.RecPictureHolder target, Object source) {
        target.avatarView = (ImageView) finder.findRequiredView(source, R.id.rec_picture_item_avatar, "field 'avatarView'");
        target.nicknameView = (TextView) finder.findRequiredView(source, R.id.nickname, "field 'nicknameView'");
        // This field is stored as a plain View, so any view class is accepted at this id.
        target.userParentView = finder.findRequiredView(source, R.id.user_parent, "field 'userParentView'");
        target.photoView = (GestureDetectorImageView) finder.findRequiredView(source, R.id.user_photo, "field 'photoView'");
        target.reasonView = (TextView) finder.findRequiredView(source, R.id.user_reason, "field 'reasonView'");
        target.likeBg = (DynamicHeightImageView) finder.findRequiredView(source, R.id.like_bg, "field 'likeBg'");
        target.likeIv = (ImageView) finder.findRequiredView(source, R.id.like_ic, "field 'likeIv'");
    }

    /**
     * Afterwards every bound field stays null until inject runs again.
     */
    public static void reset(RecPictureAdapter.RecPictureHolder target) {
        target.avatarView = null;
        target.nicknameView = null;
        target.userParentView = null;
        target.photoView = null;
        target.reasonView = null;
        target.likeBg = null;
        target.likeIv = null;
    }
}
