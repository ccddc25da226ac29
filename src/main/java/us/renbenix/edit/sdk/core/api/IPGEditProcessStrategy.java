package us.renbenix.edit.sdk.core.api;

import us.renbenix.androidsdk.PGRendererMethod;

/**
 * An edit step that a processor hands to a renderer as one render action.
 */
public interface IPGEditProcessStrategy {
    PGRendererMethod getRendererMethod();
}
