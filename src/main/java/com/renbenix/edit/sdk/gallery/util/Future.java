package com.renbenix.edit.sdk.gallery.util;

/**
 * The pending result of a job run by ThreadPool.
 */
public interface Future<T> {
    void cancel();

    boolean isCancelled();

    boolean isDone();

    /**
     * Waits for the job and returns its result (null when it was cancelled or failed).
     */
    T get();

    void waitDone();
}
