package com.renbenix.edit.sdk.camera.focus;

import android.graphics.Point;

/**
 * What FocusManager asks of its host: drive the camera (focus, capture) and show the focus
 * indicator.
 */
public interface IAutoFocusCallBack {

    boolean capture();

    void autoFocus();

    void cancelAutoFocus();

    void setFocusParameters();

    void showStart();

    void showSuccess(boolean timeout);

    void showFail(boolean timeout);

    void clear();

    void onSetFocusArea(int x, int y, int previewW, int previewH);

    void onSetFocusSize(int x, int y);

    void onResetFocusArea();

    Point getFocusSize();
}
