/*
 * A process-wide singleton. The first init call reads watermark/config/global-config.json from
 * assets and builds a map from font file name to font name out of its typeface array. getInstance
 * returns null until init succeeds, and TemplateManager checks this before loading templates. A
 * missing file throws. A parse failure is only logged and may leave the map null or partly filled.
 */
package us.renbenix.edit.sdk.core.watermark;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * global-config 资源管理
 *
 */
public final class ResConfig {
	private static ResConfig instance;
	
	/**
	 * fileName ---> fontName
	 */
	private Map<String, String> typefaceNames;
	
	private ResConfig(Context context) {
		InputStream inputStream = null;
		try {
			// Any open failure becomes an unchecked exception, so init throws and instance stays
			// null.
			inputStream = context.getAssets().open("watermark/config/global-config.json");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ResConfig","Failed open global-config.json");
			throw new RuntimeException("global-config.json missing");
		}
		
		String configText = readStreamToString(inputStream);
		if (!parseTypefaces(configText)) {
			Log.e("ResConfig", "Failed initResMap()");
		}
	}
	
	private String readStreamToString(InputStream inputStream) {
		BufferedReader br = null;
		String configText = null;
		// With no charset given, InputStreamReader decodes using the platform default charset.
		br = new BufferedReader(new InputStreamReader(inputStream));
		
		StringBuilder sb = new StringBuilder();
		String line;
		try {
			
			while ((line = br.readLine()) != null) {
				// readLine strips line breaks, so lines are joined with no separator. JSON still
				// parses because newlines between tokens are only whitespace.
				sb.append(line);
			}
			br.close();
			configText = sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// On a read failure the method returns null, and parseTypefaces then fails and logs.
			Log.e("ResConfig", "Failed read global_config.json");
		}
		
		return configText;
	}
	
	public static ResConfig getInstance() {
		return instance;
	}
	
	/**
	 * 初始化管理对象
	 */
    public static void init(Context context) {
        // Double-checked locking. The outer check skips the lock once an instance exists, and the
        // inner check stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (ResConfig.class) {
                if (instance == null) {
                    instance = new ResConfig(context);
                }
            }
        }
    }
    
    private boolean parseTypefaces(String json) {
    	try {
			JSONObject configJson = new JSONObject(json);
			typefaceNames = new HashMap<String, String>();
			JSONArray typefaceDataArray = configJson.getJSONArray("typeface");
			for (int i = 0; i < typefaceDataArray.length(); i++) {
				JSONObject typefaceJson = typefaceDataArray.getJSONObject(i);
				// A repeated fileName keeps the last fontName. A missing key throws, which ends
				// the loop and returns false.
				typefaceNames.put(typefaceJson.getString("fileName"), typefaceJson.getString("fontName"));
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("ResConfig","Failed create JSONObject form json");
		}
    	
    	return false;
    }
}
