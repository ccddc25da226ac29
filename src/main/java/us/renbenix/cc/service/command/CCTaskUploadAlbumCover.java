package us.renbenix.cc.service.command;

import android.os.Bundle;

import com.renbenix.Camera360Lib.log.GLogger;

import java.util.List;

import us.renbenix.cc.sdk.CCSdk;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.album.CCAlbumApi;
import us.renbenix.cc.service.CCTask;
import us.renbenix.cc.utils.EncryptUtils;

/**
 * upload photo task
 */
public class CCTaskUploadAlbumCover extends CCTask {
    /**
     * Only the first entry of "file" is uploaded. The upload is skipped when the auth reply marks
     * the file as already present.
     */
    @Override
    public void run() {
        Bundle inputBundle = getData();
        if (inputBundle == null || inputBundle.isEmpty()) {
            if (callback != null) {
                callback.onError("Upload photo task failed: input bundle is empty!");
            }
            return;
        }

        final String[] authParams = new String[4];
        inputBundle.getString("taskId");
        List<String> fileList = inputBundle.getStringArrayList("file");
        // A missing or empty file list counts as success: onResponse is called with no arguments
        // and no request is made.
        if (fileList == null || fileList.size() <= 0) {
            if (callback != null) {
                callback.onResponse();
            }
            return;
        }

        GLogger.i(TAG, "Start photo upload auth!");
        String filename = fileList.get(0);
        final String qetag = EncryptUtils.getQETAG(filename);
        final boolean[] authDone = new boolean[1];
        final boolean[] uploadDone = new boolean[1];
        CCAlbumApi.photoUploadAuth(qetag, new CCApiCallback<String>() {
            @Override
            public void onResponse(String result, Object... more) {
                // more[0] is read as a Bundle. authParams keeps the result, token, expiry and
                // exist flag for the steps after the wait.
                Bundle info = (Bundle) more[0];
                authParams[0] = result;
                authParams[1] = info.getString("token");
                authParams[2] = info.getString("expires");
                authParams[3] = info.getString("exist");
                GLogger.i(TAG, "Get photo upload auth succeed!");
                synchronized (lock) {
                    authDone[0] = true;
                    lock.notify();
                }
            }

            @Override
            public void onError(String error) {
                GLogger.i(TAG, "Get photo upload auth error:" + error);
                isSucceed = false;
                if (callback != null) {
                    callback.onError(error);
                }

                synchronized (lock) {
                    authDone[0] = true;
                    lock.notify();
                }
            }
        });

        // Blocks until one auth callback calls notify, so authParams is filled before it is read.
        synchronized (lock) {
            try {
                while (!authDone[0]) {
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (!isSucceed) {
            return;
        }

        // exist is compared as the string "true", and any other value, null included, leads to an
        // upload. In this branch the callback receives the input bundle rather than an upload
        // result.
        if ("true".equals(authParams[3])) {
            // already on the server, nothing to upload
            if (callback != null) {
                callback.onResponse(inputBundle);
            }
        } else {
            GLogger.i(TAG, "Start photo upload!");
            String createDate = inputBundle.getString("x:createDateTime");
            String deviceId = CCSdk.getDeviceId();
            // No custom EXIF is sent with a cover upload.
            CCAlbumApi.photoUpload(authParams[0], qetag, filename, createDate, deviceId, "CC_Android_1.0", authParams[1], null, new CCApiCallback() {
                @Override
                public void onResponse(Object result, Object... more) {
                    GLogger.i(TAG, "Photo upload succeed!");
                    // notify runs before the callback is forwarded, so the task thread can resume
                    // as soon as this block exits.
                    synchronized (lock) {
                        uploadDone[0] = true;
                        lock.notify();
                    }
                    if (callback != null) {
                        callback.onResponse(result, more);
                    }
                }

                @Override
                public void onError(String error) {
                    GLogger.i(TAG, "Photo upload error:" + error);
                    isSucceed = false;
                    if (callback != null) {
                        callback.onError(error);
                    }

                    synchronized (lock) {
                        uploadDone[0] = true;
                        lock.notify();
                    }
                }
            });

            synchronized (lock) {
                try {
                    while (!uploadDone[0]) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
