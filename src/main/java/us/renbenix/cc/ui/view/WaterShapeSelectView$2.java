package us.renbenix.cc.ui.view;

import android.animation.Animator;
import android.view.View;

import us.renbenix.cc.ui.adapter.AnimatorAdapter;

/**
 * Listener for hide(). GONE is set only after the slide-down ends, so the animation stays visible
 * until it is done.
 */
class WaterShapeSelectView$2 extends AnimatorAdapter {
    final WaterShapeSelectView waterShapeSelectView;

    WaterShapeSelectView$2(WaterShapeSelectView waterShapeSelectview) {
        super();
        waterShapeSelectView = waterShapeSelectview;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        waterShapeSelectView.setVisibility(View.GONE);
    }
}
