/*
 * Receives broadcasts from the push SDK and acts on the integer "action" extra. A payload action
 * turns the bytes into a string, saves it under "push_data" and starts PushService with it as the
 * "json" extra. A client-id action stores the id in the SDK and in two preference stores, and
 * informs the server again when a user token exists. getCId reads the stored id back, but only
 * once a broadcast has created the static preference.
 */
package renbenix.us.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import renbenix.us.push.utils.PushPreference;

import us.renbenix.cc.data.constants.SPConstant;
import us.renbenix.cc.sdk.CCSdk;
import us.renbenix.cc.sdk.CCSdkPreference;
import us.renbenix.cc.sdk.api.inform.CCInformApi;
import us.renbenix.cc.utils.PreferenceUtil;

public class PushGeTuiReceiver extends BroadcastReceiver {

	public static String TAG = "GexinSdkDemo_CC";
	private Context mContext;
	private static PushPreference mPreference = null;
	private static String mClientId = null;

	private static final String TAG_JSON = "json";

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		mContext = context;
		Log.e(TAG, "onReceive() action=" + bundle.getInt("action"));
		// Created again on each broadcast. setPushIntent uses this instance, and getCId returns ""
		// while it is still null.
		mPreference = new PushPreference(mContext);
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传（payload）数据
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// Decoded with the platform default charset.
				String data = new String(payload);
				Log.e(TAG, "Get Payload:" + data);
				setPushIntent(data);
			}
			break;

		case 10002:
			// 获取ClientID(CID)
			mClientId = bundle.getString("clientid");
			Log.e(TAG, "cid:" + mClientId);
			if (mClientId != null) {
				CCSdk.setCid(mClientId);
				mPreference.putString("clientId", mClientId);
				mPreference.commit();
				// the newer generation's login sends the client id that it reads under this key
				PreferenceUtil.putString(SPConstant.KEY_PUSH_CLIENT_ID, mClientId);
				if (!TextUtils.isEmpty(CCSdkPreference.getUserToken())) {
					CCInformApi.informAll(null, null);
				}
			}
			break;

		default:
			break;
		}
	}

	public static String getCId() {
		String cid = "";
		if (mPreference != null) {
			cid = mPreference.getString("clientId", "");
		}
		return cid;
	}
	
	private void setPushIntent(String json) {
		if (json != null) {
			mPreference.putString("push_data", json);
			mPreference.commit();
			Intent intent = new Intent(mContext, PushService.class);
			intent.putExtra(TAG_JSON, json);
			mContext.startService(intent);
		}
	}
}
