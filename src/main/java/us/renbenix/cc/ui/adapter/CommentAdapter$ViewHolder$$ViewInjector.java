/*
 * Connects each of the six view fields of a CommentAdapter.ViewHolder to a child view of a source
 * view, and can set those fields back to null. inject must run before the holder's fields are
 * read. reset drops every view reference the holder holds.
 */
package us.renbenix.cc.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.renbenix.cc.R;

public class CommentAdapter$ViewHolder$$ViewInjector
{
  public CommentAdapter$ViewHolder$$ViewInjector()
  {
  }

  /**
   * Each lookup goes through findRequiredView, so a missing id fails with the quoted field
   * description instead of leaving the field null.
   */
  public static void inject(ButterKnife.Finder finder, CommentAdapter.ViewHolder holder, Object source)
  {
    holder.mCommentUserPhoto = ((ImageView)finder.findRequiredView(source, R.id.comment_user_photo, "field 'mCommentUserPhoto'"));
    holder.mCommentUserName = ((TextView)finder.findRequiredView(source, R.id.comment_user_name, "field 'mCommentUserName'"));
    holder.mCommentTime = ((TextView)finder.findRequiredView(source, R.id.comment_time, "field 'mCommentTime'"));
    holder.mCommentContent = ((TextView)finder.findRequiredView(source, R.id.comment_content, "field 'mCommentContent'"));
    // The divider line is kept as a plain View, so it needs no cast.
    holder.mContentLine = finder.findRequiredView(source, R.id.content_line, "field 'mContentLine'");
    holder.mUserPhotoLayout = ((LinearLayout)finder.findRequiredView(source, R.id.comment_user_photo_layout, "field 'mUserPhotoLayout'"));
  }

  /**
   * Sets all six fields back to null, matching every field that inject assigns.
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
