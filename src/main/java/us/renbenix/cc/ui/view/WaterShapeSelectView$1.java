package us.renbenix.cc.ui.view;

import android.animation.Animator;
import android.view.View;

import us.renbenix.cc.ui.adapter.AnimatorAdapter;

/**
 * Listener for show(). The panel becomes visible when the slide-up begins, so the motion can be
 * seen.
 */
class WaterShapeSelectView$1 extends AnimatorAdapter {

    final WaterShapeSelectView waterShapeSelectView;

    WaterShapeSelectView$1(WaterShapeSelectView waterShapeSelectview) {
        super();
        waterShapeSelectView = waterShapeSelectview;
    }

    @Override
    public void onAnimationStart(Animator arg0) {
        waterShapeSelectView.setVisibility(View.VISIBLE);
    }
}
