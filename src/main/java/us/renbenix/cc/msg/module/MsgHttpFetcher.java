/*
 * Requests a page of messages from the server through CCMsgApi.generalList. Results arrive only
 * through the callback, and getData itself always returns null.
 */
package us.renbenix.cc.msg.module;

import android.content.Context;

import java.util.List;

import us.renbenix.cc.common.dataaccess.http.HttpFetcher;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.msg.CCMsgApi;
import us.renbenix.cc.sdk.model.msg.CCMessage;

public class MsgHttpFetcher extends HttpFetcher<CCMessage> {

    public MsgHttpFetcher(Context appContext) {
        super(appContext);
    }

    @Override
    public List<CCMessage> getData(CCApiCallback<List<CCMessage>> callback, Object... params) {
        // params: start time, limit, get user info flag
        Double timestamp = (Double) params[0];
        Integer count = (Integer) params[1];
        Integer dealNum = (Integer) params[2];

        CCMsgApi.generalList(timestamp, count, dealNum, callback);
        return null;
    }
}
