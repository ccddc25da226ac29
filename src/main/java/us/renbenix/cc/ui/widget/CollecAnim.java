package us.renbenix.cc.ui.widget;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * The pop of a like (collect) button when it is tapped.
 */
public final class CollecAnim {

    private CollecAnim() {
    }

    /** Grows the view by a third around its centre and back, in 300 ms. */
    public static Animation newDefault() {
        ScaleAnimation pop = new ScaleAnimation(1f, 1.33f, 1f, 1.33f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pop.setDuration(150);
        pop.setRepeatCount(1);
        pop.setRepeatMode(Animation.REVERSE);
        return pop;
    }
}
