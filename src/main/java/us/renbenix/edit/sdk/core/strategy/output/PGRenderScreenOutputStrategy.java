/*
 * Draws the made image into the screen region given by a Rect, using the bundle's mirror value,
 * and returns the same Rect.
 */
package us.renbenix.edit.sdk.core.strategy.output;

import android.graphics.Rect;
import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderScreenOutputStrategy implements IPGRenderOutputStrategy<Rect> {
    @Override
    public Rect getOutputImage(PGRendererMethod rendererMethod, Rect data, Bundle bundle) {

        int mirror = bundle.getInt("mirror");
        // Right minus left and bottom minus top give the width and height, and mirror is 0 when
        // the bundle lacks it.
        boolean result = rendererMethod.getMakedImage2Screen(mirror, data.left, data.top, data.right - data.left,
                data.bottom - data.top);
        if (!result) {
            SdkLog.e("", "Get made image to screen failed!");
        }

        return data;
    }
}
