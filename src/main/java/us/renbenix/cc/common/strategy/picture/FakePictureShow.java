/*
 * Shows a photo from its local file: the view's URL is set to empty, the file at CCPhoto.getPath()
 * is decoded, and on success the bitmap is shown over an opaque black background.
 */
package us.renbenix.cc.common.strategy.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renbenix.Camera360Lib.ui.imageloader.ImageLoaderView;

import us.renbenix.cc.sdk.model.album.CCPhoto;

public class FakePictureShow extends CropPictureShow {

    public FakePictureShow(int size) {
        super(size);
    }

    /**
     * An overload taking CCPhoto, not an override; calls through IPictureShow still reach
     * CropPictureShow's ETag version.
     */
    public void showPicture(CCPhoto ccPhoto, ImageLoaderView photoView) {
        if (ccPhoto != null) {
            photoView.setImageUrl("");
            String path = ccPhoto.getPath();
            // decodeFile returns null for a missing or undecodable file, leaving only the URL
            // reset.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                photoView.setBackgroundColor(0xff000000);
                photoView.setImageBitmap(null);
                photoView.setImageBitmap(bitmap);
            }
        }
    }
}
