/*
 * Loads the albums followed by a user through the model and hands each result to the view's list.
 * setUser forwards the user to the model, which performs the requests; viewCreated triggers the
 * first load, and destroy releases the model and view.
 */
package us.renbenix.cc.user.persenter;

import java.util.List;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.user.CCUser;
import us.renbenix.cc.user.module.CCSubscribeModel;
import us.renbenix.cc.widget.IViewParent;

public class CCSubscribePresenter {

    public interface IView extends IViewParent {
        void updateListView(List<CCAlbum> albums, boolean refresh);
    }

    private CCSubscribeModel mModel;

    private IView mView;

    public CCSubscribePresenter(IView view) {
        mView = view;
        mModel = new CCSubscribeModel();
    }

    public void viewCreated() {
        // The first load is a refresh that also shows the progress dialog.
        listFollowedAlbum(true, true);
    }

    public void destroy() {
        mModel.destroy();
        mView = null;
    }

    /**
     * refresh goes to the model and is echoed back to the view so it can replace or extend its
     * list. On error the view receives null with the same flag, so updateListView must accept a
     * null list.
     */
    public void listFollowedAlbum(final boolean refresh, final boolean showProgressDialog) {
        if (showProgressDialog) {
            mView.onProgressDialogShow();
        }
        mModel.listFollowedAlbum(refresh, new CCApiCallback<List<CCAlbum>>() {
            @Override
            public void onResponse(List<CCAlbum> data, Object... params) {
                if (showProgressDialog) {
                    mView.onProgressDialogHide();
                }
                mView.updateListView(data, refresh);
            }

            @Override
            public void onError(String error) {
                if (showProgressDialog) {
                    mView.onProgressDialogHide();
                }
                mView.updateListView(null, refresh);
            }
        });
    }

    public void setUser(CCUser user) {
        mModel.setUser(user);
    }


}
