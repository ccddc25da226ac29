/*
 * Pages through one city's photos for a tag set, keeping the page number as state across calls.
 * request() sends the current page and then overwrites page with the page the server reports.
 * refresh() sets page to 1 before requesting, and loadMore() increments it before requesting. Both
 * pass their result through handleListObservable, which stores the photos and emits their ids on
 * the main thread.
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

public class PhotoCityModel extends BaseModel {
    private String cityName;
    private String cityTags;
    private int page;

    public PhotoCityModel(String cityName, String cityTags) {
        this.cityName = cityName;
        this.cityTags = cityTags;
    }

    /**
     * Splits each list into single photos and inserts each at the front of PhotoPool before
     * de-duplicating. It then emits each pid once per returned stream: ids 5, 7, 5 emit 5 and 7,
     * but both 5s reach the pool.
     */
    private Observable<Long> handleListObservable(Observable<List<Photo>> observable) {
        return observable
                .flatMap(photos -> Observable.from(photos))
                .doOnNext(PhotoPool.gPhotoPool::addPhotoInFront)
                .map(photo -> photo.getPid())
                .distinct()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * func runs after each list arrives, not before the request is sent.
     */
    private Observable<List<Photo>> refreshIndex(Action0 func) {
        page = 1;
        return request()
                .doOnNext(photos -> func.call());
    }

    private Observable<List<Photo>> request() {
        ApiRequest<PhotosNearbyPage> apiRequest = ApiRequestBuilder.create(PhotosNearbyPage.class)
                .url(ApiConstant.API_BANNER_CITY_PHOTO)
                .param("cityName", cityName)
                .param("tags", cityTags)
                .param("page", page)
                .build();
        return RequestPool.gRequestPool.request(apiRequest)
                .filter(response -> (response != null) && (response.data != null))
                .map(response -> {
                            PhotosNearbyPage photosPage = response.data;
                            // The server's page replaces the requested one, so the next loadMore()
                            // increments from the page actually returned.
                            page = photosPage.getPage();
                            return photosPage.getList();
                        }
                );
    }

    public Observable<Long> loadMore() {
        page++;
        return handleListObservable(request());
    }

    public Observable<Long> refresh(Action0 before){
        return handleListObservable(refreshIndex(before));
    }
}
