/*
 * Fetches pages of featured photos for one banner, adds each photo to the shared photo pool and
 * emits photo ids on the Android main thread. refresh resets the page to 1 and lets a list through
 * only when ValidateUtil accepts it. loadMore moves one page on. mPage is shared state: request()
 * reads it when it builds a request and overwrites it with the page the server reports.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.TopicBean;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.ValidateUtil;

public class FeaturedPhotosModel extends BaseModel {

    private Banner mBanner;
    private int mPage = 1;

    public FeaturedPhotosModel(Banner banner) {
        mBanner = banner;
        // Failing here keeps request() from ever calling getBid on a null banner.
        if (mBanner == null) {
            throw new NullPointerException("please input a valid banner!");
        }

    }

    /**
     * Each photo is pooled before its pid is emitted, so any id a subscriber gets can already be
     * looked up in PhotoPool.
     */
    private Observable<Long> handleListObservable(Observable<List<Photo>> ob) {
        return ob.flatMap(list -> Observable.from(list))
                .doOnNext(PhotoPool.gPhotoPool::addPhoto)
                .map(item -> item.getPid())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The callback runs once per accepted list, before handleListObservable flattens it, so the
     * caller can reset its view before new ids arrive.
     */
    private Observable<List<Photo>> refreshIndex(Action0 callback) {
        mPage = 1;
        return request().map(item -> item.getList())
                .filter(list -> ValidateUtil.isValidate(list))
                .doOnNext(list -> callback.call());
    }

    public Observable<Long> loadMore() {
        // Bumped before the request is built, so a model on page 1 asks for page 2; the response
        // may then overwrite it.
        ++mPage;
        return handleListObservable(request().map(item -> item.getList()));
    }

    public Observable<Long> refresh(Action0 callback) {
        return handleListObservable(refreshIndex(callback));
    }

    /**
     * The page value is captured when this method builds the request, not when the Observable is
     * subscribed.
     */
    public Observable<TopicBean> request() {
        ApiRequest<TopicBean> request = ApiRequestBuilder.create(TopicBean.class)
                .url(ApiConstant.API_FEATURED_PHOTOS)
                .param("id", mBanner.getBid())
                .param("page", mPage)
                .build();

        return RequestPool.gRequestPool.request(request)
                .filter(response -> response != null && response.data != null)
                .map(response -> {
                    TopicBean result = response.data;
                    // the server reports the page it actually returned
                    mPage = result.getPage();
                    return result;
                });
    }
}
