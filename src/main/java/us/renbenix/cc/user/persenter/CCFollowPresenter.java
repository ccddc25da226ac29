/*
 * Presenter for the list of users that someone follows. It fetches pages through CCFollowModel and
 * hands them to an IView. Follow, unfollow and seek-follow actions run through the model, and
 * their callbacks update the affected CCUserFollower in place before calling notifyDataSetChanged.
 * Private messages and the follow-success toast need the Activity given to create. destroy
 * releases the model and clears only the view reference.
 */
package us.renbenix.cc.user.persenter;

import android.app.Activity;

import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.im.controller.activity.ChatActivity;
import us.renbenix.cc.im.data.CCWhiteListDataAccessor;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.model.user.CCUserFollower;
import us.renbenix.cc.user.module.CCFollowModel;
import us.renbenix.cc.widget.CCToast;
import us.renbenix.cc.widget.IViewParent;

/**
 * 关注列表Presenter
 */
public class CCFollowPresenter {

    /**
     * View contract for the list screen; the dialog and toast calls used below are inherited from
     * IViewParent.
     */
    public interface IView extends IViewParent {
        void notifyDataSetChanged();

        /**
         * 展示用户关注列表
         */
        void updateListView(List<CCUserFollower> followerList, boolean isLoadData, boolean isError);
    }

    private Activity mActivity;
    private IView mView;
    private CCFollowModel mModel;

    public CCFollowPresenter(IView view) {
        mView = view;
        mModel = new CCFollowModel();
    }

    public void create(Activity activity) {
        mActivity = activity;
    }

    /**
     * 展示关注列表的用户
     */
    public void setUser(CCUser user) {
        mModel.setUser(user);
    }

    /**
     * The first load requests data with the progress dialog shown.
     */
    public void viewCreated() {
        listFollower(true, true);
    }

    public void destroy() {
        mModel.destroy();

        mView = null;
    }

    /**
     * 获取关注列表
     */
    public void listFollower(final boolean isLoadData, final boolean showProgressDialog) {
        // The dialog is shown only when requested, and each callback checks the same flag before
        // hiding it.
        if (showProgressDialog) {
            mView.onProgressDialogShow();
        }

        // isLoadData is passed to the model and echoed back to updateListView, so the view can
        // pair each result with the request that produced it.
        mModel.listFollower(isLoadData, new CCApiCallback<List<CCUserFollower>>() {
            @Override
            public void onResponse(List<CCUserFollower> data, Object... params) {
                // 显示成功 更新数据
                if (showProgressDialog) {
                    mView.onProgressDialogHide();
                }
                mView.updateListView(data, isLoadData, false);
            }

            @Override
            public void onError(String error) {
                // On error the view gets a null list with isError true and must handle the missing
                // data.
                if (showProgressDialog) {
                    mView.onProgressDialogHide();
                }
                // 显示失败 更新数据
                mView.updateListView(null, isLoadData, true);
            }
        });
    }

    /**
     * 发私信
     */
    public void sendPrivateLetter(final CCUserFollower follower) {
        // Needs mActivity from create to start the chat screen.
        ChatActivity.jumpIn(mActivity, follower.getUser());
    }

    /**
     * A successful seek-follow sets the item's seek status to 1 and redraws the list. A failure
     * only hides the dialog and shows the network-error toast.
     */
    public void seekFollow(final CCUserFollower follower) {
        mView.onProgressDialogShow();
        mModel.seekFollow(follower, new CCApiCallback<Void>() {
            @Override
            public void onResponse(Void data, Object... params) {
                mView.onProgressDialogHide();
                //seekstatus changed
                follower.setSeekStatus(1);
                mView.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                mView.onProgressDialogHide();
                mView.onToastShow(R.string.tip_network_error);
            }
        });
    }

    /**
     * 关注
     */
    public void follow(final CCUserFollower follower) {
        mView.onProgressDialogShow();
        mModel.follow(follower, new CCApiCallback<String>() {
            @Override
            public void onResponse(String data, Object... params) {
                // Puts the followed user's id into the white list with false before the relation
                // is updated.
                CCWhiteListDataAccessor.getInstance().insertWhiteListData(follower.getUser().getUserId(), false);
                if (follower != null) {
                    // Follow steps the relation up by one from 0 or 2 (0 to 1, 2 to 3), and leaves
                    // other values unchanged.
                    if (follower.getRelation() == 0) {
                        follower.setRelation(1);
                    } else if (2 == follower.getRelation()) {
                        follower.setRelation(3);
                    }
                }

                mView.onProgressDialogHide();
                mView.notifyDataSetChanged();
                // Shows the success toast through the application context of mActivity.
                CCToast.show(R.string.tip_follow_success, mActivity.getApplicationContext());
            }

            @Override
            public void onError(String error) {
                mView.onProgressDialogHide();
            }
        });
    }

    /**
     * 取消关注
     */
    public void unFollow(final CCUserFollower follower) {
        mView.onProgressDialogShow();
        mModel.unFollow(follower, new CCApiCallback<String>() {
            @Override
            public void onResponse(String data, Object... params) {
                if (follower != null) {
                    // Unfollow steps the relation back down: 1 to 0 and 3 to 2. Any other value is
                    // kept.
                    if (1 == follower.getRelation()) {
                        follower.setRelation(0);
                    } else if (3 == follower.getRelation()) {
                        follower.setRelation(2);
                    }
                }

                mView.onProgressDialogHide();
                mView.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                // On failure only the dialog is hidden and the item keeps its old relation.
                mView.onProgressDialogHide();
            }
        });
    }

}
