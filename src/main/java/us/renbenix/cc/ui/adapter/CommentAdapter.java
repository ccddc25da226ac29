/*
 * A list adapter that shows comments, each with the sender's round avatar, nickname, a relative
 * time and the text, plus an optional "回复 name:" prefix. addComment keeps comments that have an id
 * sorted newest first, and setComments reloads the list through it. getView reuses row views
 * through a tagged ViewHolder and wires the avatar area to open the sender's profile.
 */
package us.renbenix.cc.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.bean.Comment;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.ui.GuestUserInfoActivity;
import us.renbenix.cc.utils.TimeUtil;
import us.renbenix.cc.utils.ValidateUtil;
import us.renbenix.loader.RenbenixImageLoader;

public class CommentAdapter extends BaseAdapter {

	/**
	 * Comments that have an id are kept in descending create-time order by addComment.
	 */
	private List<Comment> mComments = new ArrayList<Comment>();

	private Context mContext;

	private String mPhotoUserId;

	public CommentAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Inflates a row and stores its ViewHolder as the tag, which getView relies on to recognise
	 * reusable rows.
	 */
	private View createView() {
		// 用布局填充器创建布局
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.adapter_comment_item, null);
		// 创建viewHold对象
		ViewHolder viewHolder = new ViewHolder(view);
		view.setTag(viewHolder);
		return view;
	}

	/**
	 * Returns false only when an existing comment without an id equals the new one and is updated
	 * in place; in every other case it inserts and returns true.
	 */
	public boolean addComment(Comment comment) {
		boolean consume = false;
		int size = mComments.size();
		if (ValidateUtil.isValidate(mComments)) {
			for (int index = 0; index < size; index++) {
				Comment itemComment = mComments.get(index);
				// Comments without an id are matched only by equals and are never used as an
				// insertion point.
				if (TextUtils.isEmpty(itemComment.getId())) {
					if (itemComment.equals(comment)) {
						itemComment.update(comment);
						return false;
					}
				} else if (itemComment.getCreateTime() < comment.getCreateTime()) {
					mComments.add(index, comment);
					consume = true;
					break;
				}
			}
		} else {
			mComments.add(comment);
			consume = true;
		}
		// No older comment was found, so the new one goes to the end.
		if (!consume) {
			mComments.add(comment);
			consume = true;
		}
		return consume;
	}

	public void clear() {
		if (ValidateUtil.isValidate(mComments)) {
			mComments.clear();
		}
	}

	public boolean deleteComment(Comment comment) {
		if (mComments.contains(comment)) {
			mComments.remove(comment);
			return true;
		}
		return false;
	}

	@Override
	public int getCount() {
		return mComments.size();
	}

	@Override
	public Object getItem(int position) {
		Comment commentRes = mComments.get(position);
		return commentRes;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder viewHolder;
		// A recycled view without a tag is not trusted as a row, so a fresh one is built.
		if (convertView == null || convertView.getTag() == null) {
			view = createView();
			viewHolder = (ViewHolder) view.getTag();
		} else {
			view = convertView;
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Comment bean = (Comment) getItem(position);

		final User sender = bean.getSender();
		RenbenixImageLoader.create(sender.getAvatar()).placeholder(R.drawable.default_head_2)
				.displayMode(RenbenixImageLoader.MODE_CIRCLE).into(viewHolder.mCommentUserPhoto);
		viewHolder.mUserPhotoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					GuestUserInfoActivity.launch(mContext, sender.getUserId());
			}
		});
		viewHolder.mCommentUserName.setText(sender.getNickname());

		// Both times are multiplied by 1000 to get milliseconds before being compared.
		long create_time = (long) (bean.getCreateTime() * 1000);
		long serverTime = (long) (bean.getServerTime() * 1000);
		// Without a server time the device clock is used; for example, created at 100 s with
		// server time 160 s gives a difference of 60000 ms.
		if (serverTime <= 0) {
			serverTime = System.currentTimeMillis();
		}
		long diffTime = serverTime - create_time;
		String timeStatus = TimeUtil.refreshUpdatedAtValue(diffTime);
		if (!TextUtils.isEmpty(timeStatus)) {
			viewHolder.mCommentTime.setText(timeStatus);
		}
		User receiver = bean.getReceiver();
		StringBuffer content_str = new StringBuffer();
		if (receiver != null) {
			String receiver_name = receiver.getNickname();
			String receiver_id = receiver.getUserId();
			String sender_id = sender.getUserId();
			String reply_id = bean.getReplyId();
			if (!TextUtils.isEmpty(receiver_name)) {
				// Adds the reply prefix when the receiver has no id, or when there is a reply id
				// other than "0" and the receiver is not the sender.
				if (TextUtils.isEmpty(receiver_id) || (!TextUtils.isEmpty(reply_id) && !"0".equals(reply_id) && !TextUtils.isEmpty(receiver_id)
					&& !receiver_id.equals(sender_id))) {

					// The receiver name is HTML-encoded so its characters show as text inside the
					// font markup.
					content_str.append("<font color='#989898'>"
																	 + "回复" + "</font>" + "<font color='#508ccb'>"
																	 + TextUtils.htmlEncode(receiver_name)
																	 + ":&nbsp;</font>");
				}
			}
		}

		content_str.append("<font color='#989898'>" + TextUtils.htmlEncode(String.valueOf(bean.getContent().getText())) + "</font>");
		
		viewHolder.mCommentContent.setText(Html.fromHtml(content_str.toString()));

		// The divider under the last row is hidden; every other row shows it.
		if (position >= getCount() - 1) {
			viewHolder.mContentLine.setVisibility(View.GONE);
		} else {
			viewHolder.mContentLine.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * Any exception from unregistering is printed and swallowed, so a repeated unregister does not
	 * crash.
	 */
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		try {
			super.unregisterDataSetObserver(observer);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each comment goes through addComment, so the sort order and the in-place updates for
	 * comments without an id also apply here.
	 */
	public void setComments(List<Comment> comments) {
		mComments.clear();
		for (Comment comment : comments) {
			addComment(comment);
		}
	}

	public void setPhotoUserId(String userid) {
		this.mPhotoUserId = userid;
	}

	/**
	 * Fields are package-private so the generated injector can assign them.
	 */
	public static class ViewHolder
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

		public ViewHolder(View view) {
			ButterKnife.inject(this,view);
		}
	}
}
