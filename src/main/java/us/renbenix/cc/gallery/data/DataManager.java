/*
 * Builds media objects from a path's type code, sends single and batch deletes to them, and holds
 * the album mode that decides whether the hide list is used. It also reads the C360 photo token
 * times. For change tracking, it keeps one ContentObserver per URI, and that observer passes each
 * change on to every ChangeNotifier registered for the URI.
 */
package us.renbenix.cc.gallery.data;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.Comparator;
import java.util.HashMap;
import java.util.WeakHashMap;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.gallery.data.model.C360Photo;
import us.renbenix.cc.gallery.uitl.Log;
import com.renbenix.edit.sdk.gallery.util.Utils;

public class DataManager {
    public static final String MEDIA_PATH_ID_SET = "path-set";
    public static final String MEDIA_PATH_ID_C360 = "path-c360";

    public static final String MEDIA_PATH_ID = "media-path-id";
    public static final String MEDIA_TYPE = "media-type";
    public static final String MEDIA_NAME = "media-name";
    public static final String PUZZLE_MODE = "puzzle-mode";

    /**
     * Type codes read from Path.getType in createMediaObject.
     */
    public static final int MEDIA_TYPE_ALBUM_SET = 1001;
    public static final int MEDIA_TYPE_C360_ALBUM = 1002;
    public static final int MEDIA_TYPE_SYSTEM_ALBUM = 1003;
    public static final int MEDIA_TYPE_C360_IMAGE = 1004;
    public static final int MEDIA_TYPE_SYSTEM_IMAGE = 1005;
    public static final int ALBUM_MODE_PICK_ONE_PHOTO = 5;
    public static final int ALBUM_MODE_VIEW_ChANGED_PHOTO = 6;
    public static final int ALBUM_MODE_NORMAL = 7;
    public static final Object LOCK = new Object();
    private static final String TAG = "DataManager";
    private CCApplication mApplication;
    private final Handler mDefaultMainHandler;

    private int mAlbumMode = ALBUM_MODE_NORMAL;

    /**
     * Stored as given, but it is only returned while the mode is pick-one-photo.
     */
    public long[] mHidePhotoTime = new long[0];


    /**
     * One broker per URI; guarded by synchronizing on the map itself.
     */
    private HashMap<Uri, NotifyBroker> mNotifierMap = new HashMap<Uri, NotifyBroker>();

    public DataManager(CCApplication application) {
        mApplication = application;
        mDefaultMainHandler = new Handler(application.getMainLooper());
    }

    public MediaSet getMediaSet(Path path, String name) {
        return (MediaSet) getMediaObject(path, name);
    }

    /**
     * Returns null for the two C360 codes and for any unknown code. A caller that uses the result,
     * such as deleteSingle, needs one of the three handled types.
     */
    private MediaObject createMediaObject(Path path, String name) {
        int mediaType = path.getType();
        MediaObject mediaObject = null;
        switch (mediaType) {
            case MEDIA_TYPE_C360_IMAGE:
                break;
            case MEDIA_TYPE_SYSTEM_IMAGE:
                mediaObject = new Image(mApplication, path);
                break;
            case MEDIA_TYPE_C360_ALBUM:
                break;
            case MEDIA_TYPE_SYSTEM_ALBUM:
                mediaObject = new Album(mApplication, path, name);
                break;
            case MEDIA_TYPE_ALBUM_SET:
                mediaObject = new AlbumSet(mApplication, path);
                break;
        }

        return mediaObject;
    }

    /**
     * Reuses an object already on the path. This method does not attach a newly created object to
     * the path itself.
     */
    public MediaObject getMediaObject(Path path, String name) {
        MediaObject obj = path.getObject();
        if (obj == null) {
            obj = createMediaObject(path, name);
        }
        return obj;
    }

    public void deleteSingle(Path path, boolean isFromUser) {
        getMediaObject(path, "").delete(isFromUser);
    }

