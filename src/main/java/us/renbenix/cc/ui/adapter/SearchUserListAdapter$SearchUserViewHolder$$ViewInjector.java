/*
 * Wires the user search result holder through ButterKnife: inject casts three required views,
 * avatar, nickname and photo count, into the holder's fields, and reset nulls them.
 */
package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;

public class SearchUserListAdapter$SearchUserViewHolder$$ViewInjector {
  /**
   * A missing id makes the Finder fail with the quoted field description.
   */
  public static void inject(Finder finder, final SearchUserListAdapter.SearchUserViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_user_item_avatar, "field 'avatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.search_user_item_nickname, "field 'nickname'");
    target.nickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.search_user_item_picture_count, "field 'pictureCount'");
    target.pictureCount = (TextView) view;
  }

  /**
   * Clears the same three fields inject set.
   */
  public static void reset(SearchUserListAdapter.SearchUserViewHolder target) {
    target.avatar = null;
    target.nickname = null;
    target.pictureCount = null;
  }
}
