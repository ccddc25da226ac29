package us.renbenix.cc.gallery;

import android.os.Message;

import java.util.ArrayList;

import us.renbenix.cc.gallery.data.ContentListener;
import us.renbenix.cc.gallery.data.DataManager;
import us.renbenix.cc.gallery.data.MediaItem;
import us.renbenix.cc.gallery.data.MediaSet;
import com.renbenix.edit.sdk.gallery.ui.SynchronizedHandler;

/**
 * The photos of a media set and their day headings, loaded on a background thread while the page
 * is resumed, again each time the set's content changes. Results and loading callbacks arrive on
 * the main thread.
 */
public class AlbumDataLoader {
    private static final int MSG_LOAD_START = 1;
    private static final int MSG_LOAD_FINISH = 2;
    private static final int MSG_UPDATE_CONTENT = 3;

    public interface DataListener {
        void onContentChanged(ArrayList<MediaItem> items, ArrayList<MediaSet.SortTag> tags);
    }

    private static class Content {
        ArrayList<MediaItem> items;
        ArrayList<MediaSet.SortTag> tags;
    }

    private final MediaSet mSource;
    private final SynchronizedHandler mMainHandler;
    private ArrayList<MediaItem> mItems = new ArrayList<MediaItem>();
    private long mSourceVersion = -1;
    private LoadingListener mLoadingListener;
    private DataListener mDataListener;
    private ReloadTask mReloadTask;

    private final ContentListener mSourceListener = new ContentListener() {
        @Override
        public void onContentDirty() {
            ReloadTask task = mReloadTask;
            if (task != null) {
                task.notifyDirty();
            }
        }
    };

    public AlbumDataLoader(AlbumActivity activity, MediaSet mediaSet) {
        mSource = mediaSet;
        mMainHandler = new SynchronizedHandler(activity.getGLRoot()) {
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case MSG_LOAD_START:
                        if (mLoadingListener != null) {
                            mLoadingListener.onLoadingStarted();
                        }
                        break;
                    case MSG_LOAD_FINISH:
                        if (mLoadingListener != null) {
                            mLoadingListener.onLoadingFinished();
                        }
                        break;
                    case MSG_UPDATE_CONTENT:
                        Content content = (Content) message.obj;
                        mItems = content.items;
                        if (mDataListener != null) {
                            mDataListener.onContentChanged(content.items, content.tags);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setDataListener(DataListener listener) {
        mDataListener = listener;
    }

    public void resume() {
        if (mSource == null) {
            return;
        }
        mSource.addContentListener(mSourceListener);
        mReloadTask = new ReloadTask();
        mReloadTask.start();
    }

    public void pause() {
        if (mReloadTask != null) {
            mReloadTask.terminate();
            mReloadTask = null;
        }
        if (mSource != null) {
            mSource.removeContentListener(mSourceListener);
        }
    }

    /**
     * The item at index, or null when it is not loaded.
     */
    public MediaItem get(int index) {
        ArrayList<MediaItem> items = mItems;
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public int size() {
        return mItems.size();
    }

    private class ReloadTask extends Thread {
        private volatile boolean mActive = true;
        private boolean mDirty = true;

        ReloadTask() {
            super("AlbumReload");
        }

        @Override
        public void run() {
            while (mActive) {
                synchronized (this) {
                    if (!mDirty) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            // check mActive again
                        }
                        continue;
                    }
                    mDirty = false;
                }
                mMainHandler.sendEmptyMessage(MSG_LOAD_START);
                long version = mSource.reload();
                if (version != mSourceVersion) {
                    Content content = new Content();
                    content.tags = new ArrayList<MediaSet.SortTag>();
                    synchronized (DataManager.LOCK) {
                        content.items = mSource.getMediaItem(0, mSource.getMediaItemCount());
                        mSource.analysisSortTags(content.tags);
                    }
                    if (!mActive) {
                        break;
                    }
                    mSourceVersion = version;
                    mMainHandler.obtainMessage(MSG_UPDATE_CONTENT, content).sendToTarget();
                }
                mMainHandler.sendEmptyMessage(MSG_LOAD_FINISH);
            }
        }

        synchronized void notifyDirty() {
            mDirty = true;
            notifyAll();
        }

        synchronized void terminate() {
            mActive = false;
            notifyAll();
        }
    }
}
