package us.renbenix.cc.gallery;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.renbenix.edit.sdk.gallery.ui.GLView;

/**
 * A page of the local gallery screen, kept on the StateManager's stack. mData is the bundle it was
 * started with.
 */
public abstract class ActivityState {
    /**
     * Normal, or ResetUI when the page must drop its selection on its next resume.
     */
    public enum State {
        Normal, ResetUI
    }

    protected RootActivity mActivity;
    protected Bundle mData;
    ResultEntry mReceivedResults;
    ResultEntry mResult;
    private boolean mDestroyed;

    static class ResultEntry {
        int requestCode;
        int resultCode = Activity.RESULT_CANCELED;
        Intent resultData;
    }

    void initialize(RootActivity activity, Bundle data) {
        mActivity = activity;
        mData = data;
    }

    public Bundle getData() {
        return mData;
    }

    protected void setContentPane(GLView content) {
        mActivity.getGLRoot().setContentPane(content);
    }

    /**
     * Colour the GLRoot is cleared with behind this page, as {alpha, red, green, blue} in 0..1.
     */
    protected void setContentPaneBackground(float[] argb) {
        mActivity.getGLRoot().setBackgroundColor(argb);
    }

    protected void onBackPressed() {
        mActivity.getStateManager().finishState(this);
    }

    /**
     * The result the page that started this one (with startStateForResult) receives.
     */
    protected void setStateResult(int resultCode, Intent data) {
        if (mResult == null) {
            return;
        }
        mResult.resultCode = resultCode;
        mResult.resultData = data;
    }

    protected void onConfigurationChanged(Configuration config) {
    }

    protected void onSaveState(Bundle outState) {
    }

    protected void onStateResult(int requestCode, int resultCode, Intent data) {
    }

    protected void onCreate(Bundle data, Bundle storedState) {
    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    protected void onDestroy() {
        mDestroyed = true;
    }

    boolean isDestroyed() {
        return mDestroyed;
    }

    public void invalidate() {
    }
}
