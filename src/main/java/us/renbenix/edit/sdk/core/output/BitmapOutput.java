/*
 * Copies the rendered image out of the renderer into a new ARGB_8888 bitmap sized from the color
 * buffer. When the renderer returns no buffer, the bitmap passed in is returned unchanged instead
 * of null.
 */
package us.renbenix.edit.sdk.core.output;

import android.graphics.Bitmap;
import android.os.Bundle;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.util.Logger;

public class BitmapOutput implements OutputFetcher<Bitmap> {

    @Override
    public Bitmap apply(PGRendererMethod renderer, Bitmap textureInfo, Bundle renderBundle) {
        Bitmap bitmap = textureInfo;
        PGColorBuffer pgColorBuffer = renderer.getMakedImage2Buffer();
        if (pgColorBuffer != null) {
            bitmap = Bitmap.createBitmap(pgColorBuffer.getColorBuffer(), pgColorBuffer.getImageWidth(),
                    pgColorBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
        } else {
            Logger.e("", "pgColorBuffer is null");
        }

        return bitmap;
    }
}
