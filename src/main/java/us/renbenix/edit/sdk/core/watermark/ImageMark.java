/*
 * Draws an image watermark. draw fetches the file path through a static, path-keyed cache of weak
 * bitmap references, then paints the bitmap with the matrix and paint inherited from
 * WatermarkBase. A cached bitmap that the garbage collector has reclaimed is decoded again on next
 * use. A decode failure is logged and nothing is drawn.
 */
package us.renbenix.edit.sdk.core.watermark;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * watermark with a image displayed.
 *
 */
public class ImageMark extends WatermarkBase {
	
	/**
	 * This cache is shared by all instances. Keys are never removed, so a stale key only causes a
	 * fresh decode that overwrites its reference.
	 */
	private static HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<String, WeakReference<Bitmap>>();
	
	public static Bitmap loadCachedBitmap(String filePath) {
		if (filePath == null) return null;
		
		Bitmap bitmap;
		WeakReference<Bitmap> ref = bitmapCache.get(filePath);
		
		if (ref == null) {
			bitmap = BitmapFactory.decodeFile(filePath);
			if (bitmap == null) {
				Log.e("ImageMark", "Failed decode file " + filePath);
				return null;
			} else {
				bitmapCache.put(filePath, new WeakReference<Bitmap>(bitmap));
				return bitmap;
			}
		} else {
			// ref.get() returns null once the bitmap is collected. The new decode then replaces
			// the dead reference under the same key.
			bitmap = ref.get();
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeFile(filePath);
				if (bitmap == null) {
					Log.e("ImageMark", "Failed decode file " + filePath);
					return null;
				} else {
					bitmapCache.put(filePath, new WeakReference<Bitmap>(bitmap));
					return bitmap;
				}
			} else return bitmap;
		}
	}
	
	protected String name;
	protected String filePath;
	
	public ImageMark() {
		super();
		type = "image";
	}	
	
	@Override
	public void draw(Canvas canvas) {
		if (canvas == null) {
			Log.e("ImageMark", "canvas = null");
			return;
		}
		
		Bitmap bitmap = loadCachedBitmap(filePath);
		if (bitmap == null) {
			Log.e("ImageMark", "Failed load bitmap " + filePath);
			return;
		}
		
		// The bitmap is drawn at its own pixel size. width and height are not applied here; only
		// the matrix places it.
		canvas.drawBitmap(bitmap, matrix, paint);
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getFilePath() {
		return filePath;
	}
}
