/*
 * Merges featured users and feed users into one list of FeedDataAdapter rows for the feed screen,
 * reading either from the local caches or from the server. A single featured row, holding the
 * whole featured list, goes to index 0, and one feed-user row per feed user is appended after it.
 * Cache loads run in a CacheLoadAsyncTask kept in one field; each load cancels the previous one
 * and reads a first batch, then chains a second task for the rest. Server loads start the feed
 * request from the featured result, so the caller receives both in the same list.
 */
package us.renbenix.cc.feed.module;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.dataaccess.cache.CacheLoadAsyncTask;
import us.renbenix.cc.sdk.model.feed.CCFeedUser;
import us.renbenix.cc.sdk.model.feed.CCUserFeatured;

public class FeedDataAccessorAdapter {

    /**
     * Number of cached feed users read in the first cache pass; anything beyond it is loaded by a
     * second task started after the first one finishes.
     */
    private static final long CACHE_FIRST_LOAD_COUNT = 5l;

    private FeaturedUserAccessor mFeaturedUserAccessor;

    private FeedUserDataAccessor mFeedUserDataAccessor;

    private CCPreferences mPreferences;

    /**
     * Only one cache task is tracked at a time; starting a new one cancels the old task and then
     * replaces this reference.
     */
    private CacheLoadAsyncTask<List<FeedDataAdapter>> mCacheAsyncTask;

    public FeedDataAccessorAdapter(Context context) {
        mFeaturedUserAccessor = new FeaturedUserAccessor(context);
        mFeedUserDataAccessor = new FeedUserDataAccessor(context);
        mPreferences = CCPreferences.getInstance();
    }

    public void insertFeedUser(CCFeedUser feedUser) {
        mFeedUserDataAccessor.insert(feedUser);
    }

    public void deleteFeedUserByPid(String pid) {
        mFeedUserDataAccessor.deleteFeedUserByPid(pid);
    }

    public void deleteFeedUserByAid(String aid) {
        mFeedUserDataAccessor.deleteFeedUserByAid(aid);
    }

    public void updateFeedUserByPid(CCFeedUser feedUser, String pid) {
        mFeedUserDataAccessor.updateFeedUserByPid(feedUser, pid);
    }

    public void updateFeatureUserCache(List<CCUserFeatured> list) {
        mFeaturedUserAccessor.insertFeatureUserCache(list);
    }

    public void updateFeedUserCache(CCFeedUser feedUser) {
        mFeedUserDataAccessor.updateFeedUserCache(feedUser);
    }

    /**
     * Skips a task that is absent or already cancelled; cancel(true) also allows interrupting the
     * task's background thread.
     */
    public void cancelCacheAsyncTask() {
        if (mCacheAsyncTask != null && !mCacheAsyncTask.isCancelled()) {
            mCacheAsyncTask.cancel(true);
        }
    }

    /**
     * Calls both cancel methods on each of the two accessors, covering the featured and the
     * feed-user server loads.
     */
    public void cancelHttpRequest() {
        if (mFeaturedUserAccessor != null) {
            mFeaturedUserAccessor.cancelHttpRequest();
            mFeaturedUserAccessor.cancelHttpReponse();
        }

        if (mFeedUserDataAccessor != null) {
            mFeedUserDataAccessor.cancelHttpRequest();
            mFeedUserDataAccessor.cancelHttpReponse();
        }

    }


