// Stand-in for the native image SDK (the renderer is not rebuilt). It holds the effect key that the
// app hands in and runs each render action at once on the calling thread; the actions' renderer
// calls all report failure (see PGRendererMethod), so nothing is rendered.
package us.renbenix.androidsdk;

import android.content.Context;

public class PGImageSDK {
    private final String mKey;
    private boolean mDestroyed;

    public PGImageSDK(Context context, String key, byte[] shaderFile) {
        mKey = key;
    }

    public void renderAction(PGRendererMethod method) {
        if (!mDestroyed && method != null) {
            method.runWithKey(mKey);
        }
    }

    public void destroySDK() {
        mDestroyed = true;
    }
}
