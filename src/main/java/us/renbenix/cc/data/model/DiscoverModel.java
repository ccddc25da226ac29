/*
 * Loads the discover feed and its banners, either from the network through RequestPool or from the
 * local tables TRDiscover and TDBanner, and delivers results to callers on the Android main
 * thread. Network pages are chained by the cursor mSp: refresh clears it so that request fetches
 * the first page, and each response stores the next cursor for loadMore. Photo lists from every
 * source pass through handleListObservable, which adds each photo to PhotoPool before emitting its
 * pid. Only first-page responses replace the cached discover page, and valid banner lists are
 * written to both MainDataManager and TDBanner.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.data.request.ApiResponse;
import us.renbenix.cc.bean.AlbumPhoto;
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.bean.BannerPage;
import us.renbenix.cc.bean.DiscoverPage;
import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.TDBanner;
import us.renbenix.cc.data.db.TRDiscover;
import us.renbenix.cc.data.manager.MainDataManager;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.ValidateUtil;

public class DiscoverModel extends BaseModel {

    private static final String TAG = "DiscoverFragment";
    /**
     * Paging cursor sent as the "sp" parameter. Null asks for the first page, and each discover
     * response overwrites it with that page's getSp value.
     */
    private String mSp;
    /**
     * 处理Photo List
     */
    private Observable<Long> handleListObservable(Observable<List<AlbumPhoto>> listObservable) {
        // Read once, so every photo emitted by this stream is added to the same pool instance.
        final PhotoPool photoPool = PhotoPool.gPhotoPool;

        // Each list is flattened into single items, so a list of three AlbumPhoto entries yields
        // three pids, in list order.
        return listObservable.flatMap(new Func1<List<AlbumPhoto>, Observable<AlbumPhoto>>() {
            @Override
            public Observable<AlbumPhoto> call(List<AlbumPhoto> albumPhotos) {
                return Observable.from(albumPhotos);
            }
        }).map(new Func1<AlbumPhoto, Photo>() {
            @Override
            public Photo call(AlbumPhoto albumPhoto) {
                return albumPhoto.getPhotoAlbum();
            }
        }).doOnNext(new Action1<Photo>() {
            @Override
            public void call(Photo photo) {
                // The photo is pooled before its pid is emitted, so a subscriber can look the id
                // up in PhotoPool as soon as it arrives.
                photoPool.addPhoto(photo);
            }
        }).map(new Func1<Photo, Long>() {
            @Override
            public Long call(Photo photo) {
                return photo.getPid();
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the first-page pipeline used by refresh. Pages whose list fails
     * ValidateUtil.isValidate are dropped, so neither the MainDataManager update nor insertOp runs
     * for them.
     */
    private Observable<List<AlbumPhoto>> refreshIndex(final Action0 insertOp) {
        // Cleared when this method is called, before request() is called below. As a result,
        // request() captures a null cursor and treats the response as a first page, which also
        // replaces the cached page.
        mSp = null;
        final MainDataManager mainDataManager = MainDataManager.getInstance();

        return request()
                .map(new Func1<DiscoverPage, List<AlbumPhoto>>() {
                    @Override
                    public List<AlbumPhoto> call(DiscoverPage discoverPage) {
                        return discoverPage.getList();
                    }
                })
                .filter(new Func1<List<AlbumPhoto>, Boolean>() {
                    @Override
                    public Boolean call(List<AlbumPhoto> dataArray) {
                        return ValidateUtil.isValidate(dataArray);
                    }
                })
                .doOnNext(new Action1<List<AlbumPhoto>>() {
                    @Override
                    public void call(List<AlbumPhoto> albumPhotos) {
                        // Photos reach MainDataManager before insertOp runs, so the callback sees
                        // the new data already in place.
                        mainDataManager.addPhotos(albumPhotos);
                    }
                })
                .doOnNext(new Action1<List<AlbumPhoto>>() {
                    @Override
                    public void call(List<AlbumPhoto> albumPhotos) {
                        insertOp.call();
                    }
                });
    }

    /**
     * 请求banner
     */
    public Observable<List<Banner>> bannerRequest() {
        // Banners are not paged, so no cursor parameter is sent.
        ApiRequest<BannerPage> request = ApiRequestBuilder.create(BannerPage.class)
                .url(ApiConstant.API_BANNERS)
                .build();

        final MainDataManager mainDataManager = MainDataManager.getInstance();

        return RequestPool.gRequestPool.request(request)
                .filter(new Func1<ApiResponse, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse apiResponse) {
                        // Responses without a body are dropped instead of failing the stream, so
                        // the subscriber may complete without receiving any item.
                        return apiResponse != null && apiResponse.data != null;
                    }
                })
                .map(new Func1<ApiResponse, List<Banner>>() {
                    @Override
                    public List<Banner> call(ApiResponse apiResponse) {
                        // The cast relies on the request having been built for BannerPage.
                        BannerPage bannerPage = (BannerPage) apiResponse.data;
                        return bannerPage.getList();
                    }
                })
                .filter(new Func1<List<Banner>, Boolean>() {
                    @Override
                    public Boolean call(List<Banner> banners) {
                        return ValidateUtil.isValidate(banners);
                    }
                })
                .doOnNext(new Action1<List<Banner>>() {
                    @Override
                    public void call(List<Banner> banners) {
                        mainDataManager.addBanners(banners);
                    }
                })
                .doOnNext(new Action1<List<Banner>>() {
                    @Override
                    public void call(List<Banner> list) {
                        // Each valid banner list is also saved, so loadBannerSource can show it
                        // without a network call.
                        TDBanner.insert(list);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取本地缓存Banner
     */
    public Observable<List<Banner>> loadBannerSource() {
        // Lists that fail the validity check are filtered out, so subscribers receive nothing
        // instead of an invalid list.
        return TDBanner.getBanners()
                .filter(new Func1<List<Banner>, Boolean>() {
                    @Override
                    public Boolean call(List<Banner> banners) {
                        return ValidateUtil.isValidate(banners);
                    }
                }).observeOn(AndroidSchedulers.mainThread());//切换主线程显示
    }

    /**
     * 从本地加载数据
     */
    public Observable<Long> loadDataSource() {
        // Reads the first page that request cached. mSp is left untouched, so a later loadMore
        // still follows the cursor last stored by a network call.
        Observable<List<AlbumPhoto>> listObservable = TRDiscover.findDiscoverPage().map(new Func1<DiscoverPage, List<AlbumPhoto>>() {
            @Override
            public List<AlbumPhoto> call(DiscoverPage discoverPage) {
                return discoverPage.getList();
            }
        }).filter(new Func1<List<AlbumPhoto>, Boolean>() {
            @Override
            public Boolean call(List<AlbumPhoto> dataArray) {
                return ValidateUtil.isValidate(dataArray);
            }
        });

        return handleListObservable(listObservable);
    }

    /**
     * Works like loadDataSource(), but runs insertOp for every page read from the table. It runs
     * before the list is extracted or checked, so the callback fires even when that list is later
     * filtered out.
     */
    public Observable<Long> loadDataSource(Action0 insertOp) {
        final Observable<List<AlbumPhoto>> listObservable = TRDiscover.findDiscoverPage()
                .doOnNext(new Action1<DiscoverPage>() {
                    @Override
                    public void call(DiscoverPage discoverPage) {
                        insertOp.call();
                    }
                })
                .map(new Func1<DiscoverPage, List<AlbumPhoto>>() {
                    @Override
                    public List<AlbumPhoto> call(DiscoverPage discoverPage) {
                        return discoverPage.getList();
                    }
                }).filter(new Func1<List<AlbumPhoto>, Boolean>() {
                    @Override
                    public Boolean call(List<AlbumPhoto> dataArray) {
                        return ValidateUtil.isValidate(dataArray);
                    }
                });

        return handleListObservable(listObservable);
    }

    /**
     * 加载更多数据
     */
    public Observable<Long> loadMore() {
        // Sends the current mSp, so the request continues after the last page received. The list
        // goes to handleListObservable without the isValidate filter that the other loaders apply.
        return handleListObservable(request().map(new Func1<DiscoverPage, List<AlbumPhoto>>() {
            @Override
            public List<AlbumPhoto> call(DiscoverPage discoverPage) {
                return discoverPage.getList();
            }
        }));
    }

    /**
     * 更新数据
     */
    public Observable<Long> refresh(Action0 insertOp) {
        // Resets paging and reloads the first page. Pids are emitted only after MainDataManager
        // and insertOp have handled the list.
        return handleListObservable(refreshIndex(insertOp));
    }


    /**
     * 请求数据
     */
    public Observable<DiscoverPage> request() {

        // The cursor is read when request() is called, not when the result is subscribed to. If
        // two calls happen before a response updates mSp, both send the same cursor.
        final String requestSp = mSp;
        ApiRequest<DiscoverPage> request = ApiRequestBuilder.create(DiscoverPage.class)
                .url(ApiConstant.DISCOVER)
                .param("sp", mSp)
                .build();


        return RequestPool.gRequestPool.request(request)
                .filter(new Func1<ApiResponse, Boolean>() {
                    @Override
                    public Boolean call(ApiResponse apiResponse) {
                        return apiResponse != null && apiResponse.data != null;
                    }
                })
                .map(new Func1<ApiResponse, DiscoverPage>() {
                    @Override
                    public DiscoverPage call(ApiResponse apiResponse) {
                        DiscoverPage discoverPage = (DiscoverPage) apiResponse.data;
                        // Stored for the next loadMore. The update runs on the thread that
                        // delivers the response, because no observeOn comes before this map.
                        mSp = discoverPage.getSp();

                        // Only the first page is kept as the local cache.
                        if (requestSp == null) {
                            // requestSp == null means this response answers a first-page request,
                            // for example after refresh. Later pages from loadMore leave the cache
                            // unchanged.
                            TRDiscover.insertAfterClear(discoverPage);
                        }
                        return discoverPage;
                    }
                });
    }

}
