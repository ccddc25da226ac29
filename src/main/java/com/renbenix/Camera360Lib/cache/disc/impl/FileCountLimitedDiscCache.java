package com.renbenix.Camera360Lib.cache.disc.impl;

import com.renbenix.Camera360Lib.cache.disc.naming.FileNameGenerator;

import java.io.File;

/**
 * Keeps at most a number of files in the cache; past it the least recently used files go.
 */
public class FileCountLimitedDiscCache extends LimitedDiscCache {

    public FileCountLimitedDiscCache(File cacheDir, FileNameGenerator fileNameGenerator, int maxFileCount) {
        super(cacheDir, fileNameGenerator, 0, maxFileCount);
    }
}
