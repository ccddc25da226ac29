package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.renbenix.cc.ui.view.SquareImageView;

// Generated code from Butter Knife. Do not modify!
public class AlbumListAdapter$AlbumViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AlbumListAdapter.AlbumViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624319, "field 'mContentImage'");
    target.mContentImage = (SquareImageView) view;
    view = finder.findRequiredView(source, 2131624183, "field 'mAlbumName'");
    target.mAlbumName = (TextView) view;
    view = finder.findRequiredView(source, 2131624322, "field 'mLikeTv'");
    target.mLikeTv = (TextView) view;
    view = finder.findRequiredView(source, 2131624324, "field 'mPhotoNumTv'");
    target.mPhotoNumTv = (TextView) view;
    view = finder.findRequiredView(source, 2131624320, "field 'mLikeLayout'");
    target.mLikeLayout = (LinearLayout) view;
  }

  /**
   * Clears all five bindings; the holder's views stay null until inject runs again.
   */
  public static void reset(AlbumListAdapter.AlbumViewHolder target) {
    target.mContentImage = null;
    target.mAlbumName = null;
    target.mLikeTv = null;
    target.mPhotoNumTv = null;
    target.mLikeLayout = null;
  }
}
