/*
 * Backs a feedback chat list in which each CMessage becomes a row, inflated from one of three
 * layouts (sent, received or a promotional card) chosen by its type. Whenever data comes in
 * through a constructor or setFeedbackDatas, the adapter works out ahead of time which row indexes
 * should show a timestamp. getView then asks displayDate about those indexes for each row. getView
 * reuses rows through a HoldView stored as the view tag and fills text, padding and images by
 * type. It reads mUserInfo for the avatar on sent rows, so setUserInfo has to be called before
 * those rows render.
 */
package renbenix.us.feedback.feedback;

import android.content.Context;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbenix.Camera360Lib.log.GLogger;
import com.renbenix.Camera360Lib.ui.imageloader.ImageLoaderView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import renbenix.us.feedback.feedback.utils.IntArray;
import renbenix.us.feedbacklib.R;

public class Camera360FeedbackAdapter extends BaseAdapter {
	/**
	 * Rows in display order; when null, getCount reports 0.
	 */
	private List<CMessage> mData;

	/**
	 * These type codes are shared with CMessage.type and getItemViewType. They have to stay within
	 * 0 to getViewTypeCount()-1 because ListView indexes its recycle bins by them.
	 */
	private static final int TYPE_SEND = 0;

	private static final int TYPE_RECEIVE = 1;

	private static final int TYPE_RECEIVE_C = 2;

	/**
	 * Screen density used by dip2px. It stays 1 until the constructor reads the real value.
	 */
	private float mScale = 1;

	private Context mContext;

	private UserInfo mUserInfo;

	/**
	 * Ascending indexes of rows that show a date. When null, displayDate treats every row as
	 * dated.
	 */
	private int[] mDateArraryPosition = null;

	private static final String TAG = "test";

	private MessageClickListener mMsgClickLisenter;

	public Camera360FeedbackAdapter(Context context, ArrayList<Camera360FeedbackData> data) {
		mScale = context.getResources().getDisplayMetrics().density;
		if (data != null) {
			IntArray dateArraryPosition = new IntArray();
			int length = data.size();
			long pre = -1;
			long cur = -1;
			long time = -1;
			for (int i = 0; i < length; i++) {
				time = data.get(i).getTime();
				// A row gets a date only if it is more than 30 minutes (1,800,000 ms) from the
				// last dated row and more than 5 minutes (300,000 ms) from the row just before it.
				// Example with rows at 10:00 (dated), 10:28 and 10:32: 10:28 is only 28 minutes
				// past the header, so it gets no date. 10:32 is 32 minutes past the header but
				// only 4 minutes after 10:28, so it gets no date either. Because pre starts at -1,
				// with epoch times the first row is always dated.
				if (Math.abs(time - pre) > 1800000 && Math.abs(time - cur) > 300000) {
					//距上次显示时间超过半小时并且距上一条超过 5分钟的时候
					dateArraryPosition.add(i);
					pre = time;
				}
				// cur always follows the previous row's time, whether or not that row was dated.
				cur = time;

			}
			mDateArraryPosition = dateArraryPosition.toArray(new int[dateArraryPosition.size()]);
		}
		mContext = context;
	}

	public Camera360FeedbackAdapter(Context context, List<CMessage> data) {
		mScale = context.getResources().getDisplayMetrics().density;
		if (data != null) {
			IntArray dateArraryPosition = new IntArray();
			int length = data.size();
			long pre = -1;
			long cur = -1;
			long time = -1;
			for (int i = 0; i < length; i++) {
				// Sent and received rows keep their time in feedbackData and other types keep it
				// in messageData.timestamp, so both kinds are grouped in a single pass.
				if (data.get(i).type == TYPE_SEND || data.get(i).type == TYPE_RECEIVE) {
					time = data.get(i).feedbackData.getTime();
				} else {
					time = data.get(i).messageData.timestamp;
				}

				if (Math.abs(time - pre) > 1800000 && Math.abs(time - cur) > 300000) {
					//距上次显示时间超过半小时并且距上一条超过 5分钟的时候
					dateArraryPosition.add(i);
					pre = time;
				}
				cur = time;

			}
			mDateArraryPosition = dateArraryPosition.toArray(new int[dateArraryPosition.size()]);
		}
		mData = data;
		mContext = context;
	}

