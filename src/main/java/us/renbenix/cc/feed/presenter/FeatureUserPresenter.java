/*
 * Shows the first entry of a featured-user list in a view through IView, and turns clicks on it
 * into OnFeedUserClickListener calls. setFeatureUserData must run before attentionClick or
 * userClick, because it stores the list and adapter and draws the head entry at once. The list is
 * held by reference, so removals in attentionClick also change the caller's list. The listener
 * receives that trimmed list.
 */
package us.renbenix.cc.feed.presenter;

import android.text.TextUtils;

import java.util.List;

import us.renbenix.cc.common.strategy.picture.AvatarShow;
import us.renbenix.cc.common.strategy.picture.IAvatarShow;
import us.renbenix.cc.feed.adapter.FeedAndFeatureUserListAdapter;
import us.renbenix.cc.sdk.model.feed.CCUserFeatured;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.widget.CCImageLoaderView;

public class FeatureUserPresenter {

    /**
     * Optional; each click method checks it for null before forwarding.
     */
    private FeedAndFeatureUserListAdapter.OnFeedUserClickListener mClickListener;

    private List<CCUserFeatured> mDatas;

    private FeedAndFeatureUserListAdapter mAdapter;

    private IView mView;

    private IAvatarShow mAvatarShow;

    public FeatureUserPresenter(IView view) {

        mView = view;

        mAvatarShow = new AvatarShow();
    }

    public void setClickListener(FeedAndFeatureUserListAdapter.OnFeedUserClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * datas must hold at least one item, or invalidate throws a RuntimeException before anything
     * is drawn.
     */
    public void setFeatureUserData(List<CCUserFeatured> datas, FeedAndFeatureUserListAdapter adapter) {
        mDatas = datas;
        mAdapter = adapter;
        invalidate();
    }

    /**
     * Takes the head off the list. With three users, the first is removed, two remain, and the
     * listener gets the two remaining users plus the removed one. An empty or null list makes this
     * a no-op.
     */
    public void attentionClick() {
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        CCUserFeatured ccUserFeatured = mDatas.get(0);
        mDatas.remove(0);
        // When the last featured user is taken, the adapter's first data entry is dropped as well,
        // before the adapter is told to refresh.
        if (mDatas.size() <= 0) {
            mAdapter.getData().remove(0);
        }
        mAdapter.notifyDataSetChanged();
        if (mClickListener != null) {
            mClickListener.onFeatureUserAttentionClick(mDatas, ccUserFeatured);
        }
    }

    public void titleClick() {
        if (mClickListener != null) {
            mClickListener.onFeatureUserTitleClick();
        }
    }

    /**
     * Relies on setFeatureUserData having stored a list that still holds at least one item.
     */
    public void userClick() {
        CCUserFeatured data = mDatas.get(0);
        CCUser user = data.getUser();
        if (mClickListener != null) {
            mClickListener.onUserInfoClick(user);
        }
    }

    private void invalidate() {

        if (mDatas == null || mDatas.size() < 1) {
            throw new RuntimeException("data is null");
        }

        CCImageLoaderView avatarView = mView.getAvatarView();

        CCUserFeatured data = mDatas.get(0);

        CCUser user = data.getUser();
        // With no user, the avatar, nickname and description keep whatever they showed before, but
        // click handlers are still reset below.
        if (user != null ) {
            String avatar = user.getAvatar();

            String nickname = user.getNickname();

            String description = user.getDescription();

            mAvatarShow.showAvatar(avatar, avatarView);

            // Null or empty text hides the field rather than showing a blank one.
            if (!TextUtils.isEmpty(nickname)) {
                mView.showNickNameView(true);
                mView.setNickname(nickname);
            } else {
                mView.showNickNameView(false);
            }

            if (!TextUtils.isEmpty(description)) {
                mView.showUserDesc(true);
                mView.setUserDesc(description);
            } else {
                mView.showUserDesc(false);
            }
        }

        mView.resetClickEvent();
    }

    public interface IView {

        /**
         * 获取头像
         * @return
         */
        CCImageLoaderView getAvatarView();

        /**
         * 显示昵称
         * @param show
         */
        void showNickNameView(boolean show);

        /**
         * 设置昵称
         * @param nickname
         */
        void setNickname(String nickname);

        /**
         * 显示用户介绍
         * @param show
         */
        void showUserDesc(boolean show);

        /**
         * 设置用户介绍
         * @param userDesc
         */
        void setUserDesc(String userDesc);

        /**
         * 重置点击事件
         */
        void resetClickEvent();
    }
}
