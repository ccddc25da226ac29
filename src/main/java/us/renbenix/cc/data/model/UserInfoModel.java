/*
 * Sends the user's profile edits to the update endpoint as one request, attaching the avatar file
 * when there is one. It delivers the server's UserUpdate on the Android main thread.
 */
package us.renbenix.cc.data.model;

import android.text.TextUtils;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.UserUpdate;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.RequestPool;

public class UserInfoModel {

  /**
   * Holds the request built by the latest call; each call replaces it.
   */
  private ApiRequest<UserUpdate> mUserUpdateRequest;

  public Observable<UserUpdate> updateUserInfo(UserUpdate update) {

    // file stays null when no avatar path is set, which skips the upload step below.
    File file = null;
    if (!TextUtils.isEmpty(update.getAvatarPath())) {
      file = new File(update.getAvatarPath());
    }

    // 如果资料中没有设置 个人简介的话，那么设置为默认
    String description = update.getDescription();
    if (TextUtils.isEmpty(description)) {
      description = "params_blank";
    }

    // 建立请求
    ApiRequestBuilder builder = ApiRequestBuilder.create(UserUpdate.class)
      .url(ApiConstant.USER_INFO_UPDATE)
      .param("nickname", update.getNickname())
      .param("description", description)
      .param("sex", update.getSex())
      .param("addr", update.getAddr());

    // 如果需要上传文件，就设置文件
    if (file != null && file.exists() && file.length() > 100 /*检测大小*/)
      builder.param("file", file);

    mUserUpdateRequest = builder.build();

    return RequestPool.gRequestPool.request(mUserUpdateRequest)
      .map(userUpdateApiResponse -> userUpdateApiResponse.getData())
      .observeOn(AndroidSchedulers.mainThread());
  }
}
