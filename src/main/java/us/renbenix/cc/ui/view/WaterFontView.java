/*
 * A vertical panel built from layout_water_font that slides up by a fixed dimension and back down.
 * mIsUp records the intended position and is set as soon as show or hide is called. Because of
 * that, repeated calls in the same direction are ignored even while an animation is running.
 */
package us.renbenix.cc.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.adapter.AnimatorAdapter;
import us.renbenix.cc.utils.helper.ResHelper;

public class WaterFontView extends LinearLayout {
    boolean mIsUp;
    /**
     * Read once at construction. The animations cast it to int, so a value of 120.7 pixels moves
     * the panel by 120.
     */
    private float mDistance = ResHelper.getDimen(R.dimen.water_font_view_move);

    public WaterFontView(Context context) {
        super(context);
        initView(context);
    }

    public WaterFontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WaterFontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WaterFontView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_water_font, this);
    }

    public void hide() {
        // The end listener rechecks mIsUp, so a show call during this 400 ms slide down keeps the
        // panel visible instead of letting the finished hide set GONE.
        if (!mIsUp) {
            return;
        }
        mIsUp = false;
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationY", -(int) mDistance, 0);
        anim.setDuration(400);
        anim.addListener(new AnimatorAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mIsUp) {
                    setVisibility(GONE);
                }
            }
        });
        anim.start();
    }

    public boolean isUp() {
        return mIsUp;
    }

    public void show() {
        if (mIsUp) {
            return;
        }
        mIsUp = true;

        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "translationY", 0, -(int) mDistance);
        anim.setDuration(400);
        anim.addListener(new AnimatorAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility is set at the start so the panel is visible for the whole slide up.
                setVisibility(VISIBLE);
            }
        });
        anim.start();
    }
}
