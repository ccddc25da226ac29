/*
 * Fills the four view fields of a like row holder from its inflated views by resource id, and
 * clears them again. inject looks up each id through the finder and casts it to an ImageView or
 * TextView. reset sets every field to null, so the holder stops referring to the row.
 */
package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

public class NtfListAdapter$LikeViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NtfListAdapter.LikeViewHolder target, Object source) {
    View view;
    // The ids must exist in the row layout: findRequiredView fails with the quoted field name when
    // one is absent.
    view = finder.findRequiredView(source, R.id.notification_like_avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ntf_like_item_user_name, "field 'nickname'");
    target.nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.ntf_like_item_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.notification_like_picture, "field 'picture'");
    target.picture = (ImageView) view;
  }

  public static void reset(NtfListAdapter.LikeViewHolder target) {
    target.avatar = null;
    target.nickname = null;
    target.time = null;
    target.picture = null;
  }
}
