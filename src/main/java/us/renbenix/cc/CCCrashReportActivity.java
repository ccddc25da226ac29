package us.renbenix.cc;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

/**
 * Opened by CCCrashHandler after a fatal error: shows the stack trace that it passes under
 * "Stacktrace", with a button that closes the screen.
 */
public class CCCrashReportActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_report);
        Throwable throwable = (Throwable) getIntent().getSerializableExtra("Stacktrace");
        ((TextView) findViewById(R.id.crash_report_trace)).setText(
                throwable == null ? "" : Log.getStackTraceString(throwable));
        findViewById(R.id.crash_report_close).setOnClickListener(v -> finish());
    }
}
