/*
 * Combines a cache accessor over the local album feed table with an HTTP fetcher for album feeds.
 * Cache loading runs in two steps: a first page of at most five of the newest entries, then, after
 * that result is delivered, the remaining rows through loadLeftCacheData. Server loading forwards
 * the caller's callback events and asks for at most 20 feeds after a given lastId. The update and
 * delete helpers select rows by the album's aid.
 */
package us.renbenix.cc.feed.module;

import android.content.Context;

import java.util.List;

import us.renbenix.cc.common.dataaccess.AbsDataAccessor;
import us.renbenix.cc.common.dataaccess.IDataAccessCallback;
import us.renbenix.cc.common.dataaccess.cache.CacheLoadAsyncTask;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.feed.CCFeedUser;
import us.renbenix.cc.sdk.model.feed.CCFeedUserAlbum;

public class FeedAlbumDataAccessor extends AbsDataAccessor<CCFeedUser> {
    private static final long CACHE_FIRST_LOAD_COUNT = 5;
    private static final int DEFAULT_MEX_FEEDS = 20;

    public FeedAlbumDataAccessor(Context context) {
        super(new FeedAlbumCacheAccessor(context), new FeedAlbumHttpFetcher(context));
    }

    /**
     * Requires a non-null album; the aid is turned into a string for the selection argument.
     */
    public void updateCacheFeedAlbum(CCFeedUserAlbum feedUserAlbum) {
        CCAlbum album = feedUserAlbum.getAlbum();
        String aid = String.valueOf(album.getAid());
        update(feedUserAlbum, "aid", new String[]{aid}, true);
    }

    public void deleteFeedAlbumByAid(CCFeedUserAlbum feedUserAlbum) {
        CCAlbum album = feedUserAlbum.getAlbum();
        String aid = String.valueOf(album.getAid());
        delete("aid", new String[]{aid}, true);
    }


    /**
     * @param callback 回调
     */
    public void getLatestFeedAlbumFromCache(final IDataAccessCallback<List<CCFeedUser>> callback) {
        //取消之前的请求
        cancelCacheAsyncTask();

        // Only one cache task is kept in mCacheAsyncTask, and the cancel call above stops any
        // earlier one before it is replaced.
        mCacheAsyncTask = new CacheLoadAsyncTask<List<CCFeedUser>>(callback) {
            @Override
            protected List<CCFeedUser> doInBackground(Void... params) {
                long count = cacheCount();
                Long limitOffset = 0l;
                Long limitLength = 0l;
                boolean firstLoad = false;
                // For example, with 12 cached rows this first page reads offset 0 and length 5,
                // and records offset 5 and length 7 for the follow-up load. With 4 rows, all 4 are
                // read and nothing is left over. With 0 rows the limit is "0,0", and the provider
                // returns null.
                if (count > CACHE_FIRST_LOAD_COUNT) {
                    firstLoad = true;
                    limitLength = CACHE_FIRST_LOAD_COUNT;
                    mOffset = CACHE_FIRST_LOAD_COUNT;
                    mLength = count - CACHE_FIRST_LOAD_COUNT;
                } else {
                    mOffset = mLength = 0l;
                    limitLength = count;

                }
                if (mParams == null) {
                    mParams = new Object[2];
                }
                // mParams holds two flags: the first is always false here, and the second says
                // whether a follow-up load of the remaining rows will happen.
                mParams[0] = new Boolean(false);
                mParams[1] = new Boolean(firstLoad);
                List<CCFeedUser> lists = null;
                if (mCacheAccessor != null) {
                    lists = mCacheAccessor.getData(null, limitOffset, limitLength);
                }
                return lists;
            }

            @Override
            protected void onPostExecute(List<CCFeedUser> ccFeedUsers) {
                super.onPostExecute(ccFeedUsers);
                // Runs after super has handled the first page, so the remaining rows are requested
                // only afterwards; both values are nonzero only when more than five rows were
                // cached.
                if (mOffset != 0 && mLength != 0) {
                    loadLeftCacheData(callback, mOffset, mLength);
                }
            }
        };
        mCacheAsyncTask.execute();
    }

    /**
     * @param callback 回调
     */
    public void getLatestFeedsFromServer(final IDataAccessCallback<List<CCFeedUser>> callback, double lastId) {
        final IDataAccessCallback<List<CCFeedUser>> iCallback = callback;
        // Each event is forwarded only when a callback was given, so a null callback is allowed.
        // lastId and DEFAULT_MEX_FEEDS are boxed to Double and Integer, which matches the casts in
        // FeedAlbumHttpFetcher.getData.
        getHttpData(new IDataAccessCallback<List<CCFeedUser>>() {
            @Override
            public void onPreAccess() {
                if (iCallback != null) {
                    iCallback.onPreAccess();
                }

            }

            @Override
            public void onProgress(float progress) {
                if (iCallback != null) {
                    iCallback.onProgress(progress);
                }
            }

            @Override
            public void onPostAccess(List<CCFeedUser> results, Object... params) {
                if (iCallback != null) {
                    iCallback.onPostAccess(results, params);
                }
            }

        }, lastId, DEFAULT_MEX_FEEDS);
    }
}
