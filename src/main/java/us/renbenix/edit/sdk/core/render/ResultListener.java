package us.renbenix.edit.sdk.core.render;

/**
 * The caller's side of a render session: 0 with the output, or -1 with null.
 */
public interface ResultListener {
    void onResult(int resultCode, Object resultEntry);
}
