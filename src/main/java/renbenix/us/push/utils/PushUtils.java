/*
 * Helpers for the push feature. They build a GET URL from a parameter map, find and create cache
 * and download folders on external storage, and get a device ID with a stored random fallback.
 * They also format dates, test for blank strings and build an intent that opens an APK for
 * install.
 */
package renbenix.us.push.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class PushUtils {

	public static final String getPushUrl(String url, Map<String, String> param) {
		if (param == null || param.size() == 0) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		sb.append('?');
		for (Map.Entry<String, String> entry : param.entrySet()) {
			sb.append(entry.getKey());
			sb.append('=');
			sb.append(entry.getValue());
			sb.append('&');
		}
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	/**
	 * Returns <cache dir>/push/<uniqueName>, created if needed, or null when there is no cache dir
	 * or the folder cannot be made.
	 */
	public static String getPushCachePath(Context context,String uniqueName) {
		File file = getExternalCacheDir(context);
		if (file == null) {
			return null;
		}
		String filePath = file.getAbsolutePath() + File.separator + "push" + File.separator + uniqueName;
		if (!FileUtils.folderCheck(filePath)) {
			return null;
		}
		return filePath;
	}

	@TargetApi(Build.VERSION_CODES.FROYO)
	public static File getExternalCacheDir(Context context) {
		File dataDir = null;
		if (DeviceInfo.hasSDCard(context)) {
			// Below FROYO, getExternalCacheDir is unavailable, so the same path is built by hand.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				dataDir = context.getExternalCacheDir();
			} else {
				String dir = "/Android/data/" + context.getPackageName() + "/cache/";
				File ext = Environment.getExternalStorageDirectory();
				if(null != ext) {
					dataDir = new File(ext.getAbsolutePath() + dir);
				}

			}
		}

		return dataDir;
	}

	public static String getIMEI(Context context, PushPreference pref) {
		String imei;
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();

		// IDs of five characters or fewer are replaced by a random one stored under random_imei,
		// so later calls return the same fallback.
		if (imei == null || imei.length() <= 5) {
			imei = pref.getString("random_imei", "");
			if (isNull(imei) || imei.length() <= 5) {
				imei = "UNKNOWN" + getRandomString();
				pref.putString("random_imei", imei);
				pref.commit();
			}
		}
		return imei;
	}

	public static String getRandomString() {
		int i = new Random().nextInt(100000000);
		// Zero-pads to eight digits: 42 becomes 00000042.
		return String.format(Locale.ENGLISH, "%8d", i).replace(' ', '0');
	}


	public static String getDate(long dateTime, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
		return sdf.format(new Date(dateTime));
	}

	public static boolean isNull(String str) {
		return str == null || "".equals(str.trim());
	}
	
	public static String getDownLoadPath(Context context) {
		File downloadDir;
		String downloadPath = null;
		// Needs mounted storage and isMemoryEnough; otherwise the result is null.
		if (DeviceInfo.hasSDCard(context) && DeviceInfo.isMemoryEnough(context)) {
			downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			if (null != downloadDir) {
				if (downloadDir.exists() || downloadDir.mkdirs()) {
					downloadPath = downloadDir.getAbsolutePath();
				}
			}
		}
		return downloadPath;
	}
	
	public static Intent getInstallIntent(String filePath) {
		File file = new File(filePath);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), 
			"application/vnd.android.package-archive");
		return intent;
	}

}
