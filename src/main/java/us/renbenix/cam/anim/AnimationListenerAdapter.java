package us.renbenix.cam.anim;

import android.view.animation.Animation;

/**
 * An AnimationListener that does nothing, for listeners that care about one event only.
 */
public abstract class AnimationListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
