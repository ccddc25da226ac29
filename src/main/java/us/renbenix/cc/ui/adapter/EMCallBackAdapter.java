package us.renbenix.cc.ui.adapter;

import com.easemob.EMCallBack;

/**
 * IM callback whose methods do nothing, for calls whose outcome is not needed.
 */
public class EMCallBackAdapter implements EMCallBack {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
