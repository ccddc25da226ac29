package com.renbenix.edit.sdk.gallery.data;

import android.net.Uri;

import com.renbenix.edit.sdk.gallery.AlbumAppImpl;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Marks a media set dirty when the content at a uri changes, and tells its listeners.
 */
public class ChangeNotifier {
    private final MediaSet mMediaSet;
    private final AtomicBoolean mContentDirty = new AtomicBoolean(true);

    public ChangeNotifier(MediaSet set, Uri uri, AlbumAppImpl application) {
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
