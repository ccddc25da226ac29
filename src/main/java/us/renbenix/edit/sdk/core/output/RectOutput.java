/*
 * Draws the rendered image to the screen region in the rectangle, converting its edges to width
 * and height; for example, left 10 and right 110 give width 100.
 */
package us.renbenix.edit.sdk.core.output;

import android.graphics.Rect;
import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.util.Logger;

public class RectOutput implements OutputFetcher<Rect> {

    @Override
    public Rect apply(PGRendererMethod renderer, Rect textureInfo, Bundle renderBundle) {
        Rect rect = textureInfo;
        // A missing "mirror" key reads as 0 from the bundle, and the same rectangle is returned
        // even if drawing fails.
        if (!renderer.getMakedImage2Screen(renderBundle.getInt("mirror"),
                rect.left, rect.top, rect.right - rect.left,
                rect.bottom - rect.top)) {
            Logger.e("", "Get made image to screen failed!");
        }

        return rect;
    }
}
