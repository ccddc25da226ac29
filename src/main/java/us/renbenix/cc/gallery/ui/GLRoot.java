package us.renbenix.cc.gallery.ui;

/**
 * The surface the gallery pages draw on. Its lock is held while it draws and while the pages
 * change their views, so the two never overlap.
 */
public interface GLRoot {

    void setContentPane(GLView content);

    void requestRender();

    void requestLayoutContentPane();

    void lockRenderThread();

    void unlockRenderThread();

    /**
     * Colour the surface is cleared with, as {alpha, red, green, blue} in 0..1.
     */
    void setBackgroundColor(float[] argb);
}
