package us.renbenix.cc.gallery.data;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Bitmaps of one size kept for reuse, at most poolLimit of them.
 */
public class BitmapPool {
    private final int mWidth;
    private final int mHeight;
    private final int mPoolLimit;
    private final ArrayList<Bitmap> mPool;

    public BitmapPool(int width, int height, int poolLimit) {
        mWidth = width;
        mHeight = height;
        mPoolLimit = poolLimit;
        mPool = new ArrayList<Bitmap>(poolLimit);
    }

    /**
     * A pooled bitmap, or null when none is left.
     */
    public synchronized Bitmap getBitmap() {
        int size = mPool.size();
        return size > 0 ? mPool.remove(size - 1) : null;
    }

    /**
     * Keeps bitmap for reuse when it has the pool's size and there is room.
     */
    public void recycle(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() != mWidth || bitmap.getHeight() != mHeight) {
            return;
        }
        synchronized (this) {
            if (mPool.size() < mPoolLimit) {
                mPool.add(bitmap);
            }
        }
    }

    public synchronized void clear() {
        mPool.clear();
    }
}
