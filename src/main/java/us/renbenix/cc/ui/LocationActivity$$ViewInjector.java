/*
 * Binds and clears LocationActivity's list: inject finds the required activity_location_list view
 * through the finder and assigns it to mListView, and reset sets that field back to null.
 */
package us.renbenix.cc.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

public class LocationActivity$$ViewInjector {
  public static void inject(Finder finder, LocationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_location_list, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  public static void reset(LocationActivity target) {
    target.mListView = null;
  }
}
