package com.renbenix.Camera360Lib.log;

import android.util.Log;

/**
 * Android日志类。<br>
 * INFO及以上级别的日志无论是否启用输出都会投送给 LogWriter。<br>
 */
public final class GLogger {

    /**
     * Level labels are padded with spaces to the same seven-character width as VERBOSE.
     */
    public static final String VERBOSE = "VERBOSE";
    public static final String DEBUG = "DEBUG  ";
    public static final String INFO = "INFO   ";
    public static final String WARN = "WARN   ";
    public static final String ERROR = "ERROR  ";

    /**
     * Capacity of each LogWriter queue, so at most 300 messages wait in either one.
     */
    public static final int LOG_QUEUE_CAPACITY = 300;

    /**
     * Gates only logcat output and the forwarding of VERBOSE and DEBUG; INFO and above still reach
     * LogWriter when this is false.
     */
    private static boolean mLogEnabled = true;

    private GLogger() {
    }

    /**
     * Whether LOG output is enabled.
     * 
     * @return true enabled, false disabled
     */
    public static boolean getEnabled() {
        return mLogEnabled;
    }

    /**
     * Configure whether LOG output is enabled.
     * 
     * @param enabled true to enable, false to disable
     */
    public static void setEnabled(boolean enabled) {
        mLogEnabled = enabled;
    }

    /**
     * Send a VERBOSE log message.
     * 
     * @param tag Tag for the log message
     * @param msg Message to send to the log
     */
    public static void v(String tag, String msg) {
        // When disabled, VERBOSE is dropped entirely, including from LogWriter; DEBUG behaves the
        // same.
        if (!mLogEnabled)
            return;
        LogWriter.offerLog(new LogMsg(tag, VERBOSE, msg));
        Log.v(tag, msg);
    }

    /**
     * Send a VERBOSE log message and log the exception.
     * 
     * @param tag Tag for the log message
     * @param error Exception for the log message
     */
    public static void v(String tag, Throwable error) {
        if (!mLogEnabled)
            return;
        LogWriter.offerLog(new LogMsg(tag, VERBOSE, error));
        Log.v(tag, Log.getStackTraceString(error));
    }

    /**
     * Send a DEBUG log message.
     * 
     * @param tag Tag for the log message
     * @param msg Message to send to the log
     */
    public static void d(String tag, String msg) {
        if (!mLogEnabled)
            return;
        LogWriter.offerLog(new LogMsg(tag, DEBUG, msg));
        Log.d(tag, msg);
    }

    /**
     * Send a DEBUG log message and log the exception.
     * 
     * @param tag Tag for the log message
     * @param error Exception for the log message
     */
    public static void d(String tag, Throwable error) {
        if (!mLogEnabled)
            return;
        LogWriter.offerLog(new LogMsg(tag, DEBUG, error));
        Log.d(tag, Log.getStackTraceString(error));
    }

    /**
     * Send a INFO log message.
     * 
     * @param tag Tag for the log message
     * @param msg Message to send to the log
     */
    public static void i(String tag, String msg) {
        // Forwarded before the enabled check, so INFO, WARN and ERROR reach LogWriter even while
        // logcat output is off.
        LogWriter.offerLog(new LogMsg(tag, INFO, msg));
        if (!mLogEnabled) {
            return;
        }
        Log.i(tag, msg);
    }

    /**
     * Send a INFO log message and log the exception.
     * 
     * @param tag Tag for the log message
     * @param error Exception for the log message
     */
    public static void i(String tag, Throwable error) {
        LogWriter.offerLog(new LogMsg(tag, INFO, error));
        if (!mLogEnabled) {
            return;
        }
        Log.i(tag, Log.getStackTraceString(error));
    }

    /**
     * Send a WARN log message.
     * 
     * @param tag Tag for the log message
     * @param msg Message to send to the log
     */
    public static void w(String tag, String msg) {
        LogWriter.offerLog(new LogMsg(tag, WARN, msg));
        if (!mLogEnabled) {
            return;
        }
        Log.w(tag, msg);
    }

    /**
     * Send a WARN log message and log the exception.
     * 
     * @param tag Tag for the log message
     * @param error Exception for the log message
     */
    public static void w(String tag, Throwable error) {
        LogWriter.offerLog(new LogMsg(tag, WARN, error));
        if (!mLogEnabled) {
            return;
        }
        Log.w(tag, Log.getStackTraceString(error));
    }

    /**
     * Send a ERROR log message.
     * 
     * @param tag Tag for the log message
     * @param msg Message to send to the log
     */
    public static void e(String tag, String msg) {
        LogWriter.offerLog(new LogMsg(tag, ERROR, msg));
        if (!mLogEnabled) {
            return;
        }
        Log.e(tag, msg);
    }

    /**
     * Send a ERROR log message and log the exception.
     * 
     * @param tag Tag for the log message
     * @param error Exception for the log message
     */
    public static void e(String tag, Throwable error) {
        LogWriter.offerLog(new LogMsg(tag, ERROR, error));
        if (!mLogEnabled) {
            return;
        }
        Log.e(tag, Log.getStackTraceString(error));
    }

    /**
     * Writes the current stack trace to the log, only if logging has not been disabled.
     * 
     * @param tag Tag for the log message
     */
    public static void printStackTrace(String tag) {
        if (mLogEnabled) {
            // A new Throwable captures the current stack; this goes only to logcat, never to
            // LogWriter.
            Log.v(tag, Log.getStackTraceString(new Throwable()));
        }
    }

    /**
     * 打印调用方法的方法名、类名，便于跟踪测试.
     */
    public static void logMethodName() {
        if (!mLogEnabled)
            return;
        // Element 1 is the method that called this one; element 0 is this method itself.
        StackTraceElement[] ste = new Throwable().getStackTrace();
        // File name and method name are joined with no separator between them.
        Log.i("MethodName", ste[1].getFileName() + ste[1].getMethodName());
    }

    public static void logMethodName(String description) {
        if (!mLogEnabled)
            return;
        // 取得须打印函式的堆叠资讯
        StackTraceElement[] ste = new Throwable().getStackTrace();

        // 输出
        Log.i("MethodName", ste[1].getFileName() + ste[1].getMethodName() + " : " + description);
    }

    /**
     * 对象关闭检测。
     */
    public static void logFinalize(Object object) {
        if (!mLogEnabled)
            return;
        // Written only to logcat, not to LogWriter, and only while logging is enabled.
        Log.i("logFinalize", "Object :[" + object + "] is released.");
    }

    /**
     * 要做的事情 把提示做的重要些。
     */
    public static void logTODO(String tag) {
        if (mLogEnabled) {
            // Element 1 is the caller; its class name is used here, unlike logMethodName, which
            // uses the file name.
            StackTraceElement[] myStringArray = new Throwable().getStackTrace();
            String functionName = myStringArray[1].getMethodName();
            String fileName = myStringArray[1].getClassName();
            String msg = fileName + functionName;
            Log.i(tag, " This method is TODO !! : " + msg);
            Log.i(tag, " This method is TODO !! : " + msg);
            Log.i(tag, " This method is TODO !! : " + msg);
            Log.i(tag, " This method is TODO !! : " + msg);
        }
    }
}
