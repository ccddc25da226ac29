/*
 * A vertical, dark-backgrounded panel, inflated from a shape-menu layout, that slides up by a
 * fixed distance and back down. show() and hide() flip the shared mIsUp flag and each start a 400
 * ms translationY animation. The show animation makes the panel visible as it starts, and the hide
 * animation sets it GONE when it ends. show() cancels a pending hide animation and strips its
 * listeners first, so a quick hide-then-show cannot leave the raised panel GONE.
 */
package us.renbenix.cc.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.adapter.AnimatorAdapter;
import us.renbenix.cc.utils.helper.ResHelper;

public class WaterShapeSelectView extends LinearLayout {

    /**
     * Slide distance in pixels: show moves translationY from 0 to its negative, so the panel rises
     * by this amount, and hide brings it back to 0.
     */
    private float mDistance = ResHelper.getDimen(R.dimen.water_mark_select_panel_height);

    /**
     * True while the panel is raised or rising; it guards show() and hide() so repeated calls in
     * the same state start no new animation.
     */
    boolean mIsUp;

    /**
     * Last hide animation, kept so show() can cancel it before its end callback hides the view.
     */
    private ObjectAnimator mHideAnimator;

    public WaterShapeSelectView(Context context) {
        super(context);
        initView(context);
    }

    public WaterShapeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WaterShapeSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WaterShapeSelectView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(0xFF3D3E40);
        setOrientation(VERTICAL);

        inflate(context, R.layout.layout_water_mark_shape_menu, this);

    }

    public void hide() {
        if (mIsUp) {
            mIsUp = false;
            // The int cast drops the fraction, so a distance of 120.6 px moves the panel between
            // -120 and 0.
            ObjectAnimator mShowAnimator = ObjectAnimator.ofFloat(this, "translationY", -(int) mDistance, 0).setDuration(400);
            mShowAnimator.addListener(new HideAnimatorListener(this));
            mHideAnimator = mShowAnimator;
            mShowAnimator.start();
        }
    }

    public boolean isUp() {
        return mIsUp;
    }

    public void show() {
        if (!mIsUp) {
            mIsUp = true;
            if (mHideAnimator != null) {
                // Listeners go first because cancel() still calls onAnimationEnd, which would set
                // the view GONE just after show made it visible.
                mHideAnimator.removeAllListeners();
                mHideAnimator.cancel();
                mHideAnimator = null;
            }
            ObjectAnimator mShowAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, -(int) mDistance).setDuration(400);
            mShowAnimator.addListener(new ShowAnimatorListener(this));
            mShowAnimator.start();
        }

    }

    static class ShowAnimatorListener extends AnimatorAdapter {

        final WaterShapeSelectView waterShapeSelectView;

        ShowAnimatorListener(WaterShapeSelectView waterShapeSelectview) {
            super();
            waterShapeSelectView = waterShapeSelectview;
        }

        @Override
        public void onAnimationStart(Animator arg0) {
            // Visibility is set at the start of the slide-up so the panel is seen while it moves.
            waterShapeSelectView.setVisibility(View.VISIBLE);
        }
    }

    static class HideAnimatorListener extends AnimatorAdapter {
        final WaterShapeSelectView waterShapeSelectView;

        HideAnimatorListener(WaterShapeSelectView waterShapeSelectview) {
            super();
            waterShapeSelectView = waterShapeSelectview;
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            waterShapeSelectView.setVisibility(View.GONE);
        }
    }
}
