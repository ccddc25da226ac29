// Stand-in for the Easemob IM 2.x SDK (no registry serves this API).
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
