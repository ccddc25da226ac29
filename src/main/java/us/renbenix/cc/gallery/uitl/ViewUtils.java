/*
 * Helpers that change how a view looks or whether it can be clicked. Alpha is set through
 * View.setAlpha on Honeycomb and later, and through a frozen zero-length AlphaAnimation on older
 * systems. Clickability can also be switched later through a Handler post.
 */
package us.renbenix.cc.gallery.uitl;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

public class ViewUtils {

    public static final float ALPHA_OPAQUE = 1.0f;// 图层完全不透明

    public static final float ALPHA_10P = 0.1f;// alpha 为0.1

    private static final float ALPHA_TRANSLUCENT = 0.5f;

    private static final int COLOR_NORMAL = Color.rgb(0xAB, 0xB2, 0xBA);// 可编辑的颜色
    private static final int COLOR_DISABLE = Color.rgb(0x70, 0x7D, 0x78);// 不可编辑的颜色


    /**
     * 设置图层透明度
     * @param v
     * @param alpha alpha值，取值属于[0, 1]之间，0为完全透明，1为完全不透明
     */
    @SuppressLint("NewApi")
    public static void setViewAlpha(View v, float alpha) {
        if (v != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                v.setAlpha(alpha);
            } else {
                // Equal start and end alpha, zero duration and fillAfter keep the view drawn at
                // that alpha after the animation ends; the view's own alpha property is not
                // changed.
                AlphaAnimation alphaAnim = new AlphaAnimation(alpha, alpha);
                alphaAnim.setDuration(0);
                alphaAnim.setFillAfter(true);
                v.startAnimation(alphaAnim);
            }
        }
    }

    /**
     * Disables the view now and re-enables it after delayMillis, so 500 gives about half a second
     * without clicks; v must not be null.
     */
    public static void setDelayedClickable(final View v, int delayMillis) {
        v.setClickable(false);
        setDelayedClickable(v, true, delayMillis);
    }

    public static void setDelayedClickable(final View v, final boolean clickable, int delayMillis) {
        // A Handler created without a Looper binds to the calling thread's Looper, so this must
        // run on a thread that has one, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setClickable(clickable);
            }
        }, delayMillis);
    }

    /**
     * 设置按钮是否可点击，并相应改变文字颜色
     * @param v
     * @param clickable
     */
    public static void setViewClickable(TextView v, boolean clickable) {
        // Null views are ignored; otherwise the text color and the clickable flag are always
        // changed together.
        if (v != null) {
            if (clickable) {
                v.setTextColor(COLOR_NORMAL);
            } else {
                v.setTextColor(COLOR_DISABLE);
            }
            v.setClickable(clickable);
        }
    }

    /**
     * 将控件设置为半透明，表示不可用
     * @param v
     */
    @SuppressLint("NewApi")
    public static void setViewDisAble(View v) {
        // Only the alpha changes, to 0.5; the clickable state is left as it is.
        if (v != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                v.setAlpha(ALPHA_TRANSLUCENT);
            } else {
                AlphaAnimation alpha = new AlphaAnimation(ALPHA_TRANSLUCENT, ALPHA_TRANSLUCENT);// 透明度
                alpha.setDuration(0);
                alpha.setFillAfter(true);
                v.startAnimation(alpha);
            }
        }
    }
}
