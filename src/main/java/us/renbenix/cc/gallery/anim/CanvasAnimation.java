/*
 * Declares the contract for animations that draw on a GLCanvas: they report the canvas save flags
 * they need and apply themselves to that canvas.
 */
package us.renbenix.cc.gallery.anim;

import com.renbenix.edit.sdk.gallery.ui.GLCanvas;
import com.renbenix.edit.sdk.gallery.anim.Animation;

public abstract class CanvasAnimation extends Animation {

    public abstract int getCanvasSaveFlags();

    public abstract void apply(GLCanvas canvas);
}
