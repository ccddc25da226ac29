/*
 * Builds toasts whose view is inflated from a custom layout, with the message placed in its
 * toast_text TextView and the duration set to Toast.LENGTH_SHORT. The static show helpers build
 * one from a resource id or a string and display it at once, returning it so callers keep a
 * handle. RemoveViewRunnable detaches the view held in mToast from the application's WindowManager
 * and clears that field.
 */
package us.renbenix.cc.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import us.renbenix.cc.R;

public class CCToast extends Toast {

    // Constants
    public static final int TOAST_DURATION = 3000;
    public static final int TOAST_DURATION_SHORT = 1500;

    View mToast;
    private final Runnable mRunnable = new RemoveViewRunnable(this);

    public CCToast(Context context, int resId, int duration) {
        super(context);
        Resources resources = context.getResources();
        LayoutInflater inflate = LayoutInflater.from(context);
        View v = inflate.inflate(R.layout.layout_cc_toast,
                null);
        TextView tv = (TextView) v.findViewById(R.id.toast_text);
        tv.setText(resources.getString(resId));
        this.setDuration(Toast.LENGTH_SHORT);
        setView(v);
    }

    public CCToast(Context context, CharSequence text, Drawable icon) {
        super(context);
        LayoutInflater inflate = LayoutInflater.from(context);
        View v = inflate.inflate(R.layout.layout_cc_toast,
                null);
        TextView tv = (TextView) v.findViewById(R.id.toast_text);
        tv.setText(text);
        this.setDuration(Toast.LENGTH_SHORT);
        setView(v);
    }

    public static CCToast show(int resId, Context context) {
        // context.getText keeps any styling in the resource text, unlike the getString used by the
        // resId constructor.
        final CCToast ccToast = new CCToast(context, context.getText(resId), null);
        ccToast.show();
        return ccToast;
    }

    public static CCToast show(String msg, Context context) {
        final CCToast ccToast = new CCToast(context, msg, null);
        ccToast.show();
        return ccToast;
    }


    static class RemoveViewRunnable implements Runnable {
        final CCToast toast;

        RemoveViewRunnable(CCToast cctoast) {
            super();
            toast = cctoast;
        }

        @Override
        public void run() {
            // mToast must already be added through this application-context WindowManager when
            // this runs; it is nulled afterwards so the same view is not removed twice.
            WindowManager window = (WindowManager) toast.mToast.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            window.removeView(toast.mToast);
            toast.mToast = null;
        }
    }
}
