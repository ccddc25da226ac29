/*
 * Static helpers that register images with the external MediaStore. addImage inserts a row for a
 * JPEG already at a given path, with title, timestamp, orientation, size and optional location.
 * addCameraImage writes a bundled camera icon to external storage and inserts a row for it, and
 * deleteCameraImage removes rows by that icon's display name. Each insert or delete catches any
 * Throwable, logs it and returns null or 0.
 */
package com.renbenix.edit.sdk.camera.save;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.renbenix.Camera360Lib.log.GLogger;
import com.renbenix.Camera360Lib.utils.FileUtils;
import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.camera.util.CMLogger;

import java.io.File;
import java.io.IOException;

public class Storage {
    private static final String TAG = "CameraStorage";

    public static Uri addImage(ContentResolver resolver, String title, String path, long date, Location location,
                               int orientation, long jpegLength) {
        CMLogger.d(TAG, "save file orientation:" + orientation);
        // Capacity 9 covers the seven columns always put plus the two location columns.
        ContentValues values = new ContentValues(9);
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        // DISPLAY_NAME gets a .jpg suffix while TITLE stays bare, so a title IMG_1 is shown as
        // IMG_1.jpg.
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title + ".jpg");
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, date);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        values.put(MediaStore.Images.ImageColumns.DATA, path);
        values.put(MediaStore.Images.ImageColumns.SIZE, jpegLength);
        if (location != null) {
            values.put(MediaStore.Images.ImageColumns.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, location.getLongitude());
        }

        Uri uri = null;
        try {
            // Returns null when the insert throws or the resolver itself returns null; ImageSaver
            // then skips the thumbnail and broadcasts.
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Throwable th)  {
            Log.e(TAG, "Failed to write MediaStore" + th);
        }
        return uri;
    }

    public static Uri addCameraImage(Context context, ContentResolver resolver) {
        // 将照相机的drawable 拷贝到 sdcard

        Bitmap cameraBmp = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_gallery_camera_btn);

        // The icon is saved under camera_icon at the external storage root; its parent folder is
        // checked before saving, and a save failure is only printed, so the row is still inserted.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/camera_icon/ic_gallery_camera_btn.jpg";
        File file = (new File(path)).getParentFile();
        FileUtils.checkFolder(file);
        try {
            FileUtils.saveBitmap(path, cameraBmp, 100);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // The taken date is the current time plus a fixed offset, logged before use.
        long date = System.currentTimeMillis() + 1094004736L;
        GLogger.i(TAG, "Add image:" + date);
        ContentValues values = new ContentValues(4);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, date);
        // This display name is the key deleteCameraImage matches on.
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "ic_gallery_camera_btn");
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.ImageColumns.DATA, path);

        Uri uri = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Throwable th)  {
            GLogger.e(TAG, "Failed to write MediaStore" + th);
        }
        return uri;
    }

    public static int deleteCameraImage(ContentResolver resolver) {
        int result = 0;
        try {
            // Deletes every row with exactly that display name and returns how many went, or 0 if
            // the delete throws.
            result = resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.ImageColumns.DISPLAY_NAME + " =?",
                    new String[]{"ic_gallery_camera_btn"});
        } catch (Throwable th)  {
            GLogger.e(TAG, "Failed to write MediaStore" + th);
        }
        return result;
    }
}
