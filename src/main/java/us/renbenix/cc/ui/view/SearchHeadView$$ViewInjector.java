/*
 * Binds the three SearchHeadView fields by resource id through ButterKnife's Finder and casts each
 * view to its field type. findRequiredView fails when an id is absent, and its message names the
 * quoted field. reset sets the same three fields back to null.
 */
package us.renbenix.cc.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

public class SearchHeadView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final us.renbenix.cc.ui.view.SearchHeadView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit, "field 'mInputView'");
    target.mInputView = (EditText) view;
    view = finder.findRequiredView(source, R.id.search_fork, "field 'mForkView'");
    target.mForkView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_tab_parent, "field 'mTabs'");
    target.mTabs = (SearchTabLayout) view;
  }

  public static void reset(us.renbenix.cc.ui.view.SearchHeadView target) {
    target.mInputView = null;
    target.mForkView = null;
    target.mTabs = null;
  }
}
