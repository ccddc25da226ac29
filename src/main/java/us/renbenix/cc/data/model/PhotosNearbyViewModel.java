/*
 * Loads nearby photos by page number and puts them at the front of PhotoPool. refresh() resets the
 * page to 1 and runs the given action for each received list; loadMore() increments the page
 * first. In both cases the page field is then overwritten with the page number the server reports.
 * Each photo is then added with addPhotoInFront and emitted as its pid.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.PhotosNearbyPage;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;

/**
 * @Description: 附近发现Model (获取数据，缓存数据，返回可用的数据)
 */
public class PhotosNearbyViewModel extends BaseModel {

    private int page;

    public Observable<Long> loadMore() {
        // Incremented before the request is built, so a page that the last response reported as 2
        // becomes 3.
        page++;
        return handleListObservable(request());
    }

    public Observable<Long> refresh(Action0 action) {
        return handleListObservable(refreshIndex(action));
    }

    private Observable<List<Photo>> refreshIndex(Action0 action) {
        page = 1;
        return request().doOnNext(photoList -> {
            // Called without a null check, so refresh needs a non-null action.
            action.call();
        });
    }

    private Observable<List<Photo>> request() {
        ApiRequest<PhotosNearbyPage> request = ApiRequestBuilder.create(PhotosNearbyPage.class)
                .url(ApiConstant.API_PHOTOS_NEARBY)
                .param("page", page)
                .build();
        return RequestPool.gRequestPool.request(request)
                .filter(response -> response != null && response.data != null)
                .map(response -> {
                    PhotosNearbyPage photosNearbyPage = response.data;
                    // The server's page number replaces the local counter, and the next loadMore
                    // counts from it.
                    page = photosNearbyPage.getPage();
                    return photosNearbyPage.getList();
                });
    }

    private Observable<Long> handleListObservable(Observable<List<Photo>> observable) {
        return observable.flatMap(list -> Observable.from(list))
                .doOnNext(PhotoPool.gPhotoPool::addPhotoInFront)
                .map(photo -> photo.getPid())
                .distinct()
                .observeOn(AndroidSchedulers.mainThread());
    }
}
