/*
 * Fetches message-center data through the asynchronous task base class. get builds the URL from
 * MSG_CENTER_URL and the stored parameters, then passes it through CCSdk.serverUrl. It runs an
 * HttpGsonRequest whose callbacks forward the decoded Data or the error to the caller's
 * AsyncResult.
 */
package renbenix.us.feedback.feedback.message;

import android.content.Context;
import android.util.Log;

import com.renbenix.Camera360Lib.network.ApiAsyncTaskBase;
import com.renbenix.Camera360Lib.network.HttpGsonRequest;
import com.renbenix.Camera360Lib.task.AsyncResult;
import com.renbenix.Camera360Lib.utils.HttpUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import renbenix.us.feedback.feedback.Constant;
import us.renbenix.cc.sdk.CCSdk;

/**
 * pg消息中心
 */
public class ApiPGMessageList extends ApiAsyncTaskBase<ApiPGMessageList.Data> {

    private static final String TAG = ApiPGMessageList.class.getSimpleName();

    private Map<String, String> mParams;

    /**
     * Keeps the caller's map itself rather than a copy, so changes made to it before get runs end
     * up in the URL.
     */
    protected ApiPGMessageList(Context context, Map<String, String> params) {
        super(context);
        mParams = params;
    }

    @Override
    public void get(final AsyncResult<Data> result) {

        String url;

        try {
            url = CCSdk.serverUrl(HttpUtils.getUrl(Constant.MSG_CENTER_URL, mParams));
            Log.i(TAG, "url = " + url);
        } catch (IOException e) {
            postError(result, e);
            return;
        }

        execute(new HttpGsonRequest<Data>(url) {
            @Override
            protected void onResponse(Data data) {
                postResponse(result, data);
            }

            @Override
            protected void onErrorResponse(Exception e) {
                postError(result, e);
            }
        });
    }

    /**
     * Response shape handed to result: messages holds PGMessage entries and usermsgs holds
     * PGOrderMessage entries.
     */
    public static class Data {
        public int status;
        public int version;
        public List<PGMessage> messages;
        public List<PGOrderMessage> usermsgs;
    }

}
