package us.renbenix.cc.gallery.data;

import android.net.Uri;

import java.util.concurrent.atomic.AtomicBoolean;

import us.renbenix.cc.CCApplication;

/**
 * Marks a media set dirty when the content at a uri changes, and tells its listeners.
 */
public class ChangeNotifier {
    private final MediaSet mMediaSet;
    private final AtomicBoolean mContentDirty = new AtomicBoolean(true);

    public ChangeNotifier(MediaSet set, Uri uri, CCApplication application) {
        mMediaSet = set;
        application.getDataManager().registerChangeNotifier(uri, this);
    }

    /**
     * Whether the content changed since the last call.
     */
    public boolean isDirty() {
        return mContentDirty.compareAndSet(true, false);
    }

    protected void onChange(boolean selfChange) {
        if (mContentDirty.compareAndSet(false, true)) {
            mMediaSet.notifyContentChanged();
        }
    }
}
