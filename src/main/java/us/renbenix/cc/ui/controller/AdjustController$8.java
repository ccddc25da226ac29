package us.renbenix.cc.ui.controller;

import android.animation.Animator;
import android.view.View;

import us.renbenix.cc.ui.adapter.AnimatorAdapter;

//CHECKSTYLE:OFF
class AdjustController$8 extends AnimatorAdapter {

    AdjustController$8(AdjustController mAdjustController) {
        adjustController = mAdjustController;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The confirm listener may already have removed and nulled the mask, so hiding is skipped
        // then.
        if(adjustController.mMaskImageView != null) {
            adjustController.mMaskImageView.clearAnimation();
            adjustController.mMaskImageView.setVisibility(View.GONE);
        }
    }

    final AdjustController adjustController;
}
//CHECKSTYLE:ON
