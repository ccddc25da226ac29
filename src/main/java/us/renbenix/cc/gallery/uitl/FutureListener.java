/*
 * Single-method callback that is handed a Future whose type parameter matches the listener's own.
 */
package us.renbenix.cc.gallery.uitl;

import com.renbenix.edit.sdk.gallery.util.Future;

public interface FutureListener<T> {
    void onFutureDone(Future<T> future);
}
