package us.renbenix.cc.ui.view;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AnimatedReRelativeLayout$$ViewInjector {
  /**
   * Binds the three cards without click listeners, by the drag card ids. The class's own
   * @InjectView annotations name other ids, whose numbering does not follow the fields:
   * cardView1 is hot_card_2 and cardView2 is hot_card.
   */
  public static void inject(final ButterKnife.Finder finder, final us.renbenix.cc.ui.view.AnimatedReRelativeLayout target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drag_card_view_first, "field 'cardView1'");
    target.cardView1 = (CardView) view;
    view = finder.findRequiredView(source, R.id.drag_card_view_second, "field 'cardView2'");
    target.cardView2 = (CardView) view;
    view = finder.findRequiredView(source, R.id.drag_card_view_top, "field 'cardView3'");
    target.cardView3 = (us.renbenix.cc.ui.view.DragCardView) view;
  }

  /**
   * After reset, setAnimate would throw NullPointerException.
   */
  public static void reset(us.renbenix.cc.ui.view.AnimatedReRelativeLayout target) {
    target.cardView1 = null;
    target.cardView2 = null;
    target.cardView3 = null;
  }
}
