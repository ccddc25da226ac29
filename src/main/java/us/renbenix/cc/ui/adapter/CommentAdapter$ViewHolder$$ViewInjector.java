package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds each holder field to the row view found in source. findRequiredView fails, naming the
 * quoted field, when the view is missing.
 */
public class CommentAdapter$ViewHolder$$ViewInjector
{
  public CommentAdapter$ViewHolder$$ViewInjector()
  {
  }

  public static void inject(ButterKnife.Finder finder, CommentAdapter.ViewHolder holder, Object source)
  {
    holder.mCommentUserPhoto = ((ImageView)finder.findRequiredView(source, 2131624404, "field 'mCommentUserPhoto'"));
    holder.mCommentUserName = ((TextView)finder.findRequiredView(source, 2131624405, "field 'mCommentUserName'"));
    holder.mCommentTime = ((TextView)finder.findRequiredView(source, 2131624406, "field 'mCommentTime'"));
    holder.mCommentContent = ((TextView)finder.findRequiredView(source, 2131624073, "field 'mCommentContent'"));
    holder.mContentLine = finder.findRequiredView(source, 2131624407, "field 'mContentLine'");
    holder.mUserPhotoLayout = ((LinearLayout)finder.findRequiredView(source, 2131624403, "field 'mUserPhotoLayout'"));
  }

  /**
   * Drops all view references so the holder no longer keeps the row alive.
   */
  public static void reset(CommentAdapter.ViewHolder holder)
  {
    holder.mCommentUserPhoto = null;
    holder.mCommentUserName = null;
    holder.mCommentTime = null;
    holder.mCommentContent = null;
    holder.mContentLine = null;
    holder.mUserPhotoLayout = null;
  }
}
