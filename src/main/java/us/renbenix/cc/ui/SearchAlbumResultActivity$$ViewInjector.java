/*
 * Binds the activity's refresh layout and album list fields to views found in the given source,
 * and nulls them again on reset. findRequiredView gets a description of each field to use when a
 * view is not found.
 */
package us.renbenix.cc.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.SwipeRefreshLayout;

public class SearchAlbumResultActivity$$ViewInjector {
    public static void inject(Finder finder, final us.renbenix.cc.ui.SearchAlbumResultActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.search_album_result_refresh, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.search_album_result_list, "field 'mAlbumListView'");
        target.mAlbumListView = (RecyclerView) view;
    }

    /**
     * Sets both view fields back to null, so the activity holds no reference to them until inject
     * runs again.
     */
    public static void reset(us.renbenix.cc.ui.SearchAlbumResultActivity target) {
        target.mRefreshLayout = null;
        target.mAlbumListView = null;
    }
}
