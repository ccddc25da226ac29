/*
 * Sends a GET request asking the feedback server for feedback, narrowed by the time of the given
 * Camera360FeedbackData when one is supplied. setUserInfo must be called before get, because get
 * reads mUserInfo.userId to build the common parameters. The query string is built from the common
 * parameters, eid and an optional timestamp, then encoded. The response string or error is passed
 * back to the caller's AsyncResult through postResponse or postError.
 */
package renbenix.us.feedback.feedback;

import android.content.Context;

import com.android.volley.Request;
import com.renbenix.Camera360Lib.log.GLogger;
import com.renbenix.Camera360Lib.network.ApiAsyncTaskBase;
import com.renbenix.Camera360Lib.network.HttpStringRequest;
import com.renbenix.Camera360Lib.task.AsyncResult;
import com.renbenix.Camera360Lib.utils.HttpUtils;

import java.io.IOException;
import java.util.HashMap;

import renbenix.us.push.utils.PushPreference;
import renbenix.us.push.utils.PushUtils;

public class ApiQueryFeedbackData extends ApiAsyncTaskBase<String> {
    private UserInfo mUserInfo;
    private Camera360FeedbackData mFeedbackData;

    public ApiQueryFeedbackData(Context context, Camera360FeedbackData data) {
        super(context);
        mFeedbackData = data;
    }

    public void setUserInfo(UserInfo info) {
        mUserInfo = info;
    }

    @Override
    public void get(final AsyncResult<String> result) {
        // -1 marks that no feedback data was given and keeps the timestamp parameter out of the
        // URL; for example, a null mFeedbackData sends only the common parameters and eid.
        long timeStamp = -1l;
        if (mFeedbackData != null) {
            timeStamp = mFeedbackData.getTime();
        }
        PushPreference push = new PushPreference(mContext);
        String imei = PushUtils.getIMEI(mContext, push);
        HashMap<String, String> inputParams = Camera360FeedbackNetworkUtils.getCommonParams(mContext, mUserInfo.userId);
        inputParams.put("eid", HttpUtils.encodeUrlInputParams(imei));
        if (timeStamp != -1l) {
            inputParams.put("timestamp", HttpUtils.encodeUrlInputParams(Long.toString(timeStamp)));
        }
        String url = Camera360FeedbackNetworkUtils.getQueryFeedbackUrl();
        url = Camera360FeedbackNetworkUtils.append(url, inputParams);
        // If encoding throws IOException, the stack trace is printed and the request still goes
        // out with the appended but unencoded url.
        try {
            url = Camera360FeedbackNetworkUtils.encode(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        GLogger.v("ApiQueryFeedbackData", "ApiQueryFeedbackData, the url is: " + url);
        // The anonymous request forwards either the body string or the exception to the
        // AsyncResult passed into get.
        execute(new HttpStringRequest(Request.Method.GET, url) {
            @Override
            protected void onResponse(String s) {
                postResponse(result, s);
            }

            @Override
            protected void onErrorResponse(Exception e) {
                postError(result, e);
            }
        });
    }


}
