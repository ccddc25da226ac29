/*
 * Draws the rendered image to the screen region held in the array's first element, which must be a
 * Rect, and then copies the image into a new bitmap. A screen failure is only logged and the copy
 * still runs. Unlike the plain bitmap fetcher, a missing color buffer gives null rather than the
 * input.
 */
package us.renbenix.edit.sdk.core.output;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.util.Logger;

public class ScreenBitmapOutput implements OutputFetcher<Object> {
    @Override
    public Object apply(PGRendererMethod renderer, Object textureInfo, Bundle renderBundle) {
        // Elements after the first are ignored; an empty array throws
        // ArrayIndexOutOfBoundsException.
        Object[] objs = (Object[]) textureInfo;
        Rect rect = (Rect) objs[0];
        if (!renderer.getMakedImage2Screen(renderBundle.getInt("mirror"),
                rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top)) {
            Logger.e("", "Get made image to screen failed!");
        }

        PGColorBuffer pgColorBuffer = renderer.getMakedImage2Buffer();
        Bitmap bitmap = null;
        if (pgColorBuffer == null) {
            Logger.e("", "pgColorBuffer is null");
        } else {
            bitmap = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(),
                    pgColorBuffer.getImageWidth(), pgColorBuffer.getImageHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        return bitmap;
    }
}
