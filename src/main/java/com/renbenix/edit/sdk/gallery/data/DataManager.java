/*
 * Builds media objects from typed paths and fans content-change notifications out to
 * ChangeNotifiers. createMediaObject maps a path's type code to AlbumSet, Album or Image, and
 * getMediaObject returns the object a path already holds or builds one. For change tracking,
 * registerChangeNotifier keeps one NotifyBroker per URI and registers it with the content resolver
 * once. Each broker relays onChange to every notifier it still holds.
 */
package com.renbenix.edit.sdk.gallery.data;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.renbenix.edit.sdk.gallery.AlbumAppImpl;
import com.renbenix.edit.sdk.gallery.util.Utils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.WeakHashMap;

public class DataManager {
    public static final String MEDIA_TYPE = "media-type";

    public static final String MEDIA_PATH_ID = "media-path-id";

    public static final String MEDIA_NAME = "media-name";

    public static final String MEDIA_PATH_ID_SET = "path-set";

    @SuppressWarnings("unused")
    private static final String TAG = "DataManager";
    private final HashMap<Uri, NotifyBroker> mNotifierMap =
            new HashMap<Uri, NotifyBroker>();

    public static final int MEDIA_TYPE_ALBUM_SET = 1001;

    public static final int MEDIA_TYPE_SYSTEM_ALBUM = 1003;

    public static final int MEDIA_TYPE_SYSTEM_IMAGE = 1005;

    public static final Object LOCK = new Object();

    /**
     * Orders items newest first by getDateInMs.
     */
    public static final Comparator<MediaItem> sDateTakenComparator =new DateTakenComparator();

    private AlbumAppImpl mApplication;
    final private Handler mDefaultMainHandler;

    public DataManager(AlbumAppImpl application) {
        mApplication = application;
        // Observer callbacks are delivered through this main-looper handler, so brokers call their
        // notifiers on the main thread.
        mDefaultMainHandler=new Handler(application.getApplication().getMainLooper());

    }

    /**
     * get medisSet of path
     */
    public MediaSet getMediaSet(Path path) {
        // Meant for set-type paths; the result is cast without a type check.
        return (MediaSet) getMediaObject(path);
    }

   /**
    * create the object of path
    */
    private MediaObject createMediaObject(Path path) {
        MediaObject object=null;
        int type=path.getType();

        switch(type){
            case MEDIA_TYPE_ALBUM_SET:{
                object= new AlbumSet(mApplication,path);
                break;
            }
            case MEDIA_TYPE_SYSTEM_ALBUM:{
                // Albums created from a bare path get an empty name.
                object=new Album(mApplication,path,"");
                break;
            }
            case MEDIA_TYPE_SYSTEM_IMAGE:{
                object=new Image(mApplication,path);
                break;
            }
            // Any other type code leaves object null, so getMediaObject returns null for unknown
            // types.
            default:{

            }
        }
        return object;
    }

    /**
     * get Object of a path, creating it when the path holds none
     */

    public MediaObject getMediaObject(Path path){
        MediaObject obj = path.getObject();
        if (obj == null) {
            obj =createMediaObject(path);
        }
        return obj;
    }

    /**
     * delete the data of path
     */
    public void delete(Path path){
        getMediaObject(path).delete();
    }

    /**
     * register a notify
     */
    public void registerChangeNotifier(Uri uri, ChangeNotifier Notifier) {
        NotifyBroker broker;
        // The map lock makes lookup, observer registration and insertion one step, so a URI never
        // gets two brokers. Adding the notifier happens afterwards, under the broker's own lock.
        synchronized (mNotifierMap) {
            broker = mNotifierMap.get(uri);
            if (broker == null) {
                broker = new NotifyBroker(mDefaultMainHandler);
                mApplication.getApplication().getContentResolver()
                        .registerContentObserver(uri, true, broker);
                mNotifierMap.put(uri, broker);
            }
        }
        broker.registerNotifier(Notifier);
    }

    /**
     * Notify Bridge
     */
    private static class NotifyBroker extends ContentObserver {
        /**
         * Weak keys let a notifier drop out once nothing else references it, so brokers need no
         * unregister call. The map values are unused.
         */
        private WeakHashMap<ChangeNotifier, Object> mNotifiers =
                new WeakHashMap<ChangeNotifier, Object>();

        public NotifyBroker(Handler handler) {
            super(handler);

        }

        public synchronized void registerNotifier(ChangeNotifier Notifier) {
            mNotifiers.put(Notifier, null);
        }

        @Override
        public synchronized void onChange(boolean selfChange) {
            for (ChangeNotifier notifier : mNotifiers.keySet()) {
                notifier.onChange(selfChange);
            }
        }
    }

    private static class DateTakenComparator implements Comparator<MediaItem>{
        @Override
        public int compare(MediaItem item1, MediaItem item2) {
            // Negated so that the later date sorts first.
            return -Utils.compare(item1.getDateInMs(), item2.getDateInMs());
        }
    }
}
