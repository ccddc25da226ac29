package us.renbenix.cc.gallery.uitl;

/**
 * Callback that receives the Future that has finished; T matches the Future's type parameter.
 */
public interface FutureListener<T> {
    void onFutureDone(Future<T> future);
}
