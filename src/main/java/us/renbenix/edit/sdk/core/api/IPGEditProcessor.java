package us.renbenix.edit.sdk.core.api;

/**
 * Runs an edit step on a renderer.
 */
public interface IPGEditProcessor {
    void process(IPGEditProcessStrategy strategy);
}
