/*
 * Strategy for putting an avatar URL into any ImageView subtype.
 */
package us.renbenix.cc.common.strategy.picture;

import android.widget.ImageView;

public interface IAvatarShow<T extends ImageView> {

    void showAvatar(String avatar, T imageView);

}
