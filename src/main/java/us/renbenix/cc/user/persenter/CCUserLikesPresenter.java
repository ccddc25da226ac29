/*
 * Loads the list of users who liked a photo. attach builds the model from album id, photo id and
 * like count and stores the view; it must run before loadData or getLikesNum, since the model is
 * null until then. onDetach drops the view and cancels pending requests tagged "CCUserLikesModel"
 * in the shared queue.
 */
package us.renbenix.cc.user.persenter;

import com.renbenix.Camera360Lib.network.HttpRequestQueue;

import java.util.List;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.user.CCLike;
import us.renbenix.cc.user.module.CCUserLikesModel;

public class CCUserLikesPresenter {

    private UserLikesView mUserLikesView;

    private CCUserLikesModel model;

    public void attach(UserLikesView listener, long aid, long pid, int photoLikesNum) {
        this.model = new CCUserLikesModel(aid, pid, photoLikesNum);
        this.mUserLikesView = listener;
    }

    public void onDetach() {
        this.mUserLikesView = null;
        // Cancels by tag across the shared request queue, so any request carrying this tag is
        // dropped, not only those from this instance.
        HttpRequestQueue.getInstance().cancelAll("CCUserLikesModel");
    }

    public void loadData(final boolean refresh) {
        model.loadDataFromServer(refresh, new CCApiCallback<List<CCLike>>() {
            @Override
            public void onResponse(List<CCLike> data, Object... params) {
                // A refresh load closes the loading view and a paging load closes the refresh
                // view; this happens before the data check, so progress closes even when nothing
                // arrives.
                if (refresh) {
                    mUserLikesView.closeLoadingView();
                } else {
                    mUserLikesView.closeRefreshView();
                }

                // A null or empty page never reaches onDataLoadSuccess, so the view keeps its
                // current list unchanged.
                if (data == null || data.size() == 0) {
                    return;
                }

                mUserLikesView.onDataLoadSuccess(refresh, data);
            }

            @Override
            public void onError(String error) {
                // The error is reported before the progress view is closed, using the same refresh
                // mapping as a success.
                mUserLikesView.onDataLoadError();

                if (refresh) {
                    mUserLikesView.closeLoadingView();
                } else {
                    mUserLikesView.closeRefreshView();
                }
            }
        });
    }

    /**
     * 获取点赞列表数量
     * @return 数量
     */
    public int getLikesNum() {
        // Returns the like count given to attach, held by the model.
        return model.getPhotoLikesNum();
    }

    /**
     * 点赞界面的交互接口
     */
    public interface UserLikesView {

        void onDataLoadSuccess(boolean refresh, List<CCLike> list);
        void onDataLoadError();
        void closeRefreshView();
        void closeLoadingView();

        void setLikesNum();
    }
}
