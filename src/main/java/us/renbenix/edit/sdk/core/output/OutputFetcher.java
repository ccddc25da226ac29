package us.renbenix.edit.sdk.core.output;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;

/**
 * Delivers the rendered image to the target that output describes and returns the result.
 */
public interface OutputFetcher<T> {
    T apply(PGRendererMethod renderer, T output, Bundle renderBundle);
}
