package us.renbenix.cc.data.model;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.common.network.request.ApiRequest;
import us.renbenix.common.network.request.ApiRequestBuilder;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.Logger;

public class ImModel extends BaseModel {
    public void acceptInvite(String msgId) {
        ApiRequest apiRequest = ApiRequestBuilder.create(String.class)
                .url(ApiConstant.API_MSG_INVITATION_ACCEPT)
                .addParam("msgId", msgId)
                .build();

        RequestPool.gRequestPool.request(apiRequest)
                .filter(response -> response != null && response.data != null)
                .map(response -> {
                    return (String) response.data;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Logger.e(result);
                }, (throwable -> {
                    Logger.e(throwable);
                }));
    }

    public void ignoreInvite(String msgId) {
        ApiRequest apiRequest = ApiRequestBuilder.create(String.class)
                .url(ApiConstant.API_MSG_INVITATION_IGNORE)
                .addParam("msgId", msgId)
                .build();

        RequestPool.gRequestPool.request(apiRequest)
                .filter(response -> response != null && response.data != null)
                .map(response -> {
                    return (String) response.data;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Logger.e(result);
                }, (throwable -> {
                    Logger.e(throwable);
                }));
    }
}
