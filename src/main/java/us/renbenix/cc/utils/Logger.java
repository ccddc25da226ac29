package us.renbenix.cc.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log. Errors and warnings always go to logcat, info only in debug mode; f() also appends
 * the entry to a file in the directory given to initLog.
 */
public final class Logger {

    private static final String TAG = "CC";
    private static final String LOG_FILE = "cc.log";
    /** A log file past this size is started afresh. */
    private static final long MAX_FILE_SIZE = 500 * 1024;

    private static boolean sDebug;
    private static String sLogDir;

    private Logger() {
    }

    public static void initLog(boolean debug, String logDir) {
        sDebug = debug;
        sLogDir = logDir;
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable));
    }

    public static void e(Object message) {
        if (message instanceof Throwable) {
            e((Throwable) message);
        } else {
            Log.e(TAG, String.valueOf(message));
        }
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void i(Object message) {
        if (sDebug) {
            Log.i(TAG, message instanceof Throwable ? Log.getStackTraceString((Throwable) message)
                    : String.valueOf(message));
        }
    }

    /**
     * Logs the throwable as an error and appends it to the log file.
     */
    public static void f(Throwable throwable) {
        String text = Log.getStackTraceString(throwable);
        Log.e(TAG, text);
        write(text);
    }

    private static synchronized void write(String text) {
        if (sLogDir == null) {
            return;
        }
        File file = new File(sLogDir, LOG_FILE);
        if (file.length() > MAX_FILE_SIZE) {
            file.delete();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        String time = new SimpleDateFormat("[MM-dd HH:mm:ss] ", Locale.US).format(new Date());
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(time + text + "\n");
        } catch (IOException e) {
            Log.e(TAG, "write log failed", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
