/*
 * Wraps the two user guide requests: one fetches the guide page and emits its category list, the
 * other posts the user's chosen keys as keyStr and emits the server's string data.
 */
package us.renbenix.cc.data.model;

import java.util.List;

import rx.Observable;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.bean.UserBoot;
import us.renbenix.cc.bean.UserBootPage;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.RequestPool;

public class UserBootModel {

    public UserBootModel(){}

    /**
     * 请求用户指导页信息
     */
    public Observable<List<UserBoot>> loadDataFromHttpServer() {

        ApiRequest<UserBootPage> apiRequest = ApiRequestBuilder.create(UserBootPage.class).url(ApiConstant
                .USER_BOOT).build();

        // Null responses or null data are dropped, so the stream then completes with no item.
        return RequestPool.gRequestPool.request(apiRequest)
                .filter(apiResponse -> apiResponse != null && apiResponse.data!=null)
                .map(apiResponse -> apiResponse.getData())
                .map(userBootCategory -> userBootCategory.getCategory());
    }

    /**
     * 提交用户选择的数据
     */
    public Observable<String> userBootPostData(String keyStr){
        ApiRequest<String> apiRequest = ApiRequestBuilder.create(String.class).url(ApiConstant
                .USER_BOOT_POST_DATA).param("keyStr",keyStr).build();
        // As with loading, a missing response or data gives an empty stream instead of an error.
        return  RequestPool.gRequestPool.request(apiRequest)
                .filter(api -> api != null && api.data != null)
                .map(param -> param.getData());
    }
}
