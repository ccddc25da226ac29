/*
 * Shows the media items of one set as a GL-drawn grid and turns a tap on a cell into an edit
 * launch. onCreate must build the views before the data, because initializeData hands the loader
 * to the slot renderer. onResume installs the root pane, starts the loader and, until one sync
 * succeeds, a media-set sync. Taps go from the slot view listener through a delayed handler
 * message to pickPhoto, which rejects GIFs and elongated images and then returns the path, opens
 * group editing or opens cropping. Two loading bits track reload and sync; when both clear while
 * active and the set is empty, an empty view offers the album set page.
 */
package com.renbenix.edit.sdk.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.gallery.data.MediaItem;
import com.renbenix.edit.sdk.gallery.data.MediaSet;
import com.renbenix.edit.sdk.gallery.data.Path;
import com.renbenix.edit.sdk.gallery.ui.AlbumSlotRenderer;
import com.renbenix.edit.sdk.gallery.ui.GLCanvas;
import com.renbenix.edit.sdk.gallery.ui.GLRoot;
import com.renbenix.edit.sdk.gallery.ui.GLView;
import com.renbenix.edit.sdk.gallery.ui.PhotoFallbackEffect;
import com.renbenix.edit.sdk.gallery.ui.RelativePosition;
import com.renbenix.edit.sdk.gallery.ui.SlotView;
import com.renbenix.edit.sdk.gallery.ui.SynchronizedHandler;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import com.renbenix.edit.sdk.gallery.util.Future;
import com.renbenix.edit.sdk.gallery.util.GMLogger;
import com.renbenix.edit.sdk.gallery.util.Utils;
import com.renbenix.edit.sdk.utils.ToastUtils;
import com.renbenix.intent.IntentCameraActivity;
import com.renbenix.intent.IntentGalleryActivity;

import us.renbenix.android.effect.group.sdk.ActivityJumpController;
import us.renbenix.android.effect.group.sdk.PGCompositeSDKApi;

public class AlbumPage extends ActivityState implements MediaSet.SyncListener, View.OnClickListener {
        public static final String KEY_MEDIA_PATH = "media-path";
        public static final String KEY_PARENT_MEDIA_PATH = "parent-media-path";
        public static final String KEY_SET_CENTER = "set-center";
        public static final String KEY_RESUME_ANIMATION = "resume_animation";

        private static final String TAG = "AlbumPage";
        private static final int REQUEST_PHOTO = 2;

        /**
         * Bits are OR-ed into mLoadingBits: with both set the value is 3, clearing the sync bit
         * leaves 1, and only 0 counts as loading done.
         */
        private static final int BIT_LOADING_RELOAD = 1;
        private static final int BIT_LOADING_SYNC = 2;

        // the distance in meters between the viewer and the photos on the screen
        private static final float USER_DISTANCE_METER = 0.3f;

        private AlbumSlotRenderer mAlbumSlotRenderer;
        /**
         * Loader over mMediaSet; its items back each slot index and its size decides whether the
         * empty view shows.
         */
        private AlbumDataLoader mAlbumDataAdapter;
        private MediaSet mMediaSet;

        private SlotView mSlotView;
        private SlotView.Spec mSlotViewSpec;

        /**
         * Fall-back animation taken from the transition store on resume; the root pane draws it
         * every frame until it reports no more frames, then drops it.
         */
        private PhotoFallbackEffect mResumeEffect;

        /**
         * True between onResume and onPause; taps, the empty view and the sync error toast all
         * check it.
         */
        private boolean mIsActive = false;

        private Handler mHandler;

        /**
         * OR of the BIT_LOADING_* values still in progress.
         */
        private int mLoadingBits = 0;
        /**
         * Set once a sync succeeds, so later resumes skip requesting another one.
         */
        private boolean mInitialSynced = false;

        /**
         * Pending sync from requestSync; onPause cancels it and sets it back to null.
         */
        private Future<Integer> mSyncTask = null;

        private Path mMediaPath = null;
        private String mMediaSetName = "";
        // FilterMode Edit
        private boolean mIsForFilterEdit = false;
        /**
         * Viewer distance converted from USER_DISTANCE_METER in onCreate and used as the negative
         * z of the view point matrix.
         */
        private float mUserDistance; // in pixel
        private RelativePosition mOpenCenter = new RelativePosition();

