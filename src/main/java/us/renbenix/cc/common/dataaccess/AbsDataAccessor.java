/*
 * Loads, stores and deletes lists of beans through a CacheAccessor and an HttpFetcher given at
 * construction, and reports each operation to an IDataAccessCallback, calling onPreAccess before
 * the work and onPostAccess after it. Cache operations run on the calling thread, except
 * loadLeftCacheData, which runs in a CacheLoadAsyncTask. getHttpData cancels the previous request
 * and the previous response task, then writes a non-null response into the cache on a background
 * AsyncTask before passing it on. mCacheAsyncTask and mHttpReponseTask each keep only the latest
 * task, so the cancel methods reach only that task.
 */
package us.renbenix.cc.common.dataaccess;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.util.List;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.common.dataaccess.cache.CacheAccessor;
import us.renbenix.cc.common.dataaccess.cache.CacheLoadAsyncTask;
import us.renbenix.cc.common.dataaccess.http.HttpFetcher;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.CCBean;

public class AbsDataAccessor<T extends CCBean> {

    private static final String TAG = "AbsDataAccessor";

    protected CacheAccessor<T>   mCacheAccessor;
    /**
     * Latest cache load task; loadLeftCacheData replaces it and cancelCacheAsyncTask cancels it.
     */
    protected CacheLoadAsyncTask<List<T>> mCacheAsyncTask;
    /**
     * Latest task that writes an HTTP response into the cache; cancelling it stops its
     * onPostExecute from calling the callback.
     */
    protected AsyncTask<Void, Integer, List<T>> mHttpReponseTask;
    protected HttpFetcher<T> mHttpFetcher;
    protected CCPreferences  mPreferences;

    /**
     * The parameters are raw types, so the element type is not checked here; either argument may
     * be null, and most methods then skip the related work.
     */
    public AbsDataAccessor(CacheAccessor cacheAccessor, HttpFetcher httpFetcher) {
        this.mCacheAccessor = cacheAccessor;
        this.mHttpFetcher = httpFetcher;
        mPreferences = CCPreferences.getInstance();
    }

    /**
     * 取消加载缓存的异步任务
     */
    public void cancelCacheAsyncTask() {
        // The cancelled check avoids cancelling twice; cancel(true) may also interrupt a
        // doInBackground that is already running.
        if (mCacheAsyncTask != null && !mCacheAsyncTask.isCancelled()) {
            mCacheAsyncTask.cancel(true);
        }
    }

    /**
     * 取消网络访问
     */
    public void cancelHttpRequest() {
        if (mHttpFetcher != null) {
            mHttpFetcher.cancelRequest();
        }
    }

    /**
     * The cache write itself may still finish, but the callback that was waiting for this response
     * is never called.
     */
    public void cancelHttpReponse() {
        if (mHttpReponseTask != null) {
            mHttpReponseTask.cancel(true);
        }
    }

    /**
     * 插入缓存
     * @param data 数据
     * @param callback 回调
     */
    protected void insertCacheData(List<T> data, IDataAccessCallback<List<T>> callback) {
        if (callback != null) {
            callback.onPreAccess();
        }
        boolean success = false;
        // Null or empty input skips the write and reports false, so onPostAccess still fires
        // exactly once for each call.
        if (data != null && data.size() > 0) {
            if (mCacheAccessor != null) {
                Bundle subParams = new Bundle();
                subParams.putInt("CMD_CODE", CacheAccessor.CMD_INSERT);
                success = mCacheAccessor.writeData(data, callback, subParams);
            }
            if (callback != null) {
                callback.onPostAccess(null, success);
            }
        } else {
            if (callback != null) {
                callback.onPostAccess(null, success);
            }
        }
    }

    /**
     * Returns the accessor's result, or false when there is no accessor; the ids are passed
     * directly to deleteDataByIds.
     */
    protected boolean deleteByIds(List<String> ids) {
        boolean success = false;
        if (mCacheAccessor != null) {
            Bundle params = new Bundle();
            params.putInt("CMD_CODE", CacheAccessor.CMD_DELETE);
            success = mCacheAccessor.deleteDataByIds(ids);
        }
        return success;
    }

