/*
 * Drives the gallery's top header bars by showing or hiding three header layouts (album
 * navigation, selection, photo browse) according to a bit-flag action mode passed to
 * setActionBarMode. Clicks on the header controls arrive in onClick, which finishes the activity
 * or the current ActivityState, toggles selection on the attached PhotoSelector, or returns the
 * selected path ids as the activity result. setActvityState and setPhotoSelector must be called
 * first for the back, selection and counter actions to work. A handler built on the GL root
 * delivers task progress, completion and share intents, and pause stops any running task.
 */
package us.renbenix.cc.gallery.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;
import us.renbenix.cc.gallery.ActivityState;
import us.renbenix.cc.gallery.AlbumSetPage;
import us.renbenix.cc.gallery.RootActivity;
import us.renbenix.cc.gallery.data.Path;
import com.renbenix.edit.sdk.gallery.util.Future;
import com.renbenix.edit.sdk.gallery.ui.SynchronizedHandler;
import us.renbenix.cc.gallery.data.DataManager;

public class AlbumActionBar implements OnClickListener {

    /**
     * Message codes handled by mHandler; arg1 carries the progress or result value and obj the
     * listener or the intent.
     */
    private final static int MSG_TASK_COMPLETE = 1;
    private final static int MSG_TASK_UPDATE = 2;
    private final static int MSG_DO_SHARE = 3;
    public static final int ACTION_FROM_SYNC_PHOTO = -1;

    public static final int ACION_MODE_NONE = 1;
    public static final int ACION_MODE_NAVIGATION = 2;
    public static final int ACION_MODE_SELECTION = 4;
    /**
     * Each mode is a single bit so modes can be combined: NONE 1, NAVIGATION 2, SELECTION 4, and
     * the shifts give ALBUM_BROWSE 8, PHOTO_BROWSE 16, PHOTO_EDIT 32 and PICK_ONE_PHOTO 64.
     */
    public static final int ACION_MODE_ALBUM_BROWSE = ACION_MODE_NAVIGATION << 2;
    public static final int ACION_MODE_PHOTO_BROWSE = ACION_MODE_NAVIGATION << 3;
    public static final int ACION_MODE_PHOTO_EDIT = ACION_MODE_NAVIGATION << 4;
    public static final int ACION_MODE_PICK_ONE_PHOTO = ACION_MODE_NAVIGATION << 5;
    private static final String TAG = "AlbumActionBar";

    /**
     * Zero means no mode bit is set until setActionBarMode stores one.
     */
    private int mCurrentActionMode = 0;
    private RootActivity mActivity;
    private View mAlbumNaviHeader;
    private ImageView mAlbumToCamera;
    private TextView mAlbumTitle;
    private TextView mEnterSelect;

    private View mAlbumSelectHeader;
    private TextView mLeaveSelect;
    private TextView mConfirmSelect;
    private TextView mSelectCounter;

    private View mPhotoHeader;
    private ImageView mPhotoBack;
    private ImageView mPhotoToCamera;
    private TextView mPhotoTitle;

    private PhotoSelector mPhotoSelector;
    private Handler mPhotoPageHandler;
    private ActivityState mActivityState;
    int count = 0;
    public interface SingleDeleteNotifyer{
        public void notifySingleDeleted(Path path);
    }

    public void setSingleDeleteNotifyer(SingleDeleteNotifyer notifier,Handler handler){
        mPhotoPageHandler = handler;
    }

