/*
 * Maps the scroll states of both list kinds onto pausing and resuming the LoaderImageLoader
 * singleton, the instance RenbenixImageLoader loads through. One object can be attached to either
 * an AbsListView or a RecyclerView, because it extends the RecyclerView listener and implements
 * the AbsListView one. Idle resumes in both cases; the two flags decide only whether dragging or
 * flinging pauses. The external listener is told only the AbsListView callbacks.
 */
package us.renbenix.loader.core.listener;

import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

import us.renbenix.loader.core.LoaderImageLoader;

/**
 * Pauses the loader's image loading while a list or a RecyclerView is dragged (pauseOnScroll) or
 * flung (pauseOnFling), and resumes it when the scrolling stops. A list's own scroll listener, when
 * given, is still told every event.
 */
public class PauseOnScrollListener extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {

    private final boolean mPauseOnScroll;
    private final boolean mPauseOnFling;
    private final AbsListView.OnScrollListener mExternalListener;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this(pauseOnScroll, pauseOnFling, null);
    }

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling,
                                 AbsListView.OnScrollListener customListener) {
        mPauseOnScroll = pauseOnScroll;
        mPauseOnFling = pauseOnFling;
        mExternalListener = customListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // SETTLING is the RecyclerView counterpart of a fling, and IDLE resumes whatever the flags
        // are.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                LoaderImageLoader.getInstance().resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                pauseIf(mPauseOnScroll);
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                pauseIf(mPauseOnFling);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                LoaderImageLoader.getInstance().resume();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                pauseIf(mPauseOnScroll);
                break;
            case SCROLL_STATE_FLING:
                pauseIf(mPauseOnFling);
                break;
            default:
                break;
        }
        // Forwarded after the pause or resume, so the external listener sees loading already in
        // its new state.
        if (mExternalListener != null) {
            mExternalListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mExternalListener != null) {
            mExternalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * A false flag leaves the loader as it was rather than resuming it, so an earlier pause lasts
     * until the next idle state.
     */
    private void pauseIf(boolean pause) {
        if (pause) {
            LoaderImageLoader.getInstance().pause();
        }
    }
}
