/*
 * Fills the four view fields of a follow row holder from its inflated views by resource id, and
 * clears them again. inject looks up each id through the finder and casts it to the field's type.
 * reset sets every field to null, so the holder no longer holds the row's views.
 */
package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

public class NtfListAdapter$FollowViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NtfListAdapter.FollowViewHolder target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when the id is
    // missing from the source.
    view = finder.findRequiredView(source, R.id.notification_follow_avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.notification_follow_item_user_name, "field 'nickname'");
    target.nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.notification_follow_item_time, "field 'time'");
    target.time = (TextView) view;
    // follow is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.notification_follow_btn, "field 'follow'");
    target.follow = view;
  }

  public static void reset(NtfListAdapter.FollowViewHolder target) {
    target.avatar = null;
    target.nickname = null;
    target.time = null;
    target.follow = null;
  }
}
