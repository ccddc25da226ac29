/*
 * Animation that draws onto a GLCanvas and declares the canvas save flags it needs.
 */
package com.renbenix.edit.sdk.gallery.anim;

import com.renbenix.edit.sdk.gallery.ui.GLCanvas;

public abstract class CanvasAnimation extends Animation {
    public abstract int getCanvasSaveFlags();
    public abstract void apply(GLCanvas canvas);
}
