/*
 * Binds AlbumActivity's layout views to its fields and routes their clicks. inject looks up each
 * view by resource id in source, casts it to the field's type and stores it. For the collect text,
 * the floating button and the back and share icons it also installs a listener that forwards to
 * target.onClick. reset clears the six view fields; the back and share icons have no field, so
 * nothing is cleared for them.
 */
package us.renbenix.cc.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

public class AlbumActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final us.renbenix.cc.ui.AlbumActivity target, Object source) {
    // The description string names the member that needs the view, so a missing required id is
    // reported with it. Each cast must match the class declared in the layout.
    target.refreshLayout = (us.renbenix.cc.ui.view.SwipeRefreshLayout) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.mRecyclerView = (us.renbenix.cc.ui.view.EmptyRecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mEmptyView = (us.renbenix.cc.ui.view.EmptyViewWithCover) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    View view;
    // When one view both fills a field and gets a listener, the local view variable carries it
    // from the lookup to setOnClickListener and is reused for each later lookup.
    view = finder.findRequiredView(source, R.id.tv_collect_album, "field 'mCollectTv' and method 'onClick'");
    target.mCollectTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onClick'");
    target.mFab = (android.support.design.widget.FloatingActionButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    target.mTitleBarLayout = (RelativeLayout) finder.findRequiredView(source, R.id.title_bar_layout, "field 'mTitleBarLayout'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the fields are nulled; the listeners that inject set stay on their views.
   */
  public static void reset(us.renbenix.cc.ui.AlbumActivity target) {
    target.refreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mCollectTv = null;
    target.mFab = null;
    target.mTitleBarLayout = null;
  }
}
