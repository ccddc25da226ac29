/*
 * Loads a banner's featured albums one page at a time, using a page counter that all calls share.
 * request builds an API call from the banner id and the current counter value and emits that
 * page's album list. refresh resets the counter to 1, keeps only valid lists and runs its callback
 * before any album goes out; loadMore raises the counter first. Both pass through
 * handleListObservable, which splits each list into single albums, stores their photos in the pool
 * and the database, and delivers them on the main thread.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.Album;
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.bean.FeaturedAlbumPage;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.TDPhoto;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.ValidateUtil;

public class FeaturedAlbumViewModel extends BaseModel {
    private Banner banner;
    private int page = 1;

    public FeaturedAlbumViewModel(Banner banner) {
        this.banner = banner;
        // The banner id is read on every request, so a null banner is rejected here instead of
        // failing later.
        if (banner == null) {
            throw new NullPointerException("please input a valid banner!");
        }
    }

    private Observable<Album> handleListObservable(Observable<List<Album>> observable) {
        // The photo pool and the database are both fed before observeOn, so that work runs on the
        // upstream thread, not the main thread.
        return observable.flatMap(list -> Observable.from(list))
                .doOnNext(album -> PhotoPool.gPhotoPool.addPhotos(album.getPhotoList()))
                .doOnNext(album -> TDPhoto.insertPhotos(album.getPhotoList()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<List<Album>> refreshIndex(Action0 onRefresh) {
        page = 1;
        return request()
                .filter(list -> ValidateUtil.isValidate(list))
                .doOnNext(list -> onRefresh.call());

    }

    public Observable<Album> loadMore() {
        // request reads the counter as soon as it is called, so after a refresh the first loadMore
        // asks for page 2.
        ++page;
        return handleListObservable(request());
    }

    public Observable<Album> refresh(Action0 onRefresh) {
        return handleListObservable(refreshIndex(onRefresh));
    }

    public Observable<List<Album>> request() {
        ApiRequest<FeaturedAlbumPage> request = ApiRequestBuilder.create(FeaturedAlbumPage.class).url(ApiConstant.API_FEATURED_PHOTOS)
                .param("id", banner.getBid()).param("page", page).build();
        return RequestPool.gRequestPool.request(request)
                .filter(response -> response!=null&&response.data != null)
                .map(response -> response.data.getList());
    }
}
