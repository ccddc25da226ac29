package com.renbenix.edit.sdk.gallery.ui;

import android.os.Handler;
import android.os.Message;

/**
 * A main-thread handler whose messages run while holding the GLRoot's lock, so they never change
 * the views in the middle of a frame.
 */
public class SynchronizedHandler extends Handler {
    private final GLRoot mRoot;

    public SynchronizedHandler(GLRoot root) {
        mRoot = root;
    }

    @Override
    public void dispatchMessage(Message message) {
        mRoot.lockRenderThread();
        try {
            super.dispatchMessage(message);
        } finally {
            mRoot.unlockRenderThread();
        }
    }
}
