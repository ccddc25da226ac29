/*
 * Hosts the gallery's page stack on a GL root view and gives pages the shared data manager, thread
 * pool, action bar and transition store. Lifecycle, back, result and save callbacks are forwarded
 * to the StateManager while holding the GLRoot's render-thread lock, taken and released in
 * try/finally so an exception in a page cannot leave it held.
 */
package us.renbenix.cc.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import us.renbenix.cc.CCApplication;
import us.renbenix.cc.R;
import us.renbenix.cc.gallery.data.DataManager;
import us.renbenix.cc.gallery.ui.AlbumActionBar;
import com.renbenix.edit.sdk.gallery.ui.GLRoot;
import com.renbenix.edit.sdk.gallery.ui.GLRootView;
import com.renbenix.edit.sdk.gallery.util.ThreadPool;
import com.renbenix.edit.sdk.gallery.TransitionStore;

/**
 * Host of the local gallery's pages: the GLRoot view and header bars of its content
 * (R.layout.album_main, set as content before onCreate), the page stack, and the application's
 * gallery data. Every page call runs under the GLRoot's lock.
 */
public class RootActivity extends Activity implements AlbumActivity {
    private GLRootView mGLRootView;
    private AlbumActionBar mActionBar;
    private OrientationManager mOrientationManager;
    private StateManager mStateManager;
    private final TransitionStore mTransitionStore = new TransitionStore();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate; getGLRoot returns this field, so it is null until here.
        mGLRootView = (GLRootView) findViewById(R.id.gl_root_view);
        mOrientationManager = new OrientationManager(this);
        mActionBar = new AlbumActionBar(this);
    }

    @Override
    public Context getAndroidContext() {
        return this;
    }

    @Override
    public DataManager getDataManager() {
        // The data manager and thread pool belong to the application, so every activity shares
        // them and they outlive this one.
        return ((CCApplication) getApplication()).getDataManager();
    }

    @Override
    public ThreadPool getThreadPool() {
        return ((CCApplication) getApplication()).getThreadPool();
    }

    @Override
    public GLRoot getGLRoot() {
        return mGLRootView;
    }

    @Override
    public AlbumActionBar getTopActionBar() {
        return mActionBar;
    }

    @Override
    public OrientationManager getOrientationManager() {
        return mOrientationManager;
    }

    /**
     * Created on first use and synchronized, so callers on any thread get the same manager.
     */
    @Override
    public synchronized StateManager getStateManager() {
        if (mStateManager == null) {
            mStateManager = new StateManager(this);
        }
        return mStateManager;
    }

    @Override
    public TransitionStore getTransitionStore() {
        return mTransitionStore;
    }

    /**
     * Shows the empty-album picture in place of the photos.
     */
    public void setEmtpyView(boolean show) {
        findViewById(R.id.gallery_empty_view).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLRootView.lockRenderThread();
        try {
            // Resumes only the top page; StateManager ignores a repeated resume.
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
            // Pages pause before the action bar, both under the one lock.
            getStateManager().pause();
            mActionBar.pause();
        } finally {
            mGLRootView.unlockRenderThread();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mGLRootView.lockRenderThread();
        try {
            // Destroys every page, newest first.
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
            // Writes the whole page stack into outState: each page's class, its start data and its
            // own saved state.
            getStateManager().saveState(outState);
        } finally {
            mGLRootView.unlockRenderThread();
        }
    }

    @Override
    public void onBackPressed() {
        mGLRootView.lockRenderThread();
        try {
            // Super is not called, so the activity closes only through the page stack, e.g. when
            // StateManager.finishState finishes the last page.
            getStateManager().onBackPressed();
        } finally {
            mGLRootView.unlockRenderThread();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mGLRootView.lockRenderThread();
        try {
            // The result goes to whichever page is on top now.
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
