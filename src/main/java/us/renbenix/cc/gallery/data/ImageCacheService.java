/*
 * Keeps decoded thumbnails in memory, keyed by path id, token and requested size. The least
 * recently used ones are evicted once their total byte size passes a quarter of the heap limit.
 */
package us.renbenix.cc.gallery.data;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import us.renbenix.cc.CCApplication;

/**
 * Thumbnails already decoded, by photo and size, up to a quarter of the app's heap.
 */
public class ImageCacheService {
    private final LruCache<String, Bitmap> mCache;

    public ImageCacheService(CCApplication application) {
        // For example, a 256 MB heap limit gives a 64 MB budget. sizeOf counts bytes, so the limit
        // is in bytes.
        int maxBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 4, Integer.MAX_VALUE);
        mCache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    private static String key(Path path, int size) {
        return path.getPathId() + "#" + path.getTokenMills() + "#" + size;
    }

    public Bitmap getImageData(Path path, int size) {
        return mCache.get(key(path, size));
    }

    public void putImageData(Path path, int size, Bitmap bitmap) {
        if (bitmap != null) {
            mCache.put(key(path, size), bitmap);
        }
    }
}
