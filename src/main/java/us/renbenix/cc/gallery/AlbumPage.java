/*
 * Shows one media set as a scrolling grid of thumbnails inside a GL view tree, and turns taps into
 * picking, browsing or multi-selection. onCreate builds the slot view, renderer and photo
 * selector, then binds an AlbumDataLoader to the set named in the launch bundle. onResume and
 * onPause start and stop that loader, the renderer, eye-position tracking and a sync request that
 * repeats until one succeeds. Loader callbacks and sync completion update the header title and a
 * bit mask of pending loads, and a non-C360 album that loads empty closes the page. Eye-position
 * changes shift the root pane's view-point matrix, and a fallback effect taken from the transition
 * store animates the return to the grid.
 */
package us.renbenix.cc.gallery;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.ArrayList;

import us.renbenix.cc.R;
import us.renbenix.cc.gallery.data.DataManager;
import us.renbenix.cc.gallery.data.MediaItem;
import us.renbenix.cc.gallery.data.MediaSet;
import us.renbenix.cc.gallery.data.Path;
import us.renbenix.cc.gallery.ui.AlbumSlotRenderer;
import com.renbenix.edit.sdk.gallery.ui.GLCanvas;
import com.renbenix.edit.sdk.gallery.ui.GLRoot;
import com.renbenix.edit.sdk.gallery.ui.GLView;
import us.renbenix.cc.gallery.ui.PhotoFallbackEffect;
import us.renbenix.cc.gallery.ui.PhotoSelector;
import com.renbenix.edit.sdk.gallery.ui.RelativePosition;
import us.renbenix.cc.gallery.ui.SlotView;
import com.renbenix.edit.sdk.gallery.ui.SynchronizedHandler;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import com.renbenix.edit.sdk.gallery.util.Future;
import us.renbenix.cc.gallery.uitl.Log;
import com.renbenix.edit.sdk.gallery.util.Utils;
import us.renbenix.cc.gallery.ui.AlbumActionBar;
import us.renbenix.cc.widget.CCToast;

/**
 * Registers itself with its media set as the sync listener, with its PhotoSelector as the
 * selection listener, and with EyePosition as the position listener.
 */
