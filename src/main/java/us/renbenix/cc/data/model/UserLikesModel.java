/*
 * Loads the users who liked one photo, 30 per request. It keeps the sp and ep cursors from each
 * non-empty page, so the next call to request continues after that page. Results are delivered on
 * the Android main thread.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.Like;
import us.renbenix.cc.bean.UserLikePage;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.ValidateUtil;

public class UserLikesModel {

  private long pid;

  /**
   * Both cursors stay null until a non-empty page arrives.
   */
  private String mSp;
  private String mEp;

  public UserLikesModel(long p) {
    // -1 stands for a missing photo id
    if (p == -1) {
      throw new NullPointerException("pid not be null!");
    }
    pid = p;
  }

  public Observable<List<Like>> request() {
    ApiRequest<UserLikePage> request = ApiRequestBuilder.create(UserLikePage.class)
      .url(ApiConstant.API_PHOTO_LIKE)
      .param("sp", mSp)
      .param("ep", mEp)
      .param("toward", 1)
      .param("count", 30)
      .param("sort", -1)
      .param("photoId", pid)
      .param("pd", 1)
      .build();

    return RequestPool.gRequestPool.request(request)
      .filter(userLikePageApiResponse -> userLikePageApiResponse != null
        && userLikePageApiResponse.data != null)
      .map(userLikePageApiResponse -> {
        UserLikePage page = userLikePageApiResponse.data;
        List<Like> likes = page.getList();
        // An empty list leaves the cursors unchanged, so calling request again asks for the same
        // position. The empty list is still emitted.
        if (ValidateUtil.isValidate(likes)) {
          mSp = page.getSp();
          mEp = page.getEp();
        }

        return likes;
      }).observeOn(AndroidSchedulers.mainThread());
  }
}
