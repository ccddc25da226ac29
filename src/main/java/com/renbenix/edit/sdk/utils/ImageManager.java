/*
 * Turns a saved picture file and its metadata into one media store row and inserts it into the
 * external images table.
 */
package com.renbenix.edit.sdk.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Registers saved pictures in the media store.
 */
public class ImageManager {

    /**
     * Inserts the picture at path into the external images table; returns its uri, or null when
     * the media store refuses it.
     */
    public static Uri addImage(ContentResolver cr, String path, long dateTaken, String mimeType,
                               int orientation, File file, Location location) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        ContentValues values = new ContentValues();
        // The title is the name up to its last dot, so "photo.jpg" gives "photo"; a name with no
        // dot, or only a leading one, is kept whole.
        values.put(MediaStore.Images.ImageColumns.TITLE, dot > 0 ? name.substring(0, dot) : name);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);
        values.put(MediaStore.Images.ImageColumns.DATA, path);
        // File.length is 0 when the file does not exist.
        values.put(MediaStore.Images.ImageColumns.SIZE, file.length());
        // Without a location the coordinate columns are left unset.
        if (location != null) {
            values.put(MediaStore.Images.ImageColumns.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.ImageColumns.LONGITUDE, location.getLongitude());
        }
        try {
            // Any exception from the insert, such as a missing permission, is logged and gives
            // null.
            return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
