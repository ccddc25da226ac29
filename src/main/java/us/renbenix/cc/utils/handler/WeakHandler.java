package us.renbenix.cc.utils.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A Handler on the creating thread's looper (the main looper on a thread without one) that holds
 * its Handler.Callback weakly, so a pending message does not keep the activity or controller that
 * handles it alive: once the callback is collected its messages are dropped.
 */
public class WeakHandler {

    private final Handler mHandler;

    public WeakHandler() {
        mHandler = new Handler(looper());
    }

    public WeakHandler(Handler.Callback callback) {
        mHandler = new CallbackHandler(looper(), new WeakReference<>(callback));
    }

    private static Looper looper() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }

    public final boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mHandler.postDelayed(r, delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        mHandler.removeCallbacks(r);
    }

    public final void removeCallbacksAndMessages(Object token) {
        mHandler.removeCallbacksAndMessages(token);
    }

    public final boolean sendMessage(Message msg) {
        return mHandler.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return mHandler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    private static class CallbackHandler extends Handler {
        private final WeakReference<Handler.Callback> mCallback;

        CallbackHandler(Looper looper, WeakReference<Handler.Callback> callback) {
            super(looper);
            mCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback callback = mCallback.get();
            if (callback != null) {
                callback.handleMessage(msg);
            }
        }
    }
}
