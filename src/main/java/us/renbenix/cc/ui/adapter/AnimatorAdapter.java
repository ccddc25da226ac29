package us.renbenix.cc.ui.adapter;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener whose callbacks do nothing; users override the ones they need.
 */
public class AnimatorAdapter extends AnimatorListenerAdapter {
}
