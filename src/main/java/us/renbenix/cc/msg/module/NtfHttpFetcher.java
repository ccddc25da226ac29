/*
 * Starts a server request for a page of notifications, with params[0] as a Double timestamp and
 * params[1] as an Integer count. It keeps the request in mHttpRequest and returns null, so results
 * arrive only through the callback.
 */
package us.renbenix.cc.msg.module;

import android.content.Context;

import java.util.List;

import us.renbenix.cc.common.dataaccess.http.HttpFetcher;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.msg.CCMsgApi;
import us.renbenix.cc.sdk.model.msg.CCNotification;

public class NtfHttpFetcher extends HttpFetcher<CCNotification> {

    public NtfHttpFetcher(Context context) {
        super(context);
    }

    @Override
    public List<CCNotification> getData(CCApiCallback<List<CCNotification>> callback, Object... params) {
        Double timeFromSdk = (Double) params[0];
        Integer limit = (Integer) params[1];
        mHttpRequest = CCMsgApi.notificationList(timeFromSdk, limit, callback);
        return null;
    }

}
