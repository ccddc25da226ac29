package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class NtfListAdapter$LikeViewHolder$$ViewInjector {
  /**
   * Looks each view up in source by its number. findRequiredView fails if a view is missing,
   * naming the field.
   */
  public static void inject(ButterKnife.Finder finder, final NtfListAdapter.LikeViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624569, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, 2131624571, "field 'nickname'");
    target.nickname = (TextView) view;
    view = finder.findRequiredView(source, 2131624572, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, 2131624570, "field 'picture'");
    target.picture = (ImageView) view;
  }

  /**
   * Clears all four bindings so the holder no longer holds the views.
   */
  public static void reset(NtfListAdapter.LikeViewHolder target) {
    target.avatar = null;
    target.nickname = null;
    target.time = null;
    target.picture = null;
  }
}
