/*
 * Loads an Android Bitmap into the renderer by copying its pixels into an ARGB int array at image
 * index 0. It can then rotate, scale, crop or mirror the image according to keys in params. Only
 * the first matching case among orientation, max_length, input_adjust_rect and the mirror keys
 * leads to an adjustImage call.
 */
package us.renbenix.edit.sdk.core.strategy.input;

import android.graphics.Bitmap;
import android.os.Bundle;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderBitmapInputStrategy implements IPGRenderInputStrategy<Bitmap> {
    /** 设置输入bitmap */
    @Override
    public boolean setInputImage(PGRendererMethod renderMethod, Bitmap data, Bundle params) {
        if (data == null) {
            throw new IllegalArgumentException("Bitmap cannot be NULL!");
        }

        boolean result;

        // A recycled bitmap has no readable pixels, so it is rejected with false instead of
        // reaching getPixels.
        if (data.isRecycled()) {
            SdkLog.w("", "Bitmap already recycled!");
            return false;
        }

        int[] argbArray = getARGBArray(data);
        result = renderMethod.setImageFromARGB(0, argbArray, data.getWidth(), data.getHeight());
        if (!result) {
            SdkLog.e("", "Set argb image failed, image:" + data.getWidth() + ", " + data.getHeight());
            return false;
        }

        if (params != null) {
            int orientation = params.getInt("orientation", 0);
            int outputLength = params.getInt("max_length", 0);
            // True when either mirror key is present, even if its value is false, so a mirror-only
            // adjustment runs only when a key is explicitly set.
            boolean needAdjustImage = params.containsKey("input_mirror_x") | params.containsKey("input_mirror_y");


            boolean mirrorX = params.getBoolean("input_mirror_x", false);
            boolean mirrorY = params.getBoolean("input_mirror_y", false);
            PGRect adjustRect = (PGRect) params.getSerializable("input_adjust_rect");
            // Orientation wins over max_length. With orientation 90 the second argument is true
            // (90 % 180 != 0), and with 180 it is false. The length argument is 0, so max_length
            // has no effect in this branch.
            if (orientation != 0) {
                result = renderMethod.adjustImage(0, (orientation % 180) != 0, orientation, adjustRect, mirrorX, mirrorY, 0, true);
                if (!result) {
                    SdkLog.e("", "Adjust image failed:" + orientation);
                }
            }else if (outputLength != 0) {
                result = renderMethod.adjustImage(0, false, 0, adjustRect, mirrorX, mirrorY, outputLength, true);
                if (!result) {
                    SdkLog.e("", "Adjust image failed:" + orientation);
                }
            }else{
                // With no orientation or max_length, a crop rectangle alone or a present mirror
                // key still leads to adjustImage; with none of these the loaded image is used as
                // is.
                if (adjustRect != null) {
                    result = renderMethod.adjustImage(0, false, 0, adjustRect, mirrorX, mirrorY, outputLength, true);
                    if (!result) {
                        SdkLog.e("", "Adjust image failed:" + orientation);
                    }
                } else if(needAdjustImage) {
                    result = renderMethod.adjustImage(0, false, 0, null, mirrorX, mirrorY, outputLength, true);
                    if (!result) {
                        SdkLog.e("", "Adjust image failed:" + orientation);
                    }
                }
            }
        }

        // Holds the result of the last renderer call: the load result if no adjustment ran,
        // otherwise the adjustImage result.
        return result;
    }

    // 获取bitmap的argb信息
    private int[] getARGBArray(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Holds width x height ints; for example, 4000 x 3000 gives 12,000,000 entries, or 48 MB.
        int[] data = new int[width * height];

        bitmap.getPixels(data, 0, width, 0, 0, width, height);
        return data;
    }

}
