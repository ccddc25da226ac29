/*
 * Loads one user's album photos page by page, using a cursor rather than a page number. request()
 * builds the call from the cursor field and the user id, drops null responses, stores the list
 * through TDPhoto and switches to the main thread. refresh() clears the cursor first, while
 * loadMore() keeps it. Both then fail with EmptyException on a list ValidateUtil rejects, move the
 * cursor to the last photo's added value, add each photo to PhotoPool and emit its pid.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.parser.PhotoListParser;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.TDPhoto;
import us.renbenix.cc.data.manager.LoginManager;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.utils.ValidateUtil;

/**
 * @Description: 用户相册数据请求逻辑类
 */
public class PhotoWallModel extends BaseModel {

    private User user;

    /**
     * Paging cursor sent as ts: null asks for the first page; otherwise it holds the added value
     * of the last photo received so far.
     */
    private String mSp;

    public PhotoWallModel(User user) {
        // A null user is rejected here, so later calls read user.getUserId() without a check.
        if (user == null) {
            throw new NullPointerException("user not be null!");
        }
        this.user = user;
    }

    /**
     * 是否是当前系统用户
     *
     * @return true 是 false 不是
     */
    public boolean isOwner() {
        User loginUser = LoginManager.getInstance().getLoginUser();
        // Ids are compared with equals, so a different User object with the same id still counts
        // as the owner.
        return user.getUserId().equals(loginUser.getUserId());
    }

    public Observable<Long> loadMore() {
        return request()
                .filter(photoList -> {
                    if (!ValidateUtil.isValidate(photoList)) {
                        throw new EmptyException();
                    }
                    return true;
                })
                .doOnNext(photoList -> {
                    // Runs only for lists the filter above accepted, and the last element becomes
                    // the cursor, so the next loadMore continues after it.
                    mSp = photoList.get(photoList.size() - 1).getAdded();
                })
                .doOnNext(photoList -> TDPhoto.insertPhotos(photoList))
                .flatMap(photoList -> Observable.from(photoList))
                .doOnNext(PhotoPool.gPhotoPool::addPhoto)
                .map(photo -> photo.getPid());
    }


    public Observable<Long> refresh(Action0 emptyAction) {
        // Cleared before request() is called because the request reads mSp when it is built, not
        // when it is subscribed.
        mSp = null;
        return request()
                .filter(photoList -> {
                    if (!ValidateUtil.isValidate(photoList)) {
                        throw new EmptyException();
                    }
                    // emptyAction runs only once a valid list has arrived, before its photos reach
                    // PhotoPool; an empty result ends the stream with an error instead.
                    if (emptyAction != null) {
                        emptyAction.call();
                    }
                    return true;
                })
                .doOnNext(photoList -> {
                    mSp = photoList.get(photoList.size() - 1).getAdded();
                })
                .doOnNext(photoList -> TDPhoto.insertPhotos(photoList))
                .flatMap(photoList -> Observable.from(photoList))
                .doOnNext(PhotoPool.gPhotoPool::addPhoto)
                .map(photo -> photo.getPid());
    }


    public Observable<List<Photo>> request() {
        ApiRequest<List<Photo>> request = ApiRequestBuilder.create()
                .parser(new PhotoListParser())
                .url(ApiConstant.ALBUM_USER_PHOTOS)
                .param("ts", mSp)
                .param("oid", user.getUserId())
                .build();
        return RequestPool.gRequestPool.request(request)
                .filter(response -> response != null && response.data != null)
                .map(response -> response.getData())
                .doOnNext(photoList -> TDPhoto.insertPhotos(photoList))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
