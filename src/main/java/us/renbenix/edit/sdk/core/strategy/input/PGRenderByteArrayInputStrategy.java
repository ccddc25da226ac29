/*
 * Loads a byte array into the renderer at image index 0. The image_format key in params decides
 * whether the bytes are JPEG data or a YUV420SP preview of preview_width x preview_height. After a
 * successful load it can rotate or crop the image with adjustImage, whose last argument is true
 * only for the JPEG path. The time taken by each step is logged.
 */
package us.renbenix.edit.sdk.core.strategy.input;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderByteArrayInputStrategy implements IPGRenderInputStrategy<byte[]> {

    /** 设置输入bytearray */
    @Override
    public boolean setInputImage(PGRendererMethod mRenderedMethod, byte[] data, Bundle params) {
        boolean result;
        long start = System.currentTimeMillis();
        if (data == null) {
            throw new IllegalArgumentException("Data cannot be NULL!");
        }

        // Both formats need at least 1024 bytes; a 1023-byte array returns false.
        if (data.length < 1024) {
            SdkLog.e("", "Invalid data length:" + data.length);
            return false;
        }
        long end = System.currentTimeMillis();
        SdkLog.i("22222222", "Pre check time:" + (end-start));

        //获取输入data的类型（图片文件还是bytes）
        start = System.currentTimeMillis();
        // params is used directly here and must carry image_format, so both byte-array formats
        // need a Bundle.
        String dataType = params.getString("image_format");
        end = System.currentTimeMillis();
        SdkLog.i("22222222", "Get image format time:"+ (end-start));

        int outputLen = params.getInt("max_length", 0);
        boolean isPgJni = false;
        start = System.currentTimeMillis();
        // The bytes themselves are decoded as JPEG under this format value. A nonzero max_length
        // selects the three-argument setImageFromJPEG.
        if (dataType.equals("input_format_file_path")) {
            isPgJni = true;
            if(outputLen != 0)
                result = mRenderedMethod.setImageFromJPEG(0, data, outputLen);
            else result = mRenderedMethod.setImageFromJPEG(0, data);
            if (!result) {
                SdkLog.e("", "Set image from jpeg failed:" + data.length);
            }
        } else if (dataType.equals("input_format_bytes_yuv420sp")) {
            end = System.currentTimeMillis();
            SdkLog.i("22222222", "Set clean color time:" + (end-start));

            start = System.currentTimeMillis();
            // A missing preview_width or preview_height reads as 0, because Bundle.getInt defaults
            // to 0.
            int width = params.getInt("preview_width");
            int height = params.getInt("preview_height");
            end = System.currentTimeMillis();
            SdkLog.i("22222222", "Get width height time:" + (end-start) + "/" + data.length + "/" + width + "/" + height);

            start = System.currentTimeMillis();
            result = mRenderedMethod.setImageFromYUV420SP(0, data, width, height);


            end = System.currentTimeMillis();
            SdkLog.i("22222222", "Set Image time:" + (end - start));

            start = System.currentTimeMillis();
            if (!result) {
                SdkLog.e("", "Set image from yuv420sp failed:" + data.length);
            }
        } else {
            SdkLog.e("", "Unknown image format:" + data.length);
            return false;
        }
        end = System.currentTimeMillis();
        SdkLog.i("22222222", "Post time:" + (end-start));
        // A failed load skips all adjustment.
        if (!result) {
            return false;
        }

        {
            //设置方向，裁剪等后续处理
            start = System.currentTimeMillis();
            int orientation = params.getInt("orientation", 0);
            PGRect adjustRect = (PGRect) params.getSerializable("input_adjust_rect");
            //对pgjni的jpg处理，使用cpu方案
            if (orientation != 0) {
                result = mRenderedMethod.adjustImage(0, (orientation % 180) != 0, orientation, adjustRect,false,false ,0,isPgJni);
                if (!result) {
                    SdkLog.e("", "Adjust image failed:" + orientation);
                }
            }else {
                if (adjustRect != null) {
                    result = mRenderedMethod.adjustImage(0, false, 0, adjustRect,false,false, outputLen,isPgJni);
                    if (!result) {
                        SdkLog.e("", "Adjust image failed:" + orientation);
                    }
                }
            }
            end = System.currentTimeMillis();
            SdkLog.i("22222222", "Adjust image time:" + (end-start));
        }

        return result;
    }

}
