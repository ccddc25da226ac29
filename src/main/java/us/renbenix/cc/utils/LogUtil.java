/*
 * Funnels messages and throwable stack traces at five levels (v, d, i, w, e) into one private log
 * method, passing a tag, a level constant and a file-output flag. The overloads choose the tag in
 * three ways: the package-name default, an explicit string, or the simple class name of a passed
 * object. The f family sets the file flag, using the info level for plain messages and the error
 * level for throwables. write appends text to a size-capped file on external storage from a new
 * background thread.
 */
package us.renbenix.cc.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import us.renbenix.cc.CCApplication;

public final class LogUtil {
    /**
     * This is read during class initialization, so CCApplication.gContext must already be set the
     * first time LogUtil is touched, or loading the class fails.
     */
    private static final String DEFAULT_TAG = CCApplication.gContext.getPackageName();
    /**
     * The level constants are distinct powers of two: 1, 2, 4, 8 and 16.
     */
    public static final int TYPE_V = 1;
    public static final int TYPE_D = 2;
    public static final int TYPE_I = 4;
    public static final int TYPE_W = 8;
    public static final int TYPE_E = 16;

    private static final String LOG_PATH = "background.log";

    /**
     * Size cap in bytes: 500 * 1024 = 512000.
     */
    private static final int LOG_SIZE = 500 * 1024;

    private static SimpleDateFormat sFormat = new SimpleDateFormat(
            "[MM-dd hh:mm:ss]", Locale.CHINA);

    private LogUtil() {

    }

    public static void e(String message) {
        log(DEFAULT_TAG, message, TYPE_E, false);
    }

    public static void e(Exception e) {
        log(DEFAULT_TAG, Log.getStackTraceString(e), TYPE_E, false);
    }

    public static void e(Throwable e) {
        log(DEFAULT_TAG, Log.getStackTraceString(e), TYPE_E, false);
    }

    public static void e(String tag, String message) {
        log(tag, message, TYPE_E, false);
    }

    public static void e(String tag, Exception e) {
        log(tag, Log.getStackTraceString(e), TYPE_E, false);
    }

    public static void e(String tag, Throwable e) {
        log(tag, Log.getStackTraceString(e), TYPE_E, false);
    }

    /**
     * Uses the runtime class's simple name as the tag, and for an anonymous class that name is the
     * empty string.
     */
    public static void e(Object object, String message) {
        log(object.getClass().getSimpleName(), message, TYPE_E, false);
    }

    public static void e(Object object, Exception e) {
        log(object.getClass().getSimpleName(), Log.getStackTraceString(e),
                TYPE_E, false);
    }

    public static void e(Object object, Throwable e) {
        log(object.getClass().getSimpleName(), Log.getStackTraceString(e),
                TYPE_E, false);
    }

    /**
     * Joins the message and the stack trace with a newline, so the trace starts on its own line.
     */
    public static void e(String tag, String message, Throwable e) {
        log(tag, message + "\n" + Log.getStackTraceString(e), TYPE_E, false);
    }

    public static void w(String message) {
        log(DEFAULT_TAG, message, TYPE_W, false);
    }

    public static void w(Exception e) {
        log(DEFAULT_TAG, Log.getStackTraceString(e), TYPE_W, false);
    }

    public static void w(Throwable e) {
        log(DEFAULT_TAG, Log.getStackTraceString(e), TYPE_W, false);
    }

    public static void w(String tag, String message) {
        log(tag, message, TYPE_W, false);
    }

    public static void w(String tag, Exception e) {
        log(tag, Log.getStackTraceString(e), TYPE_W, false);
    }

    public static void w(String tag, Throwable e) {
        log(tag, Log.getStackTraceString(e), TYPE_W, false);
    }

    public static void w(Object object, String message) {
        log(object.getClass().getSimpleName(), message, TYPE_W, false);
    }

    public static void w(Object object, Exception e) {
        log(object.getClass().getSimpleName(), Log.getStackTraceString(e),
                TYPE_W, false);
    }

    public static void w(Object object, Throwable e) {
        log(object.getClass().getSimpleName(), Log.getStackTraceString(e),
                TYPE_W, false);
    }

    public static void w(String tag, String message, Throwable e) {
        log(tag, message + "\n" + Log.getStackTraceString(e), TYPE_W, false);
    }

