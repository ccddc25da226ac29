/*
 * Loads album search results in pages of at most 50 ids, taken from the id array given to setIds,
 * and passes each page to the view. setIds must come before create, because create takes the first
 * page from that array. setIds also enables pull-from-end only when there are more than 50 ids.
 * loadMoreData and the load callbacks share two pieces of state: the start index of the last good
 * page and a per-index success map.
 */
package us.renbenix.cc.search.presenter;

import android.app.Activity;

import com.etsy.android.grid.view.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.album.SearchAlbumResultBean;
import us.renbenix.cc.search.model.SearchAlbumResultModel;
import us.renbenix.cc.widget.IViewParent;

public class SearchAlbumResultPresenter {

    /**
     * Page size for every load; for example, 120 ids load as 50, 50 and 20.
     */
    private static final int MAX_LOAD_ITEM_SIZE = 50;

    private String[] mIds;
    private IView mView;
    private Activity mActivity;
    private SearchAlbumResultModel mModel;


    /**
     * Start index in mIds of the last page that loaded; only success callbacks move it.
     */
    private int mHadLoadIdIndex = 0;
    /**
     * Keyed by a page's start index as a string: true after a successful load, false after a
     * failed one. A missing key makes loadMoreData retry the current index, as a failure does.
     */
    private HashMap<String, Boolean> mHashMap = new HashMap<String, Boolean>();

    public SearchAlbumResultPresenter(IView view) {
        mView = view;
        mModel = new SearchAlbumResultModel();
    }

    public void create(Activity activity){
        mActivity = activity;
        String[] firstLoadIds = getFirstLoadDataIds(mIds);
        firstLoadDatas(firstLoadIds);
    }

    public void firstLoadDatas(String[] ids) {
        mView.onProgressDialogShow();
        mModel.loadAlbumDatas(ids, new CCApiCallback<List<SearchAlbumResultBean>>() {
            @Override
            public void onResponse(List<SearchAlbumResultBean> data, Object... params) {
                mView.onProgressDialogHide();
                // A successful first load resets the page start to 0.
                mHadLoadIdIndex = 0;
                mHashMap.put(String.valueOf(mHadLoadIdIndex), true);
                mView.updateListView(data, true);
            }

            @Override
            public void onError(String error) {
                mView.onProgressDialogHide();
                // Marks the current page start as failed, so the next loadMoreData repeats that
                // page instead of advancing.
                mHashMap.put(String.valueOf(mHadLoadIdIndex), false);
            }
        });
    }

    public void loadMoreData(final int nextIndex) {

        // Advance only if the last requested page loaded successfully; otherwise retry it
        int startIndex = mHadLoadIdIndex;
        if(mHashMap.containsKey(String.valueOf(mHadLoadIdIndex))) {
            boolean isLoadSuccess = mHashMap.get(String.valueOf(mHadLoadIdIndex));
            if (isLoadSuccess) {
                startIndex = nextIndex;
            }
        }

        int length = mIds.length;
        String [] ids;
        // Copies a full page if enough ids remain, otherwise the tail. With 120 ids and startIndex
        // 100, 100 + 50 is not below 120, so 20 ids are copied. A start equal to the length gives
        // an empty array.
        if((startIndex + MAX_LOAD_ITEM_SIZE) < length) {
            ids = new String[MAX_LOAD_ITEM_SIZE];
            System.arraycopy(mIds, startIndex, ids, 0, MAX_LOAD_ITEM_SIZE);
        } else {
            int maxLength = length - startIndex;
            ids = new String[maxLength];
            System.arraycopy(mIds, startIndex, ids, 0, maxLength);
        }

        // Captured so that each callback records the page it asked for.
        final int copyIndex = startIndex;
        if (ids != null && ids.length > 0) {
            mModel.loadAlbumDatas(ids, new CCApiCallback<List<SearchAlbumResultBean>>() {
                @Override
                public void onResponse(List<SearchAlbumResultBean> data, Object... params) {
                    mHadLoadIdIndex = copyIndex;
                    mHashMap.put(String.valueOf(copyIndex), true);
                    mView.updateListView(data, false);
                }

                @Override
                public void onError(String error) {
                    mHashMap.put(String.valueOf(copyIndex), false);
                    mView.updateListView(null, false);
                }
            });
        } else {
            // The view receives null both on failure and when no ids remain.
            mView.updateListView(null, false);
        }
    }

    public void setIds(String[] ids) {
        mIds = ids;
        if(ids != null && ids.length > MAX_LOAD_ITEM_SIZE) {
            mView.setPullRefreshViewMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
        } else {
            mView.setPullRefreshViewMode(SwipeRefreshLayout.Mode.DISABLED);
        }
    }

    public void destroy() {
        mModel.destroy();
        mActivity = null;
        mView = null;
    }

    /**
     * Returns null for null input and the same array if it holds 50 or fewer ids. Otherwise it
     * returns a new array with the first 50.
     */
    private String[] getFirstLoadDataIds(String [] ids) {
        if(ids != null) {
            if (ids.length > MAX_LOAD_ITEM_SIZE) {
                String [] array = new String[MAX_LOAD_ITEM_SIZE];
                System.arraycopy(ids, 0, array, 0, MAX_LOAD_ITEM_SIZE);
                ids = array;
            }
        } else {
            ids = null;
        }
        return ids;
    }

    public interface IView extends IViewParent {

        void updateListView(List<SearchAlbumResultBean> datas, boolean isPullDownRefresh);

        void setPullRefreshViewMode(SwipeRefreshLayout.Mode mode);
    }
}
