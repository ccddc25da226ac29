/*
 * Binds CCAlbumListActivity's two view fields: inject looks up refresh_layout and grid_view
 * through the ButterKnife finder, which requires both to exist, and casts them to the field types.
 * reset nulls the same fields so they no longer refer to the views.
 */
package us.renbenix.cc.album.controller.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.etsy.android.grid.view.CCSwipeRefreshLayout;

import us.renbenix.cc.R;

public class CCAlbumListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CCAlbumListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshSGLayout'");
        target.refreshSGLayout = (CCSwipeRefreshLayout) view;
        view = finder.findRequiredView(source, R.id.grid_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) view;
    }

    public static void reset(CCAlbumListActivity target) {
        target.refreshSGLayout = null;
        target.mRecyclerView = null;
    }
}
