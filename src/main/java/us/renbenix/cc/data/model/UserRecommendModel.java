/*
 * Fetches the recommended-user list. refresh emits each entry one by one after caching that
 * entry's photos in the shared photo pool and the local photo table. request returns the raw list
 * without any caching.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.UserActiveList;
import us.renbenix.cc.bean.UserRecommendPage;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.TDPhoto;
import us.renbenix.cc.data.pool.PhotoPool;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.ValidateUtil;

public class UserRecommendModel extends BaseModel {

  public Observable<UserActiveList> refresh(Action0 action) {
    return request()
      .filter(userActiveLists -> ValidateUtil.isValidate(userActiveLists))
      .doOnNext(userActiveLists -> action.call())
      .flatMap(userActiveLists -> Observable.from(userActiveLists))
      .doOnNext(userActiveList -> PhotoPool.gPhotoPool.addPhotos(userActiveList.getPicList()))
      .doOnNext(userActiveList -> TDPhoto.insertPhotos(userActiveList.getPicList()))
      .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<List<UserActiveList>> request() {
    ApiRequest<UserRecommendPage> apiRequest = ApiRequestBuilder.create(UserRecommendPage.class)
      .url(ApiConstant.USER_RECOMMEND)
      .build();

    // A null response or null data yields no items rather than an error.
    return RequestPool.gRequestPool.request(apiRequest)
      .filter(userRecommendPageApiResponse -> userRecommendPageApiResponse != null
        && userRecommendPageApiResponse.data != null)
      .map(userRecommendPagApiResponse -> userRecommendPagApiResponse.data.getList());
  }
}
