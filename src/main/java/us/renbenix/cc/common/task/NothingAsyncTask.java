/*
 * Runs an AsyncTask whose background step does nothing, so its only effect happens on the main
 * thread in onPostExecute. There it ends a pull-to-refresh animation if a view was given, and
 * shows a short network-error toast when built with hasNet false.
 */
package us.renbenix.cc.common.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import us.renbenix.cc.R;
import us.renbenix.cc.widget.CCToast;

public class NothingAsyncTask extends AsyncTask<Void, Integer, Void> {

    private Context mContext;
    private PullToRefreshBase mPullRefreshListView;
    private boolean mHasNet;

    public NothingAsyncTask(Context context, boolean hasNet) {
        // Passes a null view, so onPostExecute skips the refresh-complete call.
        this(context, null, hasNet);
    }

    public NothingAsyncTask(Context context, PullToRefreshBase pullRefreshListView, boolean hasNet) {
        mContext = context;
        mHasNet = hasNet;

        mPullRefreshListView = pullRefreshListView;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (mPullRefreshListView != null) {
            mPullRefreshListView.onRefreshComplete();
        }
        if (!mHasNet) {
            CCToast toast = new CCToast(mContext, R.string.tip_network_error, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
