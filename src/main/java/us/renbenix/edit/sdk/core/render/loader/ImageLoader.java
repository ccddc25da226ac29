package us.renbenix.edit.sdk.core.render.loader;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;

/**
 * Loads an input image into the renderer's slot 0, adjusted as the bundle asks.
 */
public interface ImageLoader<T> {
    boolean load(PGRendererMethod renderer, T image, Bundle bundle);
}
