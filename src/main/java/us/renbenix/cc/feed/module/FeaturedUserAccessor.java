/*
 * Gives the feed screen one entry point for featured users by pairing a file-backed cache accessor
 * with an HTTP fetcher through the base accessor. Writes go straight to the cache accessor. The
 * two read methods each hand a wrapping callback to the base class's cache or HTTP read, and that
 * wrapper forwards each of its three events to the caller's callback. Because of the wrappers, a
 * caller may pass a null callback: the read still runs and its events are dropped.
 */
package us.renbenix.cc.feed.module;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import us.renbenix.cc.common.dataaccess.AbsDataAccessor;
import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.dataaccess.cache.CacheAccessor;
import us.renbenix.cc.sdk.model.feed.CCUserFeatured;

public class FeaturedUserAccessor extends AbsDataAccessor<CCUserFeatured> {

    public FeaturedUserAccessor(Context context) {
        // Both helpers are built here from the same context, so the cache side and the HTTP side
        // stay fixed for the life of this accessor.
        super(new FeaturedUserCacheAccessor(context), new FeaturedUserHttpFetcher(context));
    }

    public void insertFeatureUserCache(List<CCUserFeatured> list) {
        // The CMD_INSERT code is set to follow the cache accessor's command contract, but
        // FeaturedUserCacheAccessor.writeData ignores the bundle and only checks that the list is
        // non-null.
        Bundle subParams = new Bundle();
        subParams.putInt("CMD_CODE", CacheAccessor.CMD_INSERT);
        // The boolean result of the write is discarded and no callback is passed, so the caller
        // learns nothing about whether it succeeded.
        mCacheAccessor.writeData(list, null, subParams);

    }

    public void getLatestFeaturedUserFromCache(final IDataAccessCallback<List<CCUserFeatured>> callback) {
        getCacheData(new IDataAccessCallback<List<CCUserFeatured>>() {
            @Override
            public void onPreAccess() {
                if (callback != null) {
                    callback.onPreAccess();
                }
            }

            @Override
            public void onProgress(float progress) {
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }

            @Override
            public void onPostAccess(List<CCUserFeatured> result, Object... params) {
                if (callback != null) {
                    callback.onPostAccess(result, params);
                }
            }
        });
    }

    public void getLatestFeatureUserFromServer(final IDataAccessCallback<List<CCUserFeatured>> callback) {
        getHttpData(new IDataAccessCallback<List<CCUserFeatured>>() {
            @Override
            public void onPreAccess() {
                if (callback != null) {
                    callback.onPreAccess();
                }
            }

            @Override
            public void onProgress(float progress) {
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }

            @Override
            public void onPostAccess(List<CCUserFeatured> result, Object... params) {
                if (callback != null) {
                    callback.onPostAccess(result, params);
                }
            }
        });
    }

    @Override
    protected void deleteCacheData(List<CCUserFeatured> entity, IDataAccessCallback<List<CCUserFeatured>> callback) {

    }

    @Override
    public void onContextFinish(IDataAccessCallback<List<CCUserFeatured>> callback) {

    }

    @Override
    public void onUserAccountSwitch(IDataAccessCallback<List<CCUserFeatured>> callback) {

    }
}
