/*
 * Loads a user's subscribed albums page by page from the USER_SUBSCRIBE endpoint and emits each
 * album's aid on the Android main thread. refresh starts from the first page, while loadMore sends
 * the paging cursor kept in mSp, which every non-null response overwrites, so loadMore continues
 * from the last page either method fetched. Each album is put into the shared album pool and
 * inserted into TDAlbum before its aid is emitted. hasMoreData reports whether the last received
 * page had albums.
 */
package us.renbenix.cc.data.model;

import android.text.TextUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.SubscribeAlbum;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.TDAlbum;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.ValidateUtil;

/**
 * 订阅model
 */
public class SubscribeModel {

    /**
     * Paging cursor taken from the last non-null SubscribeAlbum; null until the first such
     * response.
     */
    private String mSp = null;
    private boolean mHasMoreData = true;
    private User mUser;

    public boolean hasMoreData() {
        return mHasMoreData;
    }

    public Observable<Long> loadMore() {

        // Reset before each request, so a response dropped by the null filters leaves it true;
        // only an invalid album list sets it false.
        mHasMoreData = true;
        String masterId = null;
        if (mUser != null && !TextUtils.isEmpty(mUser.getUserId())) {
            masterId = mUser.getUserId();
        }

        // masterId stays null when no user is set or the user id is empty.
        ApiRequest<SubscribeAlbum> apiRequest = ApiRequestBuilder.create(SubscribeAlbum.class)
                .url(ApiConstant.USER_SUBSCRIBE)
                .param("hideJoin", true)
                .param("sp", mSp)
                .param("masterId", masterId)
                .build();

        return RequestPool.gRequestPool.request(apiRequest)
                .filter(apiResponse -> apiResponse != null && apiResponse.data != null)
                .map(apiResponse -> apiResponse.getData())
                .filter(subscribeAlbum -> subscribeAlbum != null)
                .doOnNext(subscribeAlbum -> mSp = subscribeAlbum.getSp())
                .map(subscribeAlbum -> subscribeAlbum.getAlbumList())
                .filter(albumList -> {
                    // An invalid album list ends the stream with no emissions and marks the end of
                    // paging.
                    if (ValidateUtil.isValidate(albumList)) {
                        mHasMoreData = true;
                        return true;
                    } else {
                        mHasMoreData = false;
                        return false;
                    }
                })
                .flatMap(albumList -> Observable.from(albumList))
                .doOnNext(AlbumPool.gAlbumPool::addAlbum)
                .doOnNext(TDAlbum::insert)
                .map(album -> album.getAid())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *
     * @param beforeRequest 获取到有效数据后、发出相册之前调用的回调函数
     */
    public Observable<Long> refresh(Action0 beforeRequest) {

        // refresh builds the same request as loadMore but without sp, then stores the new cursor
        // from its response.
        mHasMoreData = true;
        String masterId = null;
        if (mUser != null && !TextUtils.isEmpty(mUser.getUserId())) {
            masterId = mUser.getUserId();
        }
        ApiRequest<SubscribeAlbum> apiRequest = ApiRequestBuilder.create(SubscribeAlbum.class)
                .url(ApiConstant.USER_SUBSCRIBE)
                .param("hideJoin", true)
                .param("masterId", masterId)
                .build();

        return RequestPool.gRequestPool.request(apiRequest)
                .filter(apiResponse -> apiResponse != null && apiResponse.data != null)
                .map(apiResponse -> apiResponse.getData())
                .filter(subscribeAlbum -> subscribeAlbum != null)
                .doOnNext(subscribeAlbum -> mSp = subscribeAlbum.getSp())
                .map(subscribeAlbum -> subscribeAlbum.getAlbumList())
                .filter(albumList -> {
                    if (ValidateUtil.isValidate(albumList)) {
                        mHasMoreData = true;
                        // Runs at most once per refresh, only for a valid list and before any
                        // album is emitted, on the request's thread rather than the main thread.
                        if (beforeRequest != null) {
                            beforeRequest.call();
                        }
                        return true;
                    } else {
                        mHasMoreData = false;
                        return false;
                    }
                })
                .flatMap(albumList -> Observable.from(albumList))
                .doOnNext(AlbumPool.gAlbumPool::addAlbum)
                .doOnNext(TDAlbum::insert)
                .map(album -> album.getAid())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The user is read when a request is built, so a change affects only later calls.
     */
    public void setUser(User user) {
        mUser = user;
    }
}