        /**
         * Keeps pickPhoto from running twice at once: it is set false on entry and set back true
         * on each exit path, and in the data-init path only when the finish callback's UI-thread
         * task runs.
         */
        private boolean mEnableClick = true;

        /**
         * Handler message that carries the tapped slot index in arg1.
         */
        private static final int MSG_PICK_PHOTO = 1;

        /**
         * Finishes the whole hosting activity instead of going back to an earlier page state.
         */
        @Override
        protected void onBackPressed() {
                ((Activity) mActivity.getAndroidContext()).finish();
        }

        private void onDown(int index) {
                mAlbumSlotRenderer.setPressedIndex(index);
        }

        private void onUp(boolean followedByLongPress) {
                if (followedByLongPress) {
                        // Avoid showing press-up animations for long-press.
                        mAlbumSlotRenderer.setPressedIndex(-1);
                } else {
                        // A plain release plays the press-up animation on the pressed slot.
                        mAlbumSlotRenderer.setPressedUp();
                }
        }

        /**
         * Handles the reserved camera slot, which exists only when enableCameraSlot returned true;
         * it opens the camera activity with the current intent's extras copied over and
         * is_from_camera set.
         */
        private void onReservedSlotTapUp() {
                Activity activity = (Activity) mActivity.getAndroidContext();
                Intent intent = new Intent(activity, IntentCameraActivity.class);
                // REORDER_TO_FRONT brings an existing camera activity instance forward instead of
                // stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                Bundle b = activity.getIntent().getExtras();
                if (b != null) {
                        intent.putExtras(b);
                }
                intent.putExtra("is_from_camera", true);
                activity.startActivity(intent);
        }

        /**
         * Ignored while inactive; the press and press-up are set first, and pickPhoto runs 180 ms
         * later through the handler.
         */
        private void onSingleTapUp(int slotIndex) {
                if (!mIsActive) {
                        return;
                }

                mAlbumSlotRenderer.setPressedIndex(slotIndex);
                mAlbumSlotRenderer.setPressedUp();
                Message m = mHandler.obtainMessage(MSG_PICK_PHOTO, slotIndex, 0);
                mHandler.sendMessageDelayed(m, 180L);
        }

        private void onSingleTagTapUp(int tagIndex) {
                if (!mIsActive) {
                        return;
                }
        }

        /**
         * Returns early while the item at that index is not loaded yet.
         */
        public void onLongTap(int slotIndex) {
                MediaItem item = mAlbumDataAdapter.get(slotIndex);
                if (item == null) {
                        return;
                }
                mSlotView.invalidate();
        }

