/*
 * Passes a parsed push to the app listener and then shows it as a notification, using the Context
 * of the owning PushService. The service is held weakly, so once it is collected or clear() is
 * called, dealPushMessage does nothing and returns 0. The listener is static and shared by every
 * instance.
 */
package renbenix.us.push;

import android.content.Context;
import android.net.ConnectivityManager;

import com.renbenix.Camera360Lib.log.GLogger;

import java.lang.ref.WeakReference;
import java.util.Random;

import renbenix.us.push.simple.PushSimpleBean;
import renbenix.us.push.utils.PushNetworkUtils;

public class PushCenter {
	private static final String TAG = "newpush";
	private WeakReference<PushService> serviceRef = null;
	private ConnectivityManager cm = null;
	
	private static OnDearPushMsgListener mListener;
	
	public static void setListener(OnDearPushMsgListener listener) {
		mListener = listener;
	}
	
	public interface OnDearPushMsgListener {
		void onPushMsgReceived(Context context, final PushBean bean);
	}

	public PushCenter(WeakReference<PushService> serviceRef) {
		this.serviceRef = serviceRef;
		if (serviceRef == null) {
			this.cm = null;
		} else {
			Context context = serviceRef.get();
			if (context == null) {
				this.cm = null;
			} else {
				this.cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			}
		}
	}

	public int dealPushMessage(PushBean bean) {
		int ret = 0;
		GLogger.i(TAG, "push center start");
		if (serviceRef == null || serviceRef.get() == null)
			return ret;
		Context context = serviceRef.get();
		
		if (mListener != null)
			mListener.onPushMsgReceived(context, bean);
		ret = dealNotify(context, bean);
		return ret;
	}
	
	private int dealNotify(Context context, PushBean bean) {
		// bean must be non-null, because dealPushMessage passes it on without a check.
		int type = bean.getType();
		Random random = new Random();
		// Each message gets a new random non-negative id below the bound, so successive
		// notifications are unlikely to share an id.
		int notifyId = random.nextInt(0x78ffffff);
		GLogger.i(TAG, "notifyId: " + notifyId);
		GLogger.i(TAG, "pushType: " + type);
		// Wake-up and unhandled types return 2. A simple push returns what PushSimpleBean.notity
		// reports.
		int ret = 2;
		switch (type) {
		case PushBean.PUSH_TYPE_SIMPLE:
			ret = PushSimpleBean.notity(context, bean, notifyId);
			break;

        case PushBean.PUSH_TYPE_WAKEUP:
            break;
		default:
			break;
		}
		return ret;
	}
	
	public void clear() {
		serviceRef = null;
		cm = null;
	}
	
	private boolean network() {
		boolean ret = false;
		if (cm != null) {
			ret = PushNetworkUtils.isAvailableNetWork(cm);
		}
		return ret;
	}
}
