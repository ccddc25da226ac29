package us.renbenix.cc.widget;

/**
 * Taps on a photo of a list, by its position in the list.
 */
public interface OnPhotoItemClickListener {

    void onPhotoSingleTap(int position);

    /** A double tap likes the photo. */
    void onPhotoDoubleTap(int position);
}
