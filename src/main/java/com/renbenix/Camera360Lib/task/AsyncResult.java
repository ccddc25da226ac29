package com.renbenix.Camera360Lib.task;

/**
 * Receives the outcome of an asynchronous task: its result, or the error that stopped it.
 */
public interface AsyncResult<T> {

    void onSuccess(T result);

    void onError(Exception e);
}
