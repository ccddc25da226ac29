/*
 * Posts a user's feedback message to the server and passes the response string or error back to an
 * AsyncResult. The message text and any extra key-value pairs come from the CMessage's
 * feedbackData. The user id comes from the UserInfo given through setUserInfo, which must be set
 * before the request builds its parameters. Unlike the query task, the parameters travel in the
 * POST form body through getParams rather than being appended to the URL.
 */
package renbenix.us.feedback.feedback;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.renbenix.Camera360Lib.log.GLogger;
import com.renbenix.Camera360Lib.network.ApiAsyncTaskBase;
import com.renbenix.Camera360Lib.network.HttpStringRequest;
import com.renbenix.Camera360Lib.task.AsyncResult;
import com.renbenix.Camera360Lib.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

import renbenix.us.push.utils.PushPreference;
import renbenix.us.push.utils.PushUtils;

public class ApiUploadFeedbackData extends ApiAsyncTaskBase<String> {
    private UserInfo mUserInfo;
    private CMessage mCMessage;

    public ApiUploadFeedbackData(Context context, CMessage message) {
        super(context);
        mCMessage = message;
    }

    public void setUserInfo(UserInfo info) {
        mUserInfo = info;
    }

    @Override
    public void get(final AsyncResult<String> result) {
        String url = Camera360FeedbackNetworkUtils.getQueryFeedbackUrl();

        GLogger.v("ApiUploadFeedbackData", "ApiUploadFeedbackData, the url is: " + url);

        execute(new HttpStringRequest(Request.Method.POST, url) {
            @Override
            protected void onResponse(String s) {
                postResponse(result, s);
            }

            @Override
            protected void onErrorResponse(Exception e) {
                postError(result, e);
            }

            // Volley calls getParams while it builds the POST body, so mCMessage and mUserInfo are
            // read at that point rather than when get runs.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Camera360FeedbackData itemData = mCMessage.feedbackData;
                PushPreference push = new PushPreference(ApiUploadFeedbackData.this.mContext);
                String imei = PushUtils.getIMEI(ApiUploadFeedbackData.this.mContext, push);
                HashMap<String, String> inputParams = Camera360FeedbackNetworkUtils.getCommonParams(ApiUploadFeedbackData.this.mContext, mUserInfo.userId);
                inputParams.put("eid", HttpUtils.encodeUrlInputParams(imei));
                inputParams.put("feedback", HttpUtils.encodeUrlInputParams(itemData.getMessage()));

                // Extras are put last, so an extra key equal to eid, feedback or a common
                // parameter replaces the value set above. Extras are also not passed through
                // encodeUrlInputParams, unlike eid and feedback.
                if (itemData.getExtra() != null) {
                    inputParams.putAll(itemData.getExtra());
                }
                return inputParams;
            }
        });
    }
}
