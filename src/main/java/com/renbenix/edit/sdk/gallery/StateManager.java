/*
 * Keeps the stack of gallery pages and drives their lifecycle. Starting a page pauses the current
 * top if the manager is resumed, then pushes and creates the new page and resumes it when the
 * manager is resumed. Finishing a page pops, pauses and destroys it, clears the content pane,
 * hands its result to the page below and resumes that page. mIsResumed follows the activity, so
 * only the top page is resumed. saveState and restoreFromState write and rebuild the stack from
 * class names, start data and each page's saved bundle.
 */
package com.renbenix.edit.sdk.gallery;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.Stack;

/**
 * The stack of pages of a gallery screen. Only the top page is resumed; finishing the last page
 * finishes the activity.
 */
public class StateManager {
    private static final String KEY_MAIN = "activity-state";
    private static final String KEY_DATA = "data";
    private static final String KEY_STATE = "bundle";
    private static final String KEY_CLASS = "class";

    private final AlbumActivity mActivity;
    private final Stack<StateEntry> mStack = new Stack<StateEntry>();
    /**
     * Result entry of the bottom page when it was started for a result. Finishing the last page
     * hands it to the activity.
     */
    private ActivityState.ResultEntry mResult;
    private boolean mIsResumed;

    public StateManager(AlbumActivity activity) {
        mActivity = activity;
    }

    public void startState(Class<? extends ActivityState> klass, Bundle data) {
        ActivityState state = newState(klass);
        if (!mStack.isEmpty()) {
            ActivityState top = getTopState();
            // Only a resumed manager has a resumed top page to pause.
            if (mIsResumed) {
                top.onPause();
            }
        }
        mActivity.getTransitionStore().clear();
        state.initialize(mActivity, data);
        mStack.push(new StateEntry(data, state));
        state.onCreate(data, null);
        if (mIsResumed) {
            state.onResume();
        }
    }

    public void startStateForResult(Class<? extends ActivityState> klass, int requestCode, Bundle data) {
        ActivityState state = newState(klass);
        state.initialize(mActivity, data);
        // The new page and its starter hold this same entry. The child writes into it, and
        // finishState finds the parent by comparing it by identity.
        state.mResult = new ActivityState.ResultEntry();
        state.mResult.requestCode = requestCode;
        if (!mStack.isEmpty()) {
            ActivityState top = getTopState();
            top.mReceivedResults = state.mResult;
            if (mIsResumed) {
                top.onPause();
            }
        } else {
            // With no page below, the activity itself receives the result when this page finishes
            // as the last one.
            mResult = state.mResult;
        }
        mActivity.getTransitionStore().clear();
        mStack.push(new StateEntry(data, state));
        state.onCreate(data, null);
        if (mIsResumed) {
            state.onResume();
        }
    }

    private static ActivityState newState(Class<? extends ActivityState> klass) {
        try {
            // The page class needs a public no-argument constructor. Otherwise the reflection
            // failure is wrapped in an AssertionError.
            return klass.newInstance();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public void resume() {
        // Repeated calls are ignored, so the top page never gets two onResume or two onPause calls
        // in a row.
        if (mIsResumed) {
            return;
        }
        mIsResumed = true;
        if (!mStack.isEmpty()) {
            getTopState().onResume();
        }
    }

    public void pause() {
        if (!mIsResumed) {
            return;
        }
        mIsResumed = false;
        if (!mStack.isEmpty()) {
            getTopState().onPause();
        }
    }

    public void onConfigurationChange(Configuration config) {
        for (StateEntry entry : mStack) {
            entry.activityState.onConfigurationChanged(config);
        }
    }

    public int getStateCount() {
        return mStack.size();
    }

    public void notifyActivityResult(int requestCode, int resultCode, Intent data) {
        if (!mStack.isEmpty()) {
            getTopState().onStateResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        if (!mStack.isEmpty()) {
            getTopState().onBackPressed();
        }
    }

    /**
     * Removes state from the stack; the page below resumes and gets its result. Finishing the only
     * page finishes the activity, with the page's result when it was started for one.
     */
    public void finishState(ActivityState state) {
        Activity activity = (Activity) mActivity.getAndroidContext();
        // The last page is never popped. The activity finishes instead, whichever page was passed,
        // and the pages are destroyed later through destroy.
        if (mStack.size() == 1) {
            if (mResult != null) {
                activity.setResult(mResult.resultCode, mResult.resultData);
            }
            activity.finish();
            return;
        }
        // A page that is not on top, for example one finished twice, is ignored.
        if (mStack.isEmpty() || mStack.peek().activityState != state) {
            return;
        }
        mActivity.getTransitionStore().clear();
        mStack.pop();
        if (mIsResumed) {
            state.onPause();
        }
        // The finished page's view is taken down before onDestroy. A page such as AlbumSetPage
        // sets its pane again in onResume.
        mActivity.getGLRoot().setContentPane(null);
        state.onDestroy();
        ActivityState top = getTopState();
        // Identity check: the result goes to the page below only if that page started this one for
        // a result and has not since started another page for a result.
        if (state.mResult != null && top.mReceivedResults == state.mResult) {
            top.onStateResult(state.mResult.requestCode, state.mResult.resultCode, state.mResult.resultData);
        }
        if (mIsResumed) {
            top.onResume();
        }
    }

    public void destroy() {
        while (!mStack.isEmpty()) {
            // Pages are destroyed from the top down without onPause. The activity's onPause has
            // already paused the top page.
            mStack.pop().activityState.onDestroy();
        }
        mStack.clear();
    }

    public void saveState(Bundle outState) {
        // A Stack iterates from the bottom page up, the same order in which restoreFromState
        // pushes them back.
        Parcelable[] list = new Parcelable[mStack.size()];
        int i = 0;
        for (StateEntry entry : mStack) {
            Bundle bundle = new Bundle();
            bundle.putString(KEY_CLASS, entry.activityState.getClass().getName());
            bundle.putBundle(KEY_DATA, entry.data);
            Bundle state = new Bundle();
            entry.activityState.onSaveState(state);
            bundle.putBundle(KEY_STATE, state);
            list[i++] = bundle;
        }
        outState.putParcelableArray(KEY_MAIN, list);
    }

    @SuppressWarnings("unchecked")
    public void restoreFromState(Bundle inState) {
        Parcelable[] list = inState.getParcelableArray(KEY_MAIN);
        if (list == null) {
            return;
        }
        for (Parcelable parcelable : list) {
            Bundle bundle = (Bundle) parcelable;
            Class<? extends ActivityState> klass;
            try {
                klass = (Class<? extends ActivityState>) Class.forName(bundle.getString(KEY_CLASS));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            Bundle data = bundle.getBundle(KEY_DATA);
            ActivityState state = newState(klass);
            state.initialize(mActivity, data);
            // Restored pages get onCreate with their saved bundle but no onResume. Their result
            // links are not saved, so a restored page reports no result to the page below it.
            state.onCreate(data, bundle.getBundle(KEY_STATE));
            mStack.push(new StateEntry(data, state));
        }
    }

    public ActivityState getTopState() {
        // Throws on an empty stack, so callers test isEmpty first.
        return mStack.peek().activityState;
    }

    private static class StateEntry {
        final Bundle data;
        final ActivityState activityState;

        StateEntry(Bundle data, ActivityState state) {
            this.data = data;
            this.activityState = state;
        }
    }
}
