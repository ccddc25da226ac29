/*
 * Loads one user's albums page by page and emits each album's id after caching it. request() calls
 * the album-list API with the paging cursor and the owner's id, and moves the cursor forward from
 * each non-empty page. loadMore() and refresh() both split a page into single albums, add each to
 * AlbumPool and TDAlbum, then emit its id. refresh() clears the cursor first so the first page is
 * fetched again.
 */
package us.renbenix.cc.data.model;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.AlbumListPage;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.data.db.TDAlbum;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.utils.ValidateUtil;

public class AlbumListModel {

    private User user;

    // Paging cursor taken from the last non-empty page; null requests the first page.
    private String mSp;

    /**
     * Rejected here because isOwner() and every request read this user's id.
     */
    public AlbumListModel(User user) {
        if (user == null) {
            throw new NullPointerException("user not be null!");
        }
        this.user = user;
    }

    public boolean isOwner() {
        User loginUser = LoginManager.getInstance().getLoginUser();
        return user.getUserId().equals(loginUser.getUserId());
    }

    public Observable<Long> loadMore() {
        return request().map(albumListPage -> albumListPage.getAlbumList())
                .filter(albumList -> {
                    if (!ValidateUtil.isValidate(albumList)) {
                        // An empty page ends the stream with EmptyException rather than completing
                        // with no ids.
                        throw new EmptyException();
                    }
                    return true;
                })
                .flatMap(albumList -> Observable.from(albumList)).doOnNext(AlbumPool.gAlbumPool::addAlbum)
                .doOnNext(TDAlbum::insert)
                .map(album -> album.getAid()) ;
    }

    public Observable<Long> refresh(Action0 action) {

        // Must be cleared before request() runs, since the builder reads mSp at that moment.
        mSp = null;
        return request().map(albumListPage -> albumListPage.getAlbumList())
                .filter(albumList -> {
                    if (!ValidateUtil.isValidate(albumList)) {
                        throw new EmptyException();
                    }
                    // Runs only when a non-empty page has arrived, so the caller's reset happens
                    // only once replacement albums exist.
                    if (action != null) {
                        action.call();
                    }
                    return true;
                })
                .flatMap(albumList -> Observable.from(albumList))
                .doOnNext(AlbumPool.gAlbumPool::addAlbum)
                .doOnNext(TDAlbum::insert)
                .map(album -> album.getAid());
    }


    public Observable<AlbumListPage> request() {
        ApiRequest<AlbumListPage> request = ApiRequestBuilder.create(AlbumListPage.class)
                .url(ApiConstant.API_ALBUM_LIST)
                .param("sp", mSp)
                .param("masterId", user.getUserId())
                .build();
        return RequestPool.gRequestPool.request(request)
                .filter(response -> response != null && response.data != null)
                .map(response -> {
                    if (ValidateUtil.isValidate(response.data.getAlbumList())) {
                        // Only non-empty pages move the cursor; for example, getSp() returning 42
                        // sets mSp to "42". An empty page leaves mSp as it was.
                        mSp = "" + response.data.getSp();
                    }
                    return response.data;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

}
