package us.renbenix.cc.update;

import us.renbenix.cc.sdk.api.inform.CCUpdateDetectBean;

/* TEMP: to be written for real from its callers (placeholder so that the start compiles). */
public class UpdateDetectionModel {
    public interface IListener {
        void onDetected(CCUpdateDetectBean data);
    }

    private IListener mListener;

    public void setListener(IListener listener) { mListener = listener; }

    public void detect() { if (mListener != null) mListener.onDetected(null); }
}
