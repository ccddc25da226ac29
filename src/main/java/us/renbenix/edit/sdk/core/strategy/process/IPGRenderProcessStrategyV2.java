package us.renbenix.edit.sdk.core.strategy.process;

import us.renbenix.androidsdk.PGRendererMethod;

/**
 * Process strategy of the portrait editor.
 */
public interface IPGRenderProcessStrategyV2<T> {
    boolean processImage(PGRendererMethod rendererMethod, T data);
}
