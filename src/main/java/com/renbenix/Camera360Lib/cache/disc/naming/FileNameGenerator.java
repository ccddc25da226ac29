package com.renbenix.Camera360Lib.cache.disc.naming;

/**
 * Names the cache file of a key (for example a URL); Universal Image Loader's disk caches use it.
 */
public interface FileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator {
}