    public void getLatestFeedsFromCache(final IDataAccessCallback<List<FeedDataAdapter>> callback) {
        // Any earlier cache load is cancelled before the new task replaces the tracked reference.
        cancelCacheAsyncTask();
         mCacheAsyncTask = new CacheLoadAsyncTask<List<FeedDataAdapter>>(callback) {
            @Override
            protected List<FeedDataAdapter> doInBackground(Void... params) {
                // The preference decides whether cached featured users are looked up at all. A
                // non-empty result is inserted at index 0, so it heads the list even if feed rows
                // were appended first.
                boolean showFeature = mPreferences.getFeatureUserShow();
                final List<FeedDataAdapter> lists = new ArrayList<FeedDataAdapter>();
                if (showFeature) {
                    mFeaturedUserAccessor.getLatestFeaturedUserFromCache(new IDataAccessCallback<List<CCUserFeatured>>() {
                        @Override
                        public void onPreAccess() {
                        }

                        @Override
                        public void onProgress(float progress) {
                        }

                        @Override
                        public void onPostAccess(List<CCUserFeatured> result, Object... params) {
                            if (result != null && result.size() > 0) {
                                FeedDataAdapter adapter = new FeedDataAdapter();
                                adapter.type = FeedDataAdapter.TYPE_FEATURED_USER;
                                adapter.list = result;
                                lists.add(0, adapter);
                            }
                        }
                    });
                }

                // The cached count chooses the split. For example, 12 cached rows give length 5
                // here, with mOffset 5, mLength 7 and hasMoreData true for the follow-up task. 3
                // rows give length 3 with mOffset and mLength both 0, so no follow-up runs. The
                // first batch always starts at offset 0.
                long feedCount = mFeedUserDataAccessor.cacheCount();
                Long offset = 0l;
                Long length;
                boolean hasMoreData = false;
                // Load only the first batch here; the rest is loaded once this task has finished.
                if (feedCount > CACHE_FIRST_LOAD_COUNT) {
                    hasMoreData = true;
                    length = CACHE_FIRST_LOAD_COUNT;
                    mOffset = CACHE_FIRST_LOAD_COUNT;
                    mLength = feedCount - CACHE_FIRST_LOAD_COUNT;
                } else {
                    length = feedCount;
                    mOffset = mLength = 0l;
                }
                // An existing mParams array is reused. Slot 0 is false for this first batch, and
                // slot 1 tells whether a second batch will follow.
                if (mParams == null) {
                    mParams = new Object[2];
                }
                mParams[0] = new Boolean(false);
                mParams[1] = new Boolean(hasMoreData);
                // Each cached feed user becomes its own TYPE_FEED_USER row, appended after any
                // featured row; a null or empty result adds nothing.
                mFeedUserDataAccessor.getLatestFeedUsersFromCache(new IDataAccessCallback<List<CCFeedUser>>() {
                    @Override
                    public void onPreAccess() {
                    }

                    @Override
                    public void onProgress(float progress) {
                    }

                    @Override
                    public void onPostAccess(List<CCFeedUser> result, Object... params) {
                        if (result != null && result.size() > 0) {
                            for (CCFeedUser ccFeed : result) {
                                FeedDataAdapter adapter = new FeedDataAdapter();
                                adapter.type = FeedDataAdapter.TYPE_FEED_USER;
                                adapter.ccFeed = ccFeed;
                                lists.add(adapter);
                            }
                        }
                    }
                }, offset, length);
                return lists;
            }

            @Override
            protected void onPostExecute(List<FeedDataAdapter> feedDataAdapters) {
                super.onPostExecute(feedDataAdapters);
                if (mOffset != 0 && mLength != 0) {
                    getLeftCacheData(callback, mOffset, mLength);
                }
            }
        };
        mCacheAsyncTask.execute();
    }

