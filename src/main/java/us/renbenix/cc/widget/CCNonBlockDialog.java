package us.renbenix.cc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import us.renbenix.cc.R;

/**
 * A loading spinner that does not block the page: touches outside it go on to the page below, and
 * the page is not dimmed.
 */
public class CCNonBlockDialog extends Dialog {

    public CCNonBlockDialog(Context context) {
        super(context, R.style.CCProgressDialog);
        setContentView(LayoutInflater.from(context).inflate(R.layout.layout_progressbar, null));
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
