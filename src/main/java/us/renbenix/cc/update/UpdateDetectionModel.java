package us.renbenix.cc.update;

import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.inform.CCInformApi;
import us.renbenix.cc.sdk.api.inform.CCUpdateDetectBean;

/**
 * The update check: asks the server whether a newer version than this one is out. The listener
 * gets the answer, or null when the check failed.
 */
public class UpdateDetectionModel {
    public interface IListener {
        void onDetected(CCUpdateDetectBean data);
    }

    private IListener mListener;

    public void setListener(IListener listener) {
        mListener = listener;
    }

    public void detect() {
        CCInformApi.updateDetection(new CCApiCallback<CCUpdateDetectBean>() {
            @Override
            public void onResponse(CCUpdateDetectBean data, Object... params) {
                if (mListener != null) {
                    mListener.onDetected(data);
                }
            }

            @Override
            public void onError(String error) {
                if (mListener != null) {
                    mListener.onDetected(null);
                }
            }
        });
    }
}
