package us.renbenix.loader.view.listener;

/**
 * The loader's pause-on-scroll listener, as the views package names it.
 */
public class PauseOnScrollListener extends us.renbenix.loader.core.listener.PauseOnScrollListener {

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(pauseOnScroll, pauseOnFling);
    }
}
