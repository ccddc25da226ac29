/*
 * Base fragment that ties data loading to the lifecycle and adds shared UI helpers. The first
 * onViewCreated calls loadData; after that, data is reloaded on resume only when requestLoadData
 * has set a flag. Each resume also notifies an AutoReloader, which exists from onCreate until
 * onDestroy. Vertical drags seen by onTouch and flings from the list view both go to one optional
 * OnFlingListener. The dialog and toast helpers keep at most one of each on screen.
 */
package us.renbenix.cc.widget;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.renbenix.Camera360Lib.eventbus.BaseEvent;
import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.cc.utils.AutoReloader;

/**
 * Base fragment class for CC pages: data loading, dialogs, toasts and
 * fling detection.
 */
public abstract class CCBaseFragment extends Fragment implements View.OnTouchListener,
        TransparentHeadPTRListView.OnFlingListener, AutoReloader.IReload {

    private static final String TAG = CCBaseFragment.class.getName();

    private CCProgressDialog mHttpCommitProgressDialog; // type cc common progress dialog
    private CCNonBlockDialog mNonBlockDialog;
    private CCToast mToast;
    /**
     * Set by requestLoadData and consumed by reLoadData on the next resume.
     */
    protected boolean mForceLoadData = false;
    /**
     * Guards the initial load in onViewCreated; nothing in this class resets it, so a recreated
     * view does not trigger another load from here.
     */
    protected boolean mNeedUpdataData = false;
    /**
     * Y of the previous touch sample; 0 means no baseline yet.
     */
    private float mLastY;
    private AutoReloader mAutoReloader;

    /**
     * Empty hook for subclasses to set up the page's menu bar.
     */
    public void initMenuBar(CCMenuBar CCMenuBar) {
    }

    /**
     * Empty here; subclasses fetch their data. Called from onViewCreated and reLoadData.
     */
    public void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GLogger.i(TAG,"onCreate:"+this);
        mAutoReloader = new AutoReloader(this);
        mAutoReloader.mark();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mNeedUpdataData) {
            mNeedUpdataData = true;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAutoReloader.destroy();
        mAutoReloader = null;
        GLogger.i(TAG,"onDestroy:"+this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before reLoadData, so the reloader is told on every resume whether or not a reload
        // was requested.
        mAutoReloader.needReload();
        reLoadData();
    }

    @Override
    public void onPause() {
        // Dismissed before pausing so the progress dialog does not outlive the visible page.
        dismissCommitDialog();
        super.onPause();
    }

    /**
     * Loads the data again if a reload was requested by requestLoadData().
     */
    public void reLoadData() {
        // Several requestLoadData calls before one resume lead to a single load.
        if (mForceLoadData) {
            loadData();
            mForceLoadData = false;
        }
    }

    /**
     * True here unless a subclass overrides it.
     */
    public boolean isDataLoaded() {
        return true;
    }

    public void requestLoadData() {
        this.mForceLoadData = true;
    }

    public void onEvent(BaseEvent e) {
    }

    public interface BackHandlerInterface {
        void setSelectedFragment(CCBaseFragment CCBaseFragment);
    }

    public interface IGetListListener {
        void OnGetListSuccess(Object... info);

        void OnGetListFailed();
    }

    /**
     * whether this fragment handled the back click.
     *
     * @return true if handled, false for the basic logic
     */
    public boolean onBackClick() {
        return false;
    }

    /**
     * catch the touch event.
     *
     * @param ev
     */
    public void dispatchTouchEvent(MotionEvent ev) {

    }

    @Override
    public void reloadByAutoReloader() {
    }

    /**
     * Forwards the list view's fling to the listener from setOnFlingListener; nothing happens when
     * none is set.
     */
    @Override
    public void onFlingUp() {
        if (null != mOnFlingListener) {
            mOnFlingListener.onFlingUp();
        }
    }

    @Override
    public void onFlingDown() {
        if (null != mOnFlingListener) {
            mOnFlingListener.onFlingDown();
        }
    }

    private TransparentHeadPTRListView.OnFlingListener mOnFlingListener;

    public void setOnFlingListener(TransparentHeadPTRListView.OnFlingListener l) {
        mOnFlingListener = l;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false in all cases, so the touch is not consumed and the view still handles it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Y grows downward, so a rise of more than 10 px counts as a downward fling and
                // anything within ±10 fires nothing. Example: down at 200 and up at 215 gives +15
                // and onFlingDown.
                if (event.getY() - mLastY > 10) {
                    if (null != mOnFlingListener) {
                        mOnFlingListener.onFlingDown();
                    }
                } else if (event.getY() - mLastY < -10) {
                    if (null != mOnFlingListener) {
                        mOnFlingListener.onFlingUp();
                    }
                }
                // Reset to the no-baseline value so a MOVE arriving without a DOWN starts fresh
                // rather than comparing with the old gesture.
                mLastY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (0 == mLastY) {
                    mLastY = event.getY();
                    break;
                }

                // Each move is compared with the previous sample, not the DOWN point, so many
                // small steps fire nothing while one jump of over 10 px fires at once. A touch at
                // exactly y 0 reads as no baseline.
                if (event.getY() - mLastY > 10) {
                    if (null != mOnFlingListener) {
                        mOnFlingListener.onFlingDown();
                    }
                } else if (event.getY() - mLastY < -10) {
                    if (null != mOnFlingListener) {
                        mOnFlingListener.onFlingUp();
                    }
                }
                mLastY = event.getY();
                break;
        }

        return false;
    }

    protected void showCommitDialog() {
        // A new non-cancelable dialog is made only when none is showing, so repeated calls show a
        // single dialog.
        if (mHttpCommitProgressDialog == null || !mHttpCommitProgressDialog.isShowing()) {
            mHttpCommitProgressDialog = new CCProgressDialog(getActivity());
            mHttpCommitProgressDialog.setCancelable(false);
            mHttpCommitProgressDialog.setCanceledOnTouchOutside(false);
            mHttpCommitProgressDialog.show();
        }
    }

    protected void dismissCommitDialog() {
        if (mHttpCommitProgressDialog != null) {
            // The reference is kept; the next showCommitDialog sees it not showing and replaces
            // it.
            mHttpCommitProgressDialog.dismiss();
        }
    }

    protected void showToast(int msgResId, int drawableResId) {
        String text = getString(msgResId);
        Drawable drawable;
        // A resource id of 0 means no icon.
        if (drawableResId == 0) {
            drawable = null;
        } else {
            drawable = getResources().getDrawable(drawableResId);
        }

        showToast(text, drawable);
    }

    protected void showToast(String text, Drawable drawable) {
        // The previous toast is cancelled so rapid calls replace rather than queue toasts.
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = new CCToast(getActivity(), text, drawable);
        mToast.show();
    }

    protected void showNonBlockDialog() {
        if (mNonBlockDialog == null || !mNonBlockDialog.isShowing()) {
            mNonBlockDialog = new CCNonBlockDialog(getActivity());
            mNonBlockDialog.show();
        }
    }

    protected void dissmissBlockDialog() {
        if (mNonBlockDialog != null && mNonBlockDialog.isShowing()) {
            mNonBlockDialog.dismiss();
        }
        // Cleared even when it was not showing, so the next showNonBlockDialog always builds a
        // fresh dialog.
        mNonBlockDialog = null;
    }

    /**
     * return false, so the activity handles the back press.
     *
     * @return false
     */
    public boolean onBackPressed() {
        return false;
    }
}
