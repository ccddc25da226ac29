// Stand-in for the QQ open SDK (no registry serves this API): behaves as on a phone without QQ.
package com.tencent.utils;

import android.content.Context;

public final class SystemUtils {

    private SystemUtils() {
    }

    public static boolean checkMobileQQ(Context context) {
        return false;
    }
}
