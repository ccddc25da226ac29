/*
 * Binds CategoryActivity's grid field from a source view by id and clears it in reset;
 * findRequiredView fails when the id is absent.
 */
package us.renbenix.cc.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;

public class CategoryActivity$$ViewInjector {
  public static void inject(Finder finder, final us.renbenix.cc.ui.CategoryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
  }

  public static void reset(us.renbenix.cc.ui.CategoryActivity target) {
    target.mRecyclerView = null;
  }
}
