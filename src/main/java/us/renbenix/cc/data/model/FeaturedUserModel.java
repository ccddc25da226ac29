/*
 * Fetches featured users for one banner in a single request with no page parameter. Each user and
 * that user's photos are added to the in-memory pools and written through TDPhoto and TDUser. Only
 * then is the user emitted on the Android main thread.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.Banner;
import us.renbenix.cc.bean.FeaturedUserPage;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.TDPhoto;
import us.renbenix.cc.data.db.TDUser;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.utils.ValidateUtil;

public class FeaturedUserModel extends BaseModel {

    private Banner mBanner;

    public FeaturedUserModel(Banner banner) {
        mBanner = banner;
        // Throwing here keeps request() from calling getBid on a null banner.
        if (mBanner == null) {
            throw new NullPointerException("please input a valid banner!");
        }

    }

    private Observable<List<User>> request() {
        ApiRequest<FeaturedUserPage> request = ApiRequestBuilder.create(FeaturedUserPage.class)
                .url(ApiConstant.API_FEATURED_PHOTOS)
                .param("id", mBanner.getBid())
                .build();

        // A null response, null data or a list that ValidateUtil rejects ends the stream without
        // emitting anything.
        return RequestPool.gRequestPool.request(request)
                .filter(response -> response != null && response.data != null)
                .map(response -> response.data.getList())
                .filter(list -> ValidateUtil.isValidate(list));
    }

    /**
     * The four side effects run in order for each user: pool the user, pool its photos, store the
     * photos, store the user. They come before observeOn, so they run on the request's thread, not
     * on the main thread.
     */
    public Observable<User> handleRequest() {
        return request().flatMap(list -> Observable.from(list))
                .doOnNext(obj -> UserPool.gUserPool.addUser(obj))
                .doOnNext(obj -> PhotoPool.gPhotoPool.addPhotos(obj.getPhotoList()))
                .doOnNext(obj -> TDPhoto.insertPhotos(obj.getPhotoList()))
                .doOnNext(obj -> TDUser.insert(obj))
                .observeOn(AndroidSchedulers.mainThread());

    }
}
