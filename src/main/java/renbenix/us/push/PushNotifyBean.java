/*
 * Builds a title and message pair from a JSON object string. Null input, malformed JSON or a
 * missing key gives null, with the JSON errors logged.
 */
package renbenix.us.push;

import com.renbenix.Camera360Lib.log.GLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotifyBean {
	private String title = null;

	private String msg = null;

	private PushNotifyBean() {
		
	}
	
	public static PushNotifyBean jsonToBean(String json) {
		if (json == null)
			return null;
		PushNotifyBean bean = null;
		JSONObject obj;
		try {
			obj = new JSONObject(json);
			bean = new PushNotifyBean();
			bean.title = obj.getString("title");
			bean.msg = obj.getString("msg");
		} catch (JSONException e) {
			GLogger.e("push", e);
			bean = null;
		}
		return bean;
	}

	public String getTitle() {
		return title;
	}

	public String getMsg() {
		return msg;
	}
}
