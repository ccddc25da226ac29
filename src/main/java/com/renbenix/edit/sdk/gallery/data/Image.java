/*
 * A media-store photo that decodes its own thumbnails. It is built either from a Path, whose id is
 * the file path and whose token is the date taken, with the rotation looked up by one query, or
 * from a cursor over PROJECTION read by position. requestThumbnail asks the app's
 * ImageCacheService first, else decodes a subsampled, rotated bitmap and stores it there. delete
 * removes the store row with the same file path.
 */
package com.renbenix.edit.sdk.gallery.data;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore.Images.ImageColumns;

import com.renbenix.edit.sdk.gallery.AlbumAppImpl;

/**
 * A photo of the device's media store. Its path id is its file path.
 */
public class Image extends MediaItem {
    /**
     * Album reads column 5 (date taken) and column 8 (file path) by position.
     */
    public static final String[] PROJECTION = {
            ImageColumns._ID,           // 0
            ImageColumns.TITLE,         // 1
            ImageColumns.MIME_TYPE,     // 2
            ImageColumns.WIDTH,         // 3
            ImageColumns.HEIGHT,        // 4
            ImageColumns.DATE_TAKEN,    // 5
            ImageColumns.DATE_MODIFIED, // 6
            ImageColumns.ORIENTATION,   // 7
            ImageColumns.DATA,          // 8
            ImageColumns.BUCKET_ID,     // 9
            ImageColumns.SIZE           // 10
    };

    private final AlbumAppImpl mApplication;
    private String mFilePath;
    private long mDateTakenInMs;
    private int mRotation;

    public Image(AlbumAppImpl application, Path path) {
        super(path, nextVersionNumber());
        mApplication = application;
        mFilePath = path.getPathId();
        mDateTakenInMs = path.getTokenMills();
        mRotation = queryRotation();
    }

    /**
     * Returns the orientation in degrees of the row whose DATA column equals the file path; a
     * failed query or no match gives 0, so the photo is drawn unrotated.
     */
    private int queryRotation() {
        Cursor cursor = mApplication.getApplication().getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{ImageColumns.ORIENTATION},
                ImageColumns.DATA + " = ?", new String[]{mFilePath}, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public Image(AlbumAppImpl application, Path path, Cursor cursor) {
        super(path, nextVersionNumber());
        mApplication = application;
        // Indices follow PROJECTION: 5 date taken, 7 orientation, 8 file path; reordering
        // PROJECTION breaks these reads.
        mDateTakenInMs = cursor.getLong(5);
        mRotation = cursor.getInt(7);
        mFilePath = cursor.getString(8);
    }

    @Override
    public long getDateInMs() {
        return mDateTakenInMs;
    }

    @Override
    public String getFilePath() {
        return mFilePath;
    }

    @Override
    public Bitmap requestThumbnail(int targetSize) {
        ImageCacheService cache = mApplication.getImageCacheService();
        Bitmap bitmap = cache.getImageData(mPath, targetSize);
        if (bitmap != null) {
            return bitmap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions; when the file cannot be decoded they stay at or below 0 and
        // the call returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mFilePath, options);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        if (shortSide <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Doubles the sample size while the short side would still reach targetSize, so the
        // decoded short side stays at least targetSize: for 4000 and 300, sizes 2, 4 and 8 pass
        // (500 ≥ 300), 16 fails (250), giving 8.
        while (shortSide / (options.inSampleSize * 2) >= targetSize) {
            options.inSampleSize *= 2;
        }
        bitmap = BitmapFactory.decodeFile(mFilePath, options);
        if (bitmap != null && mRotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(mRotation);
            // Rotates with filtering into a new bitmap, so the cache holds the upright version.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        cache.putImageData(mPath, targetSize, bitmap);
        return bitmap;
    }

    @Override
    public void delete() {
        mApplication.getApplication().getContentResolver().delete(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                ImageColumns.DATA + " = ?", new String[]{mFilePath});
    }
}
