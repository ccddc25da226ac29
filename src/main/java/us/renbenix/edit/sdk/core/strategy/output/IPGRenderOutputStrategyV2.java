package us.renbenix.edit.sdk.core.strategy.output;

import java.util.Map;

import us.renbenix.androidsdk.PGRendererMethod;

/**
 * Output strategy of the portrait editor, whose parameters are plain strings.
 */
public interface IPGRenderOutputStrategyV2<T> {
    T getOutputImage(PGRendererMethod rendererMethod, T data, Map<String, String> params);
}
