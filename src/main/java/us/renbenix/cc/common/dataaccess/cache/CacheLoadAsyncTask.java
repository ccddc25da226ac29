/*
 * Base AsyncTask for cache loads that tells an optional IDataAccessCallback when a load starts and
 * when it finishes. Subclasses supply the background work and may set mParams, mOffset and
 * mLength. Their result then reaches onPostAccess together with mParams.
 */
package us.renbenix.cc.common.dataaccess.cache;

import android.os.AsyncTask;

import us.renbenix.cc.common.dataaccess.IDataAccessCallback;

public abstract class CacheLoadAsyncTask<T> extends AsyncTask<Void, Integer, T > {
    protected Object[] mParams;
    protected Long mOffset = 0l;
    protected Long mLength = 0l;
    private IDataAccessCallback<T> mCallback;

    public CacheLoadAsyncTask(IDataAccessCallback<T> callback){
        mCallback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (mCallback != null) {
            mCallback.onPreAccess();
        }
    }



    @Override
    protected void onPostExecute(T tResult) {
        if (isCancelled()) {
            return;
        }
        if (mCallback != null) {
            // mParams is passed on as it is, and it is null unless a subclass assigns it.
            mCallback.onPostAccess(tResult, mParams);
        }
    }

}
