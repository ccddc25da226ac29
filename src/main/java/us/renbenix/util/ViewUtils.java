package us.renbenix.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

/**
 * View helpers of the edit screens: click debouncing, the soft keyboard, panels sliding in from
 * and out to the bottom.
 */
public final class ViewUtils {

    private static final int SLIDE_DURATION = 250;

    private ViewUtils() {
    }

    /**
     * Makes the view unclickable now and clickable again after the delay.
     */
    public static void setDelayedClickable(View v, int delayMillis) {
        us.renbenix.cc.gallery.uitl.ViewUtils.setDelayedClickable(v, delayMillis);
    }

    public static void showSoftInput(View view, Context context) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the view, sliding it up from below its place.
     */
    public static void showViewFromBottom(View view) {
        view.setVisibility(View.VISIBLE);
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(SLIDE_DURATION);
        view.startAnimation(animation);
    }

    /**
     * Slides the view down out of its place, then hides it (it keeps its room in the layout).
     */
    public static void hideViewFromBottom(final View view) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(SLIDE_DURATION);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }
}
