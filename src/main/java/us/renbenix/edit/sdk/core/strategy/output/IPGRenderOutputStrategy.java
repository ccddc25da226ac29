/*
 * Contract for turning a renderer's finished image into an output of type T.
 */
package us.renbenix.edit.sdk.core.strategy.output;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;

public interface IPGRenderOutputStrategy<T> {

    T getOutputImage(PGRendererMethod rendererMethod, T data, Bundle bundle);
}
