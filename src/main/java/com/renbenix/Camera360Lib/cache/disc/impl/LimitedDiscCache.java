/*
 * Passes every disk cache call straight to one LruDiskCache built in the constructor, so the
 * subclasses only choose the limits: TotalSizeLimitedDiscCache gives a byte size and a file count
 * of 0, FileCountLimitedDiscCache a size of 0 and a file count. The cache directory is opened
 * once, when the object is made.
 */
package com.renbenix.Camera360Lib.cache.disc.impl;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.renbenix.Camera360Lib.cache.disc.DiscCacheAware;
import com.renbenix.Camera360Lib.cache.disc.naming.FileNameGenerator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * A disc cache with a limit, handed on to Universal Image Loader's LruDiskCache: once the files
 * pass the total size or the file count, the least recently used ones are removed.
 */
abstract class LimitedDiscCache implements DiscCacheAware {

    private final LruDiskCache mCache;

    LimitedDiscCache(File cacheDir, FileNameGenerator fileNameGenerator, long maxSize, int maxFileCount) {
        try {
            // No reserve directory is given, and the subclasses' int size widens to the long
            // maxSize here.
            mCache = new LruDiskCache(cacheDir, null, fileNameGenerator, maxSize, maxFileCount);
        } catch (IOException e) {
            // The IOException from opening the cache is rethrown unchecked, with its cause kept,
            // so the subclass constructors need no throws clause.
            throw new IllegalStateException("Can't open disc cache in " + cacheDir, e);
        }
    }

    @Override
    public File getDirectory() {
        return mCache.getDirectory();
    }

    @Override
    public File get(String key) {
        return mCache.get(key);
    }

    @Override
    public boolean save(String key, InputStream imageStream, IoUtils.CopyListener listener) throws IOException {
        return mCache.save(key, imageStream, listener);
    }

    @Override
    public boolean save(String key, Bitmap bitmap) throws IOException {
        return mCache.save(key, bitmap);
    }

    @Override
    public boolean remove(String key) {
        return mCache.remove(key);
    }

    @Override
    public void close() {
        mCache.close();
    }

    @Override
    public void clear() {
        mCache.clear();
    }
}
