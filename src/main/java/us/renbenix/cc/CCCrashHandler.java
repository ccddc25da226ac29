/*
 * Handles any uncaught exception by logging the throwable between marker lines and starting
 * CCCrashReportActivity in a new task with the throwable attached. It then finishes every activity
 * tracked by CCApplication and kills the process.
 */
package us.renbenix.cc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renbenix.Camera360Lib.log.GLogger;

public class CCCrashHandler implements Thread.UncaughtExceptionHandler {
    private Context mContext;

    public CCCrashHandler(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        GLogger.e("Fatal", "Fatal exception start ======================================");
        GLogger.e("Fatal", ex);
        GLogger.e("Fatal", "Fatal exception end ======================================");

        Intent intent = new Intent(mContext, CCCrashReportActivity.class);
        // Throwable is Serializable, so the report activity can read it back under the
        // "Stacktrace" key.
        intent.putExtra("Stacktrace", ex);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A SecurityException from starting the report is swallowed, so the shutdown steps below
        // still run.
        try {
            mContext.startActivity(intent);
        } catch (SecurityException e) {
        }

        // 退出应用程序
        for (Activity activity : CCApplication.getActivityList()) {
            activity.finish();
        }

        android.os.Process.killProcess(android.os.Process.myPid());
        // Reached only if killProcess returns; the exit status is 10.
        System.exit(10);
    }

}
