/*
 * Looks up an EffectViewHolder's four views by id within its item view, casts each to its field's
 * type, and nulls all four on reset.
 */
package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import us.renbenix.cc.R;

public class EffectAdapter$EffectViewHolder$$ViewInjector {
  /**
   * Binds the item's image frame, icon, opacity button and name from cc_effect_item_layout.
   */
  public static void inject(ButterKnife.Finder finder, final EffectAdapter.EffectViewHolder target, Object source) {
    // One local is reused for each lookup; findRequiredView throws if its id is missing, with the
    // field name in the message.
    View view;
    view = finder.findRequiredView(source, R.id.cc_effect_item_imageLayout, "field 'imageLayout'");
    target.imageLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.cc_effect_item_icon, "field 'icon'");
    target.icon = (ImageView) view;
    // The field named scrollView holds an ImageView bound to cc_effect_item_scrollView; the cast
    // throws if that id is another widget.
    view = finder.findRequiredView(source, R.id.cc_effect_item_scrollView, "field 'scrollView'");
    target.scrollView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.cc_effect_item_name, "field 'name'");
    target.name = (TextView) view;
  }

  public static void reset(EffectAdapter.EffectViewHolder target) {
    target.imageLayout = null;
    target.icon = null;
    target.scrollView = null;
    target.name = null;
  }
}
