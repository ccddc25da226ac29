/*
 * Gives gallery code one host interface for the Android context, main looper, resources, data
 * manager, thread pool, GL root, state manager and transition store, plus title and album-set
 * entry hooks.
 */
package com.renbenix.edit.sdk.gallery;

import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;

import com.renbenix.edit.sdk.gallery.data.DataManager;
import com.renbenix.edit.sdk.gallery.ui.GLRoot;
import com.renbenix.edit.sdk.gallery.util.ThreadPool;

public interface AlbumActivity {
    Looper getMainLooper();
    Context getAndroidContext();
    Resources getResources();

    TransitionStore getTransitionStore();

    DataManager getDataManager();

    void setTitleText(String text);

    ThreadPool getThreadPool();

    GLRoot getGLRoot();

    StateManager getStateManager();

    void toggleAlbumSetEntry(boolean visible);
}
