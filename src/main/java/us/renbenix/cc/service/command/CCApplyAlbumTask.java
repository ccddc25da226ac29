/*
 * For each file path in the bundle's "file" list, this computes a QETAG, requests upload
 * authorization for it, uploads the file with the returned token, and then sends an apply message
 * for the album through CCMsgApi.applySend. Each asynchronous API call becomes a blocking step.
 * Its callback sets a one-element boolean flag and notifies the inherited lock, and run waits on
 * that lock until the flag is set. Auth and upload failures set the inherited isSucceed field, and
 * once it is false the loop returns from run after that wait. Errors are reported through the
 * inherited callback.
 */
package us.renbenix.cc.service.command;

import android.os.Bundle;

import com.renbenix.Camera360Lib.log.GLogger;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.sdk.CCSdk;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.album.CCAlbumApi;
import us.renbenix.cc.sdk.api.msg.CCMsgApi;
import us.renbenix.cc.service.CCTask;
import us.renbenix.cc.utils.EncryptUtils;

public class CCApplyAlbumTask extends CCTask {

    @Override
    public void run() {
        // A null or empty bundle ends the task with an error before any network call is made.
        Bundle inputBundle = getData();
        if (inputBundle == null || inputBundle.isEmpty()) {
            if (callback != null) {
                callback.onError("Upload photo task failed: input bundle is empty!");
            }
            return;
        }

        // Files are processed strictly one after another, because each iteration waits for all
        // three of its API calls before the next file starts.
        List<String> fileList = inputBundle.getStringArrayList("file");

        // Written by the auth callback and read by the upload call. Index 0 is the auth result, 1
        // the token, 2 expires and 3 exist, and only 0 and 1 are passed on. The array is shared
        // across iterations, so each file's auth overwrites the previous file's values.
        String[] authParams = new String[4];
        final String albumId = inputBundle.getString("albumId");
        final String tid = inputBundle.getString("taskId");

        String desc = inputBundle.getString("desc");
        String customExif = inputBundle.getString("x:customExif");
        inputBundle.getString("waterId");
        List<String> photos = new ArrayList<String>();
        for (String filePath : fileList) {
            String qetag = EncryptUtils.getQETAG(filePath);
            // A file whose QETAG cannot be computed is skipped alone, and the remaining files
            // still go through.
            if (qetag == null) {
                GLogger.w(TAG, "Get QETAG Error skip this picture!");
                continue;
            }

            photos.add(qetag);

            // New flags are made for every file, so a late completion from an earlier file cannot
            // release this file's waits. They are arrays because the anonymous callbacks can only
            // capture effectively final locals but must still change the value.
            final boolean[] authDone = new boolean[1];
            final boolean[] uploadDone = new boolean[1];
            final boolean[] sendDone = new boolean[1];
            GLogger.i(TAG, "Start photo upload auth!");
            CCAlbumApi.photoUploadAuth(qetag, new CCApiCallback<String>() {
                @Override
                public void onResponse(String result, Object... more) {
                    // Assumes the first extra argument is a Bundle holding the token, expires and
                    // exist strings.
                    Bundle info = (Bundle) more[0];
                    authParams[0] = result;
                    authParams[1] = info.getString("token");
                    authParams[2] = info.getString("expires");
                    authParams[3] = info.getString("exist");
                    GLogger.i(TAG, "Get photo upload auth succeed!");
                    // The flag is set under the same lock the loop waits on. If this callback runs
                    // before the loop reaches wait, the while check already sees true, so the
                    // wakeup is not lost.
                    synchronized (lock) {
                        authDone[0] = true;
                        lock.notify();
                    }
                }

                @Override
                public void onError(String error) {
                    GLogger.i(TAG, "Get photo upload auth error:" + error);
                    // Clearing isSucceed makes the loop return right after the auth wait, so
                    // neither this file nor any later file is uploaded.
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

            synchronized (lock) {
                try {
                    // The while loop guards against spurious wakeups. An interrupt ends the wait
                    // early and falls through to the isSucceed check even if the flag is still
                    // false.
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

            GLogger.i(TAG, "Start photo upload!");
            // Every file in the batch is sent with the same creation date, read from the bundle.
            String createDate = inputBundle.getString("x:createDateTime");
            String deviceId = CCSdk.getDeviceId();
            // Sends the auth result and token from authParams together with this file's QETAG and
            // path.
            CCAlbumApi.photoUpload(authParams[0], qetag, filePath, createDate, deviceId, "CC_Android_1.0", authParams[1], customExif, new CCApiCallback() {
                @Override
                public void onResponse(Object result, Object... more) {
                    GLogger.i(TAG, "Photo upload succeed!");
                    synchronized (lock) {
                        uploadDone[0] = true;
                        lock.notify();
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

            // Blocks until the upload callback reports success or failure. The same lost-wakeup
            // and interrupt rules apply as for the auth wait.
            synchronized (lock) {
                try {
                    while (!uploadDone[0]) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (!isSucceed) {
                return;
            }

            GLogger.i(TAG, "Start add photos!");
            String[] inPids = new String[photos.size()];
            inPids[0] = qetag;
            // The apply message carries the album id, the description and this file's QETAG. Its
            // onError does not clear isSucceed, so a failed send is reported and the loop moves on
            // to the next file.
            CCMsgApi.applySend(albumId, desc, qetag, new CCApiCallback<String>() {
                @Override
                public void onResponse(String result, Object... more) {
                    GLogger.i(TAG, "Add photo succeed!");

                    synchronized (lock) {
                        sendDone[0] = true;
                        lock.notify();
                    }
                    GLogger.i(TAG, "delete by tid =" + tid);
                }

                @Override
                public void onError(String error) {
                    GLogger.i(TAG, "Add photo error:" + error);
                    if (callback != null) {
                        callback.onError(error);
                    }

                    synchronized (lock) {
                        sendDone[0] = true;
                        lock.notify();
                    }
                }
            });

            // Waiting here keeps one file's send from overlapping the next file's auth request.
            synchronized (lock) {
                try {
                    while (!sendDone[0]) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
