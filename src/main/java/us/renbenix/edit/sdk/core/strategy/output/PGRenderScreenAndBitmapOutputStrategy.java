/*
 * Draws the made image to a screen region taken from a Rect, then also reads the made image back
 * into a new ARGB_8888 bitmap. It returns that bitmap, or null when no buffer comes back.
 */
package us.renbenix.edit.sdk.core.strategy.output;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderScreenAndBitmapOutputStrategy implements IPGRenderOutputStrategy<Object> {


    @Override
    public Object getOutputImage(PGRendererMethod rendererMethod, Object data, Bundle bundle) {
        // data must be an Object array whose element 0 is a Rect; other elements are ignored.
        Rect rect = (Rect) ((Object[]) data)[0];
        // Bundle.getInt gives 0 when "mirror" is absent.
        int mirror = bundle.getInt("mirror");
        // The screen call below takes left, top, width and height, so a Rect of (10, 20, 110, 220)
        // becomes 10, 20, 100, 200.
        Object object = null;

        // 出图到屏幕
        boolean result = rendererMethod.getMakedImage2Screen(mirror, rect.left, rect.top,
                rect.right - rect.left, rect.bottom - rect.top);
        if (!result) {
            SdkLog.e("", "Get made image to screen failed!");
        }

        // The buffer is read even when the screen draw failed, so each output succeeds or fails on
        // its own.
        PGColorBuffer pgColorBuffer = rendererMethod.getMakedImage2Buffer();
        if (pgColorBuffer == null) {
            SdkLog.e("", "pgColorBuffer is null");
        } else {
            object = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(), pgColorBuffer.getImageWidth(),
                    pgColorBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
        }
        return object;
    }
}