	public void setOnItemCClickListener(MessageClickListener l) {
		mMsgClickLisenter = l;
	}

	public void setUserInfo(UserInfo userInfo) {
		mUserInfo = userInfo;
	}

	/**
	 * 清空用户头像信息，防止退出登录后仍显示用户信息
	 */
	public void clearUserInfo() {
		// The fields are cleared in place, so anything else holding the same UserInfo object sees
		// the nulls too. getView then falls back to the default avatar because
		// TextUtils.isEmpty(null) is true.
		if (mUserInfo != null) {
			mUserInfo.userAvatar = null;
			mUserInfo.userName = null;
		}
	}

	public void setFeedbackDatas(ArrayList<Camera360FeedbackData> data) {
		if (data != null) {
			IntArray dateArraryPosition = new IntArray();
			int length = data.size();
			long pre = -1;
			long cur = -1;
			long time = -1;
			for (int i = 0; i < length; i++) {
				time = data.get(i).getTime();
				if (Math.abs(time - pre) > 1800000 && Math.abs(time - cur) > 300000) {
					//距上次显示时间超过半小时并且距上一条超过 5分钟的时候
					dateArraryPosition.add(i);
					pre = time;
				}
				cur = time;

			}
			mDateArraryPosition = dateArraryPosition.toArray(new int[dateArraryPosition.size()]);
		}

	}

