package us.renbenix.cc.feed.module;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.List;

import us.renbenix.cc.common.dataaccess.AbsDataAccessor;
import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.dataaccess.cache.CacheAccessor;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.feed.CCFeedUser;

/**
 * FeedUserModel data accessor.
 */
public class FeedUserDataAccessor extends AbsDataAccessor<CCFeedUser> {

    /**
     * default number for max feeds.
     */
    private static final int DEFAULT_MEX_FEEDS = 20;

    public FeedUserDataAccessor(Context context) {
        super(new FeedUserCacheAccessor(context), new FeedUserHttpFetcher(context));

    }

    /**
     * Delete a FeedUserModel in cache.
     * 
     * @param pid which to delete.
     */
    public void deleteFeedUserByPid(String pid) {
        // Only publish feeds store a pid, so only those rows can match.
        delete("pid", new String[] {
            pid
        }, true);
    }

    /**
     * Delete a FeedUserModel in cache.
     * 
     * @param aid which to delete.
     */
    public void deleteFeedUserByAid(String aid) {
        // Publish and recommend feeds store an aid; topic feeds never match.
        delete("aid", new String[] {
            aid
        }, true);
    }

    /**
     * Update a FeedUserModel in the cache.
     * 
     * @param feedUser which to update.
     */
    public void updateFeedUserByPid(CCFeedUser feedUser, String pid) {
        // Only the json column changes, so the row keeps its old pid even if the feed's photo
        // differs.
        update(feedUser, "pid", new String[] {
            pid
        }, true);
    }

    /**
     * Update a FeedUserModel in the cache.
     * 
     * @param feedUser which to update.
     */
    public void updateFeedUserCache(CCFeedUser feedUser) {
        // Matches on the feed time, so every cached row with the same timestamp gets this feed's
        // JSON.
        update(feedUser, "timestamp", new String[] {
            String.valueOf(feedUser.getFeedTime())
        }, true);
    }

    /**
     * Get data from the cache asynchronously.
     * 
     * @param callback Callback when data is ready.
     * @param params Params of the cache query.
     */
    public void getLatestFeedUsersFromCache(final IDataAccessCallback<List<CCFeedUser>> callback,
            final Object... params) {
        // Wraps the callback so a null callback is allowed; each event is forwarded only when one
        // is given.
        getCacheData(new IDataAccessCallback<List<CCFeedUser>>() {

            @Override
            public void onPreAccess() {
                if (null != callback) {
                    callback.onPreAccess();
                }
            }

            @Override
            public void onProgress(float percent) {
                if (null != callback) {
                    callback.onProgress(percent);
                }
            }

            @Override
            public void onPostAccess(List<CCFeedUser> results, Object... respParams) {
                if (null != callback) {
                    callback.onPostAccess(results, respParams);
                }
            }
        }, params);
    }

    /**
     * Get the latest data from the server and, if requested, write it to the cache asynchronously.
     * 
     * @param callback Callback when data is ready.
     * @param lastId Id of the last loaded feed.
     * @param shouldUpdateCache Whether the received data is written to the cache.
     */
    public void getLatestFeedUserFromServer(final IDataAccessCallback<List<CCFeedUser>> callback, double lastId,
            final boolean shouldUpdateCache) {
        // Drops any earlier request and pending cache-write task before a new request starts.
        cancelHttpRequest();
        cancelHttpReponse();
        if (null != callback) {
            callback.onPreAccess();
        }

        if (null != mHttpFetcher) {
            mHttpFetcher.getData(new CCApiCallback<List<CCFeedUser>>() {

                @Override
                public void onResponse(final List<CCFeedUser> data, final Object... params) {
                    if (null != data) {
                        final CacheAccessor iDataAccessor = mCacheAccessor;
                        if (null != iDataAccessor && shouldUpdateCache) {
                            // The cache write runs off the main thread, and onPostExecute delivers
                            // on the main thread.
                            mHttpReponseTask = new AsyncTask<Void, Integer, List<CCFeedUser>>() {
                                @Override
                                protected List<CCFeedUser> doInBackground(Void... voids) {
                                    final Bundle subParams = new Bundle();
                                    subParams.putInt("CMD_CODE", CacheAccessor.CMD_INSERT);
                                    iDataAccessor.writeData(data, callback, subParams);
                                    return data;
                                }

                                @Override
                                protected void onPostExecute(List<CCFeedUser> result) {
                                    // A task cancelled by a later call to this method delivers
                                    // nothing.
                                    if (!isCancelled() && null != callback) {
                                        callback.onPostAccess(result, params);
                                    }
                                }
                            };
                            mHttpReponseTask.execute(new Void[0]);
                        } else {
                            if (callback != null) {
                                callback.onPostAccess(data, params);
                            }
                        }
                    } else {
                        // A null response and an error both end in onPostAccess(null) with no
                        // params, so callers cannot tell them apart.
                        if (callback != null) {
                            callback.onPostAccess(null);
                        }
                    }

                }

                @Override
                public void onError(String errorStr) {
                    if (callback != null) {
                        callback.onPostAccess(null);
                    }
                }
            }, lastId, DEFAULT_MEX_FEEDS);
        }
    }

    @Override
    protected void getHttpData(final IDataAccessCallback<List<CCFeedUser>> callback, final Object... params) {
        super.getHttpData(callback, params);
    }
}
