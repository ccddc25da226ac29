/*
 * Small UI helpers: toasts and delayed keyboard requests are routed to the main thread through one
 * shared main-looper Handler, so any thread may ask for them. The direct keyboard calls and the
 * two like animations act on the given views at once, so they belong on the main thread like any
 * view work.
 */
package us.renbenix.cc.utils.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.widget.CCToast;

/**
 * Toasts, the soft keyboard and the like animations, for code on any thread.
 */
public final class UIHelper {

    /**
     * Created on class load and bound to the main looper whatever thread first touches the class.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private UIHelper() {
    }

    public static void shortToast(int resId) {
        // The resource is read on the calling thread; only showing the toast moves to the main
        // thread.
        shortToast(ResHelper.getString(resId));
    }

    /** Shows the text in the app's toast, on the main thread. */
    public static void shortToast(final String text) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                CCToast.show(text, CCApplication.getAppContext());
            }
        });
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = inputMethodManager(view);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the view and opens the keyboard for it. */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        // The input method only opens for the focused view, so focus has to come first.
        view.requestFocus();
        InputMethodManager manager = inputMethodManager(view);
        if (manager != null) {
            // SHOW_IMPLICIT asks without forcing; the system may decline.
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** showSoftInput after the delay, once the window can take the keyboard. */
    public static void showSoftInput(final View view, long delayMillis) {
        // Always posted through MAIN, even from the main thread; the null check happens only when
        // it runs.
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(view);
            }
        }, delayMillis);
    }

    /**
     * The double-tap like: the heart and its background pop up over the photo, then fade away.
     */
    public static void animatePhotoLike(final View bgView, final View likeView) {
        // Resets visibility, scale and alpha first, since the last run left the views faded and
        // shrunk, and a second double tap must start again from the small state.
        bgView.setVisibility(View.VISIBLE);
        likeView.setVisibility(View.VISIBLE);
        bgView.setScaleX(0.1f);
        bgView.setScaleY(0.1f);
        bgView.setAlpha(1f);
        likeView.setScaleX(0.1f);
        likeView.setScaleY(0.1f);
        likeView.setAlpha(1f);

        AnimatorSet popIn = new AnimatorSet();
        ObjectAnimator likeInX = ObjectAnimator.ofFloat(likeView, "scaleX", 0.1f, 1f);
        ObjectAnimator likeInY = ObjectAnimator.ofFloat(likeView, "scaleY", 0.1f, 1f);
        // An overshoot tension of 4 lets the heart swell past full size before it settles at 1.
        likeInX.setInterpolator(new OvershootInterpolator(4f));
        likeInY.setInterpolator(new OvershootInterpolator(4f));
        popIn.playTogether(ObjectAnimator.ofFloat(bgView, "scaleX", 0.1f, 1f),
                ObjectAnimator.ofFloat(bgView, "scaleY", 0.1f, 1f), likeInX, likeInY);
        popIn.setDuration(300);

        AnimatorSet fadeOut = new AnimatorSet();
        fadeOut.playTogether(ObjectAnimator.ofFloat(bgView, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(likeView, "scaleX", 1f, 0f),
                ObjectAnimator.ofFloat(likeView, "scaleY", 1f, 0f),
                ObjectAnimator.ofFloat(likeView, "alpha", 1f, 0f));
        fadeOut.setDuration(300);
        // Played after popIn, so the heart holds for 300 ms once popped and the whole run takes
        // about 900 ms.
        fadeOut.setStartDelay(300);

        AnimatorSet set = new AnimatorSet();
        set.playSequentially(popIn, fadeOut);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE, not GONE, keeps their space so the layout does not shift.
                bgView.setVisibility(View.INVISIBLE);
                likeView.setVisibility(View.INVISIBLE);
            }
        });
        set.start();
    }

    /** The guide's heart beats until its animation is cleared. */
    public static void animateHeart(View heartView) {
        ScaleAnimation beat = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        beat.setDuration(400);
        beat.setRepeatMode(Animation.REVERSE);
        // Grows to 1.2 times about its centre in 400 ms, shrinks back in 400 ms, and repeats until
        // clearAnimation.
        beat.setRepeatCount(Animation.INFINITE);
        heartView.startAnimation(beat);
    }

    private static InputMethodManager inputMethodManager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the toast shows before this call returns; from other threads it waits
        // its turn in the main queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
