/*
 * Fetches pages of followers for a given master id and emits each follower one at a time. On the
 * way, each follower's user is cached in the shared user pool and in the local user table. Both
 * methods parse the same page and store the sp cursor the server returns. refresh sends no cursor,
 * while loadMore sends the stored one, so each loadMore continues after the last page either
 * method received. A missing response or missing data ends the stream with no items.
 */
package us.renbenix.cc.data.model;

import rx.Observable;
import rx.functions.Action0;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.UserFollower;
import us.renbenix.cc.bean.UserFollowerPage;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.db.TDUser;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.data.pool.UserPool;
import us.renbenix.cc.exception.EmptyException;
import us.renbenix.cc.utils.ValidateUtil;

public class UserFollowModel extends BaseModel {

  /**
   * Paging cursor from the last page received; loadMore reads it and every page from either method
   * overwrites it.
   */
  private String mSp;

  public Observable<UserFollower> loadMore(String masterId) {
    ApiRequest<UserFollowerPage> request = ApiRequestBuilder.create(UserFollowerPage.class)
      .url(ApiConstant.USER_FOLLOW_LIST)
      .param("sp", mSp)
      .param("masterId", masterId)
      .build();

    return RequestPool.gRequestPool.request(request)
      .filter(userFollowerPageApiResponse -> userFollowerPageApiResponse != null
        && userFollowerPageApiResponse.data != null)
      .map(userFollowerPageApiResponse -> userFollowerPageApiResponse.getData())
      .doOnNext(userFollowerPage -> mSp = userFollowerPage.getSp())
      .map(userFollowerPage -> userFollowerPage.getList())
      .filter(userFollowers -> {
        // an empty page ends the stream with an error
        if (!ValidateUtil.isValidate(userFollowers)) {
          throw new EmptyException();
        }

        return true;
      })
      .flatMap(userFollowers -> Observable.from(userFollowers))
      .doOnNext(follower -> {
        // Null entries are still emitted downstream but are not cached.
        if (follower != null) {
          UserPool.gUserPool.addUser(follower.getUser());
          TDUser.insert(follower.getUser());
        }
      });
  }

  public Observable<UserFollower> refresh(Action0 action, String masterId) {
    ApiRequest<UserFollowerPage> request = ApiRequestBuilder.create(UserFollowerPage.class)
      .url(ApiConstant.USER_FOLLOW_LIST)
      .param("masterId", masterId)
      .build();

    return RequestPool.gRequestPool.request(request)
      .filter(userFollowerPageApiResponse -> userFollowerPageApiResponse != null
        && userFollowerPageApiResponse.data != null)
      .map(userFollowerPageApiResponse -> userFollowerPageApiResponse.getData())
      .doOnNext(userFollowerPage -> mSp = userFollowerPage.getSp())
      .map(userFollowerPage -> userFollowerPage.getList())
      .filter(userFollowers -> {
        // an empty page ends the stream with an error
        if (!ValidateUtil.isValidate(userFollowers)) {
          throw new EmptyException();
        }

        // action runs only once the page is known to hold followers, and before the first follower
        // is emitted.
        if (action != null) {
          action.call();
        }

        return true;
      })
      .flatMap(userFollowers -> Observable.from(userFollowers))
      .doOnNext(follower -> {
        if (follower != null) {
          UserPool.gUserPool.addUser(follower.getUser());
          TDUser.insert(follower.getUser());
        }
      });
  }
}
