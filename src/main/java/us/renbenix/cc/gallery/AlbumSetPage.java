package us.renbenix.cc.gallery;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;

import us.renbenix.cc.R;
import us.renbenix.cc.gallery.data.DataManager;
import us.renbenix.cc.gallery.data.MediaSet;
import us.renbenix.cc.gallery.data.Path;
import us.renbenix.cc.gallery.ui.AlbumActionBar;
import us.renbenix.cc.gallery.ui.AlbumSetSlotRenderer;
import com.renbenix.edit.sdk.gallery.ui.GLCanvas;
import com.renbenix.edit.sdk.gallery.ui.GLView;
import us.renbenix.cc.gallery.ui.SlotView;
import com.renbenix.edit.sdk.gallery.ui.SynchronizedHandler;
import com.renbenix.edit.sdk.gallery.util.Future;
import com.renbenix.edit.sdk.gallery.util.ThreadPool;

/**
 * The grid of the device's albums; tapping one opens its album page.
 */
public class AlbumSetPage extends ActivityState {
    private static final int REQUEST_ALBUM = 1;
    private static final int MSG_ENTRIES_LOADED = 1;

    private MediaSet mMediaSet;
    private SlotView mSlotView;
    private SlotView.Spec mSlotViewSpec;
    private AlbumSetSlotRenderer mRenderer;
    private final ArrayList<MediaSet> mAlbums = new ArrayList<MediaSet>();
    private Future<Void> mLoadTask;
    private SynchronizedHandler mHandler;

    private final GLView mRootPane = new GLView() {
        @Override
        protected void renderBackground(GLCanvas canvas) {
            canvas.clearBuffer();
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            mSlotView.layout(mSlotViewSpec.paddingLeft,
                    mSlotViewSpec.paddingTop + mSlotViewSpec.header_bar_height,
                    right - left - mSlotViewSpec.paddingRight,
                    bottom - top - mSlotViewSpec.paddingBottom);
        }
    };

    @Override
    protected void onCreate(Bundle data, Bundle restoreState) {
        Path path = new Path(data.getInt(DataManager.MEDIA_TYPE), data.getString(DataManager.MEDIA_PATH_ID));
        mMediaSet = mActivity.getDataManager().getMediaSet(path, "");
        UIConfig.AlbumSetPage config = UIConfig.AlbumSetPage.get(mActivity);
        mSlotViewSpec = config.slotViewSpec;
        mSlotView = new SlotView(mActivity, mSlotViewSpec, SlotView.TYPE_CONTRACT);
        mRenderer = new AlbumSetSlotRenderer(mActivity, mSlotView, config.labelSpec);
        mSlotView.setSlotRenderer(mRenderer);
        mSlotView.setListener(new SlotView.SimpleListener() {
            @Override
            public void onDown(int index) {
                mRenderer.setPressedIndex(index);
            }

            @Override
            public void onUp(boolean followedByLongPress) {
                mRenderer.setPressedIndex(-1);
            }

            @Override
            public void onSingleTapUp(int index) {
                openAlbum(index);
            }
        });
        mRootPane.addComponent(mSlotView);
        mHandler = new SynchronizedHandler(mActivity.getGLRoot()) {
            @Override
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                if (msg.what == MSG_ENTRIES_LOADED) {
                    ArrayList<AlbumSetSlotRenderer.Entry> entries = (ArrayList<AlbumSetSlotRenderer.Entry>) msg.obj;
                    mRenderer.setEntries(entries);
                    mActivity.getTopActionBar().setHeaderTitle(
                            mActivity.getString(R.string.str_album), entries.size());
                    mActivity.setEmtpyView(entries.isEmpty());
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        AlbumActionBar actionBar = mActivity.getTopActionBar();
        actionBar.setActvityState(this);
        actionBar.setPhotoSelector(null);
        actionBar.setActionBarMode(AlbumActionBar.ACION_MODE_NAVIGATION, false);
        setContentPane(mRootPane);
        loadAlbums();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLoadTask != null) {
            mLoadTask.cancel();
            mLoadTask = null;
        }
        mRenderer.pause();
    }

    /**
     * Reads the albums, their sizes and covers in the background.
     */
    private void loadAlbums() {
        if (mMediaSet == null) {
            return;
        }
        mLoadTask = mActivity.getThreadPool().submit(new ThreadPool.Job<Void>() {
            @Override
            public Void run(ThreadPool.JobContext jc) {
                mMediaSet.reload();
                ArrayList<MediaSet> albums = new ArrayList<MediaSet>();
                ArrayList<AlbumSetSlotRenderer.Entry> entries = new ArrayList<AlbumSetSlotRenderer.Entry>();
                for (int i = 0, n = mMediaSet.getSubMediaSetCount(); i < n && !jc.isCancelled(); i++) {
                    MediaSet album = mMediaSet.getSubMediaSet(i);
                    album.reload();
                    albums.add(album);
                    entries.add(new AlbumSetSlotRenderer.Entry(album.getName(), album.getMediaItemCount(),
                            album.getCoverMediaItem()));
                }
                if (jc.isCancelled()) {
                    return null;
                }
                synchronized (mAlbums) {
                    mAlbums.clear();
                    mAlbums.addAll(albums);
                }
                mHandler.obtainMessage(MSG_ENTRIES_LOADED, entries).sendToTarget();
                return null;
            }
        });
    }

    private void openAlbum(int index) {
        MediaSet album;
        synchronized (mAlbums) {
            if (index < 0 || index >= mAlbums.size()) {
                return;
            }
            album = mAlbums.get(index);
        }
        Bundle d = new Bundle();
        d.putInt(DataManager.MEDIA_TYPE, DataManager.MEDIA_TYPE_SYSTEM_ALBUM);
        d.putString(DataManager.MEDIA_PATH_ID, album.getPath().getPathId());
        d.putString(DataManager.MEDIA_NAME, album.getName());
        mActivity.getStateManager().startStateForResult(AlbumPage.class, REQUEST_ALBUM, d);
    }
}
