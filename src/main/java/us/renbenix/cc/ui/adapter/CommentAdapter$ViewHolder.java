package us.renbenix.cc.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import us.renbenix.cc.R;

/**
 * Holds the views of one comment row. One holder is made per inflated row and is reused with it.
 */
public class CommentAdapter$ViewHolder
{

	@InjectView(R.id.comment_userPhoto)
	ImageView mCommentUserPhoto;

	@InjectView(R.id.comment_userName)
	TextView mCommentUserName;

	@InjectView(R.id.tv_comment_time)
	TextView mCommentTime;

	@InjectView(R.id.iv_comment_content)
	TextView mCommentContent;

	@InjectView(R.id.view_content_line)
	View mContentLine;
	
        @InjectView(R.id.comment_userPhoto_layout)
        LinearLayout mUserPhotoLayout;

	public CommentAdapter$ViewHolder(View view) {
		// Fills the @InjectView fields from this row's view.
		ButterKnife.inject(this,view);
	}
}
