/*
 * Single-method callback that is handed a Future through onFutureDone.
 */
package com.renbenix.edit.sdk.gallery.util;

public interface FutureListener<T> {
    public void onFutureDone(Future<T> next);
}
