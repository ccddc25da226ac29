/*
 * Wraps another throwable so it can be passed around under this class while still reporting as
 * that throwable. Each override delegates to the wrapped throwable when one was given, and
 * otherwise falls back to plain Throwable behaviour. Only the three text methods add a fixed
 * prefix line; stack traces and the cause pass through unchanged.
 */
package us.renbenix.cc.exception;

import android.util.Log;

import java.io.PrintStream;
import java.io.PrintWriter;

public class CircleException extends Throwable {
    private Throwable mRealThrowable;

    public CircleException(Throwable t) {
        mRealThrowable = t;
    }

    @Override
    public Throwable fillInStackTrace() {
        // Throwable's constructor calls this before the field is set, so the wrapper's own trace
        // comes from super; later calls refill the wrapped throwable instead.
        if (mRealThrowable != null) {
            return mRealThrowable.fillInStackTrace();
        }

        return super.fillInStackTrace();
    }

    @Override
    public Throwable getCause() {
        // Returns the wrapped throwable's cause, not the wrapped throwable itself.
        if (mRealThrowable != null) {
            return mRealThrowable.getCause();
        }

        return super.getCause();
    }

    @Override
    public String getLocalizedMessage() {
        if (mRealThrowable != null) {
            return "Custom Exception,Will not crash!\n" + mRealThrowable.getLocalizedMessage();
        }

        return super.getLocalizedMessage();
    }

    @Override
    public String getMessage() {
        // Unlike getLocalizedMessage, this includes the wrapped throwable's full stack trace text
        // after the prefix.
        if (mRealThrowable != null) {
            return "Custom Exception,Will not crash!\n" + Log.getStackTraceString(mRealThrowable);
        }

        return super.getMessage();
    }

    @Override
    public StackTraceElement[] getStackTrace() {
        if (mRealThrowable != null) {
            return mRealThrowable.getStackTrace();
        }

        return super.getStackTrace();
    }

    @Override
    public Throwable initCause(Throwable throwable) {
        // Throwable.initCause throws IllegalStateException if the wrapped throwable already has a
        // cause.
        if (mRealThrowable != null) {
            return mRealThrowable.initCause(throwable);
        }

        return super.initCause(throwable);
    }

    @Override
    public void printStackTrace() {
        if (mRealThrowable != null) {
            mRealThrowable.printStackTrace();
        } else {
            super.printStackTrace();
        }
    }

    @Override
    public void printStackTrace(PrintStream err) {
        if (mRealThrowable != null) {
            mRealThrowable.printStackTrace(err);
        } else {
            super.printStackTrace(err);
        }
    }

    @Override
    public void printStackTrace(PrintWriter err) {
        if (mRealThrowable != null) {
            mRealThrowable.printStackTrace(err);
        } else {
            super.printStackTrace(err);
        }
    }

    @Override
    public void setStackTrace(StackTraceElement[] stackTrace) {
        if (mRealThrowable != null) {
            mRealThrowable.setStackTrace(stackTrace);
        } else {
            super.setStackTrace(stackTrace);
        }
    }

    @Override
    public String toString() {
        if (mRealThrowable != null) {
            return "Custom Exception,Will not crash!\n" + mRealThrowable.toString();
        }

        return super.toString();
    }
}
