/*
 * Builds the home feed from featured users and pages of feed items, taken either from the server
 * through RequestPool or from the local TD tables, and turns both into FeedAndFeature entries for
 * one list. The network paths put nested users, albums and photos into the shared in-memory pools
 * and also write them to the TD tables, while the cache paths only fill the pools. refresh and
 * getLocalCache chain the featured-user source into the feed source with switchMap, so the
 * featured entry can be placed at index 0 of the feed list. loadMore fetches later pages by
 * lastId. loadMore, refresh(Action0) and getLocalCache split each list into single entries, while
 * refresh() emits whole lists.
 */
package us.renbenix.cc.data.model;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.data.request.ApiResponse;
import us.renbenix.cc.bean.FeatureUser;
import us.renbenix.cc.bean.Feed;
import us.renbenix.cc.bean.FeedAndFeature;
import us.renbenix.cc.bean.FeedFeatureUserPage;
import us.renbenix.cc.bean.FeedInterestPhoto;
import us.renbenix.cc.bean.FeedLike;
import us.renbenix.cc.bean.FeedUserPublish;
import us.renbenix.cc.bean.parser.FeatureUserParser;
import us.renbenix.cc.bean.parser.FeedParser;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.TDAlbum;
import us.renbenix.cc.data.db.TDFeatureUser;
import us.renbenix.cc.data.db.TDFeed;
import us.renbenix.cc.data.db.TDPhoto;
import us.renbenix.cc.data.db.TDUser;
import us.renbenix.cc.data.manager.MainDataManager;
import us.renbenix.cc.data.pool.AlbumPool;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.utils.MathUtils;
import us.renbenix.cc.utils.ValidateUtil;

public class FeedModel extends BaseModel {
    /**
     * Adds each featured user's user to UserPool, and with cache true also writes it to TDUser. A
     * null list does nothing. The network path passes true and the cache path passes false, so
     * data just read from the database is not written back.
     */
    private void addFeatureToPool(List<FeatureUser> list, boolean cache) {
        if (list != null) {
            for (final FeatureUser featureUser : list) {
                UserPool.gUserPool.addUser(featureUser.getUser());
                if (cache) {
                    TDUser.insert(featureUser.getUser());
                }
            }
        }
    }

