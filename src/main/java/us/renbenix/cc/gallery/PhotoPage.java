/*
 * Shows one photo of a media set full screen and steps through the set on horizontal flings.
 * onCreate builds the set's AlbumDataLoader, a handler and a gesture detector. onResume sets up
 * the action bar and the content pane, resumes the loader and starts a decode. Decodes run on the
 * activity's thread pool through loadPhoto, and their bitmaps come back through mHandler into
 * mPhoto, which the root pane draws. mCurrentIndex is shared by the loader callback, flings and
 * back, and is what the album gets back.
 */
package us.renbenix.cc.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import us.renbenix.cc.gallery.data.DataManager;
import us.renbenix.cc.gallery.data.MediaItem;
import us.renbenix.cc.gallery.data.MediaSet;
import us.renbenix.cc.gallery.data.Path;
import us.renbenix.cc.gallery.ui.AlbumActionBar;
import com.renbenix.edit.sdk.gallery.ui.GLCanvas;
import com.renbenix.edit.sdk.gallery.ui.GLView;
import com.renbenix.edit.sdk.gallery.ui.SynchronizedHandler;
import com.renbenix.edit.sdk.gallery.util.AlbumUtils;
import com.renbenix.edit.sdk.gallery.util.Future;
import com.renbenix.edit.sdk.gallery.util.FutureListener;
import com.renbenix.edit.sdk.gallery.util.ThreadPool;

/**
 * One photo of a set, whole on a black screen, starting at "index-hint"; a fling shows the next
 * or previous one. Going back hands the index shown to the album ("return-index-hint").
 */
public class PhotoPage extends ActivityState {
    private static final int MSG_PHOTO_READY = 1;
    private static final int BACKGROUND_COLOR = 0xFF000000;

    private MediaSet mMediaSet;
    private AlbumDataLoader mModel;
    private int mCurrentIndex;
    private boolean mOnlyPageInStack;
    /**
     * Last decoded bitmap; it stays on screen until the next decode finishes, so after a fling the
     * old photo shows until the new one is ready.
     */
    private Bitmap mPhoto;
    private Future<Bitmap> mDecodeTask;
    private SynchronizedHandler mHandler;
    private GestureDetector mGestureDetector;

    private final GLView mRootPane = new GLView() {
        @Override
        protected void renderBackground(GLCanvas canvas) {
            canvas.fillRect(0, 0, getWidth(), getHeight(), BACKGROUND_COLOR);
        }

        @Override
        protected void render(GLCanvas canvas) {
            super.render(canvas);
            if (mPhoto != null) {
                canvas.drawBitmapInside(mPhoto, 0, 0, getWidth(), getHeight());
            }
        }

        @Override
        protected boolean onTouch(MotionEvent event) {
            // Every touch goes to the gesture detector and is consumed, so a fling is the only
            // gesture this pane acts on.
            mGestureDetector.onTouchEvent(event);
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle data, Bundle restoreState) {
        mCurrentIndex = data.getInt("index-hint", 0);
        mOnlyPageInStack = data.getBoolean("only-page-in-stack", false);
        Path path = new Path(data.getInt(DataManager.MEDIA_TYPE), data.getString(DataManager.MEDIA_PATH_ID));
        mMediaSet = mActivity.getDataManager().getMediaSet(path, "");
        mModel = new AlbumDataLoader(mActivity, mMediaSet);
        mModel.setDataListener(new AlbumDataLoader.DataListener() {
            @Override
            public void onContentChanged(java.util.ArrayList<MediaItem> items, java.util.ArrayList<MediaSet.SortTag> tags) {
                // Clamps the index into the new list: index 7 with 5 items becomes 4, and an empty
                // list gives max(0, -1) = 0.
                mCurrentIndex = Math.max(0, Math.min(mCurrentIndex, items.size() - 1));
                loadPhoto();
            }
        });
        mHandler = new SynchronizedHandler(mActivity.getGLRoot()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_PHOTO_READY) {
                    // mPhoto is assigned only here, on the handler's thread rather than the pool
                    // worker; invalidate makes the pane redraw with the new bitmap.
                    mPhoto = (Bitmap) msg.obj;
                    mRootPane.invalidate();
                }
            }
        };
        mGestureDetector = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only mostly horizontal flings count. A leftward fling (negative velocityX) shows
                // the next photo, a rightward one the previous.
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    showPhoto(mCurrentIndex + (velocityX < 0 ? 1 : -1));
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AlbumActionBar actionBar = mActivity.getTopActionBar();
        actionBar.setActvityState(this);
        actionBar.setActionBarMode(AlbumActionBar.ACION_MODE_PHOTO_EDIT, true);
        actionBar.setPhotoBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click arrives on the UI thread outside RootActivity's locked calls, so it
                // takes the same GLRoot lock before leaving the page.
                mActivity.getGLRoot().lockRenderThread();
                try {
                    onBackPressed();
                } finally {
                    mActivity.getGLRoot().unlockRenderThread();
                }
            }
        });
        setContentPane(mRootPane);
        mModel.resume();
        loadPhoto();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mModel.pause();
        // Cancelling keeps a decode that finishes while paused from posting its bitmap; onResume
        // starts a new one.
        if (mDecodeTask != null) {
            mDecodeTask.cancel();
            mDecodeTask = null;
        }
    }

    @Override
    protected void onBackPressed() {
        Intent result = new Intent();
        // The album reads this key to go to the photo last shown, which differs from index-hint
        // after any fling.
        result.putExtra("return-index-hint", mCurrentIndex);
        setStateResult(Activity.RESULT_OK, result);
        // When the page was opened on its own, leaving it closes the whole activity instead of
        // returning to a page below.
        if (mOnlyPageInStack) {
            mActivity.finish();
        } else {
            super.onBackPressed();
        }
    }

    private void showPhoto(int index) {
        // Out-of-range or unchanged indices are ignored, so flinging past either end does nothing:
        // with 5 items at index 4, a leftward fling asks for 5 and returns here.
        if (index < 0 || index >= mModel.size() || index == mCurrentIndex) {
            return;
        }
        mCurrentIndex = index;
        loadPhoto();
    }

    /**
     * Decodes the current photo at screen size in the background.
     */
    private void loadPhoto() {
        final MediaItem item = mModel.get(mCurrentIndex);
        if (item == null) {
            return;
        }
        // Cancels the previous decode so an older photo finishing late cannot replace this one;
        // its listener sees the cancellation and posts nothing.
        if (mDecodeTask != null) {
            mDecodeTask.cancel();
        }
        // Decodes at the longer screen edge, e.g. 1920 on a 1080x1920 screen, so one size serves
        // both orientations.
        final int size = Math.max(AlbumUtils.SCREEN_WIDTH, AlbumUtils.SCREEN_HEIGHT);
        mDecodeTask = mActivity.getThreadPool().submit(new ThreadPool.Job<Bitmap>() {
            @Override
            public Bitmap run(ThreadPool.JobContext jc) {
                return jc.isCancelled() ? null : item.requestThumbnail(size);
            }
        }, new FutureListener<Bitmap>() {
            @Override
            public void onFutureDone(Future<Bitmap> future) {
                // A cancelled or failed decode posts nothing, and the previous photo stays.
                if (!future.isCancelled() && future.get() != null) {
                    mHandler.obtainMessage(MSG_PHOTO_READY, future.get()).sendToTarget();
                }
            }
        });
    }
}
