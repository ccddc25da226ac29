/*
 * Saves captured pictures on one background thread that starts as soon as the object is built.
 * Callers queue requests with addImage, which blocks while three are pending. run takes the head
 * request, stores it outside the lock and only then removes it, so the queue size also counts the
 * one being stored. waitDone blocks until the queue drains, and finish drains it, sets the stop
 * flag and joins the thread. All waiting and waking goes through this object's own monitor.
 */
package com.renbenix.edit.sdk.camera.save;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.renbenix.edit.sdk.camera.entity.PictureInfo;
import com.renbenix.edit.sdk.camera.util.CameraModuleUtil;

import java.io.File;
import java.util.ArrayList;

import us.renbenix.android.effect.group.sdk.PGCompositeSDKApi;

public class ImageSaver extends Thread {
    /**
     * Caps the queue, counting the request being stored: with three queued, a fourth addImage call
     * sleeps until run removes a finished one.
     */
    private static final int QUEUE_LIMIT = 3;
    /**
     * Holds one addImage call's arguments as given until run passes them to storeImage.
     */
    private static class SaveRequest {
        byte[] pictureData;
        PictureInfo pictureInfo;
        IPictureSaveCallback saveCallback;
    }

    private ArrayList<SaveRequest> mQueue;
    /**
     * Read and written only under the object's lock; run checks it only when the queue is empty,
     * so queued requests are stored before the thread exits.
     */
    private boolean mStop;

    public ImageSaver() {
        mQueue = new ArrayList<SaveRequest>();
        // The thread starts here, so the saver is running as soon as it exists and no separate
        // start call is needed.
        start();
    }

    public void addImage(final byte[] pictureData, final PictureInfo pictureInfo, final IPictureSaveCallback saveCallback) {
        SaveRequest r = new SaveRequest();
        r.pictureData = pictureData;
        r.pictureInfo = pictureInfo;
        r.saveCallback = saveCallback;
        synchronized (this) {
            // A loop rather than an if because notifyAll wakes every waiter and an interrupt also
            // ends wait, so the size must be checked again each time.
            while (mQueue.size() >= QUEUE_LIMIT) {
                try {
                    wait();
                } catch (InterruptedException ie) {
                    // ignore
                }
            }
            mQueue.add(r);
            notifyAll(); // Tell saver thread there is new work to do.
        }
    }

    @Override
    public void run() {
        while (true) {
            SaveRequest r;
            synchronized (this) {
                if (mQueue.isEmpty()) {
                    // Wakes waitDone callers once the queue is empty; the stop flag is checked
                    // after this, so finish's own waitDone has already returned before stop is
                    // set.
                    notifyAll(); // notify main thread in waitDone
                    if (mStop) break;
                    try {
                        wait(); // wait for new SaveRequest
                    } catch (InterruptedException ex) {
                        // ignore.
                    }
                    // Rechecks both the queue and the stop flag after any wakeup.
                    continue;
                }
                // The request stays in the queue while it is stored, which keeps waitDone blocked
                // and lets storeImage see itself as the last item when the size is 1.
                r = mQueue.get(0);
            }
            // Runs without the lock so addImage can keep queueing during slow file and media work.
            storeImage(r.pictureData, r.pictureInfo, r.saveCallback);
            synchronized (this) {
                mQueue.remove(0);
                notifyAll(); // the main thread may wait in addImage
            }
        }
    }

    // Flush pending saving requests.
    public void waitDone() {
        synchronized (this) {
            while (!mQueue.isEmpty()) {
                try {
                    wait();
                } catch (InterruptedException ex) {
                    // ignore.
                }
            }
        }
    }

    // Flush all pending saving requests, and return when the saving thread
    // is ready to die.
    public void finish() {
        // Drains first, so the stop flag is set only when nothing is pending.
        waitDone();
        synchronized (this) {
            mStop = true;
            notifyAll();
        }
        try {
            // Waits for run to leave its loop; an interrupt here returns without the thread having
            // ended.
            join();
        } catch (InterruptedException ex) {
            // ignore.
        }
    }

    /**
     * Both callbacks are invoked on the saver thread, not on the thread that called addImage.
     */
    public interface IPictureSaveCallback {
        void onPictureSaved(PictureInfo pictureInfo, boolean success);
        void onThumbNailSaved(Bitmap thumbNail);
    }

    /**
     * Does not write the bytes itself: it registers the file already at the picture's save path in
     * the media store, using the data length as its size, then reports true to the callback
     * whether or not the insert returned a Uri.
     */
    private void storeImage(final byte[] data, final PictureInfo pictureInfo, final IPictureSaveCallback saveCallback) {
        String title = CameraModuleUtil.createJpegName(pictureInfo.getTakenTime());

        String path = pictureInfo.getFileSavePath();
        Uri uri = Storage.addImage(PGCompositeSDKApi.getAppContext().getContentResolver(),
                title, path, pictureInfo.getTakenTime(), null, 0, data.length);
        if (saveCallback != null) {
            saveCallback.onPictureSaved(pictureInfo, true);
        }

        if (uri != null) {

            boolean needThumbnail;
            synchronized (this) {
                // Only build a thumbnail when this is the last queued picture.
                needThumbnail = mQueue.size() <= 1;
            }
            if (needThumbnail && saveCallback != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass reads only the image dimensions, not its pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(pictureInfo.getFileSavePath(), options);

                int miniSide = Math.min(options.outHeight, options.outWidth);
                // The sample size grows with the shorter side, e.g. a 3000-pixel side with
                // dpToPixel(80) returning 240 gives 3000/240 + 1 = 13; the +1 keeps it at least 1
                // for images smaller than that size.
                options.inSampleSize = (miniSide / CameraModuleUtil.dpToPixel(80.0F)) + 1;
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(pictureInfo.getFileSavePath(), options);
                // The decoded thumbnail is also written to last_thumb in the app's files directory
                // before the callback gets it.
                File thumbTempFile = new File(PGCompositeSDKApi.getAppContext().getFilesDir(), "last_thumb");
                CameraModuleUtil.saveTo(thumbTempFile, bitmap);
                saveCallback.onThumbNailSaved(bitmap);
            }
            // Broadcast the new picture.
            PGCompositeSDKApi.getAppContext().sendBroadcast(new Intent(
                    "android.hardware.action.NEW_PICTURE", uri));
            // The same Uri is sent again under a second action name for receivers registered to
            // that one.
            PGCompositeSDKApi.getAppContext().sendBroadcast(new Intent(
                    "com.android.camera.NEW_PICTURE", uri));
        }
    }
}