    /**
     * Sends each feed's nested objects to the pools by subtype. A FeedUserPublish carries a user,
     * an album and one photo, while FeedLike and FeedInterestPhoto carry picture lists. Any other
     * Feed subtype is skipped. With cache true the same objects are stored too, and the single
     * publish photo goes through insertSync rather than insertPhotos.
     */
    private void addFeedToPool(List<Feed> list, boolean cache) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Feed feed = list.get(i);
                if (feed instanceof FeedUserPublish) {
                    UserPool.gUserPool.addUser(((FeedUserPublish) feed).getUserInfo());
                    AlbumPool.gAlbumPool.addAlbum(((FeedUserPublish) feed).getAlbum());
                    PhotoPool.gPhotoPool.addPhotoInFront(((FeedUserPublish) feed).getPhoto());
                    if (cache) {
                        TDUser.insert(((FeedUserPublish) feed).getUserInfo());
                        TDAlbum.insert(((FeedUserPublish) feed).getAlbum());
                        TDPhoto.insertSync(((FeedUserPublish) feed).getPhoto());
                    }
                } else if (feed instanceof FeedLike) {
                    PhotoPool.gPhotoPool.addPhotos(((FeedLike) feed).getPictures());
                    if (cache) {
                        TDPhoto.insertPhotos(((FeedLike) feed).getPictures());
                    }
                } else if (feed instanceof FeedInterestPhoto) {
                    PhotoPool.gPhotoPool.addPhotos(((FeedInterestPhoto) feed).getPictures());
                    if (cache) {
                        TDPhoto.insertPhotos(((FeedInterestPhoto) feed).getPictures());
                    }
                }

            }
        }
    }

    /**
     * Wraps the whole featured list in one TYPE_FEATURED_USER entry. A null list still yields an
     * entry, just with null users.
     */
    final FeedAndFeature featureToFeedAndFeature(List<FeatureUser> result) {
        FeedAndFeature feedAndFeature = new FeedAndFeature();
        feedAndFeature.setType(FeedAndFeature.TYPE_FEATURED_USER);
        feedAndFeature.setFeatureUsers(result);
        return feedAndFeature;
    }

    /**
     * Makes one TYPE_FEED_USER entry per feed, keeping the order, and a null input gives an empty
     * list. The result is a new mutable ArrayList, which is what lets the callers insert the
     * featured entry at index 0.
     */
    final List<FeedAndFeature> feedToFeedAndFeature(List<Feed> result) {
        List<FeedAndFeature> list = new ArrayList<>();
        if (result != null) {
            for (int i = 0; i < result.size(); i++) {
                FeedAndFeature feedAndFeature = new FeedAndFeature();
                feedAndFeature.setType(FeedAndFeature.TYPE_FEED_USER);
                feedAndFeature.setFeed(result.get(i));
                list.add(feedAndFeature);
            }
        }
        return list;
    }

    /**
     * Fetches the featured-user page. A null response is filtered out, so nothing is emitted, and
     * the switchMap in refresh then never subscribes to the feed request.
     */
    private Observable<FeedAndFeature> getFeatureUser() {
        ApiRequest<FeedFeatureUserPage> request = ApiRequestBuilder.create(FeedFeatureUserPage.class).url(ApiConstant.FEATURE_USER).parser(new FeatureUserParser()).build();
        return RequestPool.gRequestPool.request(request).filter(new Func1<ApiResponse, Boolean>() {
            @Override
            public Boolean call(ApiResponse response) {
                return response != null;
            }
        }).doOnNext(new Action1<ApiResponse>() {
            @Override
            public void call(ApiResponse response) {
                // The raw page is cached before it is unwrapped, so TDFeatureUser holds the same
                // page shape that getFeatureUserCache later reads back.
                TDFeatureUser.featureUserInsert((FeedFeatureUserPage) response.getData());
            }
        }).map(new Func1<ApiResponse, FeedFeatureUserPage>() {
            @Override
            public FeedFeatureUserPage call(ApiResponse response) {
                return (FeedFeatureUserPage) response.getData();
            }
        }).map(new Func1<FeedFeatureUserPage, List<FeatureUser>>() {
            @Override
            public List<FeatureUser> call(FeedFeatureUserPage page) {
                return page.getList();
            }
        }).doOnNext(new Action1<List<FeatureUser>>() {
            @Override
            public void call(List<FeatureUser> list) {
                addFeatureToPool(list, true);
            }
        }).map(new Func1<List<FeatureUser>, FeedAndFeature>() {
            @Override
            public FeedAndFeature call(List<FeatureUser> result) {
                return featureToFeedAndFeature(result);
            }
        });
    }

    /**
     * Reads the stored featured page back. It passes cache false because these users already came
     * from the database.
     */
    private Observable<FeedAndFeature> getFeatureUserCache() {
        return TDFeatureUser.getFeaturePage().map(new Func1<FeedFeatureUserPage, List<FeatureUser>>() {
            @Override
            public List<FeatureUser> call(FeedFeatureUserPage page) {
                return page.getList();
            }
        }).doOnNext(new Action1<List<FeatureUser>>() {
            @Override
            public void call(List<FeatureUser> list) {
                addFeatureToPool(list, false);
            }
        }).map(new Func1<List<FeatureUser>, FeedAndFeature>() {
            @Override
            public FeedAndFeature call(List<FeatureUser> list) {
                return featureToFeedAndFeature(list);
            }
        });
    }

    /**
     * Every stored feed is read through TDFeed.getAll and only registered in the pools, never
     * re-inserted.
     */
    private Observable<List<FeedAndFeature>> getFeedCache() {
        return TDFeed.getAll().doOnNext(new Action1<List<Feed>>() {
            @Override
            public void call(List<Feed> list) {
                addFeedToPool(list, false);
            }
        }).map(new Func1<List<Feed>, List<FeedAndFeature>>() {
            @Override
            public List<FeedAndFeature> call(List<Feed> list) {
                return feedToFeedAndFeature(list);
            }
        });
    }

    /**
     * A value of 0 for lastId or num leaves that parameter out of the request. For example,
     * refresh passes (0, 20) and sends only num=20, while loadMore passes (lastId, 20) and sends
     * both. Only original requests replace TDFeed, but every page is pooled and persisted through
     * addFeedToPool.
     */
    private Observable<List<FeedAndFeature>> getFeedUser(double lastId, int num, final boolean original) {
        ApiRequestBuilder<List<Feed>> builder = ApiRequestBuilder.create().url(ApiConstant.FEED_USER).parser(new FeedParser());
        if (0 != lastId) {
            builder.param("lastId", MathUtils.doubleParseToString(lastId));
        }
        if (num != 0) {
            builder.param("num", String.valueOf(num));
        }
        ApiRequest<List<Feed>> request = builder.build();
        return RequestPool.gRequestPool.request(request).filter(new Func1<ApiResponse, Boolean>() {
            @Override
            public Boolean call(ApiResponse response) {
                return response != null;
            }
        }).doOnNext(new Action1<ApiResponse<List<Feed>>>() {
            @Override
            public void call(ApiResponse<List<Feed>> response) {
                // This runs before the list is unwrapped, because the server time is on the
                // response and would be lost after the map that follows.
                setFeedServerTime(response);
            }
        }).map(new Func1<ApiResponse<List<Feed>>, List<Feed>>() {
            @Override
            public List<Feed> call(ApiResponse<List<Feed>> response) {
                return response.getData();
            }
        }).doOnNext(new Action1<List<Feed>>() {
            @Override
            public void call(List<Feed> list) {
                // Only the first page is bulk-inserted into TDFeed, so the stored feed that
                // getFeedCache reads is the latest first page, not appended later pages.
                if (original) {
                    TDFeed.bulkInsert(list);
                }
            }
        }).doOnNext(new Action1<List<Feed>>() {
            @Override
            public void call(List<Feed> list) {
                addFeedToPool(list, true);
            }
        }).map(new Func1<List<Feed>, List<FeedAndFeature>>() {
            @Override
            public List<FeedAndFeature> call(List<Feed> list) {
                return feedToFeedAndFeature(list);
            }
        });
    }

    /**
     * Stamps every feed with the response's server time as a string. Double.toString gives "12.5"
     * for 12.5, but uses exponent form such as "1.7E9" for values of 10^7 or more.
     */
    final void setFeedServerTime(ApiResponse<List<Feed>> response) {
        String serverTime = Double.toString(response.getServerTime());
        List<Feed> list = response.data;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setServerTime(serverTime);
            }
        }
    }

    /**
     * This is the same as the cached load with no callback.
     */
    public Observable<FeedAndFeature> getLocalCache() {
        return getLocalCache(null);
    }

    /**
     * 读取本地缓存的推荐用户和动态，推荐用户有效时放在列表首位，
     * 列表非空时回调cacheLoadingAction
     */
    public Observable<FeedAndFeature> getLocalCache(final Action0 cacheLoadingAction) {
        // For each featured emission the feed cache is subscribed, and switchMap drops the
        // previous feed subscription if another featured page arrives. If the featured cache emits
        // nothing, the feed cache is never read.
        return getFeatureUserCache().switchMap(new Func1<FeedAndFeature, Observable<List<FeedAndFeature>>>() {
            @Override
            public Observable<List<FeedAndFeature>> call(final FeedAndFeature feedAndFeature) {
                return getFeedCache().doOnNext(new Action1<List<FeedAndFeature>>() {
                    @Override
                    public void call(List<FeedAndFeature> list) {
                        if (feedAndFeature.getType() == FeedAndFeature.TYPE_FEATURED_USER) {
                            if (ValidateUtil.isValidate(feedAndFeature.getFeatureUsers())) {
                                list.add(0, feedAndFeature);
                            }
                        }
                    }
                });
            }
        }).filter(new Func1<List<FeedAndFeature>, Boolean>() {
            @Override
            public Boolean call(List<FeedAndFeature> list) {
                // Empty or invalid lists are dropped here, so the callback and the flattened
                // entries happen only when there is something to show.
                return ValidateUtil.isValidate(list);
            }
        }).doOnNext(new Action1<List<FeedAndFeature>>() {
            @Override
            public void call(List<FeedAndFeature> list) {
                if (null != cacheLoadingAction) {
                    cacheLoadingAction.call();
                }
            }
        }).flatMap(new Func1<List<FeedAndFeature>, Observable<FeedAndFeature>>() {
            @Override
            public Observable<FeedAndFeature> call(List<FeedAndFeature> list) {
                return Observable.from(list);
            }
        });

    }

    /**
     * Stores the given users under a new page, in the same table that getFeatureUser writes, so a
     * later getLocalCache returns them.
     */
    public void insertFeature(List<FeatureUser> list) {
        FeedFeatureUserPage page = new FeedFeatureUserPage();
        page.setList(list);
        TDFeatureUser.featureUserInsert(page);
    }

    /**
     * Requests 20 items after lastId with original false, so TDFeed's stored first page is left as
     * it is.
     */
    public Observable<FeedAndFeature> loadMore(double lastId) {
        return getFeedUser(lastId, 20, false).filter(new Func1<List<FeedAndFeature>, Boolean>() {
            @Override
            public Boolean call(List<FeedAndFeature> list) {
                // Throwing inside filter sends EmptyException to onError instead of completing
                // silently, which lets the caller tell an empty page apart from a normal end.
                if (!ValidateUtil.isValidate(list)) {
                    throw new EmptyException();
                }
                return true;
            }
        }).flatMap(new Func1<List<FeedAndFeature>, Observable<FeedAndFeature>>() {
            @Override
            public Observable<FeedAndFeature> call(List<FeedAndFeature> list) {
                return Observable.from(list);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 刷新推荐用户和第一页动态，列表为空时抛出EmptyException，否则回调cacheLoadingAction
     *
     * @param cacheLoadingAction 可为null
     */
    public Observable<FeedAndFeature> refresh(final Action0 cacheLoadingAction) {
        Observable<List<FeedAndFeature>> observable = getFeatureUser().switchMap(new Func1<FeedAndFeature, Observable<List<FeedAndFeature>>>() {
            @Override
            public Observable<List<FeedAndFeature>> call(final FeedAndFeature feedAndFeature) {
                // Always asks for the first page of 20 with original true, so this response
                // replaces the stored TDFeed page.
                return getFeedUser(0, 20, true).doOnNext(new Action1<List<FeedAndFeature>>() {
                    @Override
                    public void call(List<FeedAndFeature> list) {
                        // The featured entry is put at index 0 only when its user list is valid,
                        // so an empty featured list never shows as a header.
                        if (ValidateUtil.isValidate(feedAndFeature.getFeatureUsers())) {
                            list.add(0, feedAndFeature);
                        }
                    }
                });
            }
        }).filter(new Func1<List<FeedAndFeature>, Boolean>() {
            @Override
            public Boolean call(List<FeedAndFeature> list) {
                // The check runs after the featured entry may have been added, so a refresh with
                // featured users but no feeds still counts as non-empty. The callback runs on
                // whatever thread delivers the list, before observeOn.
                if (!ValidateUtil.isValidate(list)) {
                    throw new EmptyException();
                } else if (null != cacheLoadingAction) {
                    cacheLoadingAction.call();
                }
                return true;
            }
        });
        // The manager instance is looked up once, when the chain is assembled, not for each
        // emission.
        final MainDataManager manager = MainDataManager.getInstance();
        return observable.doOnNext(new Action1<List<FeedAndFeature>>() {
            @Override
            public void call(List<FeedAndFeature> list) {
                // The manager gets the whole list, with the featured entry, if any, at index 0.
                manager.addFeeds(list);
            }
        }).flatMap(new Func1<List<FeedAndFeature>, Observable<FeedAndFeature>>() {
            @Override
            public Observable<FeedAndFeature> call(List<FeedAndFeature> list) {
                return Observable.from(list);
            }
        }).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 刷新推荐用户和第一页动态，推荐用户放在列表首位
     */
    public Observable<List<FeedAndFeature>> refresh() {
        // Unlike refresh(Action0), this puts the featured entry at index 0 even when its user list
        // is empty or null. It also skips the empty check, MainDataManager and the switch to the
        // main thread, and emits whole lists.
        return getFeatureUser().switchMap(new Func1<FeedAndFeature, Observable<List<FeedAndFeature>>>() {
            @Override
            public Observable<List<FeedAndFeature>> call(final FeedAndFeature feedAndFeature) {
                return getFeedUser(0, 20, true).doOnNext(new Action1<List<FeedAndFeature>>() {
                    @Override
                    public void call(List<FeedAndFeature> list) {
                        list.add(0, feedAndFeature);
                    }
                });
            }
        });
    }

    /**
     * Returns TDFeed.update's int result unchanged.
     */
    public int updateFeed(Feed feedAndFeature) {
        return TDFeed.update(feedAndFeature);
    }
}
