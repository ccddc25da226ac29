/*
 * Binds an AdjustViewHolder's four views by id within its item view and clears them on reset,
 * through one local that each lookup overwrites before the cast.
 */
package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import us.renbenix.cc.R;

/**
 * Static methods only; nothing is kept between calls, so each holder is bound on its own.
 */
public class AdjustAdapter$AdjustViewHolder$$ViewInjector {
  /**
   * Binds the item's underline, value, name and icon from item_adjust.
   */
  public static void inject(ButterKnife.Finder finder, final AdjustAdapter.AdjustViewHolder target, Object source) {
    View view;
    // downLine stays a plain View and needs no cast; the other three are cast to TextView or
    // ImageView and throw if the layout uses another class.
    view = finder.findRequiredView(source, R.id.alt_value_line, "field 'downLine'");
    target.downLine = view;
    view = finder.findRequiredView(source, R.id.alt_effect_value, "field 'value'");
    target.value = (TextView) view;
    view = finder.findRequiredView(source, R.id.alt_effect_cname, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.alt_effect_thumb, "field 'icon'");
    target.icon = (ImageView) view;
  }

  /**
   * After reset, any use of the holder's views meets null until inject runs again.
   */
  public static void reset(AdjustAdapter.AdjustViewHolder target) {
    target.downLine = null;
    target.value = null;
    target.name = null;
    target.icon = null;
  }
}
