/*
 * Holds the gallery objects shared across the application. init stores the application and
 * initialises AlbumUtils with it. The data manager, image cache service and thread pool are each
 * built on first request and then reused. The getters are synchronized, so two threads asking at
 * once get the same instance.
 */
package com.renbenix.edit.sdk.gallery;

import android.app.Application;

import com.renbenix.edit.sdk.gallery.data.DataManager;
import com.renbenix.edit.sdk.gallery.data.ImageCacheService;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import com.renbenix.edit.sdk.gallery.util.ThreadPool;

/**
 * What the edit SDK's gallery shares across its screens: the application, the data manager, the
 * thumbnail cache and the worker threads.
 */
public class AlbumAppImpl {
    private Application mApplication;
    private DataManager mDataManager;
    private ImageCacheService mImageCacheService;
    private ThreadPool mThreadPool;

    /**
     * Until this runs, getApplication returns null.
     */
    public void init(Application application) {
        mApplication = application;
        AlbumUtils.initialize(application);
    }

    public Application getApplication() {
        return mApplication;
    }

    public synchronized DataManager getDataManager() {
        if (mDataManager == null) {
            mDataManager = new DataManager(this);
        }
        return mDataManager;
    }

    public synchronized ImageCacheService getImageCacheService() {
        if (mImageCacheService == null) {
            mImageCacheService = new ImageCacheService();
        }
        return mImageCacheService;
    }

    public synchronized ThreadPool getThreadPool() {
        if (mThreadPool == null) {
            mThreadPool = new ThreadPool();
        }
        return mThreadPool;
    }
}
