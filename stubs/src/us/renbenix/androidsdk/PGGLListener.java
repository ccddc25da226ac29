// Stand-in for the native image SDK (the renderer is not rebuilt): GL surface life-cycle callbacks.
package us.renbenix.androidsdk;

import javax.microedition.khronos.opengles.GL10;

public interface PGGLListener {
    void glCreated(GL10 gl);

    void glDestroyed();
}
