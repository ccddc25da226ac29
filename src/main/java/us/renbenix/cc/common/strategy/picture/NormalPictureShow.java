/*
 * Shows a photo from its ETag at the URL as given, with no size suffix, over an opaque placeholder
 * of the ETag colour. It skips work when the view already shows that URL and falls back to the
 * default album cover for a null ETag or an empty URL.
 */
package us.renbenix.cc.common.strategy.picture;

import android.text.TextUtils;

import us.renbenix.cc.R;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.widget.CCImageLoaderView;

/**
 * 原图展示
 *
 */
public class NormalPictureShow implements IPictureShow<CCImageLoaderView> {

    @Override
    public void showPicture(CCPhoto.ETag etag, CCImageLoaderView imageView) {
        if (etag != null) {
            String imageUrl = etag.getPicUrl();

            if(!imageView.checkSameUrlShow(imageUrl)){
                // Unlike CropPictureShow, no listener resets this colour after loading, so it
                // stays set on the view.
                int color = 0xff000000 + etag.getColor();
                imageView.setBackgroundColor(color);
                imageView.setImageBitmap(null);

                if (!TextUtils.isEmpty(imageUrl)) {
                    imageView.setImageUrl(imageUrl);
                } else {
                    imageView.setImageResource(R.drawable.album_cover_default);
                }
            }
        } else {
            imageView.setImageResource(R.drawable.album_cover_default);
        }
    }

}
