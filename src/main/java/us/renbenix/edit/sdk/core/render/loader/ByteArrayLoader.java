/*
 * Loads raw bytes into image 0, decoded as JPEG or as a YUV420SP frame according to the bundle's
 * image_format, and then may rotate or crop the image. A null array throws, and arrays under 1024
 * bytes or an unknown format return false. Any array of 1024 bytes or more needs a non-null bundle
 * holding an image_format string. A failed decode returns false before any adjustment.
 */
package us.renbenix.edit.sdk.core.render.loader;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.util.Logger;

/**
 * Set input image data
 *
 */
public class ByteArrayLoader implements ImageLoader<byte[]> {

    @Override
    public boolean load(PGRendererMethod renderer, byte[] image, Bundle bundle) {
        long start = System.currentTimeMillis();
        boolean result = false;

        if(image == null){
            throw new IllegalArgumentException("Data cannot be NULL!");
        }

        int length = image.length;
        // Short data is only logged and falls through to return false.
        if(length < 1024){
            Logger.error("", "Invalid data length:" + length);
        }else{
            Logger.info("22222222", "Pre check time:" + (System.currentTimeMillis() - start));

            boolean releaseData = false;

            start = System.currentTimeMillis();
            String fmt = bundle.getString("image_format");
            Logger.info("22222222", "Get image format time:" + (System.currentTimeMillis() - start));

            int maxLength = bundle.getInt("max_length", 0);
            start = System.currentTimeMillis();
            // This format goes through setImageFromJPEG, capped by max_length when it is non-zero.
            // It also sets releaseData, which later becomes the last adjustImage argument; the YUV
            // path leaves it false.
            if(fmt.equals("input_format_file_path")){
                releaseData = true;
                if(maxLength != 0){
                    result = renderer.setImageFromJPEG(0, image, maxLength);
                }else{
                    result = renderer.setImageFromJPEG(0, image);
                }
                if(!result){
                    Logger.error("", "Set image from jpeg failed:" + length);
                }
            }else if(fmt.equals("input_format_bytes_yuv420sp")){
                Logger.info("22222222", "Set clean color time:" + (System.currentTimeMillis() - start));

                start = System.currentTimeMillis();
                // Missing width or height keys read as 0.
                int w = bundle.getInt("preview_width");
                int h = bundle.getInt("preview_height");
                Logger.info("22222222", "Get width height time:" + (System.currentTimeMillis() - start)
                        + "/" + image.length + "/" + w +"/" + h);

                start = System.currentTimeMillis();
                result = renderer.setImageFromYUV420SP(0, image, w, h);
                Logger.info("22222222", "Set Image time:" + (System.currentTimeMillis() - start));

                start = System.currentTimeMillis();
                if(!result){
                    Logger.error("", "Set image from yuv420sp failed:" + length);
                }
            }else{
                Logger.error("", "Unknown image format:" + length);
                return result;
            }
            Logger.info("22222222", "Post time:" + (System.currentTimeMillis() - start));
            if(!result){
                return result;
            }

            start = System.currentTimeMillis();
            int ori = bundle.getInt("orientation", 0);
            PGRect rect = (PGRect) bundle.getSerializable("input_adjust_rect");
            // Only an orientation or a crop rectangle triggers an adjust here. With neither,
            // max_length takes effect only through the JPEG decode above. The rotation branch
            // passes 0 for max length, and no branch mirrors.
            if(ori != 0){
                // ori % 180 makes the second argument true for 90 or 270 and false for 180.
                result = renderer.adjustImage(0, ori % 180 != 0, ori, rect,
                        false, false, 0, releaseData);
                if(!result){
                    Logger.error("", "Adjust image failed:" + ori);
                }
            }else if(rect != null){
                result = renderer.adjustImage(0, false, 0, rect,
                        false, false, maxLength, releaseData);
                if(!result){
                    Logger.error("", "Adjust image failed:" + ori);
                }
            }
            Logger.info("22222222", "Adjust image time:" + (System.currentTimeMillis() - start));
        }

        // With no orientation and no rectangle, result keeps the value of the decode step.
        return result;
    }
}