public class AlbumPage extends ActivityState implements MediaSet.SyncListener, PhotoSelector.SelectionListener,
        EyePosition.EyePositionListener {
    private static final String TAG = "AlbumPage";

    public static final String KEY_MEDIA_PATH = "media-path";
    public static final String KEY_PARENT_MEDIA_PATH = "parent-media-path";
    /**
     * Bundle key for an int array whose first two entries give the absolute centre where the
     * scattering animation starts.
     */
    public static final String KEY_SET_CENTER = "set-center";
    /**
     * Key under which onResume looks up a PhotoFallbackEffect in the transition store.
     */
    public static final String KEY_RESUME_ANIMATION = "resume_animation";

    /**
     * Request code for the PhotoPage started by pickPhotoToBrowse; its result scrolls the returned
     * index into view.
     */
    private static final int REQUEST_PHOTO = 2;

    /**
     * Viewer distance in metres, converted to pixels in onCreate for the view-point matrix.
     */
    private static final float USER_DISTANCE_METER = 0.3f;

    /**
     * A state result with this code starts the slot view's rising animation.
     */
    private static final int REQUEST_DO_ANIMATION = 3;

    /**
     * Separate bits of mLoadingBits: a reload sets 1 and a pending sync sets 2, so both pending
     * gives 3, and the mask reaches 0 only after both are cleared.
     */
    private static final int BIT_LOADING_RELOAD = 1;
    private static final int BIT_LOADING_SYNC = 2;

    /**
     * Message codes for mHandler; only MSG_PICK_PHOTO triggers work, the other two are accepted
     * without action, and any unknown code raises AssertionError.
     */
    private static final int MSG_PICK_PHOTO = 1;
    private static final int MSG_SYNC_PHOTO = 2;
    private static final int MSG_CHECK_PHOTO = 3;

    /**
     * True between onResume and onPause; the tap handlers and the file observer check it.
     */
    private boolean mIsActive = false;
    /**
     * Set to ResetUI by the file observer when a delete arrives while paused in selection mode, so
     * the next onResume leaves selection mode.
     */
    private ActivityState.State mState = ActivityState.State.Normal;

    private SlotView mSlotView;
    private SlotView.Spec mSlotViewSpec;
    private AlbumSlotRenderer mAlbumSlotRenderer;

    private Handler mHandler;

    private int mLoadingBits = 0;
    /**
     * Becomes true only after a sync ends with SYNC_RESULT_SUCCESS; until then every onResume
     * requests another sync.
     */
    private boolean mInitialSynced = false;
    /**
     * Handle of the running sync, cancelled and cleared in onPause.
     */
    private Future<Integer> mSyncTask = null;

    private Path mMediaPath = null;
    private String mMediaSetName = "";

    protected PhotoSelector mPhotoSelector;

    /**
     * Slot index taken from the photo page's return-index-hint, 0 when that extra is absent.
     */
    private int mFocusIndex = 0;
    private MediaSet mMediaSet;

    private AlbumDataLoader mAlbumDataAdapter;

    /**
     * Centre for the scattering animation; onLayout sets its reference position to the pane's top.
     */
    private RelativePosition mOpenCenter = new RelativePosition();

    /**
     * Non-null while the return animation runs; render draws it each frame and drops it once draw
     * reports no more frames.
     */
    private PhotoFallbackEffect mResumeEffect;

    /**
     * Eye offsets written by onEyePositionChanged under the render lock and read by render.
     */
    private float mX;
    private float mY;
    private float mZ;

    /**
     * Set once in onCreate from USER_DISTANCE_METER; its negation is the depth of the view-point
     * matrix at layout.
     */
    private float mUserDistance; // in pixel

    private EyePosition mEyePosition;
    /**
     * Stopped in onDestroy if it has been set.
     */
    private C360PhotoObserver mFileObserver;

    /**
     * Root GL view that holds the slot view: it clears the buffer, places the slot view inside the
     * spec padding below the header bar, and draws through a view-point matrix built from the eye
     * position.
     */
    private final GLView mRootPane = new GLView() {
        // 4x4 matrix (16 floats) refilled by both onLayout and render.
        private final float[] mMatrix = new float[16];

        @Override
        protected void renderBackground(GLCanvas view) {
            view.clearBuffer();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            mEyePosition.resetPosition();
            mOpenCenter.setReferencePosition(0, top);
            // The slot view gets the pane bounds minus the spec padding, with its top pushed
            // further down by header_bar_height; for example top 0, paddingTop 4 and header 48
            // place it at 52.
            mSlotView.layout(mSlotViewSpec.paddingLeft + left, mSlotViewSpec.paddingTop + top
                            + mSlotViewSpec.header_bar_height, right - mSlotViewSpec.paddingRight,
                    bottom - mSlotViewSpec.paddingBottom);
            AlbumUtils.setViewPointMatrix(mMatrix, // X
                    (right - left) / 2, // Y
                    (bottom - top) / 2, // Z
                    -mUserDistance);
        }

        @Override
        protected void render(GLCanvas canvas) {
            canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
            // Each frame the view-point is the pane centre shifted by the eye offsets mX and mY,
            // with mZ as depth.
            AlbumUtils.setViewPointMatrix(mMatrix, (getWidth() / 2) + mX, (getHeight() / 2) + mY, mZ);
            canvas.multiplyMatrix(mMatrix, 0);
            super.render(canvas);
            // While the resume effect runs, each frame draws it over the grid and invalidates to
            // request the next frame; once draw returns false the effect is dropped and no later
            // frame requests a redraw here.
            if (mResumeEffect != null) {
                boolean more = mResumeEffect.draw(canvas);
                if (!more)
                    mResumeEffect = null;
                invalidate();
            }
            // Pairs with the save above; without it the view-point matrix would stay applied to
            // later drawing.
            canvas.restore();
        }
    };

    /**
     * The three coordinates are written between lockRendering and unlockRendering so render never
     * sees a mix of old and new values, and only then is a redraw requested.
     */
    @Override
    public void onEyePositionChanged(float x, float y, float z) {
        mRootPane.lockRendering();
        mX = x;
        mY = y;
        mZ = z;
        mRootPane.unlockRendering();
        mRootPane.invalidate();
    }

    /**
     * Forwards AlbumDataLoader events to the header title and the reload bit.
     */
    private class MyLoadingListener implements LoadingListener {
        @Override
        public void onLoadingStarted() {
            // Shows a count of 1 while loading, which keeps the empty view hidden because
            // updateTitle shows it only for counts of 0 or less.
            updateTitle(1);
            setLoadingBit(BIT_LOADING_RELOAD);
        }

        @Override
        public void onLoadingFinished() {
            int counts;
            // The item count is read under DataManager.LOCK.
            synchronized (DataManager.LOCK) {
                counts = mMediaSet.getMediaItemCount();
            }
            if (mMediaSet.getPath().getType() == DataManager.MEDIA_TYPE_C360_ALBUM) {
            }

            updateTitle(counts);
            clearLoadingBit(BIT_LOADING_RELOAD);
            // A set that ends up with no items closes this page, except the C360 album, which
            // stays open and empty.
            if (mMediaSet.getMediaItemCount() <= 0 && mMediaSet.getPath().getType() != DataManager.MEDIA_TYPE_C360_ALBUM) {
                mActivity.getStateManager().finishState(AlbumPage.this);
            }
        }
    }

    /**
     * The header shows the set name with the count, or a fixed string resource for the C360 album;
     * the empty view is shown when counts is 0 or less, and the pane is redrawn.
     */
    private void updateTitle(int counts) {
        if (mMediaPath.getType() != DataManager.MEDIA_TYPE_C360_ALBUM) {
            mActivity.getTopActionBar().setHeaderTitle(mMediaSetName, counts);
        } else {
            mActivity.getTopActionBar().setHeaderTitle(mActivity.getResources().getString(R.string.c360_album_navi), counts);
        }
        mActivity.setEmtpyView(counts > 0 ? false : true);
        invalidate();
    }

    /**
     * Back first leaves selection mode; only a press outside selection mode goes up.
     */
    @Override
    protected void onBackPressed() {

        if (mPhotoSelector.inSelectionMode()) {
            mPhotoSelector.leaveSelectionMode();
        } else {
            onUpPressed();
        }
    }

    private void onUpPressed() {
        // Hands over to the base back handling only when the state manager holds at least one
        // state.
        if (mActivity.getStateManager().getStateCount() >= 1) {
            super.onBackPressed();
        }
    }

    /**
     * Highlights the pressed slot; onUp clears it with -1 when a long press follows, otherwise it
     * marks the press as released.
     */
    private void onDown(int index) {
        mAlbumSlotRenderer.setPressedIndex(index);
    }

    private void onUp(boolean followedByLongPress) {
        if (followedByLongPress) {
            mAlbumSlotRenderer.setPressedIndex(-1);
        } else {
            mAlbumSlotRenderer.setPressedUp();
        }
    }

    private void onSingleTapUp(int slotIndex) {
        if (!mIsActive) {
            return;
        }
        // Null when the loader has not supplied this slot yet, in which case the tap is ignored.
        MediaItem item = mAlbumDataAdapter.get(slotIndex);
        if (item == null) {
            return;
        }
        if (mPhotoSelector.inSelectionMode()) {
            // The limit is 10 selected items: with 10 selected, tapping an unselected item shows
            // the toast, while tapping a selected one still deselects it.
            if (!mPhotoSelector.isItemSelected(item.getPath(), slotIndex) && mPhotoSelector.getSelectedCount() >= 10) {
                CCToast toast = new CCToast(mActivity, R.string.photo_select_count_max, Toast.LENGTH_SHORT);
                toast.show();
            } else {
                mPhotoSelector.toggleSlot(slotIndex);
                mSlotView.invalidate();
            }
        } else {
            mAlbumSlotRenderer.setPressedIndex(slotIndex);
            mAlbumSlotRenderer.setPressedUp();
            // Outside selection mode the tap returns the item's path id, in a one-element list
            // under the extra "path", as RESULT_OK and finishes the activity.
            ArrayList<String> pathList = new ArrayList<String>();
            pathList.add(item.getPath().getPathId());
            Intent it = new Intent();
            it.putExtra("path", pathList);
            mActivity.setResult(Activity.RESULT_OK, it);
            mActivity.finish();
        }
    }

    /**
     * Tag taps only matter in selection mode; the tag's checked flag is flipped first and its new
     * value is passed to toggleTag.
     */
    private void onSingleTagTapUp(int slotIndex) {
        if (!mIsActive) {
            return;
        }
        if (!mPhotoSelector.inSelectionMode()) {
            return;
        }
        MediaSet.SortTag tag = mSlotView.getSortTags().get(slotIndex);
        tag.checked = !tag.checked;
        mPhotoSelector.toggleTag(slotIndex, tag.checked);
        mSlotView.invalidate();
    }

    /**
     * Ignored in pick-one-photo mode or when the item is not loaded. Outside selection mode, an
     * item whose existOnStorage is false enters selection mode and refreshes the counter, while
     * one whose existOnStorage is true only has its slot toggled; in selection mode a long press
     * does nothing.
     */
    public void onLongTap(int slotIndex) {
        if (mActivity.getDataManager().getActivityMode() == DataManager.ALBUM_MODE_PICK_ONE_PHOTO) {
            return;
        }

        MediaItem item = mAlbumDataAdapter.get(slotIndex);
        if (item == null) {
            return;
        }

        boolean isSdStorage = item.existOnStorage();

        if (!mPhotoSelector.inSelectionMode()) {
            if (!isSdStorage) {
                mPhotoSelector.enterSelectionMode();
                mActivity.getTopActionBar().updateSelectCounterText();
            } else {
                mPhotoSelector.toggleSlot(slotIndex);
                mSlotView.invalidate();
            }
        }
    }

    /**
     * Returns early when notifyInCannotEdited reports true for the item's path id; otherwise it
     * finishes with RESULT_OK and an intent that carries no extras.
     */
    private void pickPhotoToReturn(int slotIndex) {
        if (!mIsActive)
            return;

        MediaItem item = mAlbumDataAdapter.get(slotIndex);
        Path path = item.getPath();
        if (Utils.notifyInCannotEdited(path.getPathId(), mActivity)) {
            return;
        }

        Intent it = new Intent();
        mActivity.setResult(Activity.RESULT_OK, it);
        mActivity.finish();
    }

    /**
     * Opens PhotoPage for a result, passing the slot index, the set's type and path id, and the
     * slot rectangle for the open animation.
     */
    private void pickPhotoToBrowse(int slotIndex) {
        if (!mIsActive)
            return;

        MediaItem item = mAlbumDataAdapter.get(slotIndex);
        if (item == null)
            return; // Item not ready yet, ignore the click
        Bundle data = new Bundle();
        data.putInt("index-hint", slotIndex);
        data.putInt("media-type", mMediaSet.getPath().getType());
        data.putString("media-path-id", mMediaSet.getPath().getPathId());
        // The slot rectangle is shifted up by the current scroll; for example a slot at top 900
        // with scrollY 600 starts the animation at 300.
        Rect rect = mSlotView.getSlotRect(slotIndex);
        Rect rect2 = new Rect(rect.left, rect.top - mSlotView.getScrollY(), rect.right, rect.bottom
                - mSlotView.getScrollY());
        data.putParcelable("open-animation-rect", rect2);
        mActivity.getStateManager().startStateForResult(PhotoPage.class, REQUEST_PHOTO, data);
    }

    /**
     * Tells the resume effect where to land and which visible slot shows a given path.
     */
    private PhotoFallbackEffect.PositionProvider mPositionProvider = new PhotoFallbackEffect.PositionProvider() {
        @Override
        public Rect getPosition(int index) {
            mSlotView.getSlotRect(index);
            // The target is a fixed 200x200 square around the slot view's middle plus the left and
            // top padding; for example a 720x1200 view with no padding gives (260,500)-(460,700).
            int centerX = mSlotView.getWidth() / 2 + mSlotViewSpec.paddingLeft;
            int centerY = mSlotView.getHeight() / 2 + mSlotViewSpec.paddingTop;
            return new Rect(centerX - 100, centerY - 100, centerX + 100, centerY + 100);
        }

        @Override
        public int getItemIndex(Path path) {
            // Searches only the visible slots in [start, end), and returns -1 if the path is not
            // among them or those items are not loaded yet.
            int start = mSlotView.getVisibleSlotStart();
            int end = mSlotView.getVisibleSlotEnd();
            for (int i = start; i < end; ++i) {
                MediaItem item = mAlbumDataAdapter.get(i);
                if (item != null && item.getPath().equals(path))
                    return i;
            }
            return -1;
        }
    };

    @Override
    protected void onConfigurationChanged(Configuration config) {

    }

    /**
     * Creates the selector, slot view and renderer, and routes the slot view's gestures to this
     * page's handlers.
     */
    private void initializeViews() {
        mPhotoSelector = new PhotoSelector(mActivity, true);
        mPhotoSelector.setAutoLeaveSelectionMode(false);
        mPhotoSelector.setSelectionListener(this);
        UIConfig.AlbumPage config = UIConfig.AlbumPage.get(mActivity);

        mSlotViewSpec = UIConfig.AlbumPage.get(mActivity).slotViewSpec;
        mSlotView = new SlotView(mActivity, mSlotViewSpec, SlotView.TYPE_EXPAND);
        mAlbumSlotRenderer = new AlbumSlotRenderer(mActivity, mSlotView, mPhotoSelector, config.sortTagSpec);

        mSlotView.setSlotRenderer(mAlbumSlotRenderer);
        // Making the slot view a child of mRootPane means onLayout sizes it and render draws it.
        mRootPane.addComponent(mSlotView);

        mSlotView.setListener(new SlotView.SimpleListener() {
            @Override
            public void onDown(int index) {
                AlbumPage.this.onDown(index);
            }

            @Override
            public void onUp(boolean followedByLongPress) {
                AlbumPage.this.onUp(followedByLongPress);
            }

            @Override
            public void onSingleTapUp(int slotIndex) {
                AlbumPage.this.onSingleTapUp(slotIndex);
            }

            @Override
            public void onSingleTagTapUp(int slotIndex) {
                AlbumPage.this.onSingleTagTapUp(slotIndex);
            }

            @Override
            public void onLongTap(int slotIndex) {
                AlbumPage.this.onLongTap(slotIndex);
            }
        });
    }

    /**
     * Reads media-type, media-path-id and media-name from the launch bundle, resolves the set
     * through the data manager, connects it to the selector and to a new loader whose events go to
     * MyLoadingListener, and makes that loader the renderer's model.
     */
    private void initializeData(Bundle data) {
        mMediaPath = new Path(data.getInt("media-type"), data.getString("media-path-id"));
        mMediaSetName = data.getString("media-name");
        mMediaSet = mActivity.getDataManager().getMediaSet(mMediaPath, mMediaSetName);
        mPhotoSelector.setSourceMediaSet(mMediaSet);
        mAlbumDataAdapter = new AlbumDataLoader(mActivity, mMediaSet);
        mAlbumDataAdapter.setLoadingListener(new MyLoadingListener());
        mAlbumSlotRenderer.setModel(mAlbumDataAdapter);
    }

    @Override
    protected void onCreate(Bundle data, Bundle restoreState) {
        // mUserDistance must be set before the first layout, which uses it for the view-point
        // matrix.
        mUserDistance = AlbumUtils.meterToPixel(USER_DISTANCE_METER);
        mEyePosition = new EyePosition(mActivity, this);

        // initializeViews comes first because initializeData uses mPhotoSelector and
        // mAlbumSlotRenderer, which it creates.
        initializeViews();
        initializeData(data);

        // The scattering animation runs only on a fresh start, not when restoring.
        if (restoreState == null && data != null) {
            int[] position = data.getIntArray(KEY_SET_CENTER);
            if (position != null) {
                mOpenCenter.setAbsolutePosition(position[0], position[1]);
                mSlotView.startScatteringAnimation(mOpenCenter);
            }
        }

        // Handler synchronized with the GL root; MSG_PICK_PHOTO carries the slot in arg1 and
        // either returns it or browses it, depending on the activity mode.
        mHandler = new SynchronizedHandler(mActivity.getGLRoot()) {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case MSG_PICK_PHOTO: {
                        if (mActivity.getDataManager().getActivityMode() == DataManager.ALBUM_MODE_PICK_ONE_PHOTO) {
                            pickPhotoToReturn(message.arg1);
                        } else {
                            pickPhotoToBrowse(message.arg1);
                        }
                        break;
                    }
                    case MSG_SYNC_PHOTO: {

                        break;
                    }
                    case MSG_CHECK_PHOTO: {

                        break;
                    }

                    default:
                        throw new AssertionError(message.what);
                }
            }
        };
    }

    @Override
    public void invalidate() {
        mRootPane.invalidate();
    }

    /**
     * Bits are OR-ed in, so setting a bit that is already set changes nothing.
     */
    private void setLoadingBit(int loadTaskBit) {
        mLoadingBits |= loadTaskBit;

    }

    /**
     * Clears only the given bit, so the other pending load keeps the mask non-zero.
     */
    private void clearLoadingBit(int loadTaskBit) {
        mLoadingBits &= ~loadTaskBit;
        if ((mLoadingBits == 0) && mIsActive && mAlbumDataAdapter.size() == 0)
            ;
    }

    @Override
    protected void onResume() {
        super.onResume();

        mIsActive = true;

        // Non-null only when the transition store holds an effect under KEY_RESUME_ANIMATION; it
        // gets mPositionProvider before start so it can find its slot.
        mResumeEffect = (PhotoFallbackEffect) mActivity.getTransitionStore().get(KEY_RESUME_ANIMATION);
        if (mResumeEffect != null) {
            mResumeEffect.setPositionProvider(mPositionProvider);
            mResumeEffect.start();
        }

        mActivity.getTopActionBar().setActvityState(this);
        mActivity.getTopActionBar().setPhotoSelector(mPhotoSelector);
        // Pick-one mode always gets navigation, even while selecting; otherwise selection mode
        // wins, then the C360 album gets navigation and any other set gets album browse.
        if (mActivity.getDataManager().getActivityMode() == DataManager.ALBUM_MODE_PICK_ONE_PHOTO) {
            mActivity.getTopActionBar().setActionBarMode(AlbumActionBar.ACION_MODE_NAVIGATION, false);
        } else if (mPhotoSelector.inSelectionMode()) {
            mActivity.getTopActionBar().setActionBarMode(AlbumActionBar.ACION_MODE_SELECTION, false);
        } else {
            if (mMediaPath.getType() != DataManager.MEDIA_TYPE_C360_ALBUM) {
                mActivity.getTopActionBar().setActionBarMode(AlbumActionBar.ACION_MODE_ALBUM_BROWSE, false);
            } else {
                mActivity.getTopActionBar().setActionBarMode(AlbumActionBar.ACION_MODE_NAVIGATION, false);
            }
        }

        setContentPane(mRootPane);
        setContentPaneBackground(Utils.intColorToFloatARGBArray(mActivity.getResources().getColor(R.color.album_thumnail_background_color)));

        // The reload bit set here is cleared by onLoadingFinished.
        setLoadingBit(BIT_LOADING_RELOAD);
        mAlbumDataAdapter.resume();
        mAlbumSlotRenderer.resume();

        mEyePosition.resume();

        // A sync is requested on every resume until one succeeds; the task is kept so onPause can
        // cancel it.
        if (!mInitialSynced) {
            setLoadingBit(BIT_LOADING_SYNC);
            mSyncTask = mMediaSet.requestSync(this);
        }

        // Applies a reset that the file observer requested while the page was paused.
        if (mState == ActivityState.State.ResetUI) {
            if (mPhotoSelector.inSelectionMode()) {
                mPhotoSelector.leaveSelectionMode();
            }
            mState = ActivityState.State.Normal;
        }
    }

    /**
     * Reverses onResume: drops the slot filter, pauses the loader, renderer and eye tracking, and
     * cancels an unfinished sync, clearing its bit.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIsActive = false;

        mAlbumSlotRenderer.setSlotFilter(null);
        mAlbumDataAdapter.pause();
        mAlbumSlotRenderer.pause();

        mEyePosition.pause();
        if (mSyncTask != null) {
            mSyncTask.cancel();
            mSyncTask = null;
            clearLoadingBit(BIT_LOADING_SYNC);
        }
    }

    /**
     * For REQUEST_PHOTO, return-index-hint (default 0) scrolls that slot into view; a null intent
     * leaves both the scroll and mFocusIndex unchanged.
     */
    @Override
    protected void onStateResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_DO_ANIMATION: {
                mSlotView.startRisingAnimation();
                break;
            }
            case REQUEST_PHOTO: {
                if (data != null) {
                    mFocusIndex = data.getIntExtra("return-index-hint", 0);
                    mSlotView.makeSlotVisible(mFocusIndex);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Detaches the loading listener so the loader's callbacks no longer reach this page, and stops
     * the file observer if one was set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAlbumDataAdapter != null) {
            mAlbumDataAdapter.setLoadingListener(null);
        }
        if (mFileObserver != null) {
            mFileObserver.stopWatching();
        }
    }

    /**
     * Keeps the action bar in step with selection mode: selection mode on enter; on leave,
     * navigation for the C360 album and album browse for any other set.
     */
    @Override
    public void onSelectionModeChange(int mode) {
        switch (mode) {
            case PhotoSelector.ENTER_SELECTION_MODE:
                mActivity.getTopActionBar().setActionBarMode(AlbumActionBar.ACION_MODE_SELECTION, false);
                mRootPane.invalidate();
                break;
            case PhotoSelector.LEAVE_SELECTION_MODE:
                if (mMediaPath.getType() == DataManager.MEDIA_TYPE_C360_ALBUM) {
                    mActivity.getTopActionBar().setActionBarMode(AlbumActionBar.ACION_MODE_NAVIGATION, false);
                } else {
                    mActivity.getTopActionBar().setActionBarMode(AlbumActionBar.ACION_MODE_ALBUM_BROWSE, false);
                }

                mRootPane.invalidate();
                break;
        }
    }

    /**
     * Refreshes the selected-count text after each change.
     */
    @Override
    public void onSelectionChange() {
        mActivity.getTopActionBar().updateSelectCounterText();
    }

    /**
     * The result is applied on the UI thread while holding the GL render-thread lock;
     * mInitialSynced becomes true only on success, but the sync bit is cleared for every result.
     */
    @Override
    public void onSyncDone(final MediaSet mediaSet, final int resultCode) {
        Log.d(TAG, "onSyncDone: " + Utils.maskDebugInfo(mediaSet.getName()) + " result=" + resultCode);
        mActivity.runOnUiThread(new Runnable() {
            @SuppressWarnings("unused")
            @Override
            public void run() {
                GLRoot root = mActivity.getGLRoot();
                root.lockRenderThread();
                try {
                    if (resultCode == MediaSet.SYNC_RESULT_SUCCESS) {
                        mInitialSynced = true;
                    }
                    clearLoadingBit(BIT_LOADING_SYNC);
                    if (resultCode == MediaSet.SYNC_RESULT_ERROR && mIsActive) {
                        int count = mAlbumDataAdapter.size();
                    }
                } finally {
                    root.unlockRenderThread();
                }
            }
        });
    }

    /**
     * Receives file events for the watched path; a DELETE that arrives while the page is paused
     * removes the path from a C360 set and, if selection mode is on, schedules a UI reset for the
     * next onResume, while events that arrive while the page is active are ignored.
     */
    public class C360PhotoObserver extends FileObserver {
        public C360PhotoObserver(String path, int mask) {
            super(path, mask);
        }

        @Override
        public void onEvent(int event, String path) {
            switch (event) {
                case FileObserver.DELETE:
                    if (!mIsActive) {
                        if (mMediaSet.getPath().getType() == DataManager.MEDIA_TYPE_C360_ALBUM) {
                            mMediaSet.deleteByPath(path);
                        }
                        if (mPhotoSelector.inSelectionMode()) {
                            mState = ActivityState.State.ResetUI;
                        }
                    }
                    break;
            }
        }
    }
}
