package com.renbenix.Camera360Lib.cache.disc;

import com.renbenix.Camera360Lib.cache.disc.impl.FileCountLimitedDiscCache;
import com.renbenix.Camera360Lib.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.renbenix.Camera360Lib.cache.disc.impl.UnlimitedDiscCache;
import com.renbenix.Camera360Lib.cache.disc.naming.FileNameGenerator;
import com.renbenix.Camera360Lib.log.GLogger;

import java.io.File;

/**
 * Process-wide holder for one disc cache built from a configuration; reach it through
 * getInstance().
 */
public class DiscCache {

	protected DiscCache(){}

	private static final String TAG = DiscCache.class.getSimpleName();
    static final String LOG_INIT_CONFIG = "Initialize AsyncEngine with configuration";
    static final String LOG_DESTROY = "Destroy AsyncEngine";
	private static final String WARNING_RE_INIT_CONFIG = "Try to initialize AsyncEngine which had already been initialized before. "
			+ "To re-init ImageLoader with new configuration call ImageLoader.destroy() at first.";
	private static final String ERROR_INIT_CONFIG_WITH_NULL = "AsyncEngine configuration can not be initialized with null";
	private static final String ERROR_NOT_INIT = "AsyncEngine must be init with configuration before using";
	private DiscCacheConfiguration configuration;
    private DiscCacheAware discCacheAware;
	
	/**
	 * volatile so the double-checked lock in getInstance() never hands another thread a partly
	 * built instance.
	 */
	private static volatile DiscCache instance;
	
	/** Returns singleton class instance */
	public static DiscCache getInstance() {
		// The outer check skips the lock once the instance exists; the inner one stops two racing
		// threads from each creating one.
		if (instance == null) {
			synchronized (DiscCache.class) {
				if (instance == null) {
					instance = new DiscCache();
				}
			}
		}
		return instance;
	}


    /**
     * Initializes the disc cache with configuration.<br />
     * If configuration was set before ( {@link #isInited()} == true) then this method only logs a warning.<br />
     * To force initialization with new configuration you should {@linkplain #destroy() destroy} it at first.
     *
     * @param configuration disc cache configuration
     * @throws IllegalArgumentException if <b>configuration</b> parameter is null
     */
	public void init(DiscCacheConfiguration configuration) {
		if (configuration == null) {
			throw new IllegalArgumentException(ERROR_INIT_CONFIG_WITH_NULL);
		}

		// Only the first configuration takes effect; later calls just log a warning until
		// destroy() clears it.
		if (this.configuration == null) {
			GLogger.d(TAG, LOG_INIT_CONFIG);
			this.configuration = configuration;
            final File cacheDir = configuration.getCacheDir();
            final FileNameGenerator fileNameGenerator = configuration.getFileNameGenerator();
            // A positive size limit wins over a file-count limit; if neither is above zero the
            // cache grows without limit.
            if(configuration.getDiscCacheSize()>0)
                discCacheAware = new TotalSizeLimitedDiscCache(cacheDir, fileNameGenerator,configuration.getDiscCacheSize());
            else if(configuration.getDiscCacheFileCount()>0)
                discCacheAware = new FileCountLimitedDiscCache(cacheDir, fileNameGenerator, configuration.getDiscCacheFileCount());
            else
                discCacheAware = new UnlimitedDiscCache(cacheDir, fileNameGenerator);

		} else {
			GLogger.w(TAG, WARNING_RE_INIT_CONFIG);
		}
	}

    /** Returns <b>true</b> - if initialized with some configuration ({@link #init(DiscCacheConfiguration)} method was called); <b>false</b> - otherwise */
	public boolean isInited() {
		return configuration != null;
	}


    /**
     * Clears the configuration and the disc cache.<br />
     * To use it again after {@link #destroy()} you should call {@link #init(DiscCacheConfiguration)}.
     */
	public void destroy() {
		configuration = null;
        discCacheAware = null;
	}


	/**
	 * Returns null before init() and after destroy().
	 */
	public DiscCacheAware getDiscCache(){
        return discCacheAware;
    }
}
