/*
 * An ImageView that shows a circular progress drawable and spins it continuously as a loading
 * indicator. Stroke width and colours come from XML attributes when present, and the view starts
 * rotating as soon as it is built. setVisibility stops the spin when the view is hidden and
 * restarts it when shown.
 */
package us.renbenix.cc.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import us.renbenix.cc.R;

public class CircleProgressBar extends ImageView {

    private Animation mAnimation;

    public CircleProgressBar(Context context) {
        super(context);

        initView(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        CircleProgressDrawable circleProgressDrawable = new CircleProgressDrawable();

        if (null != attrs) {
            // The indices below are positions in the CircleProgressBar styleable array; missing
            // colours default to 0, which is fully transparent, and a missing stroke width
            // defaults to 5 pixels.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar, 0, 0);

            int arcColor = typedArray.getColor(2, 0);
            int bgColor = typedArray.getColor(1, 0);
            float strokeWidth = typedArray.getDimension(0, 5);

            circleProgressDrawable.setStrokeWidth(strokeWidth);
            circleProgressDrawable.setArcColor(arcColor);
            circleProgressDrawable.setBackgroundColor(bgColor);

            typedArray.recycle();
        }

        setImageDrawable(circleProgressDrawable);

        // One full turn about the view's centre every 800 ms at constant speed, repeating without
        // end.
        mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mAnimation.setDuration(800);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatCount(Animation.INFINITE);
        mAnimation.setRepeatMode(Animation.RESTART);

        startAnimation(mAnimation);
    }

    @Override
    public void setVisibility(int visibility) {

        // Clearing the animation before hiding keeps a hidden view from redrawing every frame; a
        // view made visible again restarts its spin from 0 degrees.
        if (INVISIBLE == visibility || GONE == visibility) {
            clearAnimation();

            super.setVisibility(visibility);
        } else {
            super.setVisibility(visibility);
            startAnimation(mAnimation);
        }
    }

}
