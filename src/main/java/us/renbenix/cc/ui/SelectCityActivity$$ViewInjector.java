/*
 * Binds the seven view fields of SelectCityActivity to views looked up by resource id in a source
 * object through ButterKnife's Finder, casting each to its field's type, and clears them again.
 * inject needs the layout to be in place so every id resolves, and reset nulls the same seven
 * fields so the activity stops holding the views.
 */
package us.renbenix.cc.ui;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.ClearEditText;
import us.renbenix.cc.ui.view.PinnedHeaderListView;
import us.renbenix.cc.ui.view.SideBar;

public class SelectCityActivity$$ViewInjector {
    public static void inject(Finder finder, final us.renbenix.cc.ui.SelectCityActivity target, Object source) {
        // findRequiredView fails on an id that is not found instead of returning null; the quoted
        // text names the field in that failure message.
        target.mSearchEditText = (ClearEditText) finder.findRequiredView(source, R.id.search_text, "field 'mSearchEditText'");
        target.mCityContainer = finder.findRequiredView(source, R.id.city_list_container, "field 'mCityContainer'");
        target.mSearchContainer = finder.findRequiredView(source, R.id.search_list_container, "field 'mSearchContainer'");
        target.mCityListView = (PinnedHeaderListView) finder.findRequiredView(source, R.id.city_list, "field 'mCityListView'");
        target.mLetter = (SideBar) finder.findRequiredView(source, R.id.side_bar, "field 'mLetter'");
        target.mSearchListView = (ListView) finder.findRequiredView(source, R.id.search_list, "field 'mSearchListView'");
        target.mDialog = (TextView) finder.findRequiredView(source, R.id.dialog, "field 'mDialog'");
    }

    /**
     * Clears exactly the fields inject set, so after reset every one of them is null until inject
     * runs again.
     */
    public static void reset(us.renbenix.cc.ui.SelectCityActivity target) {
        target.mSearchEditText = null;
        target.mCityContainer = null;
        target.mSearchContainer = null;
        target.mCityListView = null;
        target.mLetter = null;
        target.mSearchListView = null;
        target.mDialog = null;
    }
}
