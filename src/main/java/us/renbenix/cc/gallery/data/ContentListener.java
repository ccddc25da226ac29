/*
 * Callback for sources that report their content has changed.
 */
package us.renbenix.cc.gallery.data;

public interface ContentListener {
    public void onContentDirty();
}
