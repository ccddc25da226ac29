/*
 * Presenter for a user's follower list. It loads pages through CCFansModel and pushes them to an
 * IView. Follow, unfollow and seek-follow taps become model calls whose success callbacks change
 * the tapped CCUserFollower in place and ask the view to redraw. create must supply the Activity
 * before sendPrivateLetter runs or a follow succeeds, because both read mActivity. destroy
 * releases the model and drops the view and activity references.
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
import us.renbenix.cc.user.module.CCFansModel;
import us.renbenix.cc.widget.CCToast;
import us.renbenix.cc.widget.IViewParent;

/**
 * 粉丝列表Presenter
 */
public class CCFansPresenter {

    /**
     * View contract driven by this presenter; the progress dialog and toast methods called on
     * mView come from IViewParent.
     */
    public interface IView extends IViewParent {
        void notifyDataSetChanged();

        /**
         * 展示用户粉丝列表
         */
        void updateListView(List<CCUserFollower> followerList, boolean isLoadData, boolean isError);
    }

    private Activity mActivity;
    private IView mView;
    private CCFansModel mModel;

    public CCFansPresenter(IView view) {
        mView = view;
        mModel = new CCFansModel();
    }

    /**
     * 设置显示粉丝列表的用户
     */
    public void setUser(CCUser user) {
        mModel.setUser(user);
    }

    /**
     * The first load passes true for both flags, so the initial page is requested with the
     * progress dialog shown.
     */
    public void viewCreated() {
        listFans(true, true);
    }

    public void create(Activity activity) {
        mActivity = activity;
    }

    public void destroy() {
        mModel.destroy();

        mActivity = null;
        mView = null;
    }

    /**
     * 发私信
     */
    public void sendPrivateLetter(final CCUserFollower follower) {
        // Opens the chat screen from mActivity, so create must have been called first.
        ChatActivity.jumpIn(mActivity, follower.getUser());
    }


    /**
     * On success the follower's seek status is set to 1 and the list is redrawn from the changed
     * item; on error the item is left as it was and a network-error toast is shown.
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
     * 获取粉丝列表
     */
    public void listFans(final boolean isLoadData, final boolean showProgressDialog) {
        // Each network call shows the progress dialog before the request, and both callbacks hide
        // it again.
        if (showProgressDialog) {
            mView.onProgressDialogShow();
        }

        // isLoadData goes unchanged both to the model and back to the view. The dialog is hidden
        // only if it was shown, so silent reloads never touch it.
        mModel.listFans(isLoadData, new CCApiCallback<List<CCUserFollower>>() {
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
                // On failure the view gets a null list with isError true, so updateListView must
                // accept null.
                if (showProgressDialog) {
                    mView.onProgressDialogHide();
                }
                // 显示失败 更新数据
                mView.updateListView(null, isLoadData, true);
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
                CCWhiteListDataAccessor.getInstance().insertWhiteListData(follower.getUser().getUserId(), false);
                if (follower != null) {
                    // A successful follow adds one to a relation of 0 or 2 (0 becomes 1, 2 becomes
                    // 3); any other value is left as it is.
                    if (follower.getRelation() == 0) {
                        follower.setRelation(1);
                    } else if (2 == follower.getRelation()) {
                        follower.setRelation(3);
                    }
                }

                mView.onProgressDialogHide();
                mView.notifyDataSetChanged();
                // The success toast takes the application context from mActivity.
                CCToast.show(R.string.tip_follow_success, mActivity.getApplicationContext());
            }

            @Override
            public void onError(String error) {
                // A failed follow only hides the dialog: the relation stays the same, the list is
                // not redrawn and no message appears.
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
                    // Unfollow reverses the follow step: 1 becomes 0 and 3 becomes 2, and other
                    // values stay as they are.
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
                // As with follow, a failure leaves the item and the list as they were.
                mView.onProgressDialogHide();
            }
        });
    }

}
