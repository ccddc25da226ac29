/*
 * Feeds a horizontal scroll view with circular avatars of users who liked an item, with at most
 * eight slots. getCount works out the slot count from the list size and from a separate like total
 * set through setLikesNum and addLikesNum. initView fills each slot and, once the total reaches
 * the cap, turns the last slot into a bubble showing the total. Tapping an avatar reports that
 * user to the registered click listener.
 */
package us.renbenix.cc.feed.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.renbenix.Camera360Lib.ui.imageloader.ImageLoaderView;

import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.common.strategy.picture.IAvatarShow;
import us.renbenix.cc.gallery.uitl.ViewUtils;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.widget.BaseHoriScrollItemAdapter;
import us.renbenix.cc.widget.CircleViewWithNum;
import us.renbenix.cc.widget.LinearHoriScrollView;

public class FeedUserLikeListAdapter extends BaseHoriScrollItemAdapter<CCUser> {

    private onFeedUserLikesListItemClickListener mListener;

    /**
     * 限制显示的Item个数
     */
    private static final int LIKE_NUM_LIMIT = 8;

    /**
     * Total like count, kept apart from mList because the list can hold fewer users than the
     * total; only getCount and the last-slot check in initView read it.
     */
    private int mLikesNum;


    private IAvatarShow mAvatarShow = new AvatarShow();

    @Override
    public View initView(final LinearHoriScrollView parent, Context context,
            int position) {
        View result = null;
        int size = mList.size();
        // The last slot shows the total like count once the limit is reached
        if (mLikesNum >= LIKE_NUM_LIMIT
                && (size >= LIKE_NUM_LIMIT || size == LIKE_NUM_LIMIT - 1)
                && position == getCount() - 1) {
            // Example: a total of 20 with 10 users gives getCount 8, so positions 0 to 6 show
            // avatars and position 7 shows "20". A total of 20 with 7 users also ends with the
            // bubble at position 7, while a total of 5 never shows one.
            CircleViewWithNum circleViewWithNum = new CircleViewWithNum(context);
            circleViewWithNum.setNum(mLikesNum + "");
            result = circleViewWithNum;
        } else {
            final CCUser ccUser = mList.get(position);
            // A null user leaves result null for this position.
            if(ccUser != null) {
                ImageLoaderView imageView = new ImageLoaderView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.displayCircle();
                final String avatar = ccUser.getAvatar();
                mAvatarShow.showAvatar(avatar,imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clickability is switched off before the listener is told, and turning it
                        // back on is left to ViewUtils.setDelayedClickable, so taps arriving in
                        // between are ignored by this view.
                        v.setClickable(false);
                        ViewUtils.setDelayedClickable(v, true, 500);
                        if (mListener != null) {
                            mListener.onFeedUsersLikesItemClick(ccUser);
                        }
                    }
                });
                result = imageView;
            }
        }
        return result;
    }

    public void setLikesNum(int mLikesNum) {
        this.mLikesNum = mLikesNum;
    }

    /**
     * Adds cnt to the total, and cnt may be negative; nothing here refreshes the views, so
     * getCount and initView only see the new total on their next call.
     */
    public void addLikesNum(int cnt) {
        this.mLikesNum += cnt;
    }

    @Override
    public int getCount() {
        int cnt = mList == null ? 0 : mList.size();
        // Below 8 likes the count equals the list size. At 8 or more, a list of 7 users gains an
        // eighth slot for the bubble and longer lists are cut to 8, while 6 or fewer keep their
        // size.
        if (mLikesNum >= LIKE_NUM_LIMIT) {
            if (cnt >= LIKE_NUM_LIMIT) {
                cnt = LIKE_NUM_LIMIT;
            } else if (cnt == LIKE_NUM_LIMIT - 1) {
                cnt = LIKE_NUM_LIMIT;
            }
        }
        return cnt;
    }

    public void setFeedUserLikesListItemClickListener(onFeedUserLikesListItemClickListener listener) {
        this.mListener = listener;
    }
    public interface onFeedUserLikesListItemClickListener {
        public void onFeedUsersLikesItemClick(CCUser ccUser);
    }
}
