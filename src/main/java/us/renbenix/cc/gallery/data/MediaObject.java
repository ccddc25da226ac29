package us.renbenix.cc.gallery.data;

import android.net.Uri;

/**
 * Something in the gallery, named by a Path. Its data version changes whenever its content does.
 * A batch delete reports its progress to the sync listener and can be cancelled between items.
 */
public abstract class MediaObject {
    private static long sVersionSerial = 0;

    /**
     * Progress of a delete.
     */
    public interface SyncListener {
        void onDelete(int progress);

        void onDeleteCancled();
    }

    protected final Path mPath;
    protected long mDataVersion;
    protected SyncListener mListener;
    private volatile boolean mDeleteCancelled;

    public MediaObject(Path path, long version) {
        path.setObject(this);
        mPath = path;
        mDataVersion = version;
    }

    public static synchronized long nextVersionNumber() {
        return ++sVersionSerial;
    }

    public Path getPath() {
        return mPath;
    }

    public long getDataVersion() {
        return mDataVersion;
    }

    public Uri getContentUri() {
        return null;
    }

    public void delete(boolean isFromUser) {
        throw new UnsupportedOperationException();
    }

    public void setSyncListener(SyncListener listener) {
        mListener = listener;
    }

    public void cancelDelete() {
        mDeleteCancelled = true;
    }

    protected boolean isDeleteCancel() {
        return mDeleteCancelled;
    }

    protected void resetCancelDelete() {
        mDeleteCancelled = false;
    }
}
