/*
 * Uploads a photo file together with form fields. execute takes the file path out of the parameter
 * bundle and turns the remaining entries into a string map with an added certificate-type field.
 * It hands both to a CCUploadRequest, whose response is forwarded to the caller's callback. The
 * parse and result hooks here return null, so the caller's callback receives no parsed data.
 * cancel acts on the request made by the latest execute.
 */
package us.renbenix.cc.sdk.api.album;

import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.CCBaseRequest;
import us.renbenix.cc.sdk.api.CCHttpRequest;
import us.renbenix.cc.sdk.api.CCUploadRequest;
import us.renbenix.cc.sdk.model.CCBean;

/**
 * CCPhoto upload.
 *
 */
class PhotoUpload extends CCBaseRequest{
    /**
     * Assigned only in execute, so cancel must not be called before execute.
     */
    private CCUploadRequest mRequest;
    private CCHttpRequest mCircleUpload;
    private static final String TAG = PhotoUpload.class.getName();

    @Override
    protected void paramValidCheck(Bundle param) throws IllegalArgumentException {
        if(!param.containsKey("file")) {
            throw new IllegalArgumentException("File must not be empty!");
        }
    }

    @Override
    protected Bundle getResultParam(CCBean data) {
        return null;
    }

    @Override
    protected Object getResultData(CCBean data) {
        return null;
    }

    @Override
    protected CCBean parse(String jsonStr, double serverTime) {
        return null;
    }

    @Override
    public void execute(final String url, Bundle param, final CCApiCallback callback) {
        this.paramValidCheck(param);

        final String filePath = param.getString("file");

        // Removing the key before buildParam keeps the local path out of the form fields. It also
        // changes the caller's Bundle.
        param.remove("file");

        Map<String, String> paramMap = this.buildParam(param);

        this.mRequest = new CCUploadRequest(url, paramMap, filePath, new CCApiCallback<String>() {
            @Override
            public void onResponse(String data, Object... temp) {
                try {
                    Log.i(TAG, "Get server response for url:" + url);
                    Log.i(TAG, "Get server response data:" + data);
                    // Any exception while parsing, or inside the caller's onResponse, is printed
                    // and swallowed. It neither reaches onError nor escapes this upload callback.
                    CCBean ccBean = parse(data);
                    if (callback != null) {
                        callback.onResponse(getResultData(ccBean), getResultParam(ccBean));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String tag) {
                if (callback != null) {
                    callback.onError(tag);
                }
            }
        });

        this.mRequest.execute();
    }

    @Override
    public void cancel() {
        this.mRequest.cancel();
    }

    @Override
    protected Map<String, String> buildParam(Bundle param) {
        if(param == null) {
            return null;
        } else {
            HashMap<String, String> paramMap = new HashMap<String, String>();
            // Values are read with getString, so an entry that is not a String maps to null. The
            // certificate type is put after the loop, so it replaces any caller entry with the
            // same key.
            for (Object key : param.keySet()) {
                String value = param.getString((String) key);
                paramMap.put((String) key, value);
            }
            paramMap.put("x:certType", "production");
            return paramMap;
        }
    }
}
