/*
 * Exposes to pages the GL root, top action bar, orientation manager, state manager, data manager,
 * thread pool, transition store, and the Android context, resources and main looper, so a page can
 * reach all of them through one object.
 */
package us.renbenix.cc.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;

import us.renbenix.cc.gallery.data.DataManager;
import us.renbenix.cc.gallery.ui.AlbumActionBar;
import com.renbenix.edit.sdk.gallery.ui.GLRoot;
import com.renbenix.edit.sdk.gallery.util.ThreadPool;
import com.renbenix.edit.sdk.gallery.TransitionStore;

public interface AlbumActivity {

    public GLRoot getGLRoot();

    public AlbumActionBar getTopActionBar();

    public OrientationManager getOrientationManager();

    public StateManager getStateManager();

    public DataManager getDataManager();

    public ThreadPool getThreadPool();

    public TransitionStore getTransitionStore();

    public Context getAndroidContext();

    public Resources getResources();

    public Looper getMainLooper();

}
