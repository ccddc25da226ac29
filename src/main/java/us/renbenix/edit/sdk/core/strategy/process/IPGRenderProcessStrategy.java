/*
 * Contract for applying one processing step to the renderer and reporting success as a boolean.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import us.renbenix.edit.sdk.core.strategy.RendererMethodImpl;

/**
 * 功能描述：渲染处理策略
 */
public interface IPGRenderProcessStrategy<T> {

    boolean processImage(RendererMethodImpl rendererMethodImpl, T data);
}
