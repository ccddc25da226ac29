/*
 * Binds and clears the two view fields of WaterMarkAdapter.ViewHolder through ButterKnife. inject
 * finds icon and divider by id as required views, so a missing one raises an error. reset sets
 * both fields back to null.
 */
package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import us.renbenix.cc.R;

public class WaterMarkAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WaterMarkAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
  }

  public static void reset(WaterMarkAdapter.ViewHolder target) {
    target.icon = null;
    target.divider = null;
  }
}
