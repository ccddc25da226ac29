/*
 * Fetches the current inform bean through CCInformApi.informAll and reports it to a CCApiCallback
 * as a list of at most one element.
 */
package us.renbenix.cc.redpoint.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.common.dataaccess.http.HttpFetcher;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.inform.CCInformApi;
import us.renbenix.cc.sdk.api.user.CCInformCallback;
import us.renbenix.cc.sdk.model.inform.CCInformBean;

public class RedPointHttpFetcher extends HttpFetcher<CCInformBean> {

    public RedPointHttpFetcher(Context context) {
        super(context);
    }

    @Override
    public List<CCInformBean> getData(final CCApiCallback<List<CCInformBean>> callback,
                                      Object... params) {
        String didCid = null;
        // A didCid is taken only when exactly one String parameter is given; any other parameter
        // shape sends null.
        if (params != null && params.length == 1 && params[0] instanceof String) {
            didCid = (String) params[0];
        }
        mHttpRequest = CCInformApi.informAll(didCid, new CCInformCallback() {
            @Override
            public void onResponse(Void data, Object... respParams) {

            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void informResult(CCInformBean ccInformBean) {
                if (callback != null) {
                    List<CCInformBean> list = new ArrayList<>();
                    if (ccInformBean != null) {
                        list.add(ccInformBean);
                    }
                    callback.onResponse(list);
                }
            }
        });
        // The result arrives asynchronously through the callback, so the return value is null.
        return null;
    }
}