    /**
     * Loads the rows past the first batch in a fresh task that replaces the tracked one, using the
     * offset and length from the first pass (for example, offset 5 and length 7 for 12 rows). It
     * adds no featured row, because the first pass already placed it.
     */
    private void getLeftCacheData(final IDataAccessCallback<List<FeedDataAdapter>> callback, Long offest, Long length) {
        cancelCacheAsyncTask();
        mCacheAsyncTask = new CacheLoadAsyncTask<List<FeedDataAdapter>>(callback) {
            @Override
            protected List<FeedDataAdapter> doInBackground(Void... params) {
                final List<FeedDataAdapter> lists = new ArrayList<FeedDataAdapter>();
                if (mParams == null) {
                    mParams = new Object[2];
                }
                // Slot 0 is true to mark this as the follow-up batch, and slot 1 is false because
                // nothing follows it.
                mParams[0] = new Boolean(true);
                mParams[1] = new Boolean(false);
                mFeedUserDataAccessor.getLatestFeedUsersFromCache(new IDataAccessCallback<List<CCFeedUser>>() {
                    @Override
                    public void onPreAccess() {
                    }

                    @Override
                    public void onProgress(float progress) {
                    }

                    @Override
                    public void onPostAccess(List<CCFeedUser> result, Object... params) {
                        if (result != null && result.size() > 0) {
                            for (CCFeedUser ccFeed : result) {
                                FeedDataAdapter adapter = new FeedDataAdapter();
                                adapter.type = FeedDataAdapter.TYPE_FEED_USER;
                                adapter.ccFeed = ccFeed;
                                lists.add(adapter);
                            }
                        }
                    }
                }, offest, length);
                return lists;
            }
        };
        mCacheAsyncTask.execute();
    }

    /**
     * onPreAccess is raised before any request starts. Featured users are fetched only when down
     * is true and the preference allows it. In that case the feed request starts from inside the
     * featured callback, so the featured row is already in the shared list; otherwise the feed
     * request starts directly.
     */
    public void getLatestFeedUserFromServer(final IDataAccessCallback<List<FeedDataAdapter>> callback, final double lastId, final boolean down) {
        final List<FeedDataAdapter> lists = new ArrayList<FeedDataAdapter>();
        boolean showFeature = mPreferences.getFeatureUserShow();
        boolean isLoadFeatureUserFromServer = false;
        if (callback != null) {
            callback.onPreAccess();
        }
        if (down && showFeature) {
            isLoadFeatureUserFromServer = true;
            mFeaturedUserAccessor.getLatestFeatureUserFromServer(new IDataAccessCallback<List<CCUserFeatured>>() {
                @Override
                public void onPreAccess() {
                }

                @Override
                public void onProgress(float progress) {
                }

                @Override
                public void onPostAccess(List<CCUserFeatured> result, Object... params) {
                    if (result != null && result.size() > 0) {
                        FeedDataAdapter adapter = new FeedDataAdapter();
                        adapter.type = FeedDataAdapter.TYPE_FEATURED_USER;
                        adapter.list = result;
                        lists.add(0, adapter);
                    }
                    getFeedUserFromSever(callback, lastId, lists, down);
                }
            });
        }

        // The flag stops the feed request from being started a second time here when the featured
        // callback will start it.
        if (!isLoadFeatureUserFromServer) {
            getFeedUserFromSever(callback, lastId, lists, down);
        }
    }

    /**
     * Requests feed users with lastId and down and appends one row per returned feed user to the
     * given list. It then hands the whole list, featured row included, to the caller along with
     * the feed accessor's params. The callback runs even when no feed users come back, so it may
     * receive a list holding only the featured row, or an empty list.
     */
    public void getFeedUserFromSever(final IDataAccessCallback<List<FeedDataAdapter>> callback, final double lastId, final List<FeedDataAdapter> lists, boolean down) {
        mFeedUserDataAccessor.getLatestFeedUserFromServer(new IDataAccessCallback<List<CCFeedUser>>() {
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
            public void onPostAccess(List<CCFeedUser> result, Object... params) {
                if (result != null && result.size() > 0) {
                    for (CCFeedUser ccFeed : result) {
                        FeedDataAdapter adapter = new FeedDataAdapter();
                        adapter.type = FeedDataAdapter.TYPE_FEED_USER;
                        adapter.ccFeed = ccFeed;
                        lists.add(adapter);
                    }
                }
                if (callback != null) {
                    callback.onPostAccess(lists, params);
                }
            }

        }, lastId, down);
    }

}
