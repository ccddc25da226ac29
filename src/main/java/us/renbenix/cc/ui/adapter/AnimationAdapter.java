package us.renbenix.cc.ui.adapter;

import android.view.animation.Animation;

/**
 * Animation listener whose callbacks do nothing; users override the ones they need.
 */
public class AnimationAdapter implements Animation.AnimationListener {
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
