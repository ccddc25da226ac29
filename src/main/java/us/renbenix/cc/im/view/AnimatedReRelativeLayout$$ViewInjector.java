/*
 * Binds and unbinds the three card views of an AnimatedReRelativeLayout by resource id.
 */
package us.renbenix.cc.im.view;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

public class AnimatedReRelativeLayout$$ViewInjector {

    /**
     * findRequiredView fails with the quoted field description when an id is missing; the third
     * view is cast to DragCardView, the other two to CardView.
     */
    public static void inject(ButterKnife.Finder finder, final AnimatedReRelativeLayout target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.drag_card_view_first, "field 'cardView1'");
        target.cardView1 = (CardView) view;
        view = finder.findRequiredView(source, R.id.drag_card_view_second, "field 'cardView2'");
        target.cardView2 = (CardView) view;
        view = finder.findRequiredView(source, R.id.drag_card_view_top, "field 'cardView3'");
        target.cardView3 = (DragCardView) view;
    }

    public static void reset(AnimatedReRelativeLayout target) {
        target.cardView1 = null;
        target.cardView2 = null;
        target.cardView3 = null;
    }

}
