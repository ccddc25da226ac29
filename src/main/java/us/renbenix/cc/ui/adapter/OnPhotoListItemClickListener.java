/*
 * Single taps report the position and the photo id list; double taps report the Photo.
 */
package us.renbenix.cc.ui.adapter;

import java.util.List;

import us.renbenix.cc.bean.Photo;

public interface OnPhotoListItemClickListener {
    void onPhotoSingleTap(int position,List<Long> photoIdList);
    void onPhotoDoubleTap(int position,Photo item);
}
