/*
 * Reports single and double taps on a photo item, with its position.
 */
package us.renbenix.cc.ui.adapter;

import us.renbenix.cc.bean.Photo;

public interface OnPhotoItemClickListener {
    void onPhotoSingleTap(int position,Photo item);
    void onPhotoDoubleTap(int position,Photo item);
}
