/*
 * Lets the library's unlimited disk cache be used wherever the app's DiscCacheAware type is
 * expected.
 */
package com.renbenix.Camera360Lib.cache.disc.impl;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.renbenix.Camera360Lib.cache.disc.DiscCacheAware;
import com.renbenix.Camera360Lib.cache.disc.naming.FileNameGenerator;

import java.io.File;

/**
 * A disc cache without limits (Universal Image Loader's UnlimitedDiskCache).
 */
public class UnlimitedDiscCache extends UnlimitedDiskCache implements DiscCacheAware {

    public UnlimitedDiscCache(File cacheDir, FileNameGenerator fileNameGenerator) {
        // Files are named by the generator under cacheDir, and no reserve directory is given.
        super(cacheDir, null, fileNameGenerator);
    }
}
