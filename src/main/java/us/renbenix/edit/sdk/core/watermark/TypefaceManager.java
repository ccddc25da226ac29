/*
 * A singleton that, on first init, builds a FontEntry and loads its Typeface for each file listed
 * under the watermark/font assets, then resolves family names to typefaces on request. getTypeface
 * scans the entries by family name and memoizes hits in a lazily created map. Misses are logged,
 * return null and are not cached. getInstance is null until init runs.
 */
package us.renbenix.edit.sdk.core.watermark;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *	初始化时自动读入assets/watermark/font目录下的本地字体。
 *  初始化之后，你可以使用getTypeface来获取本地缓存的Typeface对象。
 *
 */
public class TypefaceManager {
	private static volatile TypefaceManager instance;
	
	private List<FontEntry> entries = new ArrayList<FontEntry>();
	/**
	 * fontFamily到Typeface的映射。
	 */
	private Map<String, Typeface> typefaceCache; 
	
	private TypefaceManager(Context context) {
		AssetManager assetManager = context.getAssets();
		String[] fileList;
		try {
			// Any exception stops the loop, keeping only the entries added before it.
			fileList = assetManager.list("watermark/font");
			for (String fileName : fileList) {
				FontEntry fontEntry = new FontEntry(fileName);
				fontEntry.loadTypeface(context);
				entries.add(fontEntry);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取asset/watermark/font目录下的字体列表
	 */
	public List<FontEntry> getEntries() {
		return entries;
	}
	
	/**
	 * 依照fontFamily名获取typeface类
	 */
	public Typeface getTypeface(String name) {
		// The first call only creates the map and skips the lookup, since the map would be empty
		// anyway.
		if (typefaceCache == null) {
			typefaceCache = new HashMap<String, Typeface>();
		} else {
			Typeface result = typefaceCache.get(name);
			if (result != null) return result;
		}
		
		for (FontEntry entry : entries) {
			if (entry.getFontFamily().equals(name)) {
				// When two entries share a family name, the first one listed wins and is cached.
				typefaceCache.put(name, entry.getTypeface());
				return entry.getTypeface();
			}
		}
		
		Log.d("TypefaceManager", "Not find typeface named:" + name);
		return null;
	}
	
	public static void init(Context context) {
		if (instance == null) {
			synchronized (TypefaceManager.class) {
				if (instance == null) {
					instance = new TypefaceManager(context);
				}
			}
		}
	}
	
	public static TypefaceManager getInstance() {
		return instance;
	}
}
