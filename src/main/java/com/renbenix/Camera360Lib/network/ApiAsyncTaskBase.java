package com.renbenix.Camera360Lib.network;

import android.content.Context;

import com.android.volley.Request;
import com.renbenix.Camera360Lib.task.AsyncResult;

/**
 * One API call: get() builds its request and sends it with execute(); the request's callbacks hand
 * the outcome to the caller's AsyncResult through postResponse or postError. After cancel() the
 * request is dropped and nothing more is delivered.
 */
public abstract class ApiAsyncTaskBase<T> {

    protected Context mContext;

    private Request<?> mRequest;

    private volatile boolean mCancelled;

    public ApiAsyncTaskBase(Context context) {
        mContext = context;
    }

    public abstract void get(AsyncResult<T> result);

    protected void execute(Request<?> request) {
        mRequest = request;
        if (!mCancelled) {
            HttpRequestQueue.getInstance().add(request);
        }
    }

    protected void postResponse(AsyncResult<T> result, T data) {
        if (!mCancelled && result != null) {
            result.onSuccess(data);
        }
    }

    protected void postError(AsyncResult<T> result, Exception e) {
        if (!mCancelled && result != null) {
            result.onError(e);
        }
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        if (mRequest != null) {
            mRequest.cancel();
        }
        return true;
    }
}
