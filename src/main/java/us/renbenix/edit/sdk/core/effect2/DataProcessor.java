package us.renbenix.edit.sdk.core.effect2;

import us.renbenix.edit.sdk.core.render.RenderTask;

/**
 * Applies effect data through a render task's renderer; false when the effect could not be applied.
 */
public interface DataProcessor<T> {
    boolean apply(RenderTask renderTask, T data);
}
