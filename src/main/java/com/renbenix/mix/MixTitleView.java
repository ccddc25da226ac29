/*
 * Title bar that fades its children in one after another.
 */
package com.renbenix.mix;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public class MixTitleView extends LinearLayout {

    private AlphaAnimation mTextAlphaAnimation;
    public MixTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each child i gets its own 0-to-1 alpha fade of 400 ms that starts i*400 ms later, so three
     * children appear at 0, 400 and 800 ms. Only the last child's animation carries the listener,
     * so it signals when the whole sequence ends; with no children it is never called.
     */
    public void showWithAnimation(Animation.AnimationListener animationListener) {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            mTextAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            mTextAlphaAnimation.setDuration(400);
            mTextAlphaAnimation.setStartOffset(i * 400);
            if (i == getChildCount() -1) {
                mTextAlphaAnimation.setAnimationListener(animationListener);
            }
            view.startAnimation(mTextAlphaAnimation);
            view.setVisibility(View.VISIBLE);
        }
    }
}
