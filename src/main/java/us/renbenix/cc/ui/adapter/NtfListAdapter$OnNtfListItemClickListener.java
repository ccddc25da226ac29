package us.renbenix.cc.ui.adapter;

import us.renbenix.cc.bean.Photo;
import us.renbenix.cc.bean.User;

/**
 * Tap callbacks from notification rows. The adapter may pass a null user or photo.
 */
public interface NtfListAdapter$OnNtfListItemClickListener {


    void onUserClick(User user);

    void onPhotoClick(Photo photo, User user);

    void onFollowClick(User user);
}
