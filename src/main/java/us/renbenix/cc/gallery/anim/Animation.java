package us.renbenix.cc.gallery.anim;

import android.os.SystemClock;
import android.view.animation.Interpolator;

/**
 * A timed animation advanced by the frames that draw it: each frame calls calculate with the
 * current time, and the subclass applies the progress (0..1, through the interpolator).
 */
public abstract class Animation {
    private static final long ANIMATION_START = -1;
    private static final long NO_ANIMATION = -2;

    private long mStartTime = NO_ANIMATION;
    private int mDuration;
    private Interpolator mInterpolator;

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void start() {
        mStartTime = ANIMATION_START;
    }

    public void forceStop() {
        mStartTime = NO_ANIMATION;
    }

    public boolean isActive() {
        return mStartTime != NO_ANIMATION;
    }

    /**
     * Moves the animation to currentTimeMillis; returns whether it goes on.
     */
    public boolean calculate(long currentTimeMillis) {
        if (mStartTime == NO_ANIMATION) {
            return false;
        }
        if (mStartTime == ANIMATION_START) {
            mStartTime = currentTimeMillis;
        }
        int elapse = (int) (currentTimeMillis - mStartTime);
        float x = mDuration <= 0 ? 1f : Math.max(0f, Math.min(1f, (float) elapse / mDuration));
        onCalculate(mInterpolator != null ? mInterpolator.getInterpolation(x) : x);
        if (elapse >= mDuration) {
            mStartTime = NO_ANIMATION;
        }
        return mStartTime != NO_ANIMATION;
    }

    public boolean calculate() {
        return calculate(SystemClock.uptimeMillis());
    }

    protected abstract void onCalculate(float progress);
}
