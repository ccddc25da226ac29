/*
 * Hosts the gallery view tree inside an ordinary Android view. The content pane is laid out to
 * this view's size, either at once or, after a request, at the start of the next onDraw. Every
 * draw, layout and touch runs under one reentrant lock, which pages also take through
 * lockRenderThread while they change views. Each frame clears with the background colour and then
 * renders the pane on a fresh GLCanvas.
 */
package com.renbenix.edit.sdk.gallery.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renbenix.edit.sdk.gallery.util.AlbumUtils;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The GLRoot of a gallery screen: an Android view that lays out the content pane to its own size,
 * draws it and hands it the touches.
 */
public class GLRootView extends View implements GLRoot {
    /**
     * Reentrant, so a thread that already holds it can lock again while drawing or laying out.
     */
    private final ReentrantLock mRenderLock = new ReentrantLock();
    private GLView mContentView;
    private int mClearColor = Color.BLACK;
    /**
     * Set by requestLayoutContentPane and read by onDraw, which lays the pane out before drawing.
     */
    private boolean mLayoutRequested;

    public GLRootView(Context context) {
        super(context);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setContentPane(GLView content) {
        // Setting the same pane again skips detach, attach and layout.
        if (mContentView == content) {
            return;
        }
        if (mContentView != null) {
            mContentView.detachFromRoot();
        }
        mContentView = content;
        if (content != null) {
            content.attachToRoot(this);
            // Lays out right away if this view already has a size; otherwise onLayout does it
            // later.
            layoutContentPane();
        }
        requestRender();
    }

    @Override
    public void requestRender() {
        postInvalidate();
    }

    @Override
    public void requestLayoutContentPane() {
        mLayoutRequested = true;
        postInvalidate();
    }

    @Override
    public void lockRenderThread() {
        mRenderLock.lock();
    }

    @Override
    public void unlockRenderThread() {
        mRenderLock.unlock();
    }

    @Override
    public void setBackgroundColor(float[] argb) {
        // Input order is {alpha, red, green, blue} in 0..1; example: 0.5 becomes Math.round(127.5)
        // = 128.
        mClearColor = Color.argb(Math.round(argb[0] * 255), Math.round(argb[1] * 255),
                Math.round(argb[2] * 255), Math.round(argb[3] * 255));
        requestRender();
    }

    private void layoutContentPane() {
        // The flag is cleared even when the size is still zero; a later size change reaches the
        // pane through onLayout.
        mLayoutRequested = false;
        if (mContentView != null && getWidth() > 0 && getHeight() > 0) {
            mContentView.layout(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a change in this view's bounds lays the pane out again.
        if (changed) {
            lockRenderThread();
            try {
                layoutContentPane();
            } finally {
                unlockRenderThread();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        lockRenderThread();
        AlbumUtils.setRendering(true);
        try {
            if (mLayoutRequested) {
                layoutContentPane();
            }
            // A new wrapper each frame picks up the current clear colour and starts with alpha 1.
            GLCanvas glCanvas = new GLCanvas(canvas, mClearColor);
            glCanvas.clearBuffer();
            if (mContentView != null) {
                mContentView.render(glCanvas);
            }
        } finally {
            AlbumUtils.setRendering(false);
            unlockRenderThread();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lockRenderThread();
        try {
            // With no pane this returns false, and Android then sends the rest of that gesture
            // elsewhere.
            return mContentView != null && mContentView.dispatchTouchEvent(event);
        } finally {
            unlockRenderThread();
        }
    }
}
