/*
 * Binds the view fields of a CommentHeaderView to child views of its inflated layout, and clears
 * them again. inject looks up each of the seventeen ids in source through the finder and casts the
 * result to the field's declared type. reset sets those same seventeen fields back to null.
 * CommentHeaderView.initView reaches this through ButterKnife.inject(this, this) right after
 * inflating R.layout.view_comment_header, so every id must exist in that layout.
 */
package us.renbenix.cc.ui.view;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

// Injector for us.renbenix.cc.ui.view.CommentHeaderView.java
public class CommentHeaderView$$ViewInjector {
    /**
     * findRequiredView fails with an error naming the quoted field when an id is missing from
     * source, so a missing view shows up at injection rather than later as a null field. A view of
     * the wrong class fails at the cast with ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final us.renbenix.cc.ui.view.CommentHeaderView target, Object source) {
        target.mUserPhoto = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_comment_user_photo, "field 'mUserPhoto'");
        target.mUserName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_comment_user_name, "field 'mUserName'");
        target.mAlbum = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_comment_album, "field 'mAlbum'");
        target.mUpdateTime = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_comment_update_time, "field 'mUpdateTime'");
        target.mUserPicture = (us.renbenix.loader.view.RenbenixImageView) finder.findRequiredView(source, R.id.iv_comment_user_picture, "field 'mUserPicture'");
        target.mUserStatus = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_comment_user_status, "field 'mUserStatus'");
        target.mCollection = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_comment_header_collection, "field 'mCollection'");
        target.mShare = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_comment_header_wx_share, "field 'mShare'");
        target.mLocation = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_comment_header_location, "field 'mLocation'");
        target.mLocationIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_comment_header_location, "field 'mLocationIcon'");
        target.mLikeLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_comment_header_like, "field 'mLikeLayout'");
        target.mLikeLine = (android.view.View) finder.findRequiredView(source, R.id.view_comment_header_like, "field 'mLikeLine'");
        target.mTemplate = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_comment_header_template, "field 'mTemplate'");
        target.mRelationLinearLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_comment_relation, "field 'mRelationLinearLayout'");
        target.mRelationLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.fl_comment_relation, "field 'mRelationLayout'");
        target.mRelationReason = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_comment_relation_reason, "field 'mRelationReason'");
        target.mRelationMore = (android.view.View) finder.findRequiredView(source, R.id.iv_comment_relation_more, "field 'mRelationMore'");
    }

    /**
     * After this, no field of target reaches its view. Any use of them before a new inject call
     * dereferences null.
     */
    public static void reset(us.renbenix.cc.ui.view.CommentHeaderView target) {
        target.mUserPhoto = null;
        target.mUserName = null;
        target.mAlbum = null;
        target.mUpdateTime = null;
        target.mUserPicture = null;
        target.mUserStatus = null;
        target.mCollection = null;
        target.mShare = null;
        target.mLocation = null;
        target.mLocationIcon = null;
        target.mLikeLayout = null;
        target.mLikeLine = null;
        target.mTemplate = null;
        target.mRelationLinearLayout = null;
        target.mRelationLayout = null;
        target.mRelationReason = null;
        target.mRelationMore = null;
    }
}
