/*
 * Connects an album list screen to CCAlbumListModel. attach() creates the model for a given user
 * and stores the view, loadData() asks the model for albums, and the callback clears the view's
 * refresh or loading state before reporting an empty list, a success or an error. onDetach() drops
 * the view and cancels queued requests tagged "CCAlbumListModel".
 */
package us.renbenix.cc.album.presenter;

import com.renbenix.Camera360Lib.network.HttpRequestQueue;

import java.util.List;

import us.renbenix.cc.CCPreferences;
import us.renbenix.cc.album.module.CCAlbumListModel;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.model.album.CCAlbum;
import us.renbenix.cc.sdk.model.user.CCUser;

public class CCAlbumListPresenter {


    /**
     * Created only in attach(), so loadData and isOwner require attach to have run first.
     */
    private CCAlbumListModel model;
    private AlbumListView mAlbumListView;

    public void attach(CCUser ccUser,AlbumListView view) {
        model = new CCAlbumListModel(ccUser);
        mAlbumListView = view;
    }

    public void onDetach() {
        mAlbumListView = null;
        // Cancelling the tagged requests keeps their callbacks from reaching the view reference
        // that was just cleared.
        HttpRequestQueue.getInstance().cancelAll("CCAlbumListModel");
    }

    /**
     * isRefresh is passed both to the model and to onDataLoadSuccess. A null or empty list goes to
     * onDataLoadEmpty instead of onDataLoadSuccess.
     */
    public void loadData(final boolean isRefresh) {
        CCApiCallback<List<CCAlbum>> listener = new CCApiCallback<List<CCAlbum>>() {

            @Override
            public void onResponse(List<CCAlbum> albums, Object... object) {
                if (!isRefresh) {
                    mAlbumListView.setRefreshing(false);
                } else {
                    mAlbumListView.setLoading(false);
                }
                if(albums == null || albums.size() <=0) {
                    mAlbumListView.onDataLoadEmpty();
                } else {
                    mAlbumListView.onDataLoadSuccess(albums, isRefresh);
                }
            }
            @Override
            public void onError(String s) {
                if (isRefresh) {
                    mAlbumListView.setLoading(false);
                } else {
                    mAlbumListView.setRefreshing(false);
                }
                mAlbumListView.onDataLoadError(s);
            }
        };
        model.loadDataFromServer(listener,isRefresh);
    }
    public void startCCAlbumMainPageActivity(CCAlbum inviter){
        mAlbumListView.startCCAlbumMainPageActivity(inviter);
    }

    public void startCCAlbumManageActivity(){
        mAlbumListView.startCCAlbumManageActivity();
    }

    /**
     * True when the logged-in user's id equals the id of the user whose albums this list was
     * attached for.
     */
    public boolean isOwner() {
        CCUser curUser = CCPreferences.getInstance().getCurUser();
        return curUser.getUserId().equals(model.getCcUser().getUserId());
    }

    public interface AlbumListView{
        void setRefreshing(boolean refresh);
        void setLoading(boolean loading);
        void onDataLoadSuccess(List<CCAlbum> data, boolean isBegin);
        void onDataLoadError(String msg);
        void onDataLoadEmpty();
        void startCCAlbumMainPageActivity(CCAlbum ccAlbum);
        void startCCAlbumManageActivity();
    }
}
