/*
 * Builds an ARGB_8888 bitmap from the renderer's made-image buffer, and falls back to the input
 * bitmap when no buffer comes back.
 */
package us.renbenix.edit.sdk.core.strategy.output;

import android.graphics.Bitmap;
import android.os.Bundle;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderBitmapOutpuStrategy implements IPGRenderOutputStrategy<Bitmap> {
    @Override
    public Bitmap getOutputImage(PGRendererMethod rendererMethod, Bitmap data, Bundle bundle) {
        Bitmap bitmap = data;
        PGColorBuffer pgColorBuffer = rendererMethod.getMakedImage2Buffer();
        if (pgColorBuffer == null) {
            SdkLog.e("", "pgColorBuffer is null");
        } else {
            // A new bitmap is returned rather than filling data, so the input stays untouched; the
            // color array must hold at least width times height pixels.
            bitmap = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(), pgColorBuffer.getImageWidth(),
                    pgColorBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

}
