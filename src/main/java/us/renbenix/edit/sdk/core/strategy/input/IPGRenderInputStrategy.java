package us.renbenix.edit.sdk.core.strategy.input;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;

/**
 * Sets the input image into the renderer's slot 0, adjusted as params ask.
 */
public interface IPGRenderInputStrategy<T> {
    boolean setInputImage(PGRendererMethod renderMethod, T data, Bundle params);
}
