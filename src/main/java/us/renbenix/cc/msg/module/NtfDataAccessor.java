/*
 * Gives callers two sources of notifications: the local cache, read in two steps, and the server,
 * reached through NtfHttpFetcher. getLastNtfFromCache cancels any running cache task, then loads
 * up to 5 of the newest cached items in the background. After those reach the callback, it asks
 * loadLeftCacheData for the rest, using the mOffset and mLength set by the background step.
 * getLastNtfFromHttp passes the base fetch's pre- and post-access events on to the caller and asks
 * for 20 items per request.
 */
package us.renbenix.cc.msg.module;

import android.content.Context;

import java.util.List;

import us.renbenix.cc.common.dataaccess.AbsDataAccessor;
import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.dataaccess.cache.CacheLoadAsyncTask;
import us.renbenix.cc.sdk.model.msg.CCNotification;

public class NtfDataAccessor extends AbsDataAccessor<CCNotification> {

    private static final int DEFAULT_MEX_FEEDS = 20;
    private static final long CACHE_FIRST_LOAD_COUNT = 5;

    public NtfDataAccessor(Context context) {
        // The cache accessor argument is null here; the cache path checks mCacheAccessor for null
        // before reading.
        super(null, new NtfHttpFetcher(context));
    }

    public void getLastNtfFromCache(final IDataAccessCallback<List<CCNotification>> callback) {
        cancelCacheAsyncTask();
        mCacheAsyncTask = new CacheLoadAsyncTask<List<CCNotification>>(callback) {
            @Override
            protected List<CCNotification> doInBackground(Void... params) {
                long cacheCount = cacheCount();
                long offset = 0;
                long length = 0;
                boolean isMoreData = false;
                // Example: with 12 cached items, items 0 to 4 load now, leaving mOffset 5 and
                // mLength 7 for the follow-up. With 3 items, all 3 load now and both fields are 0,
                // so no follow-up runs.
                if (cacheCount > CACHE_FIRST_LOAD_COUNT) {
                    //第一次加载5条缓存数据
                    offset = 0;
                    length = CACHE_FIRST_LOAD_COUNT;
                    //剩下的稍后再加载
                    mOffset = CACHE_FIRST_LOAD_COUNT;
                    mLength = cacheCount - CACHE_FIRST_LOAD_COUNT;
                    isMoreData = true;
                } else {
                    length = cacheCount;
                    mOffset = mLength = 0L;
                }

                if (mParams == null) {
                    mParams = new Object[2];
                }
                mParams[0] = new Boolean(false);
                // mParams[1] is true only when a second cache read is scheduled.
                mParams[1] = new Boolean(isMoreData);

                List<CCNotification> messages = null;

                if (null != mCacheAccessor) {
                    messages = mCacheAccessor.getData(null, offset, length);
                }
                return messages;
            }

            @Override
            protected void onPostExecute(List<CCNotification> list) {
                super.onPostExecute(list);

                // The follow-up read starts only after super.onPostExecute has handed the first
                // batch to the callback.
                if (mOffset == 0 || mLength == 0) {
                    return;
                }
                //5 条缓存数据加载完后再读剩下的缓存数据
                loadLeftCacheData(callback, mOffset, mLength);
            }
        };
        mCacheAsyncTask.execute();
    }

    public void getLastNtfFromHttp(final IDataAccessCallback<List<CCNotification>> callback, double timeStamp) {
        // timeStamp and the page size 20 go to the base fetch; NtfHttpFetcher.getData reads its
        // params as Double and then Integer.
        getHttpData(new IDataAccessCallback<List<CCNotification>>() {
            @Override
            public void onPreAccess() {
                if (null != callback) {
                    callback.onPreAccess();
                }
            }

            // Progress events are not passed on to the caller.
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onPostAccess(List<CCNotification> result, Object... params) {
                if (null != callback) {
                    callback.onPostAccess(result, params);
                }
            }
        }, timeStamp, DEFAULT_MEX_FEEDS);
    }

    public void deleteNtfById(String ntfId) {
        delete("nid", new String[]{ntfId}, true);
    }
}