    /**
     * 删除缓存
     * @param data 数据
     * @param callback 回调
     */
    protected void deleteCacheData(List<T> data, IDataAccessCallback<List<T>> callback) {
        if (callback != null) {
            callback.onPreAccess();
        }
        boolean success = false;
        // Unlike insertCacheData, this does not check data for null or empty before passing it to
        // writeData with the delete command.
        if (mCacheAccessor != null) {
            Bundle params = new Bundle();
            params.putInt("CMD_CODE", CacheAccessor.CMD_DELETE);
            success = mCacheAccessor.writeData(data, callback, params);
        }
        if (callback != null) {
            callback.onPostAccess(null, success);
        }
    }

    /**
     * 删除缓存
     * @param callback 回调
     */
    private void deleteAllCacheData(IDataAccessCallback<List<T>> callback) {
        if (callback != null) {
            callback.onPreAccess();
        }
        boolean success = false;
        if (mCacheAccessor != null) {
            Bundle params = new Bundle();
            params.putInt("CMD_CODE", CacheAccessor.CMD_DELETE_ALL);
            // Null data with CMD_DELETE_ALL: the command code in the bundle, not the list, selects
            // the operation.
            success = mCacheAccessor.writeData(null, callback, params);
        }
        if (callback != null) {
            callback.onPostAccess(null, success);
        }
    }

    /**
     * 获取缓存数据
     * @param callback 请求回调
     */
    protected void getCacheData(IDataAccessCallback<List<T>> callback, Object...params) {
        if (callback != null) {
            callback.onPreAccess();
        }
        List<T> results = null;
        if (mCacheAccessor != null) {
            // Any non-null list counts as success, even an empty one; a missing accessor or a null
            // result reports (null, false).
            results = mCacheAccessor.getData(null, params);
        }
        boolean success = false;
        if (results != null) {
            success = true;
        }
        if (callback != null) {
            callback.onPostAccess(results, success);
        }
    }

