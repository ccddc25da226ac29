package com.renbenix.edit.sdk.gallery.data;

import android.net.Uri;

/**
 * Something in the gallery, named by a Path. Its data version changes whenever its content does.
 */
public abstract class MediaObject {
    private static long sVersionSerial = 0;

    protected final Path mPath;
    protected long mDataVersion;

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

    public void delete() {
        throw new UnsupportedOperationException();
    }
}
