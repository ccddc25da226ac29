/*
 * Builds query strings and the shared parameters for the app's HTTP calls. addBaseParams writes
 * app, device, locale and login fields into an HttpParams, then adds a sig. buildUrl can call
 * addBaseParams first and then appends the text parameters, URL-encoded by encode.
 */
package us.renbenix.cc.data.request.helper;

import android.os.Build;
import android.text.TextUtils;

import com.renbenix.Camera360Lib.utils.SystemUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import us.renbenix.cc.bean.network.HttpParams;
import us.renbenix.cc.sdk.CCSdk;
import us.renbenix.cc.sdk.CCSdkPreference;
import us.renbenix.cc.utils.EncryptUtils;

public class RequestHelper {

	public static String buildUrl(String url, HttpParams httpParams, boolean addBaseParams) {
		// A null or empty url is returned unchanged, and httpParams is then left untouched even
		// when addBaseParams is true.
		if (!TextUtils.isEmpty(url)) {
			// Chooses the joiner: "api/x" becomes "api/x?", "api/x?a=1" becomes "api/x?a=1&", and
			// a url already ending in '?' or '&' is kept as is.
			if (!url.contains("?")) {
				url += "?";
			} else if (!url.endsWith("?") && !url.endsWith("&")) {
				url += "&";
			}

			if (addBaseParams) {
				addBaseParams(httpParams);
			}

			url+=encode(httpParams.getTextParams(), "UTF-8");
		}

		return url;
	}

	public static String encode(final Map<String, String> params, final String paramsEncoding) {
		final StringBuilder encodedParams = new StringBuilder();
		try {
			final Set<Map.Entry<String, String>> entriesSet = params.entrySet();
			int size = entriesSet.size();
			int index = 0;
			// '&' goes only between pairs, in the map's iteration order; e.g. {a=1, b=x y} gives
			// "a=1&b=x+y", and an empty map gives "".
			for (Map.Entry<String, String> entry : entriesSet) {
				encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
				encodedParams.append('=');
				encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
				if (++index < size) {
					encodedParams.append('&');
				}
			}
			return encodedParams.toString();
		} catch (UnsupportedEncodingException uee) {
			// Wraps the checked exception so callers need no throws clause; buildUrl always passes
			// UTF-8, which Java always supports.
			throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
		}
	}

	public static void addBaseParams(HttpParams httpParams) {
		Map<String, String> textParams = httpParams.getTextParams();

		httpParams.put("appkey", CCSdk.getAppLoginKey());
		httpParams.put("appName", CCSdk.getAppName());
		httpParams.put("appVersion", CCSdk.getAppVersion());
		httpParams.put("platform", CCSdk.getPlatform());
		httpParams.put("locale", SystemUtils.getLocationInfo());
		httpParams.put("systemVersion", Build.VERSION.RELEASE);
		httpParams.put("device", Build.MODEL);
		httpParams.put("eid", CCSdk.getDeviceId()); // eid为设备相关信息。
		httpParams.put("channel", CCSdk.getChannel());
		httpParams.put("cid", CCSdk.getCid());
		httpParams.put("certType", "production");

		// token and userId are added only when stored, so requests without a login omit these keys
		// instead of sending null.
		if (CCSdkPreference.getUserToken() != null) {
			httpParams.put("token", CCSdkPreference.getUserToken());
		}

		if (CCSdkPreference.getUserId() != null) {
			httpParams.put("userId", CCSdkPreference.getUserId());
		}

		// The signature is put after every other base field, with textParams taken from the same
		// HttpParams.
		httpParams.put("sig", EncryptUtils.getSig(textParams, "YOUR_SIG_SECRET"));
	}
}
