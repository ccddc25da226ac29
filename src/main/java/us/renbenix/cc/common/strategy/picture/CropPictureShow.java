/*
 * Shows a photo from its ETag in a CCImageLoaderView, adding a width and height crop suffix to the
 * picture URL when both sizes are positive. While the image loads, the view's background is the
 * ETag colour made opaque, and a listener turns it transparent once loading completes. Nothing is
 * redone when the view already shows the same URL; a null ETag or an empty URL shows the default
 * album cover.
 */
package us.renbenix.cc.common.strategy.picture;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Locale;

import us.renbenix.cc.R;
import us.renbenix.cc.sdk.model.album.CCPhoto;
import us.renbenix.cc.widget.CCImageLoaderView;

/**
 * 裁剪（去cdn截取）了的图片
 */
public class CropPictureShow implements IPictureShow<CCImageLoaderView> {

    /**
     * Same format as in AvatarShow: width goes into the first %s, height into the second.
     */
    private final static String SUFFIX = "?imageView2/1/w/%s/h/%s";
    protected int mWidth;
    protected int mHeight;

    public CropPictureShow(int size) {
        mWidth = size;
        mHeight = size;
    }

    /**
     * Non-square crop; a width or height of zero or below leaves URLs untouched.
     */
    public CropPictureShow(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void showPicture(CCPhoto.ETag etag, CCImageLoaderView imageView) {
        if (etag != null) {
            etag.getEtag();
            String imageUrl = etag.getPicUrl();

            // Unlike AvatarShow, the URL is kept whole; width 200 and height 100 turn url into
            // url?imageView2/1/w/200/h/100.
            if (mWidth > 0 && mHeight > 0 && !TextUtils.isEmpty(imageUrl)) {
                StringBuffer sb = new StringBuffer(imageUrl);
                String params = String.format(Locale.US, SUFFIX, mWidth, mHeight);
                sb.append(params);
                imageUrl = sb.toString();
            }

            if(!imageView.checkSameUrlShow(imageUrl)){
                // Adds an opaque alpha byte to the ETag colour, e.g. 0x336699 becomes 0xff336699;
                // it expects a plain 24-bit RGB value.
                int color = 0xff000000 + etag.getColor();
                imageView.setBackgroundColor(color);
                imageView.setImageBitmap(null);
                // Only completion is handled; on failure or cancel the placeholder colour stays
                // behind the view.
                imageView.setImageLoadingListener(new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Removes the placeholder colour once the bitmap is in place.
                        view.setBackgroundColor(view.getResources().getColor(android.R.color.transparent));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageView.setImageUrl(imageUrl);
                } else {
                    imageView.setImageResource(R.drawable.album_cover_default);
                }
            }
        } else {
            // A null ETag skips the same-URL check, so the default cover is set on every such
            // call.
            imageView.setImageResource(R.drawable.album_cover_default);
        }
    }
}
