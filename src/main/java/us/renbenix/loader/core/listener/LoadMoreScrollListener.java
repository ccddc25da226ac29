package us.renbenix.loader.core.listener;

/**
 * Scroll listener of the loader's image lists: image loading pauses while the list is dragged or
 * flung (as chosen) and resumes when it stops.
 */
public class LoadMoreScrollListener extends us.renbenix.loader.core.listener.PauseOnScrollListener {

    public LoadMoreScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }
}
