/*
 * Activity base class that hosts the gallery pages on a GL root view. It creates the StateManager
 * on first use and forwards resume, pause, destroy, state saving, back presses and activity
 * results to it. Each of those forwards holds the GL root's render-thread lock, taken in
 * try/finally so it is released even when a page throws. Configuration changes are forwarded
 * without the lock. The data manager and thread pool come from PGCompositeSDKApi, so every gallery
 * activity uses the same ones.
 */
package com.renbenix.edit.sdk.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.gallery.data.DataManager;
import com.renbenix.edit.sdk.gallery.ui.GLRoot;
import com.renbenix.edit.sdk.gallery.ui.GLRootView;
import com.renbenix.edit.sdk.gallery.util.ThreadPool;

import us.renbenix.android.effect.group.sdk.PGCompositeSDKApi;

/**
 * Host of the gallery pages: the GLRoot view of the content (R.id.gl_root_view, set as content
 * before onCreate), the page stack and the SDK's shared gallery data. Every page call runs under
 * the GLRoot's lock.
 */
public abstract class RootActivity extends Activity implements AlbumActivity {
    private GLRootView mGLRootView;
    private StateManager mStateManager;
    private final TransitionStore mTransitionStore = new TransitionStore();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the layout lacks this id, the field stays null and every forward below fails.
        mGLRootView = (GLRootView) findViewById(R.id.gl_root_view);
    }

    @Override
    public Context getAndroidContext() {
        return this;
    }

    @Override
    public DataManager getDataManager() {
        return PGCompositeSDKApi.getDataManager();
    }

    @Override
    public ThreadPool getThreadPool() {
        return PGCompositeSDKApi.getThreadPool();
    }

    @Override
    public GLRoot getGLRoot() {
        return mGLRootView;
    }

    @Override
    public synchronized StateManager getStateManager() {
        // Created on first request and kept for the life of the activity.
        if (mStateManager == null) {
            mStateManager = new StateManager(this);
        }
        return mStateManager;
    }

    @Override
    public TransitionStore getTransitionStore() {
        return mTransitionStore;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLRootView.lockRenderThread();
        try {
            // Only the top page is resumed.
            getStateManager().resume();
        } finally {
            mGLRootView.unlockRenderThread();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGLRootView.lockRenderThread();
        try {
            getStateManager().pause();
        } finally {
            mGLRootView.unlockRenderThread();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGLRootView.lockRenderThread();
        try {
            getStateManager().destroy();
        } finally {
            mGLRootView.unlockRenderThread();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mGLRootView.lockRenderThread();
        try {
            // Saves each page's class, start data and own bundle, so that
            // StateManager.restoreFromState can rebuild the stack.
            getStateManager().saveState(outState);
        } finally {
            mGLRootView.unlockRenderThread();
        }
    }

    @Override
    public void onBackPressed() {
        mGLRootView.lockRenderThread();
        try {
            // The top page decides what back does. By default it finishes itself, and finishing
            // the last page finishes this activity.
            getStateManager().onBackPressed();
        } finally {
            mGLRootView.unlockRenderThread();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mGLRootView.lockRenderThread();
        try {
            // Only the top page receives the result.
            getStateManager().notifyActivityResult(requestCode, resultCode, data);
        } finally {
            mGLRootView.unlockRenderThread();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Every page on the stack is told, not only the top one.
        getStateManager().onConfigurationChange(config);
    }
}
