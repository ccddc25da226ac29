/*
 * Takes push JSON from start intents and hands it to a single background PushThread, starting a
 * new one when none is alive. The lock makes the thread check and hand-off run one intent at a
 * time. Work is queued only when the JSON parses to a bean or saved activity pushes exist.
 */
package renbenix.us.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.renbenix.Camera360Lib.log.GLogger;

import java.io.File;
import java.io.FilenameFilter;

public class PushService extends Service {
	private final byte[] lock = new byte[0];
	private PushThread thread = null;
	private String activityPath = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int ret = Service.START_NOT_STICKY;
		synchronized (lock) {
			if (intent == null) {
				return ret;
			}
			String json = intent.getStringExtra("json");
			GLogger.i(PushGeTuiReceiver.TAG, "pushservice json: " + json);
			boolean haveActivityPush = false;
			// The activity directory path is resolved once and reused. A null push path leaves it
			// null, so it is resolved again next time.
			if (activityPath == null) {
				String path = PushThread.getPushPath(this);
				activityPath = path == null ? null : path + File.separator + "activity";
			}
			if (activityPath != null) {
				File dir = new File(activityPath);
				if (dir.exists() && dir.isDirectory()) {
					File[] files = dir.listFiles(new FilenameFilter() {

						@Override
						public boolean accept(File dir, String filename) {
							return filename.endsWith(".json");
						}
					});
					haveActivityPush = files != null && files.length > 0;
				}
			}
			PushBean bean = null;
			// A parse failure is logged and treated as no message, so saved activity pushes can
			// still start the thread.
			try {
				bean = PushBean.getPushBean(json);
			} catch (RuntimeException e) {
				GLogger.i(PushGeTuiReceiver.TAG, "pushservice json parse failed: " + e);
			}
			if (bean != null || haveActivityPush) {
				if (thread == null || !thread.isAlive()) {
					thread = new PushThread(this);
					// queued before the start: the thread drains its queue once, and may get there first
					thread.addPushBean(bean);
					thread.start();
				} else {
					thread.addPushBean(bean);
				}
				ret = Service.START_REDELIVER_INTENT;
			}
		}
		return ret;
	}

	@Override
	public void onDestroy() {
		if (thread != null) {
			thread.clear();
			thread = null;
		}
	}
}
