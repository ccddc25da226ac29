package us.renbenix.edit.sdk.core.strategy.input;

import java.util.Map;

import us.renbenix.androidsdk.PGRendererMethod;

/**
 * Input strategy of the portrait editor, whose parameters are plain strings.
 */
public interface IPGRenderInputStrategyV2<T> {
    boolean setInputImage(PGRendererMethod renderMethod, T data, Map<String, String> params);
}
