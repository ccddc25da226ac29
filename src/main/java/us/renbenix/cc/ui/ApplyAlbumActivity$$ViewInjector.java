/*
 * Binds ApplyAlbumActivity's views and routes its clicks: inject looks up each required view in
 * source through the ButterKnife finder and assigns it to the matching public field, then gives
 * each of the three clickable views a listener that forwards to the activity's onClick. reset
 * later nulls the six view fields.
 */
package us.renbenix.cc.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

// Generated code from Butter Knife. Do not modify!
public class ApplyAlbumActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes a description of the field or method it serves, which the
   * finder uses in its error when the id is absent from source.
   */
  public static void inject(ButterKnife.Finder finder, final us.renbenix.cc.ui.ApplyAlbumActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_picture, "field 'mImageView'");
    target.mImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pic_desc, "field 'mPicDescTv'");
    target.mPicDescTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarIv'");
    target.mAvatarIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'mNickNameTv'");
    target.mNickNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.signature, "field 'mSignatureTv'");
    target.mSignatureTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.album_name, "field 'mAlbumNameTv'");
    target.mAlbumNameTv = (TextView) view;
    // All three listeners call the same target.onClick, which branches on the clicked view's id.
    view = finder.findRequiredView(source, R.id.user_info_layout, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_reject, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  /**
   * Clears only the view fields; the click listeners set in inject stay on their views.
   */
  public static void reset(us.renbenix.cc.ui.ApplyAlbumActivity target) {
    target.mImageView = null;
    target.mPicDescTv = null;
    target.mAvatarIv = null;
    target.mNickNameTv = null;
    target.mSignatureTv = null;
    target.mAlbumNameTv = null;
  }
}
