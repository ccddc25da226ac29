/*
 * Callback for a tap on a photo in a list, with its position and optional ids.
 */
package us.renbenix.cc.ui.view;

import us.renbenix.cc.bean.Photo;

public interface OnPhotoListClickListener {
    void onPhotoListClick(Photo photo, int position, long... IdArr);
}
