/*
 * Loads the image at a file path into renderer slot 0 and may then adjust it. A null path throws,
 * and a missing file or failed load returns false. An adjustment happens only when params carry a
 * non-zero orientation, a rect, a mirror key or a non-zero max length, and all of these go into a
 * single adjustImage call.
 */
package us.renbenix.edit.sdk.core.strategy.input;

import android.os.Bundle;

import java.io.File;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * Loads an image file into slot 0, trying the decoder its extension suggests first and the other
 * one next, then applies at most one adjustment: orientation, crop rect, mirroring or max length.
 */
public class PGRenderPathInputStrategy implements IPGRenderInputStrategy<String> {

    @Override
    public boolean setInputImage(PGRendererMethod renderMethod, String data, Bundle params) {
        if (data == null) {
            throw new IllegalArgumentException("Image path cannot be NULL!");
        }
        if (!new File(data).exists()) {
            SdkLog.e("", "Image does not exists, path:" + data);
            return false;
        }
        boolean result;
        // Names ending in "png", in any letter case, try the PNG loader first; other names try
        // setImageFromPath first. Each falls back to the other loader.
        if (data.toLowerCase().endsWith("png")) {
            result = renderMethod.setSupportImageFromPNGPath(0, data) || renderMethod.setImageFromPath(0, data);
        } else {
            result = renderMethod.setImageFromPath(0, data) || renderMethod.setSupportImageFromPNGPath(0, data);
        }
        if (!result) {
            SdkLog.e("", "Set image failed, path:" + data);
            return false;
        }
        if (params != null) {
            int orientation = params.getInt("orientation", 0);
            int maxLength = params.getInt("max_length", 0);
            // mirror is true when either key is present, even if its value is false, so the key
            // alone causes an adjustment.
            boolean mirror = params.containsKey("input_mirror_x") || params.containsKey("input_mirror_y");
            boolean mirrorX = params.getBoolean("input_mirror_x", false);
            boolean mirrorY = params.getBoolean("input_mirror_y", false);
            PGRect rect = (PGRect) params.getSerializable("input_adjust_rect");
            if (orientation != 0) {
                // The second argument is true for orientations that are not multiples of 180: 90
                // and 270 give true, 180 gives false.
                result = renderMethod.adjustImage(0, orientation % 180 != 0, orientation, rect, mirrorX, mirrorY,
                        maxLength, true);
            } else if (rect != null || mirror || maxLength != 0) {
                result = renderMethod.adjustImage(0, false, 0, rect, mirrorX, mirrorY, maxLength, true);
            }
            // A failed adjustment is logged and false is returned, even though the image is
            // already loaded.
            if (!result) {
                SdkLog.e("", "Adjust image failed:" + orientation);
            }
        }
        return result;
    }
}
