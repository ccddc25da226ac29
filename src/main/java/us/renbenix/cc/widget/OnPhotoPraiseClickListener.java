package us.renbenix.cc.widget;

/**
 * A tap on the like button of a photo of type T.
 */
public interface OnPhotoPraiseClickListener<T> {

    void onPhotoPraiseClick(T photo);
}
