/*
 * Strategy for showing a photo, given its ETag, in an ImageView subtype.
 */
package us.renbenix.cc.common.strategy.picture;

import android.widget.ImageView;

import us.renbenix.cc.sdk.model.album.CCPhoto;

public interface IPictureShow<T extends ImageView> {

    void showPicture(CCPhoto.ETag etag, T imageView);

}
