package us.renbenix.edit.sdk.core.render;

/**
 * Told once when a render task ends: 0 with its output, or -1 with null.
 */
public interface RenderListener {
    void onResult(int errCode, Object output);
}
