package com.renbenix.Camera360Lib.cache.disc.impl;

import com.renbenix.Camera360Lib.cache.disc.naming.FileNameGenerator;

import java.io.File;

/**
 * Keeps the cache's files under a total size in bytes; past it the least recently used files go.
 */
public class TotalSizeLimitedDiscCache extends LimitedDiscCache {

    public TotalSizeLimitedDiscCache(File cacheDir, FileNameGenerator fileNameGenerator, int maxCacheSize) {
        super(cacheDir, fileNameGenerator, maxCacheSize, 0);
    }
}
