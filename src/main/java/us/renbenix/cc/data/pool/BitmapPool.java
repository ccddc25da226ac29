/*
 * Holds bitmaps by id in an unbounded map and frees their memory through Bitmap.recycle when they
 * are replaced or released.
 */
package us.renbenix.cc.data.pool;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BitmapPool {
    private Map<String, Bitmap> bitmapMap = new HashMap<String, Bitmap>();

    public static BitmapPool gBitmapPool = new BitmapPool();

    public void add(String pid, Bitmap fileUrl){
        Bitmap bitmap = bitmapMap.get(pid);
        if (bitmap == null){
            bitmapMap.put(pid, fileUrl);
        } else {
            // The old bitmap for this id is recycled before the new one takes its slot.
            bitmap.recycle();
            bitmapMap.put(pid, fileUrl);
        }
    }

    public Bitmap get(String pid){
        return bitmapMap.get(pid);
    }

    public void release(){
        Iterator iterator = bitmapMap.keySet().iterator();
        while (iterator.hasNext()){
            String pid = (String)iterator.next();
            Bitmap bitmap = bitmapMap.get(pid);
            if (bitmap != null && !bitmap.isRecycled()){
                iterator.remove();
                bitmap.recycle();
            }
        }
        // Removes the entries the loop skipped, whose bitmap was null or already recycled.
        bitmapMap.clear();
    }
}