    /**
     * An empty array does nothing. A target that is not a MediaSet gets the listener but no
     * delete.
     */
    public void deleteBacth(Path[] paths, Path albumPath, MediaObject.SyncListener listener, boolean fromUser) {
        Log.i(TAG, "deleteBacth albumPath : " + albumPath + " size:" + paths.length + ", is fromUser = " + fromUser);
        if (paths.length > 0) {
            MediaObject obj = getMediaObject(albumPath, "");
            obj.setSyncListener(listener);
            //deleteBatch
            if (obj instanceof MediaSet) {
                MediaSet mediaset = (MediaSet) obj;
                mediaset.deleteBatch(paths, fromUser);
            }
        }
    }

    public void cancelDelete(Path albumPath) {
        MediaObject obj = getMediaObject(albumPath, "");
        obj.cancelDelete();
    }

    /**
     * The first registration for a URI creates the broker and registers it with the resolver,
     * including descendant URIs. Adding the notifier happens outside the map lock and relies on
     * the broker's own lock.
     */
    public void registerChangeNotifier(Uri uri, ChangeNotifier notifier) {
        NotifyBroker broker = null;
        synchronized (mNotifierMap) {
            broker = mNotifierMap.get(uri);
            if (broker == null) {
                broker = new NotifyBroker(mDefaultMainHandler);
                mApplication.getContentResolver()
                        .registerContentObserver(uri, true, broker);
                mNotifierMap.put(uri, broker);
            }
        }
        broker.registerNotifier(notifier);
    }

    /**
     * Ignored unless the mode is already pick-one-photo, so setActivityMode must be called first.
     * Times that are already stored stay in place across mode changes and come back when that mode
     * is set again.
     */
    public void setHidePhotoTimes(long[] times) {
        if (mAlbumMode == ALBUM_MODE_PICK_ONE_PHOTO) {
            mHidePhotoTime = times;
        }
    }

    public long[] getHidePhotoTimes() {
        return (mAlbumMode == ALBUM_MODE_PICK_ONE_PHOTO) ? mHidePhotoTime : new long[0];
    }

    public void setActivityMode(int mode) {
        mAlbumMode = mode;
    }

    public int getActivityMode() {
        return mAlbumMode;
    }

    /**
     * Returns one token time per row of the C360 photo provider, or an empty array if the query
     * fails.
     */
    public long[] getC360PhotoTimes() {
        ContentResolver res = mApplication.getContentResolver();
        String[] proj = new String[]{"tokenMillis"};

        long[] ret;
        Cursor cursor = res.query(C360Photo.CONTENT_URI, proj, null, null, null);
        if (cursor == null) {
            ret = new long[0];
        } else {
            ret = new long[cursor.getCount()];
            int index = 0;
            try {
                while (cursor.moveToNext()) {
                    ret[index++] = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }


        return ret;
    }

    /**
     * Holds notifiers as weak keys, so a notifier that is no longer reachable drops out without
     * being unregistered. Changes arrive through the main-looper handler.
     */
    private static class NotifyBroker extends ContentObserver {
        private WeakHashMap<ChangeNotifier, Object> mNotifiers
                = new WeakHashMap<ChangeNotifier, Object>();

        public NotifyBroker(Handler handler) {
            super(handler);
        }

        public synchronized void registerNotifier(ChangeNotifier notifier) {

            mNotifiers.put(notifier, null);
        }

        /**
         * Synchronized with registerNotifier, so registering during a change cannot disturb the
         * loop.
         */
        @Override
        public synchronized void onChange(boolean selfChange) {
            for (ChangeNotifier notifier : mNotifiers.keySet()) {
                notifier.onChange(selfChange);
            }
        }
    }

    /**
     * Negates Utils.compare on the two dates, which reverses its order so the newest items come
     * first.
     */
    private static class DateTakenComparator implements Comparator<MediaItem> {
        @Override
        public int compare(MediaItem item1, MediaItem item2) {
            return -Utils.compare(item1.getDateInMs(), item2.getDateInMs());
        }
    }
}