    /**
     * load leftpage data from http
     *
     * @param callback http callback
     * @param params   http params
     */
    protected void getHttpData(final IDataAccessCallback<List<T>> callback, Object... params) {
        // Cancelling both the request in flight and the previous response's cache task means only
        // the newest request's data reaches a callback.
        cancelHttpRequest();
        cancelHttpReponse();
        if (callback != null) {
            callback.onPreAccess();
        }
        // With no fetcher, onPreAccess has already fired but onPostAccess is never called.
        if (mHttpFetcher != null) {
            final IDataAccessCallback<List<T>> iCallback = callback;
            mHttpFetcher.getData(new CCApiCallback<List<T>>() {
                @Override
                public void onResponse(final List<T> data, final Object... respParams) {
                    Log.i(TAG, "getHttpData onResponse: " + (data == null));
                    if (data != null) {
                        final CacheAccessor<T> iDataAccessor = mCacheAccessor;
                        if (iDataAccessor != null) {
                            // Writes the response into the cache off the main thread, then passes
                            // the same list to the callback on the main thread, with the fetcher's
                            // response params instead of a success flag.
                            mHttpReponseTask = new AsyncTask<Void, Integer, List<T>>() {
                                @Override
                                protected List<T> doInBackground(Void... params) {
                                    Bundle subParams = new Bundle();
                                    subParams.putInt("CMD_CODE", CacheAccessor.CMD_INSERT);
                                    iDataAccessor.writeData(data, iCallback, subParams);
                                    return data;
                                }
                                @Override
                                protected void onPostExecute(List<T> ts) {
                                    boolean isCancel = isCancelled();
                                    // A task cancelled by a newer getHttpData call, or by
                                    // cancelHttpReponse, skips the callback.
                                    if (!isCancel && iCallback != null) {
                                        iCallback.onPostAccess(ts, respParams);
                                    }
                                }
                            };
                            mHttpReponseTask.execute();
                        } else {
                            // Without a cache the data is passed straight through, still with the
                            // response params.
                            if (iCallback != null) {
                                iCallback.onPostAccess(data, respParams);
                            }
                        }
                    } else {
                        if (iCallback != null) {
                            // A null response and onError both end with onPostAccess(null) and no
                            // params, so callers cannot tell the two apart.
                            iCallback.onPostAccess(null);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    Log.i(TAG, "getHttpData error: " + error);
                    if (iCallback != null) {
                        iCallback.onPostAccess(null);
                    }
                }
            }, params);
        }
    }

    /**
     * 用户切换
     *
     * @param callback 回调
     */
    public void onUserAccountSwitch(IDataAccessCallback<List<T>> callback) {
        // Switching accounts wipes the whole cache through deleteAllCacheData.
        deleteAllCacheData(callback);
    }

    /**
     * on current context finish
     *
     * @param callback 回调
     */
    public void onContextFinish(IDataAccessCallback<List<T>> callback) {
        if (callback != null) {
            callback.onPreAccess();
        }
        Bundle params = new Bundle();
        params.putInt("CMD_CODE", CacheAccessor.CMD_DELETE_HISTORY);
        // CMD_DELETE_HISTORY with null data; unlike the other cache methods, this one needs
        // mCacheAccessor to be non-null.
        boolean success = mCacheAccessor.writeData(null, callback, params);
        if (callback != null) {
            callback.onPostAccess(null, success);
        }
    }

    /**
     * 插入一条数据
     *
     * @param data 数据
     */
    public void insert(T data) {
        // insert, delete and update pass straight to the accessor on the calling thread and take
        // no callback.
        if (mCacheAccessor != null) {
            mCacheAccessor.insert(data);
        }
    }

    /**
     * 删除
     *
     * @param whereClause 数据库where语句
     * @param whereArgs 数据库where参数
     * @param append  是否追加
     */
    public void delete(String whereClause, String[] whereArgs, boolean append) {
        if (mCacheAccessor != null) {
            mCacheAccessor.delete(whereClause, whereArgs, append);
        }
    }

    /**
     * 更新数据
     *
     * @param data 数据
     * @param whereClause 数据库where语句
     * @param whereArgs 数据库where参数
     * @param append 是否追加
     */
    public void update(T data, String whereClause, String[] whereArgs, boolean append) {
        if (mCacheAccessor != null) {
            mCacheAccessor.update(data, whereClause, whereArgs, append);
        }
    }

    /**
     * 本地缓存数据数量
     * @return 本地缓存数量
     */
    public long cacheCount() {
        // Returns 0 when there is no accessor.
        long count = 0;
        if (mCacheAccessor != null) {
            count = mCacheAccessor.getCount();
        }
        return count;
    }

    /**
     * load leftpage data from local cache
     *
     * @param callback local cache callback
     * @param offest start offset
     * @param length number of items
     */
    public void loadLeftCacheData(IDataAccessCallback<List<T>> callback, final Long offest, final Long length) {
        // Cancels the earlier load so that results from a stale load cannot arrive after the new
        // one.
        cancelCacheAsyncTask();
        mCacheAsyncTask = new CacheLoadAsyncTask<List<T>>(callback) {
            @Override
            protected List<T> doInBackground(Void... params) {
                // The two slots of mParams are created on first use and are set to true and false
                // on every run.
                if (mParams == null) {
                    mParams = new Object[2];
                }
                mParams[0] = new Boolean(true);
                mParams[1] = new Boolean(false);

                List<T> lists = null;
                if (mCacheAccessor != null) {
                    // offest and length are passed unchanged as paging bounds for the cache query.
                    lists = mCacheAccessor.getData(null, offest, length);
                }
                return lists;
            }
        };
        mCacheAsyncTask.execute();
    }

}
