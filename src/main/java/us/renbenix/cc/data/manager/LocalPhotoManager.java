package us.renbenix.cc.data.manager;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * The local pictures taken or edited in this process and in the mix process, by their position id:
 * the ones shown in the gallery, and the ones known by file path.
 */
public class LocalPhotoManager {
    private static LocalPhotoManager sInstance;

    @SuppressLint("UseSparseArrays")
    private final Map<Integer, String> mGallery = new HashMap<Integer, String>();
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, String> mMap = new HashMap<Integer, String>();

    private LocalPhotoManager() {
    }

    public static synchronized LocalPhotoManager getInstance() {
        if (sInstance == null) {
            sInstance = new LocalPhotoManager();
        }
        return sInstance;
    }

    /** Drops every picture; the next getInstance starts empty. */
    public static synchronized void destroy() {
        sInstance = null;
    }

    /** Starts with no pictures. */
    public synchronized void initialize() {
        mGallery.clear();
        mMap.clear();
    }

    /** Whether any local picture is known. */
    public synchronized boolean isPhotoValidate() {
        return !mMap.isEmpty() || !mGallery.isEmpty();
    }

    public synchronized void put2Gallery(Integer pos, String url) {
        mGallery.put(pos, url);
    }

    public synchronized void put2Map(Integer pos, String url) {
        mMap.put(pos, url);
    }
}
