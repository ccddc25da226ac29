package us.renbenix.cc.utils;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.EditText;

/**
 * DeviceCompat's device flags, with the fixes the newer screens apply.
 */
public class DeviceCompatUtils extends DeviceCompat {

    public static final boolean IS_NEXUS5 = "Nexus 5".equals(Build.MODEL);

    /**
     * On Android 4.0.3 and 4.0.4 a password field shows its dots only in the system typeface.
     */
    public static void setPasswordEditTypeFaceUseSystem(EditText editText) {
        if (IS_ANDROID_404 || IS_ANDROID_403) {
            editText.setTypeface(Typeface.DEFAULT);
        }
    }
}
