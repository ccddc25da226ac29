/*
 * Uploads one photo in three ordered steps: it asks for upload authorization for the photo's etag,
 * uploads the file with the returned token, then adds the photo to an album. Each step is an
 * asynchronous API call, and the running thread blocks on the inherited lock until that step's
 * callback sets its done flag and notifies. The inherited isSucceed flag is cleared by the error
 * callbacks of the first two steps and decides whether the later steps run. Errors and the final
 * task id are reported through the inherited callback.
 */
package us.renbenix.cc.service.command;

import android.os.Bundle;

import com.renbenix.Camera360Lib.log.GLogger;

import java.util.List;

import us.renbenix.cc.sdk.CCSdk;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.album.CCAlbumApi;
import us.renbenix.cc.service.CCTask;
import us.renbenix.cc.utils.EncryptUtils;

public class CCTaskUploadPhoto extends CCTask {

    @Override
    public void run() {
        // The bundle supplies "file" (the path), "desc", "poi", "lat", "lon", "x:createDateTime",
        // "albumId" and "taskId"; a null or empty bundle goes straight to the error branch at the
        // end.
        Bundle dataBundle = getData();
        if (dataBundle != null && !dataBundle.isEmpty()) {

            // Slot 0 holds the auth response data, which becomes the first argument of
            // photoUpload, and slot 1 holds the token; slots 2 and 3 are filled but not read later
            // in run.
            final String[] authParams = new String[4];
            // Set under lock by the auth callback so a notify sent before the wait is not lost.
            final boolean[] authDone = new boolean[1];
            // Each step has its own flag, so a wait loop only ends on its own step's callback and
            // not on an earlier notify.
            final boolean[] uploadDone = new boolean[1];
            final boolean[] addDone = new boolean[1];
            final String path = dataBundle.getString("file");
            // The same etag identifies the photo in the auth request and again in addPhotos.
            String etag = EncryptUtils.getQETAG(path);
            String desc = dataBundle.getString("desc");
            String poi = dataBundle.getString("poi");
            String lat = dataBundle.getString("lat");
            String lon = dataBundle.getString("lon");

            // Step1: Get photo upload auth
            GLogger.i(TAG, "Start photo upload auth!");
            CCAlbumApi.photoUploadAuth(etag, new CCApiCallback<String>() {

                @Override
                public void onResponse(String data, Object... params) {
                    // The callback must pass a Bundle as its first extra parameter; without one
                    // this cast or the getString calls throw.
                    Bundle bundle = (Bundle) params[0];
                    authParams[0] = data;
                    authParams[1] = bundle.getString("token");
                    authParams[2] = bundle.getString("expires");
                    authParams[3] = bundle.getString("exist");

                    GLogger.i(TAG, "Get photo upload auth succeed!");
                    // The flag is set under the lock before notify, so if the callback runs before
                    // the main thread reaches wait, the while loop sees true and never blocks.
                    synchronized (lock) {
                        authDone[0] = true;
                        lock.notify();
                    }
                }

                @Override
                public void onError(String error) {
                    GLogger.i(TAG, "Get photo upload auth error:" + error);
                    // Clearing isSucceed before releasing the wait makes the check after the wait
                    // skip the upload and album steps.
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

            // The while loop re-checks the flag after every wake-up, so only this step's callback
            // can end the wait.
            synchronized (lock) {
                try {
                    while (!authDone[0]) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            if (isSucceed) {
                /** Step2: Upload photo **/
                GLogger.i(TAG, "Start photo upload!");
                String createDateTime = dataBundle.getString("x:createDateTime");
                String eid = CCSdk.getDeviceId();
                // A fixed source label is sent with every upload.
                String source = "CC_Android_1.0";
                CCAlbumApi.photoUpload(authParams[0], etag, path, createDateTime, eid, source, authParams[1], null, new CCApiCallback() {
                    @Override
                    public void onResponse(Object data, Object... params) {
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
                synchronized (lock) {
                    try {
                        while (!uploadDone[0]) {
                            lock.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                /** Step3: Add a photo to the album **/
                if (isSucceed) {
                    GLogger.i(TAG, "Start add photos!");

                    String albumId = dataBundle.getString("albumId");
                    final String tid = dataBundle.getString("taskId");

                    // Integer.parseInt throws NumberFormatException if "albumId" is missing or not
                    // numeric, and the etag is wrapped as a one-element array.
                    CCAlbumApi.addPhotos(Integer.parseInt(albumId), new String[]{etag}, desc, poi, lat, lon, "",
                            new CCApiCallback<List<String>>() {
                                @Override
                                public void onResponse(List<String> pidList, Object... params) {
                                    GLogger.i(TAG, "Add photo succeed!");
                                    // The waiting thread is released before the success callback
                                    // runs, and the task id is then passed to onResponse so the
                                    // caller can match the finished task.
                                    synchronized (lock) {
                                        addDone[0] = true;
                                        lock.notify();
                                    }
                                    if (callback != null) {
                                        GLogger.i(TAG, "delete by tid =" + tid);
                                        callback.onResponse(tid);
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    // This error path reports the error and releases the wait but
                                    // leaves isSucceed unchanged.
                                    GLogger.i(TAG, "Add photo error:" + error);
                                    if (callback != null) {
                                        callback.onError(error);
                                    }
                                    synchronized (lock) {
                                        addDone[0] = true;
                                        lock.notify();
                                    }
                                }
                            });

                    synchronized (lock) {
                        try {
                            while (!addDone[0]) {
                                lock.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else {
            // Only a null or empty input bundle reaches here; nothing is uploaded.
            if (callback != null) {
                callback.onError("Upload photo task failed: input bundle is empty!");
            }
        }
    }
}
