package com.renbenix.edit.sdk.camera.ui;

/**
 * Focus feedback states. The timeout flag asks the indicator to fade out by itself.
 */
public interface IFocusIndicator {
    /**
     * Show auto focus start animation.
     */
    void showStart();
    /**
     * Show auto focus success animation.
     */
    void showSuccess(boolean timeout);

    /**
     * Show auto focus fail animation.
     */
    void showFail(boolean timeout);

    /**
     * Clear the auto focus animation.
     */
    void clear();

}
