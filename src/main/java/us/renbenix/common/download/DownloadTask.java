/*
 * Wraps a lib download task in an AsyncTask: the lib task runs on the background thread, and its
 * progress callbacks are passed on through publishProgress. The AsyncTask callbacks then forward
 * start, progress and result to the listener on the main thread. Every listener call is skipped
 * when the listener is null.
 */
package us.renbenix.common.download;

import android.content.Context;
import android.os.AsyncTask;

import us.renbenix.lib.download.DownloadResult;

/**
 * Downloads a URL into a file in the background (execute()), telling the listener when it starts,
 * as bytes arrive and when it has finished.
 */
public class DownloadTask extends AsyncTask<Void, Float, DownloadResult> {

    private final us.renbenix.lib.download.DownloadTask mTask;
    private final DownloadListener mListener;

    public DownloadTask(Context context, String url, String filePath, DownloadListener listener) {
        mListener = listener;
        mTask = new us.renbenix.lib.download.DownloadTask(context, url, filePath) {
            @Override
            protected void onProgress(long downloaded, long total) {
                // Both counts become floats for the Float progress values, in the order
                // downloaded, then total.
                publishProgress((float) downloaded, (float) total);
            }
        };
    }

    @Override
    protected void onPreExecute() {
        if (mListener != null) {
            mListener.onDownloadStarted();
        }
    }

    @Override
    protected DownloadResult doInBackground(Void... params) {
        // Runs the whole download on the worker thread; its result is handed to onPostExecute.
        return mTask.execute();
    }

    @Override
    protected void onProgressUpdate(Float... values) {
        if (mListener != null) {
            mListener.onProgressUpdate(values);
        }
    }

    @Override
    protected void onPostExecute(DownloadResult result) {
        if (mListener != null) {
            mListener.onDownloadFinished(result);
        }
    }
}
