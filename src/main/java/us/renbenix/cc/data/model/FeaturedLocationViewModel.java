/*
 * Loads a banner's featured locations one page at a time, along the same request, refresh and
 * loadMore path as the album model. The main difference is in request: when a response maps, the
 * page counter is overwritten with the page number the server reports. That means the counter is
 * written by refresh and loadMore at call time and again when each response arrives, so the next
 * loadMore counts on from the server's value. Each location's photos go into the photo pool and
 * the database before the beans are delivered on the main thread.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.bean.FeaturedLocationBean;
import us.renbenix.cc.bean.FeaturedLocationPage;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.TDPhoto;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.Logger;
import us.renbenix.cc.utils.ValidateUtil;

public class FeaturedLocationViewModel {
    private Banner banner;
    private int page = 1;

    public FeaturedLocationViewModel(Banner banner) {
        this.banner = banner;
        // request reads the banner id, so a missing banner fails here instead of on the first
        // load.
        if (banner == null) {
            throw new NullPointerException("please input a valid banner!");
        }
    }

    private Observable<FeaturedLocationBean> handleListObservable(Observable<List<FeaturedLocationBean>> observable) {
        return observable.flatMap(list -> Observable.from(list))
                .doOnNext(bean -> PhotoPool.gPhotoPool.addPhotos(bean.getPhotos()))
                .doOnNext(bean -> TDPhoto.insertPhotos(bean.getPhotos()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<List<FeaturedLocationBean>> refreshIndex(Action0 onRefresh) {
        // The counter is reset before request builds its call, so a refresh always asks for page
        // 1.
        page = 1;
        return request()
                .filter(list -> ValidateUtil.isValidate(list))
                .doOnNext(list -> onRefresh.call());

    }

    public Observable<FeaturedLocationBean> loadMore() {
        // If the server last reported page 3, this asks for page 4.
        ++page;
        return handleListObservable(request());
    }

    public Observable<FeaturedLocationBean> refresh(Action0 onRefresh) {
        return handleListObservable(refreshIndex(onRefresh));
    }

    public Observable<List<FeaturedLocationBean>> request() {
        ApiRequest<FeaturedLocationPage> request = ApiRequestBuilder.create(FeaturedLocationPage.class).url(ApiConstant.API_FEATURED_PHOTOS)
                .param("id", banner.getBid()).param("page", page).build();
        return RequestPool.gRequestPool.request(request)
                .filter(response -> response!=null&&response.data != null)
                .map(response -> {
                    FeaturedLocationPage locationPage = response.data;
                    // take over the page index reported by the server
                    page = locationPage.getPage();
                    Logger.e("当前页面 = " + page);
                    return locationPage.getList();
                });
    }
}