    /**
     * Every header view is looked up in the activity's layout, so that layout must contain all of
     * these ids; mPhotoBack is not wired to this listener and gets its listener from
     * setPhotoBackListener.
     */
    public AlbumActionBar(RootActivity activity) {

        mActivity = activity;
        mAlbumNaviHeader = activity.findViewById(R.id.header_bar_navi);
        mAlbumToCamera = (ImageView) activity.findViewById(R.id.header_bar_back);
        mAlbumTitle = (TextView) activity.findViewById(R.id.header_bar_album_title);
        mEnterSelect = (TextView) activity.findViewById(R.id.header_bar_enter_selection);

        mAlbumSelectHeader = activity.findViewById(R.id.header_bar_select);
        mLeaveSelect = (TextView) activity.findViewById(R.id.header_bar_leave_selection);
        mConfirmSelect = (TextView) activity.findViewById(R.id.header_bar_confirm_selection);
        mSelectCounter = (TextView) activity.findViewById(R.id.header_bar_select_counter);

        mPhotoHeader = activity.findViewById(R.id.header_bar_photo_browse);
        mPhotoBack = (ImageView) activity.findViewById(R.id.header_bar_photo_back);
        mPhotoToCamera = (ImageView) activity.findViewById(R.id.header_bar_photo_to_camera);
        mPhotoTitle = (TextView) activity.findViewById(R.id.header_bar_photo_title);

        mConfirmSelect.setOnClickListener(this);
        mAlbumToCamera.setOnClickListener(this);
        mEnterSelect.setOnClickListener(this);
        mLeaveSelect.setOnClickListener(this);
        mSelectCounter.setOnClickListener(this);
        mPhotoToCamera.setOnClickListener(this);

        mHandler = new SynchronizedHandler(mActivity.getGLRoot()) {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case MSG_TASK_COMPLETE: {
                        // On completion the running task is stopped first, then the listener
                        // receives arg1 as its result, and selection mode is left.
                        stopTaskAndDismissDialog();
                        if (message.obj != null) {
                            ProgressListener listener = (ProgressListener) message.obj;
                            listener.onProgressComplete(message.arg1);
                        }
                        if (mPhotoSelector != null && mPhotoSelector.inSelectionMode()) {
                            mPhotoSelector.leaveSelectionMode();
                        }
                        break;
                    }
                    case MSG_TASK_UPDATE: {
                        if (message.obj != null) {
                            ProgressListener listener = (ProgressListener) message.obj;
                            listener.onProgressUpdate(message.arg1);
                        }
                        break;
                    }
                    // For share messages obj must be an Intent, which is started from the
                    // activity's context.
                    case MSG_DO_SHARE: {
                        mActivity.getAndroidContext().startActivity((Intent) message.obj);
                        break;
                    }
                }
            }
        };
    }

    /**
     * Applies a header mode; anim selects an entry animation for the photo header.
     */
    public void setActionBarMode(int actionMode, boolean anim) {
        // activity mode 5: header shows only the back button
        if (mActivity.getDataManager().getActivityMode() == DataManager.ALBUM_MODE_PICK_ONE_PHOTO) {
            mAlbumNaviHeader.setVisibility(View.VISIBLE);
            mEnterSelect.setVisibility(View.INVISIBLE);
            mAlbumToCamera.setImageResource(R.drawable.btn_back_02_selector);
            mAlbumSelectHeader.setVisibility(View.GONE);
            mPhotoHeader.setVisibility(View.GONE);

        } else {
            // Outside the pick-one-photo activity mode the requested mode is stored, so
            // getActionBarMode reports it; in that mode the stored mode is left unchanged.
            mCurrentActionMode = actionMode;
            // Photo browse gets the pop-in animation and photo edit the pop-up one, each only when
            // anim is true.
            if ((mCurrentActionMode & ACION_MODE_PHOTO_BROWSE) != 0 && anim) {
                mPhotoHeader.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.bs_anim_top_popin_port));

            } else if ((mCurrentActionMode & ACION_MODE_PHOTO_EDIT) != 0 && anim) {
                mPhotoHeader.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.bs_anim_top_popup_port));

            }
            // Example: mode 6 (NAVIGATION | SELECTION) shows both the navigation and selection
            // headers; the photo header is shown only when the PHOTO_EDIT bit (32) is set.
            mAlbumNaviHeader.setVisibility((mCurrentActionMode & (ACION_MODE_ALBUM_BROWSE | ACION_MODE_NAVIGATION)) != 0 ? View.VISIBLE : View.GONE);
            mAlbumSelectHeader.setVisibility((mCurrentActionMode & (ACION_MODE_SELECTION)) != 0 ? View.VISIBLE : View.GONE);
            mPhotoHeader.setVisibility((mCurrentActionMode & ACION_MODE_PHOTO_EDIT) == 0 ? View.GONE : View.VISIBLE);
            updateAlbumHeaderViews();
        }
    }

    /**
     * The NAVIGATION bit is tested before ALBUM_BROWSE, so mode 10 (2 | 8) takes the first branch,
     * where the enter-selection button is hidden while the current state is an AlbumSetPage.
     */
    private void updateAlbumHeaderViews() {
        if ((mCurrentActionMode & ACION_MODE_NAVIGATION) != 0) {
            mAlbumToCamera.setImageResource(R.drawable.btn_back_02_selector);
            if (mActivityState instanceof AlbumSetPage) {
                mEnterSelect.setVisibility(View.INVISIBLE);
            } else {
                mEnterSelect.setVisibility(View.VISIBLE);
                mEnterSelect.setText(R.string.album_enter_select);
            }
            
        } else if ((mCurrentActionMode & ACION_MODE_ALBUM_BROWSE) != 0) {
            mAlbumToCamera.setImageResource(R.drawable.btn_back_02_selector);
            mEnterSelect.setVisibility(View.VISIBLE);
            mEnterSelect.setText(R.string.album_enter_select);
        }
    }

    public int getActionBarMode() {
        return mCurrentActionMode;
    }

    public void setActvityState(ActivityState activityState) {
        mActivityState = activityState;
    }

    public void setPhotoSelector(PhotoSelector photoSelector) {
        mPhotoSelector = photoSelector;
    }

    public void setHeaderTitle(String albumTitle, int takePhotoNum) {
        mAlbumTitle.setText(albumTitle);
        // Selection can be entered only when the count is positive.
        mEnterSelect.setEnabled(takePhotoNum > 0 ? true : false);
    }

    public void setPhotoBackListener(OnClickListener l) {
        mPhotoBack.setOnClickListener(l);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_bar_back:
                // With the NAVIGATION bit set, back leaves the whole activity; otherwise only the
                // current state is finished through the state manager. In both cases the GL root's
                // render thread is locked around the call, and nothing happens until a state has
                // been attached.
                if ((mCurrentActionMode & ACION_MODE_NAVIGATION) != 0) {
                    if (mActivityState != null) {
                        mActivity.getGLRoot().lockRenderThread();
                        mActivity.finish();
                        mActivity.getGLRoot().unlockRenderThread();
                    }
                } else {
                    if (mActivityState != null) {
                        mActivity.getGLRoot().lockRenderThread();
                        mActivity.getStateManager().finishState(mActivityState);
                        mActivity.getGLRoot().unlockRenderThread();
                    }
                }
                break;
            case R.id.header_bar_enter_selection:
                if (mPhotoSelector != null && !mPhotoSelector.inSelectionMode()) {
                    mPhotoSelector.enterSelectionMode();
                    // The counter is refreshed right after entering so it shows the current
                    // selection count.
                    updateSelectCounterText();
                }
                break;
            case R.id.header_bar_leave_selection:
                if (mPhotoSelector != null && mPhotoSelector.inSelectionMode()) {
                    mPhotoSelector.leaveSelectionMode();
                }
                break;
            case R.id.header_bar_confirm_selection:
                List<Path> pathList = mPhotoSelector.getSelectedPaths();
                // An empty selection just leaves selection mode and sets no result.
                if (pathList.size() == 0) {

                    if (mPhotoSelector != null && mPhotoSelector.inSelectionMode()) {
                        mPhotoSelector.leaveSelectionMode();
                    }
                    break;
                }
                // Example: two selected paths become an ArrayList of their two id strings under
                // the "path" extra, returned with RESULT_OK before the activity finishes.
                ArrayList<String> pathStringList = new ArrayList<String>();
                for (Path path : pathList) {
                    pathStringList.add(path.getPathId());
                }
                Intent intent = new Intent();
                intent.putExtra("path", pathStringList);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                break;
            case R.id.header_bar_photo_to_camera:
                // Like back in navigation mode, this finishes the activity under the render-thread
                // lock.
                if (mActivityState != null) {
                    mActivity.getGLRoot().lockRenderThread();
                    mActivity.finish();
                    mActivity.getGLRoot().unlockRenderThread();
                }
            default:
                break;
        }
    }

    /**
     * Needs mPhotoSelector set. Example: 7 shows "7" and ends with gg_album_counter_bg_b as its
     * background; 12 uses gg_album_counter_bg.
     */
    public void updateSelectCounterText() {
        int total = mPhotoSelector.getSelectedCount();
        mActivity.getResources();
        mSelectCounter.setText(String.format("%d", total));
        if (total < 10) {
            mSelectCounter.setBackgroundResource(R.drawable.gg_album_counter_bg);
            mSelectCounter.setBackgroundResource(R.drawable.gg_album_counter_bg_b);
        } else {
            mSelectCounter.setBackgroundResource(R.drawable.gg_album_counter_bg);
        }

    }

    /**
     * The running background task, if any; stopTaskAndDismissDialog clears it.
     */
    private Future<?> mTask;
    /**
     * When true, stopping waits for the task to finish instead of cancelling it.
     */
    private boolean mWaitOnStop;
    private final Handler mHandler;

    /**
     * Callbacks reached through mHandler: update and complete receive the message's arg1.
     */
    public interface ProgressListener {
        public void onProgressUpdate(int max);

        public void onProgressComplete(int result);

        public void onConfirmDialogShown();

        public void onConfirmDialogDismissed(boolean confirmed);
    }

    public static final int EXECUTION_RESULT_SUCCESS = 1;
    public static final int EXECUTION_RESULT_FAIL = 2;
    public static final int EXECUTION_RESULT_CANCEL = 3;

    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private FrameLayout mAdLayout;
    public static final int REQUEST_CODE_USER_LOGIN = 1000;// 用户登录授权code
    public static final String CONFIG_URL = "http://admaster.mobi/sdkconfig.xml";
    public static final String TEST_TRACKING_URL = "http://admaster.mobi/android/log/a222," + "c123," + "b132,";
    private static final String TAG_AD = "AD";

    /**
     * Does nothing without a task; otherwise cancels unless mWaitOnStop is set, blocks until the
     * task is done, then drops it so a later call is a no-op.
     */
    private void stopTaskAndDismissDialog() {
        if (mTask != null) {
            if (!mWaitOnStop)
                mTask.cancel();
            mTask.waitDone();
            mTask = null;
        }

    }

    public void pause() {
        stopTaskAndDismissDialog();
    }
}
