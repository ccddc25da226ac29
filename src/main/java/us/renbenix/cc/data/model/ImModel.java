/*
 * Tells the server to accept or ignore a message invitation identified by msgId. Each method
 * builds its request, subscribes at once and returns nothing, so the caller learns of neither
 * success nor failure; the outcome only goes to Logger.
 */
package us.renbenix.cc.data.model;

import rx.android.schedulers.AndroidSchedulers;

import us.renbenix.cc.data.request.ApiRequest;
import us.renbenix.cc.data.request.ApiRequestBuilder;
import us.renbenix.cc.data.constants.ApiConstant;
import us.renbenix.cc.data.pool.RequestPool;
import us.renbenix.cc.utils.Logger;

public class ImModel extends BaseModel {
    public void acceptInvite(String msgId) {
        ApiRequest<String> apiRequest = ApiRequestBuilder.create(String.class)
                .url(ApiConstant.API_MSG_INVITATION_ACCEPT)
                .param("msgId", msgId)
                .build();

        // Responses with null data are filtered out, so nothing is logged for them; request errors
        // reach the second handler instead.
        RequestPool.gRequestPool.request(apiRequest)
                .filter(response -> response != null && response.data != null)
                .map(response -> {
                    return response.data;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Logger.e(result);
                }, (throwable -> {
                    Logger.e(throwable);
                }));
    }

    public void ignoreInvite(String msgId) {
        ApiRequest<String> apiRequest = ApiRequestBuilder.create(String.class)
                .url(ApiConstant.API_MSG_INVITATION_IGNORE)
                .param("msgId", msgId)
                .build();

        // Same flow as acceptInvite, differing only in the endpoint.
        RequestPool.gRequestPool.request(apiRequest)
                .filter(response -> response != null && response.data != null)
                .map(response -> {
                    return response.data;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    Logger.e(result);
                }, (throwable -> {
                    Logger.e(throwable);
                }));
    }
}
