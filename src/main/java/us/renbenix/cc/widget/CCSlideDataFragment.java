package us.renbenix.cc.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import java.util.HashSet;
import java.util.Set;

import us.renbenix.cc.common.dataaccess.IDataAccessCallback;

/**
 * A page whose list loads in steps: the cached data first, then the server's; a pull from the top
 * loads the newest again, and scrolling to the bottom of the list (sliding) asks the server for
 * the next page. One load runs at a time.
 *
 * @param <T> the list view
 */
public abstract class CCSlideDataFragment<T extends AbsListView> extends CCBaseFragment {

    /** The loads that have started and not yet answered; a load that starts twice counts once. */
    private final Set<LoadCallback> mLoading = new HashSet<LoadCallback>();

    /** The list whose bottom starts the next page. */
    protected abstract T getAbsListView();

    protected abstract void loadDataFromCache(IDataAccessCallback<Void> callback);

    protected abstract void loadDataFromServer(IDataAccessCallback<Void> callback);

    /** The newest data, asked for by a pull from the top. */
    protected abstract void downloadDataFromServer(IDataAccessCallback<Void> callback);

    /** The page after the last one shown. */
    protected abstract void getSlideDataFromServer(IDataAccessCallback<Void> callback);

    protected void loadDataFromCache() {
        loadDataFromCache(new LoadCallback());
    }

    protected void loadDataFromServer() {
        loadDataFromServer(new LoadCallback());
    }

    protected void downloadDataFromServer() {
        downloadDataFromServer(new LoadCallback());
    }

    protected void getSlideDataFromServer() {
        if (mLoading.isEmpty()) {
            getSlideDataFromServer(new LoadCallback());
        }
    }

    /** Whether a load has started and not yet answered. */
    protected boolean isLoading() {
        return !mLoading.isEmpty();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        T listView = getAbsListView();
        if (listView != null) {
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView list, int scrollState) {
                    if (scrollState == SCROLL_STATE_IDLE && list.getCount() > 0
                            && list.getLastVisiblePosition() >= list.getCount() - 1) {
                        getSlideDataFromServer();
                    }
                }

                @Override
                public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }
    }

    /** Marks a load as running from its start until it has answered. */
    private class LoadCallback implements IDataAccessCallback<Void> {
        @Override
        public void onPreAccess() {
            mLoading.add(this);
        }

        @Override
        public void onProgress(float rate) {
        }

        @Override
        public void onPostAccess(Void result, Object... params) {
            mLoading.remove(this);
        }
    }
}
