package com.renbenix.Camera360Lib.cache.disc;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

/**
 * A disc cache as DiscCache hands it out: Universal Image Loader's disk cache (get, save, remove,
 * clear).
 */
public interface DiscCacheAware extends DiskCache {
}
