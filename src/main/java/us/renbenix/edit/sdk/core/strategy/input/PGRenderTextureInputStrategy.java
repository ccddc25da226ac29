/*
 * Loads a frame into the renderer from an existing GL texture whose id and size come from params,
 * then can rotate, scale or crop it with adjustImage. The SurfaceTexture argument itself is not
 * read; only params matter.
 */
package us.renbenix.edit.sdk.core.strategy.input;

import android.graphics.SurfaceTexture;
import android.os.Bundle;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderTextureInputStrategy  implements IPGRenderInputStrategy<SurfaceTexture> {
    @Override
    public boolean setInputImage(PGRendererMethod renderedMethod, SurfaceTexture data, Bundle params) {
        boolean result = false;
        long start = System.currentTimeMillis();
        long end = System.currentTimeMillis();
        SdkLog.i("22222222", "Set clean color time:" + (end-start));

        start = System.currentTimeMillis();
        // getInt gives 0 for a missing texture_id, preview_width or preview_height. params must
        // not be null because it is used directly.
        int textureId = params.getInt("texture_id");
        int width = params.getInt("preview_width");
        int height = params.getInt("preview_height");
        end = System.currentTimeMillis();
        SdkLog.i("22222222", "Get width height time:" + (end-start) + "/" + width + "/" + height);

        start = System.currentTimeMillis();
        result = renderedMethod.setImageFromTexture(0, textureId, width, height, false);
        end = System.currentTimeMillis();
        SdkLog.i("22222222", "Set Image time:" + (end - start));
        if (!result) {
            SdkLog.e("", "Set image from texture failed:" + textureId);
            return false;
        }

        start = System.currentTimeMillis();
        int orientation = params.getInt("orientation", 0);
        int size = params.getInt("max_length", 0);
        PGRect adjustRect = (PGRect) params.getSerializable("input_adjust_rect");
        // Same branch order as the bitmap strategy but without mirroring. Orientation 270 gives a
        // true second argument (270 % 180 = 90), and max_length applies only when orientation is
        // 0.
        if (orientation != 0) {
            result = renderedMethod.adjustImage(0, (orientation % 180) != 0, orientation, adjustRect,false,false ,0,false);
            if (!result) {
                SdkLog.e("", "Adjust image failed:" + orientation);
            }
        }else if (size != 0) {
            result = renderedMethod.adjustImage(0, false, 0, adjustRect,false,false, size,false);
            if (!result) {
                SdkLog.e("", "Adjust image failed:" + orientation);
            }
        }else {
            // With neither orientation nor max_length, only a crop rectangle leads to adjustment;
            // otherwise result stays true from the load.
            if (adjustRect != null) {
                result = renderedMethod.adjustImage(0, false, 0, adjustRect,false,false, size,false);
                if (!result) {
                    SdkLog.e("", "Adjust image failed:" + orientation);
                }
            }
        }
        end = System.currentTimeMillis();
        SdkLog.i("22222222", "Adjust Image time:" + (end-start));

        // An adjustImage failure reaches this point and is returned as false.
        if (!result) {
            SdkLog.e("", "Set image from texture failed:" + textureId);
        }

        return result;
    }
}
