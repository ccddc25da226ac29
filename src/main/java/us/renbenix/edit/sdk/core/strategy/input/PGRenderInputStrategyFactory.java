/*
 * Picks an input strategy from the runtime class of the data. Bitmap, String, byte[] and
 * SurfaceTexture each map to one implementation, and any other type throws
 * IllegalArgumentException.
 */
package us.renbenix.edit.sdk.core.strategy.input;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

public class PGRenderInputStrategyFactory {

    public static IPGRenderInputStrategy create(Object data) {
        IPGRenderInputStrategy strategy;

        if (data instanceof Bitmap) {
            strategy = new PGRenderBitmapInputStrategy();
        } else if (data instanceof String) {
            strategy = new PGRenderPathInputStrategy();
        } else if (data instanceof byte[]) {
            strategy = new PGRenderByteArrayInputStrategy();
        }else if (data instanceof SurfaceTexture){
            strategy = new PGRenderTextureInputStrategy();
        } else {
            // Null data also reaches this branch, and data.getClass() then throws
            // NullPointerException instead.
            throw new IllegalArgumentException("Unsupported data format:" + data.getClass().getSimpleName());
        }
        return strategy;
    }
}
