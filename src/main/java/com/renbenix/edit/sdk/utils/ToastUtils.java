package com.renbenix.edit.sdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the edit SDK, always made with the application context so they outlive the screen
 * that shows them.
 */
public class ToastUtils {

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context.getApplicationContext(), resId, duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }
}
