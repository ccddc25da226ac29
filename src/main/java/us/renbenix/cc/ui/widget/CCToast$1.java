package us.renbenix.cc.ui.widget;

import android.content.Context;
import android.view.WindowManager;

/**
 * Detaches mToast through the application's window manager, then drops the reference. mToast must
 * be non-null when this runs.
 */
class CCToast$1 implements Runnable {
    final CCToast toast;

    CCToast$1(CCToast cctoast) {
        super();
        toast = cctoast;
    }

    @Override
    public void run() {
        WindowManager window = (WindowManager) toast.mToast.getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        window.removeView(toast.mToast);
        toast.mToast = null;
    }
}
