package com.renbenix.Camera360Lib.cache.disc;

import com.renbenix.Camera360Lib.cache.disc.naming.FileNameGenerator;

import java.io.File;

/**
 * Where DiscCache keeps its files, how it names them and its limits: a total size in bytes, or
 * else a file count (0 means no such limit).
 */
public class DiscCacheConfiguration {

    private final File cacheDir;
    private final FileNameGenerator fileNameGenerator;
    private final int discCacheSize;
    private final int discCacheFileCount;

    public DiscCacheConfiguration(File cacheDir, FileNameGenerator fileNameGenerator, int discCacheSize,
                                  int discCacheFileCount) {
        this.cacheDir = cacheDir;
        this.fileNameGenerator = fileNameGenerator;
        this.discCacheSize = discCacheSize;
        this.discCacheFileCount = discCacheFileCount;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public FileNameGenerator getFileNameGenerator() {
        return fileNameGenerator;
    }

    public int getDiscCacheSize() {
        return discCacheSize;
    }

    public int getDiscCacheFileCount() {
        return discCacheFileCount;
    }
}
