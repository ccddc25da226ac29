/*
 * Lists the device's photo albums by querying the media store's external images for bucket id and
 * name, newest photo first, and making one Album per distinct bucket. reload queries again only
 * when the ChangeNotifier reports the image store dirty; it then swaps the list and bumps the data
 * version.
 */
package us.renbenix.cc.gallery.data;

import android.database.Cursor;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import us.renbenix.cc.CCApplication;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import us.renbenix.cc.gallery.uitl.Log;

/**
 * The device's albums: one Album per media-store bucket that holds photos, the one with the newest
 * photo first.
 */
public class AlbumSet extends MediaSet {
    private static final String TAG = "AlbumSet";
    private static final String[] PROJECTION = {ImageColumns.BUCKET_ID, ImageColumns.BUCKET_DISPLAY_NAME};

    private final CCApplication mApplication;
    private final ChangeNotifier mNotifier;
    private ArrayList<MediaSet> mAlbums = new ArrayList<MediaSet>();

    public AlbumSet(CCApplication application, Path path) {
        super(path, nextVersionNumber());
        mApplication = application;
        mNotifier = new ChangeNotifier(this, Images.Media.EXTERNAL_CONTENT_URI, application);
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public synchronized int getSubMediaSetCount() {
        return mAlbums.size();
    }

    @Override
    public synchronized MediaSet getSubMediaSet(int index) {
        return mAlbums.get(index);
    }

    @Override
    public long reload() {
        // When nothing has changed, the stored version is returned without a query.
        if (mNotifier.isDirty()) {
            ArrayList<MediaSet> albums = loadAlbums();
            // The list is built outside the lock and swapped in whole, so readers see either the
            // old list or the new one, never a half-built one.
            synchronized (this) {
                mAlbums = albums;
            }
            mDataVersion = nextVersionNumber();
        }
        return mDataVersion;
    }

    private ArrayList<MediaSet> loadAlbums() {
        // The query blocks, so this must run off the GL render thread.
        AlbumUtils.assertNotInRenderThread();
        ArrayList<MediaSet> albums = new ArrayList<MediaSet>();
        Cursor cursor = mApplication.getContentResolver().query(
                Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                ImageColumns.DATE_TAKEN + " DESC");
        if (cursor == null) {
            Log.w(TAG, "query fail");
            // A failed query gives an empty list, which reload still installs.
            return albums;
        }
        Map<String, String> buckets = new LinkedHashMap<String, String>();
        try {
            while (cursor.moveToNext()) {
                String bucketId = cursor.getString(0);
                // Rows come newest first, so a bucket's first row fixes its place and its name:
                // rows in buckets B, A, B give albums B, A. Rows without a bucket id are skipped.
                if (bucketId != null && !buckets.containsKey(bucketId)) {
                    buckets.put(bucketId, cursor.getString(1));
                }
            }
        } finally {
            cursor.close();
        }
        for (Map.Entry<String, String> bucket : buckets.entrySet()) {
            Path path = new Path(DataManager.MEDIA_TYPE_SYSTEM_ALBUM, bucket.getKey());
            albums.add(new Album(mApplication, path, bucket.getValue()));
        }
        return albums;
    }
}
