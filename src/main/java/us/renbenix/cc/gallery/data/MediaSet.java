package us.renbenix.cc.gallery.data;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.WeakHashMap;

import us.renbenix.cc.gallery.ui.layout.BaseSlotLayout;
import com.renbenix.edit.sdk.gallery.util.Future;

/**
 * A set of media: photos (an album) or albums (the album set). Listeners are told when the content
 * changes; reload then gives the new data version.
 */
public abstract class MediaSet extends MediaObject {
    public static final int SYNC_RESULT_SUCCESS = 0;
    public static final int SYNC_RESULT_CANCELLED = 1;
    public static final int SYNC_RESULT_ERROR = 2;

    public interface SyncListener {
        void onSyncDone(MediaSet mediaSet, int resultCode);
    }

    /**
     * A heading of an album's photos: a day (or, with isYearTag, a year) and the index of its
     * first photo. The slot layout fills in the rest.
     */
    public static class SortTag {
        public String time;
        public int index;
        public boolean isYearTag;
        /**
         * Blank cells laid before this group so it starts a row.
         */
        public int offsetSlotCount;
        public int count;
        public Rect pos;
        public boolean checked;

        public SortTag() {
        }

        public SortTag(SortTag other) {
            time = other.time;
            index = other.index;
            isYearTag = other.isYearTag;
            offsetSlotCount = other.offsetSlotCount;
            count = other.count;
            pos = other.pos == null ? null : new Rect(other.pos);
            checked = other.checked;
        }
    }

    private final WeakHashMap<ContentListener, Object> mListeners = new WeakHashMap<ContentListener, Object>();

    public MediaSet(Path path, long version) {
        super(path, version);
    }

    public int getMediaItemCount() {
        return 0;
    }

    public ArrayList<MediaItem> getMediaItem(int start, int count) {
        return new ArrayList<MediaItem>();
    }

    public ArrayList<Path> getMediaItem(ArrayList<BaseSlotLayout.SlotPos> slotPos, int checkedCount) {
        return new ArrayList<Path>();
    }

    /**
     * Photos whose file is gone from the storage.
     */
    public ArrayList<Path> getMediaItemNeedSync() {
        return new ArrayList<Path>();
    }

    public int getSubMediaSetCount() {
        return 0;
    }

    public MediaSet getSubMediaSet(int index) {
        throw new IndexOutOfBoundsException();
    }

    /**
     * The photo shown for this set: its newest one.
     */
    public MediaItem getCoverMediaItem() {
        ArrayList<MediaItem> items = getMediaItem(0, 1);
        return items.isEmpty() ? null : items.get(0);
    }

    /**
     * Adds the set's headings to tags and returns the number of photos they cover.
     */
    public int analysisSortTags(ArrayList<SortTag> tags) {
        return 0;
    }

    public boolean deleteByPath(String absolutePath) {
        return false;
    }

    public boolean deleteBatch(Path[] paths, boolean fromUser) {
        return false;
    }

    public boolean isLeafAlbum() {
        return false;
    }

    public abstract String getName();

    /**
     * Reloads the content if it changed, returning the data version.
     */
    public abstract long reload();

    public void addContentListener(ContentListener listener) {
        synchronized (mListeners) {
            mListeners.put(listener, null);
        }
    }

    public void removeContentListener(ContentListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public void notifyContentChanged() {
        ArrayList<ContentListener> listeners;
        synchronized (mListeners) {
            listeners = new ArrayList<ContentListener>(mListeners.keySet());
        }
        for (ContentListener listener : listeners) {
            listener.onContentDirty();
        }
    }

    /**
     * Media of the device are always up to date: the sync is done at once.
     */
    public Future<Integer> requestSync(SyncListener listener) {
        listener.onSyncDone(this, SYNC_RESULT_SUCCESS);
        return new Future<Integer>() {
            @Override
            public void cancel() {
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public Integer get() {
                return SYNC_RESULT_SUCCESS;
            }

            @Override
            public void waitDone() {
            }
        };
    }
}
