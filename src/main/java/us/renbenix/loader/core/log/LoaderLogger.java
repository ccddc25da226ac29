package us.renbenix.loader.core.log;

import com.nostra13.universalimageloader.utils.L;

/**
 * Switches the image loader's debug log.
 */
public final class LoaderLogger {

    private LoaderLogger() {
    }

    public static void setDebug(boolean debug) {
        L.writeDebugLogs(debug);
    }
}
