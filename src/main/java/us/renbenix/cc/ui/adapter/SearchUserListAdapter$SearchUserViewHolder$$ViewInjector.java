package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

/**
 * Assigns the three holder fields from the item view by id. findRequiredView throws if a view is
 * missing.
 */
public class SearchUserListAdapter$SearchUserViewHolder$$ViewInjector {
  public static void inject(Finder finder, final SearchUserListAdapter.SearchUserViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624664, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, 2131624665, "field 'nickname'");
    target.nickname = (TextView) view;
    view = finder.findRequiredView(source, 2131624666, "field 'pictureCount'");
    target.pictureCount = (TextView) view;
  }

  /**
   * Nulls all three fields so the holder drops its view references.
   */
  public static void reset(SearchUserListAdapter.SearchUserViewHolder target) {
    target.avatar = null;
    target.nickname = null;
    target.pictureCount = null;
  }
}
