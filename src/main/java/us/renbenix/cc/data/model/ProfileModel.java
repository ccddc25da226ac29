/*
 * Fetches the home-tab data with no parameters, drops null responses, and adds its master user to
 * UserPool before emitting the result to subscribers.
 */
package us.renbenix.cc.data.model;

import rx.Observable;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.User;
import us.renbenix.cc.bean.UserTabHome;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.data.pool.UserPool;

public class ProfileModel {

    public Observable<UserTabHome> getUserTabHome() {
        ApiRequest<UserTabHome> request = ApiRequestBuilder.create(UserTabHome.class)
                .url(ApiConstant.USER_HOME_TAB_HOME)
                .build();
        return RequestPool.gRequestPool.request(request)
                .filter(response -> response != null && response.data != null)
                .map(response -> response.data)
                .doOnNext(userTabHome -> {
                    // getMasterUser() must be non-null, since its user is read directly;
                    // subscribers see the result only after that user is in the pool.
                    User user = userTabHome.getMasterUser().getUser();
                    UserPool.gUserPool.addUser(user);
                });
    }
}
