package us.renbenix.cc.gallery.anim;

import us.renbenix.cc.gallery.ui.GLCanvas;

/**
 * An Animation that draws through a GLCanvas; each subclass supplies its save flags along with
 * apply.
 */
public abstract class CanvasAnimation extends Animation {

    public abstract int getCanvasSaveFlags();

    public abstract void apply(GLCanvas canvas);
}
