/*
 * Uploads each listed file to an album in three blocking steps per file: upload authorization by
 * QETAG, the file upload with the returned token, then CCAlbumApi.addPhotos with the photo's QETAG
 * plus description, place, coordinates and waterId. Each step's callback sets a one-element flag
 * and notifies the inherited lock, while run waits on that lock. An auth or upload failure posts
 * PhotoUploadFailEvent for the current file and returns from run. An addPhotos failure posts the
 * same event, but the loop goes on. A successful add notifies the callback with the task id and
 * posts PhotoUploadSuccessEvent.
 */
package us.renbenix.cc.service.command;

import android.os.Bundle;

import com.renbenix.Camera360Lib.eventbus.PGEventBus;
import com.renbenix.Camera360Lib.log.GLogger;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.common.event.PhotoUploadFailEvent;
import us.renbenix.cc.common.event.PhotoUploadSuccessEvent;
import us.renbenix.cc.sdk.CCSdk;
import us.renbenix.cc.sdk.api.CCApiCallback;
import us.renbenix.cc.sdk.api.album.CCAlbumApi;
import us.renbenix.cc.service.CCTask;
import us.renbenix.cc.utils.EncryptUtils;

public class CCTaskBatchUploadPhoto extends CCTask {

    @Override
    public void run() {

        Bundle inputBundle = getData();
        // A null or empty bundle fails at once, and no events are posted.
        if (inputBundle == null || inputBundle.isEmpty()) {
            if (callback != null) {
                callback.onError("Upload photo task failed: input bundle is empty!");
            }
            return;
        }

        List<String> fileList = inputBundle.getStringArrayList("file");
        String createDate = inputBundle.getString("x:createDateTime");

        // Filled by the auth callback: index 0 is the result, 1 the token, 2 expires and 3 exist.
        // The upload call uses only 0 and 1. It is shared across iterations, so each file
        // overwrites the previous file's values.
        String[] authParams = new String[4];
        final String albumId = inputBundle.getString("albumId");
        final String tid = inputBundle.getString("taskId");
        String desc = inputBundle.getString("desc");
        // Forwarded unchanged in every success event, so receivers can pair the server's pid with
        // it.
        final String fakePid = inputBundle.getString("fakepid");
        String poi = inputBundle.getString("poi");
        String lat = inputBundle.getString("lat");
        String lon = inputBundle.getString("lon");
        String customExif = inputBundle.getString("x:customExif");
        String waterId = inputBundle.getString("waterId");
        List<String> photos = new ArrayList<String>();
        // The path is final so the addPhotos onError callback can name the file in its failure
        // event.
        for (final String filePath : fileList) {
            String qetag = EncryptUtils.getQETAG(filePath);
            // An unreadable file is skipped silently, and no failure event is posted for it.
            if (qetag == null) {
                GLogger.w(TAG, "Get QETAG Error skip this picture!");
                continue;
            }

            photos.add(qetag);

            GLogger.i(TAG, "Start photo upload auth!");
            // New flags for each file keep a late callback from an earlier file from releasing
            // this file's waits.
            final boolean[] authDone = new boolean[1];
            final boolean[] uploadDone = new boolean[1];
            final boolean[] addDone = new boolean[1];
            CCAlbumApi.photoUploadAuth(qetag, new CCApiCallback<String>() {
                @Override
                public void onResponse(String result, Object... more) {
                    Bundle info = (Bundle) more[0];
                    authParams[0] = result;
                    authParams[1] = info.getString("token");
                    authParams[2] = info.getString("expires");
                    authParams[3] = info.getString("exist");
                    GLogger.i(TAG, "Get photo upload auth succeed!");
                    // The flag is set under the lock the loop waits on. A callback that finishes
                    // before the wait begins is seen by the while check, so the wakeup is not
                    // lost.
                    synchronized (lock) {
                        authDone[0] = true;
                        lock.notify();
                    }
                }

                @Override
                public void onError(String error) {
                    GLogger.i(TAG, "Get photo upload auth error:" + error);
                    // This makes the check after the auth wait post a failure event and return.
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

            // The loop guards against spurious wakeups. An interrupt ends the wait and falls
            // through to the isSucceed check.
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
                // The event carries the failing file's path and the whole input bundle. Returning
                // means later files in the list are never attempted.
                PGEventBus.getInstance().post(new PhotoUploadFailEvent(filePath, inputBundle));
                return;
            }

            GLogger.i(TAG, "Start photo upload!");
            // This re-reads the same bundle key, so every file gets the same creation date.
            createDate = inputBundle.getString("x:createDateTime");
            String deviceId = CCSdk.getDeviceId();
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

            // Blocks until either upload callback sets the flag.
            synchronized (lock) {
                try {
                    while (!uploadDone[0]) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // A failed upload posts the failure event and stops the whole batch, the same as a
            // failed auth.
            if (!isSucceed) {
                PGEventBus.getInstance().post(new PhotoUploadFailEvent(filePath, inputBundle));
                return;
            }

            // inPids holds only the QETAG of the current file.
            String[] inPids = new String[1];
            inPids[0] = qetag;

            // The album id must parse as an int. A null or non-numeric value makes
            // Integer.parseInt throw NumberFormatException out of run.
            CCAlbumApi.addPhotos(Integer.parseInt(albumId), inPids, desc, poi, lat, lon, waterId, new CCApiCallback<List<String>>() {
                @Override
                public void onResponse(List<String> result, Object... more) {
                    // The flag is released before the callback and the success event are
                    // dispatched, so the waiting loop may already resume while they run.
                    synchronized (lock) {
                        addDone[0] = true;
                        lock.notify();
                    }
                    if (callback != null) {
                        // Called once per file that is added successfully. For example, a batch of
                        // three good files triggers three calls, each with the same tid.
                        callback.onResponse(tid);
                    }

                    // Only the first returned pid is used. A null or empty result posts no success
                    // event, although the step still counts as done.
                    if (result != null) {
                        int size = result.size();
                        if (size > 0) {
                            String pid = result.get(0);
                            PGEventBus.getInstance().post(new PhotoUploadSuccessEvent(pid, fakePid));
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // isSucceed is not cleared here, so after reporting and posting the failure
                    // event the loop continues with the next file.
                    GLogger.i(TAG, "Add photo error:" + error);
                    if (callback != null) {
                        callback.onError(error);
                    }

                    PGEventBus.getInstance().post(new PhotoUploadFailEvent(filePath, inputBundle));
                    synchronized (lock) {
                        addDone[0] = true;
                        lock.notify();
                    }
                }
            });

            // This wait keeps one file's add request from overlapping the next file's
            // authorization.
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
}
