package com.renbenix.Camera360Lib.log;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One log entry queued by GLogger for LogWriter: the time it was made, its tag, its level label
 * and its text (or the stack trace of an error).
 */
public class LogMsg {

    private final long time = System.currentTimeMillis();
    final String tag;
    final String level;
    final String msg;

    public LogMsg(String tag, String level, String msg) {
        this.tag = tag;
        this.level = level;
        this.msg = msg;
    }

    public LogMsg(String tag, String level, Throwable error) {
        this(tag, level, Log.getStackTraceString(error));
    }

    /**
     * One line as written to the log file, e.g. "2015-06-01 12:00:00.000 INFO    tag: text".
     */
    @Override
    public String toString() {
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
        return date + " " + level + " " + tag + ": " + msg;
    }
}