	/**
	 * Replaces the rows and rebuilds the date indexes. The list only redraws once
	 * notifyDataSetChanged is called on this adapter.
	 */
	public void setFeedbackDatas(List<CMessage> data) {
		if (data != null) {
			mData = data;
			IntArray dateArraryPosition = new IntArray();
			int length = data.size();
			long pre = -1;
			long cur = -1;
			long time = -1;
			for (int i = 0; i < length; i++) {
				if (data.get(i).type == TYPE_SEND || data.get(i).type == TYPE_RECEIVE) {
					time = data.get(i).feedbackData.getTime();
				} else {
					time = data.get(i).messageData.timestamp;
				}

				if (Math.abs(time - pre) > 1800000 && Math.abs(time - cur) > 300000) {
					//距上次显示时间超过半小时并且距上一条超过 5分钟的时候
					dateArraryPosition.add(i);
					pre = time;
				}
				cur = time;

			}
			mDateArraryPosition = dateArraryPosition.toArray(new int[dateArraryPosition.size()]);
		}
		mData = data;
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list. An out-of-range position on a non-empty list throws from
		// List.get.
		if (mData == null || mData.size() == 0) return null;
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * ListView hands a recycled convertView back only to rows whose type here matches, which is
	 * what lets getView reuse the HoldView built for that layout.
	 */
	@Override
	public int getItemViewType(int position) {
		int type;
		switch (mData.get(position).type) {
		case TYPE_SEND:
			type = TYPE_SEND;
			break;
		case TYPE_RECEIVE_C:
			type = TYPE_RECEIVE_C;
			break;
		case TYPE_RECEIVE:
		default:
			type = TYPE_RECEIVE;
			break;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Three layouts: sent, received and the card.
		return 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GLogger.v("test", "position: " + position);

		final CMessage data = mData.get(position);
		HoldView holdView = null;
		int type;
		switch (data.type) {
		case TYPE_RECEIVE:
			type = TYPE_RECEIVE;
			break;
		case TYPE_RECEIVE_C:
			type = TYPE_RECEIVE_C;
			break;
		case TYPE_SEND:
		default:
			type = TYPE_SEND;
			break;
		}

		// A new row is inflated and its child views are looked up once. The HoldView stored as the
		// tag saves the findViewById calls when the row is reused.
		if (convertView == null) {

			switch (type) {
			case TYPE_SEND:
				convertView = LayoutInflater.from(mContext).inflate(R.layout.feedback_list_item_right, null);
				break;
			case TYPE_RECEIVE_C:
				convertView = LayoutInflater.from(mContext).inflate(R.layout.feedback_list_item_ad, null);
				break;
			case TYPE_RECEIVE:
			default:
				convertView = LayoutInflater.from(mContext).inflate(R.layout.feedback_list_item_left, null);
				break;
			}

			holdView = new HoldView();
			holdView.mDateText = (TextView)convertView.findViewById(R.id.umeng_fb_reply_date);
			holdView.mContentText = (TextView)convertView.findViewById(R.id.umeng_fb_reply_content);
			holdView.mNameText = (TextView)convertView.findViewById(R.id.name_tv);
			holdView.mAvatarImg = (ImageLoaderView)convertView.findViewById(R.id.feedback_avatar_img);

			// The card-only views exist only in the card layout, so the mC fields stay null for
			// other types.
			if (type == TYPE_RECEIVE_C) {
				holdView.mCDate = (TextView)convertView.findViewById(R.id.feedback_ad_date);
				holdView.mCTitle = (TextView)convertView.findViewById(R.id.feedback_ad_title);
				holdView.mCImage = (ImageLoaderView)convertView.findViewById(R.id.feedback_ad_image);
				holdView.mCContent = (TextView)convertView.findViewById(R.id.feedback_ad_content);
				// Web URLs in the card text become tappable links.
				holdView.mCContent.setAutoLinkMask(Linkify.WEB_URLS);
				holdView.mCContent.setLinksClickable(true);
				holdView.mCLink = (TextView)convertView.findViewById(R.id.feedback_ad_link);
			}
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView)convertView.getTag();
		}

		TextView mDateText = null, mContentText = null, mCTitle = null, mCLink = null;
		ImageLoaderView mAvatarImg = null;

		// 按类型分别获取对应布局中的控件
		if (type == TYPE_RECEIVE_C) {
			mDateText = holdView.mCDate;
			mCTitle = holdView.mCTitle;
			mAvatarImg = holdView.mCImage;
			mContentText = holdView.mCContent;
			mCLink = holdView.mCLink;
		} else {
			mDateText = holdView.mDateText;
			mContentText = holdView.mContentText;
			TextView mNameText = holdView.mNameText;
			mAvatarImg = holdView.mAvatarImg;
		}

		if (data != null) {
			// Each branch sets visibility explicitly, so a recycled row never keeps the date or
			// visibility of the row it showed before.
			boolean mBeDisplayDate = displayDate(position);
			if (mBeDisplayDate) {
				long time;
				if (type == TYPE_RECEIVE_C) {
					// Card timestamps are multiplied by 1000 before the Date is built, because
					// Date takes milliseconds. Feedback times are used as they are.
					time = data.messageData.timestamp * 1000L;
				} else {
					time = data.feedbackData.getTime();
				}
				// Formats as year-month-day followed by 24-hour hours and minutes.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
				if (mDateText.getVisibility() != View.VISIBLE) {
					mDateText.setVisibility(View.VISIBLE);
				}
				mDateText.setText(sdf.format(new Date(time)));
			} else {
				if (mDateText.getVisibility() != View.GONE) {
					mDateText.setVisibility(View.GONE);
				}
			}

			if (type == TYPE_RECEIVE_C) {
				mContentText.setText(data.messageData.desc);
			} else {
				mContentText.setText(data.feedbackData.getMessage());
			}
			if (type == TYPE_RECEIVE) {

				// 当xml左右布局改变时候，可被计算的固定数值修正
				int left = dip2px(20);
				int right = dip2px(10);
				int top = dip2px(5);
				int bottom = dip2px(5);
				// Received rows get 20dp of padding on the left and 10dp on the right; sent rows
				// below get the mirror image.
				mContentText.setPadding(left, top, right, bottom);
			} else if (type == TYPE_RECEIVE_C) {
				// A null title hides the title view, and a present one shows it again on reused
				// rows.
				if (data.messageData.text != null) {
					if (mCTitle.getVisibility() != View.VISIBLE) {
						mCTitle.setVisibility(View.VISIBLE);
					}
					mCTitle.setText(data.messageData.text);
				} else {
					if (mCTitle.getVisibility() != View.GONE) {
						mCTitle.setVisibility(View.GONE);
					}
				}

				// The image shows only when the URL string is longer than two characters.
				// Otherwise the view is hidden and reset with setDefaultImage(0), so a recycled
				// card does not keep an older picture.
				if (data.messageData.content_image_urls != null && data.messageData.content_image_urls.length() > 2) {
					if (mAvatarImg.getVisibility() != View.VISIBLE) {
						mAvatarImg.setVisibility(View.VISIBLE);
					}
					mAvatarImg.setImageUrl(data.messageData.content_image_urls);
				} else {
					if (mAvatarImg.getVisibility() != View.GONE) {
						mAvatarImg.setVisibility(View.GONE);
					}
					mAvatarImg.setDefaultImage(0);
				}

				if (data.messageData.link_texts != null && data.messageData.link_texts.length() > 2) {
					if (mCLink.getVisibility() != View.VISIBLE) {
						mCLink.setVisibility(View.VISIBLE);
					}
					mCLink.setText(data.messageData.link_texts);
					// The link's tag holds the row position when an interaction URL exists and -1
					// otherwise, so whatever reads the tag can tell the two cases apart.
					if (data.messageData.getInteractionUrl() != null) {
						mCLink.setTag(position);
					} else {
						mCLink.setTag(-1);
					}

				} else {
					if (mCLink.getVisibility() != View.GONE) {
						mCLink.setVisibility(View.GONE);
					}
				}
			} else {
				// 当xml左右布局改变时候，可被计算的固定数值修正
				int left = dip2px(10);
				int right = dip2px(20);
				int top = dip2px(5);
				int bottom = dip2px(5);
				mContentText.setPadding(left, top, right, bottom);
				if (mAvatarImg.getVisibility() != View.VISIBLE) {
					mAvatarImg.setVisibility(View.VISIBLE);
				}
				// Sent rows show the user's avatar URL, or the bundled default image when that URL
				// is empty or has been cleared.
				if (!TextUtils.isEmpty(mUserInfo.userAvatar)) {
					mAvatarImg.setImageUrl(mUserInfo.userAvatar);
				} else {
					mAvatarImg.setImageResource(R.drawable.composite_sdk_option_person_info_small_default);
				}
			}
		}

		return convertView;
	}

	private boolean displayDate(int pos) {
		// Returns true for every row when no index array exists. Otherwise it is true only if a
		// linear scan finds pos in the array, and false for an empty array.
		boolean result = true;
		if (mDateArraryPosition != null) {
			for (int p : mDateArraryPosition) {
				if (p == pos) {
					return result;
				}
			}
			result = false;
		}

		return result;
	}

	private int dip2px(float dipValue) {
		// Adds 0.5 so truncation rounds to the nearest pixel. At density 1.5, 10dp is 15.5 and
		// becomes 15; at density 2, 20dp is 40.5 and becomes 40.
		return (int)(mScale * dipValue + 0.5f);
	}

	/**
	 * Caches one row's child views. The first four fields are filled for every layout and the mC
	 * fields only for the card layout.
	 */
	public static class HoldView {
		/**
		 * 文本显示
		 */
		public TextView mDateText;

		public TextView mContentText;

		public TextView mNameText;

		public ImageLoaderView mAvatarImg;

		/**************** 专门用来显示广告推送的信息 ********************/

		public TextView mCContent;

		public TextView mCTitle;

		public TextView mCDate;

		public TextView mCLink;

		public ImageLoaderView mCImage;
	}

	/**
	 * Callback that receives a row position.
	 */
	public interface MessageClickListener {
		public void OnTextClick(int position);
	}

}
