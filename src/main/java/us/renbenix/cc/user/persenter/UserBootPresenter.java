/*
 * Loads a list of user boot items from the server for the view and posts the user's selection
 * back. After a successful post, the stored current user is marked as having like tags, stored
 * again through loginUser, and the view is asked to finish.
 */
package us.renbenix.cc.user.persenter;

import java.util.List;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.R;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.sdk.model.user.CCUserBoot;
import us.renbenix.cc.user.module.UserBootModel;
import us.renbenix.cc.widget.IViewParent;

public class UserBootPresenter{
    public interface IView extends IViewParent {
        void finishMe();

        void updateListView(List<CCUserBoot> result, boolean manual);
    }

    private IView mView;

    private UserBootModel mModel;

    public UserBootPresenter(IView view) {
        mView = view;

        mModel = new UserBootModel();
    }

    public void create() {

    }

    public void destroy() {
        mModel.destroy();

        mView = null;
    }

    /**
     * When manual is true, no progress dialog is shown or hidden, and the flag is passed back to
     * the view unchanged. On error the view receives a null list, so updateListView must handle
     * null.
     */
    public void loadDataFromHttpServer(final boolean manual){
        if(!manual){
            mView.onProgressDialogShow();
        }
        mModel.loadDataFromHttpServer(new CCApiCallback<List<CCUserBoot>>() {
            @Override
            public void onResponse(List<CCUserBoot> data, Object... args) {
                if(!manual){
                    mView.onProgressDialogHide();
                }
                mView.updateListView(data, manual);
            }

            @Override
            public void onError(String errorString) {
                if(!manual){
                    mView.onProgressDialogHide();
                }
                mView.updateListView(null, manual);
            }
        });
    }

    /**
     * keyStr goes to the model unchanged. On success the cached current user is read again,
     * flagged with setLikeTags(true) and passed back to loginUser before the view finishes. An
     * error only shows a toast and keeps the screen open.
     */
    public void userBootPostData(String keyStr){
        mView.onProgressDialogShow();
        mModel.userBootPostData(keyStr, new CCApiCallback<Void>() {
            @Override
            public void onResponse(Void data, Object... args) {
                mView.onProgressDialogHide();

                CCUser user = CCPreferences.getInstance().getCurUser();
                user.setLikeTags(true);
                CCPreferences.getInstance().loginUser(user);
                mView.finishMe();
            }

            @Override
            public void onError(String errorString) {
                mView.onProgressDialogHide();
                mView.onToastShow(R.string.tip_network_error);
            }
        });
    }



}
