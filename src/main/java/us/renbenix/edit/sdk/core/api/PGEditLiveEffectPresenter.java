package us.renbenix.edit.sdk.core.api;

import us.renbenix.androidsdk.PGRendererMethod;

/**
 * The view side of live editing: runs render actions on its GL view.
 */
public interface PGEditLiveEffectPresenter {
    void renderAction(PGRendererMethod rendererMethod);
}
