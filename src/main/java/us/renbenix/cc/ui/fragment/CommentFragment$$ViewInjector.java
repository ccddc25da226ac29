/*
 * Binds the fragment's comment list field to the view found under the comment_list id in the given
 * source, and clears that field again on reset.
 */
package us.renbenix.cc.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;

public class CommentFragment$$ViewInjector {
  public static void inject(Finder finder, final us.renbenix.cc.ui.fragment.CommentFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_list, "field 'mCommentListView'");
    target.mCommentListView = (us.renbenix.cc.ui.view.ControlScrollListView) view;
  }

  public static void reset(us.renbenix.cc.ui.fragment.CommentFragment target) {
    target.mCommentListView = null;
  }
}
