package com.renbenix.edit.sdk.gallery.data;

import com.renbenix.edit.sdk.gallery.ui.layout.BaseSlotLayout;
import com.renbenix.edit.sdk.gallery.util.Future;

import java.util.ArrayList;
import java.util.WeakHashMap;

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

    public ArrayList<SortTag> analysisSortTags() {
        return new ArrayList<SortTag>();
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
