/*
 * Callback for notice that watched content has changed.
 */
package com.renbenix.edit.sdk.gallery.data;

public interface ContentListener {
    public void onContentDirty();
}
