package com.renbenix.edit.sdk.gallery.data;

import java.lang.ref.WeakReference;

/**
 * Names a media object: its type (DataManager.MEDIA_TYPE_*) and id (a bucket id, a file path, or
 * "path-set"). For images, tokenMills is the date taken. A path remembers the object made for it.
 */
public class Path {
    private final int mType;
    private final String mPathId;
    private final long mTokenMills;
    private WeakReference<MediaObject> mObject;

    public Path(int type, String pathId) {
        this(type, pathId, 0);
    }

    public Path(int type, String pathId, long tokenMills) {
        mType = type;
        mPathId = pathId;
        mTokenMills = tokenMills;
    }

    public int getType() {
        return mType;
    }

    public String getPathId() {
        return mPathId;
    }

    public long getTokenMills() {
        return mTokenMills;
    }

    synchronized void setObject(MediaObject object) {
        mObject = new WeakReference<MediaObject>(object);
    }

    public synchronized MediaObject getObject() {
        return mObject == null ? null : mObject.get();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Path)) {
            return false;
        }
        Path other = (Path) o;
        return mType == other.mType && (mPathId == null ? other.mPathId == null : mPathId.equals(other.mPathId));
    }

    @Override
    public int hashCode() {
        return 31 * mType + (mPathId == null ? 0 : mPathId.hashCode());
    }

    @Override
    public String toString() {
        return mType + ":" + mPathId;
    }
}