        /**
         * Validates the tapped item and then sends it on. GIFs and images whose long-to-short side
         * ratio is at least 2 get a toast. In user-edit jump mode the path goes back to the
         * caller. Ratios near 3:4 to 4:3 go to group editing, after waiting for SDK data init if
         * needed, and all other ratios go to cropping.
         */
        private void pickPhoto(int slotIndex) {
                if (!mEnableClick) {
                        return;
                }
                mEnableClick = false;

                if (!mIsActive) {
                        mEnableClick = true;
                        return;
                }
                MediaItem item = mAlbumDataAdapter.get(slotIndex);
                if (item == null) {
                        mEnableClick = true;
                        return;
                }
                // The path id is used directly as a file path, both for decoding and for the
                // launch extras.
                String filePath = item.getPath().getPathId();
                // 过滤出来GIF，直接提示不支持格式
                if (filePath.toLowerCase().endsWith(".gif")) {
                        Toast.makeText(mActivity.getAndroidContext(), R.string.composite_sdk_photo_not_supported, Toast.LENGTH_SHORT)
                                        .show();
                        mEnableClick = true;
                        return;
                }

                // Decodes only the bounds, so outWidth and outHeight are filled without allocating
                // pixels.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                int bitmapWidth = options.outWidth;
                int bitmapHeight = options.outHeight;
                int tempWidth = bitmapWidth;
                int tempHeight = bitmapHeight;
                // Swaps so width is the longer side; a 3000x4000 portrait becomes 4000x3000, so
                // both orientations get the same ratio.
                if (bitmapWidth < bitmapHeight) {
                        bitmapWidth = tempHeight;
                        bitmapHeight = tempWidth;
                }
                // Longest over shortest side: 4000x2000 gives 2.0 and is rejected, while 1920x1080
                // gives about 1.78 and passes.
                float proportion = (float) bitmapWidth / (float) bitmapHeight;
                // 大于2长图也提示不支持格式
                if (proportion >= 2) {
                        Toast.makeText(mActivity.getAndroidContext(), R.string.composite_sdk_photo_not_supported, Toast.LENGTH_SHORT)
                                        .show();
                        mEnableClick = true;
                        return;
                }

                // When hosted by the gallery activity in user-edit jump mode, the path is handed
                // back as RESULT_OK under the path extra and nothing is launched.
                if (mActivity instanceof IntentGalleryActivity) {
                        IntentGalleryActivity galleryActivity = (IntentGalleryActivity) mActivity;
                        Intent intent = new Intent();
                        intent.putExtra("path", filePath);
                        if (galleryActivity.getJumpType() == IntentGalleryActivity.TYPE_JUMP_FROM_USER_EDIT) {
                                // 数据直接返回
                                galleryActivity.setResult(Activity.RESULT_OK, intent);
                                galleryActivity.finish();
                                mEnableClick = true;
                                return;
                        }
                }

                // Destination Uri from the caller's output extra; it is null when the extra is
                // absent and is passed on unchanged to both the group and crop launches.
                final Uri output = ((Activity) mActivity).getIntent().getParcelableExtra("output");
                // The ratio is nudged 0.005 toward 1 before the range check. So 1.336 becomes
                // 1.331 and counts as 4:3, 4000x3000 gives 1.3283 and goes to group editing, and
                // 1920x1080 gives about 1.772 and goes to cropping.
                float proportionTemp = (float) bitmapWidth / (float) bitmapHeight;
                // 误差，向1靠近0.005F
                if (proportionTemp < 1) {
                        proportionTemp += 0.005F;
                } else {
                        proportionTemp -= 0.005F;
                }
                // Ratios from 3:4 to 4:3 inclusive go to group editing; all others go to cropping.
                if (proportionTemp >= 0.75F && proportionTemp <= 4F / 3F) {
                        // 初始化可能还未完成，需要等待
                        SharedPreferences sharedPre = ((Activity) mActivity).getSharedPreferences("PG_EDIT_SDK_DATA_INIT",
                                        Activity.MODE_PRIVATE);
                        // The preference file and the key are both derived from the same string; a
                        // missing value counts as not initialized.
                        boolean isDataInit = sharedPre.getBoolean("PG_EDIT_SDK_DATA_INIT".toLowerCase(), false);
                        if (!isDataInit) {
                                // 数据没初始化完，需要等待
                                final View mProgressView = ((Activity) mActivity).findViewById(R.id.progress_layout);
                                mProgressView.setVisibility(View.VISIBLE);
                                PGCompositeSDKApi.initData(((Activity) mActivity).getApplicationContext(),
                                                new PGCompositeSDKApi.InitDataCallback() {
                                                        @Override
                                                        public void onInitStart() {

                                                        }

                                                        @Override
                                                        public void onInitFinish() {
                                                                // If the activity is finishing, nothing is launched,
                                                                // the progress view stays and mEnableClick is left
                                                                // false.
                                                                if (((Activity) mActivity).isFinishing()) {
                                                                        return;
                                                                }
                                                                ((Activity) mActivity).runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                                mProgressView.setVisibility(View.GONE);
                                                                                ActivityJumpController.startGroup(
                                                                                                (Activity) mActivity,
                                                                                                filePath,
                                                                                                output);
                                                                                mEnableClick = true;
                                                                        }
                                                                });

                                                        }
                                                });
                        } else {
                                // 数据已初始化完毕，直接跳转
                                ActivityJumpController.startGroup((Activity) mActivity,
                                                filePath,
                                                output);
                                mEnableClick = true;
                        }
                } else {
                        // Cropping receives the nudged ratio, not the raw one.
                        startCrop(mActivity.getAndroidContext(), filePath, proportionTemp, output);
                        mEnableClick = true;
                }
        }

        /**
         * Overridable launch point for the crop screen.
         */
        protected void startCrop(Context context, String filePath, float proportionTemp, final Uri output) {
                ActivityJumpController.startPhotoCrop(context, filePath, proportionTemp, output);
        }

        @Override
        protected void onConfigurationChanged(Configuration config) {

        }

        /**
         * Root GL view holding the slot view; it lays out the grid and wraps its children in the
         * perspective matrix.
         */
        private final GLView mRootPane = new GLView() {
                private final float mMatrix[] = new float[16];

                @Override
                protected void renderBackground(GLCanvas canvas) {
                        canvas.clearBuffer();
                }

                @Override
                protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                        // Children are placed relative to this pane, so the origin is 0,0 and the
                        // far corner is the pane's width and height.
                        int l = 0;
                        int t = 0;
                        int r = right - left;
                        int b = bottom - top;

                        mOpenCenter.setReferencePosition(l, t);

                        // The slot view sits inside the spec padding and below the header bar
                        // height.
                        mSlotView.layout(l + mSlotViewSpec.paddingLeft,
                                        t + mSlotViewSpec.paddingTop + mSlotViewSpec.header_bar_height,
                                        r - mSlotViewSpec.paddingRight,
                                        b - mSlotViewSpec.paddingBottom);

                        // The view point is centered on the pane and placed mUserDistance pixels
                        // away along negative z.
                        AlbumUtils.setViewPointMatrix(mMatrix,
                                        (right - left) / 2, (bottom - top) / 2,
                                        -mUserDistance);
                }

                @Override
                protected void render(GLCanvas canvas) {
                        // The matrix is pushed so the children and the resume effect are drawn
                        // with the view point, then popped by restore.
                        canvas.save(GLCanvas.SAVE_FLAG_MATRIX);
                        canvas.multiplyMatrix(mMatrix, 0);
                        super.render(canvas);
                        if (mResumeEffect != null) {
                                // The effect is drawn after the slots, and the pane invalidates
                                // each frame while it runs; when draw returns false, the effect
                                // and the renderer's slot filter are cleared.
                                boolean more = mResumeEffect.draw(canvas);
                                if (!more) {
                                        mResumeEffect = null;
                                        mAlbumSlotRenderer.setSlotFilter(null);
                                }
                                invalidate();
                        }
                        canvas.restore();
                }
        };

        /**
         * Gives the fall-back effect the screen rectangles and indices of slots.
         */
        private PhotoFallbackEffect.PositionProvider mPositionProvider = new PhotoFallbackEffect.PositionProvider() {
                @Override
                public Rect getPosition(int index) {
                        // The slot rect is in the slot view's scrolled content space. Adding the
                        // bounds origin and subtracting the scroll moves it to root pane
                        // coordinates, so a slot at top 900 with scrollY 600 and bounds top 80
                        // ends at top 380.
                        Rect rect = mSlotView.getSlotRect(index);
                        Rect bounds = mSlotView.bounds();
                        rect.offset(
                                        bounds.left - mSlotView.getScrollX(),
                                        bounds.top - mSlotView.getScrollY());
                        return rect;
                }

                @Override
                public int getItemIndex(String path) {
                        // Only visible slots are searched, so a path that is not on screen gives
                        // -1.
                        int start = mSlotView.getVisibleSlotStart();
                        int end = mSlotView.getVisibleSlotEnd();
                        for (int i = start; i < end; ++i) {
                                MediaItem item = mAlbumDataAdapter.get(i);
                                if ((item != null) && TextUtils.equals(item.getPath().getPathId(), path)) {
                                        return i;
                                }
                        }
                        return -1;
                }
        };

        /**
         * Builds the slot view and its renderer, adds the view to the root pane and routes each
         * gesture callback to this page's handlers.
         */
        private void initializeViews() {
                UIConfig.AlbumPage config = UIConfig.AlbumPage.get((Context) mActivity);
                mSlotViewSpec = UIConfig.AlbumPage.get((Context) mActivity).slotViewSpec;
                // The last argument reserves the camera slot according to enableCameraSlot.
                mSlotView = new SlotView(mActivity, mSlotViewSpec, 1, enableCameraSlot());
                mAlbumSlotRenderer = new AlbumSlotRenderer(mActivity, mSlotView, config.sortTagSpec);

                mSlotView.setSlotRenderer(mAlbumSlotRenderer);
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
                        public void onReservedSlotTapUp() {
                                AlbumPage.this.onReservedSlotTapUp();
                        }

                        @Override
                        public void onSingleTapUp(int slotIndex) {
                                AlbumPage.this.onSingleTapUp(slotIndex);
                        }

                        @Override
                        public void onSingleTagTapUp(int tagIndex) {
                                AlbumPage.this.onSingleTagTapUp(tagIndex);
                        }

                        @Override
                        public void onLongTap(int slotIndex) {
                                AlbumPage.this.onLongTap(slotIndex);
                        }
                });
        }

        /**
         * The camera slot is hidden only when the gallery activity is in user-edit jump mode,
         * where a pick returns a path to the caller.
         */
        protected boolean enableCameraSlot() {
                if (mActivity instanceof IntentGalleryActivity) {
                        IntentGalleryActivity galleryActivity = (IntentGalleryActivity) mActivity;
                        return galleryActivity.getJumpType() != IntentGalleryActivity.TYPE_JUMP_FROM_USER_EDIT;
                }
                return true;
        }

        /**
         * Reads media-type, media-path-id and media-name from the bundle, which must be non-null,
         * to resolve the media set and build its loader; the listener is attached before the first
         * load so the loading bits follow it.
         */
        protected void initializeData(Bundle data) {
                mMediaPath = new Path(data.getInt("media-type"), data.getString("media-path-id"));
                mMediaSetName = data.getString("media-name");
                mMediaSet = mActivity.getDataManager().getMediaSet(mMediaPath);
                mAlbumDataAdapter = new AlbumDataLoader(mActivity, mMediaSet);

                mAlbumDataAdapter.setLoadingListener(new MyLoadingListener());
                mAlbumSlotRenderer.setModel(mAlbumDataAdapter);
        }

        @Override
        protected void onCreate(Bundle data, Bundle restoreState) {
                // Computed before any layout, since onLayout uses it.
                mUserDistance = AlbumUtils.meterToPixel(USER_DISTANCE_METER);

                initializeViews();
                initializeData(data);

                // The scatter animation runs only on a fresh start whose bundle carries
                // set-center, starting from that absolute point.
                if (restoreState == null && data != null) {
                        int[] center = data.getIntArray("set-center");
                        if (center != null) {
                                mOpenCenter.setAbsolutePosition(center[0], center[1]);
                                mSlotView.startScatteringAnimation(mOpenCenter);
                        }
                }

                // Handler tied to the GL root; its only expected message is MSG_PICK_PHOTO, and
                // any other code throws AssertionError.
                mHandler = new SynchronizedHandler(mActivity.getGLRoot()) {
                        @Override
                        public void handleMessage(Message message) {
                                switch (message.what) {
                                case MSG_PICK_PHOTO: {
                                        pickPhoto(message.arg1);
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

        private void setLoadingBit(int loadTaskBit) {
                mLoadingBits |= loadTaskBit;
        }

        /**
         * Clears one bit. When none remain and the page is active, an empty set shows the empty
         * view once, and its click starts the album set page with the same media-type and path id
         * that the gallery's album button uses.
         */
        private void clearLoadingBit(int loadTaskBit) {
                mLoadingBits &= ~loadTaskBit;
                if (mLoadingBits == 0 && mIsActive) {
                        if (mAlbumDataAdapter.size() == 0) {
                                if (!mSlotView.isEmptyViewEnabled()) {
                                        mSlotView.enableEmptyView(mActivity.getAndroidContext().getString(R.string.slot_empty_text_title),
                                                        mActivity.getAndroidContext().getString(R.string.slot_empty_text_desc),
                                                        mActivity.getAndroidContext().getString(R.string.slot_empty_text_desc_highlight),
                                                        new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                        Bundle d = new Bundle();
                                                                        d.putInt("media-type", 1001);
                                                                        d.putString("media-path-id", "path-set");
                                                                        mActivity.getStateManager().startState(
                                                                                        AlbumSetPage.class, d);
                                                                }
                                                        });
                                }
                        }
                }
        }

        @Override
        protected void onResume() {
                super.onResume();
                // Shows the top bar's album entry.
                mActivity.toggleAlbumSetEntry(true);

                // Set active before loading starts, so clearLoadingBit can show the empty view.
                mIsActive = true;
                // A pending fall-back animation from the previous page becomes the renderer's slot
                // filter and takes its positions from mPositionProvider.
                mResumeEffect = (PhotoFallbackEffect) mActivity.getTransitionStore().get(KEY_RESUME_ANIMATION);
                if (mResumeEffect != null) {
                        mAlbumSlotRenderer.setSlotFilter(mResumeEffect);
                        mResumeEffect.setPositionProvider(mPositionProvider);
                        mResumeEffect.start();
                }

                setContentPane(mRootPane);

                // The reload bit is set ahead of the loader's resume; the loading listener clears
                // it when loading finishes.
                setLoadingBit(BIT_LOADING_RELOAD);
                mAlbumDataAdapter.resume();
                mAlbumSlotRenderer.resume();

                // Sync is requested on each resume until one succeeds.
                if (!mInitialSynced) {
                        setLoadingBit(BIT_LOADING_SYNC);
                        mSyncTask = mMediaSet.requestSync(this);
                }
        }

        @Override
        protected void onPause() {
                super.onPause();
                // Cleared first, so clearing the sync bit below cannot show the empty view.
                mIsActive = false;

                mAlbumSlotRenderer.setSlotFilter(null);
                mAlbumDataAdapter.pause();
                mAlbumSlotRenderer.pause();

                // A pending sync is cancelled and its bit cleared; the next resume requests a new
                // one unless an earlier sync had succeeded.
                if (mSyncTask != null) {
                        mSyncTask.cancel();
                        mSyncTask = null;
                        clearLoadingBit(BIT_LOADING_SYNC);
                }
        }

        @Override
        protected void onDestroy() {
                super.onDestroy();
                // The listener is detached so later loads no longer update this page's title or
                // bits.
                if (mAlbumDataAdapter != null) {
                        mAlbumDataAdapter.setLoadingListener(null);
                }
        }

        @Override
        public void onSyncDone(final MediaSet mediaSet, final int resultCode) {
                GMLogger.d(TAG, "onSyncDone: " + Utils.maskDebugInfo(mediaSet.getName())
                                + " result=" +
                                resultCode);

                ((Activity) mActivity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                GLRoot root = mActivity.getGLRoot();
                                root.lockRenderThread();
                                try {
                                        // 0: sync succeeded
                                        if (resultCode == MediaSet.SYNC_RESULT_SUCCESS) {
                                                // Only success marks the set synced, so any other
                                                // result lets the next resume try again.
                                                mInitialSynced = true;
                                        }
                                        clearLoadingBit(BIT_LOADING_SYNC);
                                        // 2: sync failed
                                        if (resultCode == MediaSet.SYNC_RESULT_ERROR && mIsActive) {
                                                // The error toast shows only when the active page
                                                // has no items at all.
                                                if (mAlbumDataAdapter.size() == 0) {
                                                        ToastUtils.makeText((Context) mActivity, R.string.composite_sdk_sync_album_error,
                                                                        Toast.LENGTH_LONG).show();
                                                }
                                        }
                                } finally {
                                        root.unlockRenderThread();
                                }
                        }
                });
        }

        @Override
        public void onClick(View v) {
                mActivity.getGLRoot().lockRenderThread();
                try {
                } finally {
                        mActivity.getGLRoot().unlockRenderThread();
                }
        }

        /**
         * Reports loader progress: each start sets the reload bit and each finish clears it. Both
         * also refresh the title as the set name followed by its item count, for example
         * Camera(42).
         */
        private class MyLoadingListener implements LoadingListener {
                @Override
                public void onLoadingStarted() {
                        mActivity.setTitleText(mMediaSetName + "(" + mMediaSet.getMediaItemCount() + ")");
                        setLoadingBit(BIT_LOADING_RELOAD);
                }

                @Override
                public void onLoadingFinished() {
                        mActivity.setTitleText(mMediaSetName + "(" + mMediaSet.getMediaItemCount() + ")");
                        clearLoadingBit(BIT_LOADING_RELOAD);
                }
        }
}
