package com.renbenix.edit.sdk.gallery.data;

import android.graphics.Bitmap;

/**
 * One photo of the gallery.
 */
public abstract class MediaItem extends MediaObject {

    public MediaItem(Path path, long version) {
        super(path, version);
    }

    public abstract long getDateInMs();

    public abstract String getFilePath();

    /**
     * The photo, upright, decoded so its shorter side is about targetSize; null when it cannot
     * be read. Blocks: call it off the main thread.
     */
    public abstract Bitmap requestThumbnail(int targetSize);
}