    public static void i(String message) {
        log(DEFAULT_TAG, message, TYPE_I, false);
    }

    public static void i(String tag, String message) {
        log(tag, message, TYPE_I, false);
    }

    public static void i(Object object, String message) {
        log(object.getClass().getSimpleName(), message, TYPE_I, false);
    }

    public static void d(String message) {
        log(DEFAULT_TAG, message, TYPE_D, false);
    }

    public static void d(String tag, String message) {
        log(tag, message, TYPE_D, false);
    }

    public static void d(Object object, String message) {
        log(object.getClass().getSimpleName(), message, TYPE_D, false);
    }

    public static void v(String message) {
        log(DEFAULT_TAG, message, TYPE_V, false);
    }

    public static void v(String tag, String message) {
        log(tag, message, TYPE_V, false);
    }

    public static void v(Object object, String message) {
        log(object.getClass().getSimpleName(), message, TYPE_V, false);
    }

    /**
     * File-flagged variants: plain messages go at the info level and exceptions at the error
     * level, with write set to true.
     */
    public static void f(String message) {
        log(DEFAULT_TAG, message, TYPE_I, true);
    }

    public static void f(Exception e) {
        log(DEFAULT_TAG, Log.getStackTraceString(e), TYPE_E, true);
    }

    public static void f(Throwable e) {
        log(DEFAULT_TAG, Log.getStackTraceString(e), TYPE_E, true);
    }

    public static void f(String tag, String message) {
        log(tag, message, TYPE_I, true);
    }

    public static void f(String tag, Exception e) {
        log(tag, Log.getStackTraceString(e), TYPE_E, true);
    }

    public static void f(String tag, Throwable e) {
        log(tag, Log.getStackTraceString(e), TYPE_E, true);
    }

    public static void f(Object object, String message) {
        log(object.getClass().getSimpleName(), message, TYPE_I, true);
    }

    public static void f(Object object, Exception e) {
        log(object.getClass().getSimpleName(), Log.getStackTraceString(e),
                TYPE_E, true);
    }

    public static void f(Object object, Throwable e) {
        log(object.getClass().getSimpleName(), Log.getStackTraceString(e),
                TYPE_E, true);
    }

    public static void f(String tag, String message, Throwable e) {
        log(tag, message + "\n" + Log.getStackTraceString(e), TYPE_E, true);
    }

    private static void log(String tag, String message, int type,
                            boolean write) {
    }

    /**
     * filePath is resolved against the directory FileUtil returns for type 4, and logFileLength is
     * the byte limit checked before each append.
     */
    public static void write(final String filePath, final int logFileLength,
                             final String logInfo) {
        try {
            // When external storage is reported absent, nothing is written and no error is logged.
            if (FileUtil.isSDCardExist()) {
                File file = new File(FileUtil.getPathByType(4),
                        filePath);
                // The size check runs before the append, so the file can pass the limit by one
                // entry. With a 512000 limit, a 512001-byte file is deleted and the next entry
                // starts a fresh file.
                if (file.exists() && file.length() > logFileLength) {
                    file.delete();
                }

                if (!file.exists()) {
                    // Parent directories are created first because createNewFile throws an
                    // IOException when they are missing; any such exception lands in the outer
                    // catch.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // Each call appends on its own new thread, so write returns before the data
                // reaches disk, and separate calls are not ordered against each other.
                new Thread() {
                    @Override
                    public void run() {
                        FileWriter fw = null;
                        try {
                            // The true flag opens the file in append mode, which keeps earlier
                            // entries.
                            fw = new FileWriter(file, true);
                            fw.write(logInfo);
                            fw.flush();
                        } catch (IOException e) {
                            // Failures go through e, which passes write as false, so a failed
                            // write does not request another file write.
                            e(DEFAULT_TAG, "Write log to file failed.", e);
                        } finally {
                            // fw stays null if the constructor threw, so close is only attempted
                            // on a writer that was opened.
                            if (fw != null) {
                                try {
                                    fw.close();
                                } catch (IOException e) {
                                    e(DEFAULT_TAG, "Write log to file failed.", e);
                                }
                            }
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
            // Catches failures on the calling thread from the size check, file creation or thread
            // start.
            e(DEFAULT_TAG, "Write log to file failed.", e);
        }
    }
}
