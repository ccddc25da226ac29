/*
 * Render-thread action that reads the finished image into a Bitmap, hands it to the callback and
 * then draws the image to the screen at the given width and height.
 */
package us.renbenix.edit.sdk.core;

import android.graphics.Bitmap;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGRendererMethod;

class RenderAction extends PGRendererMethod {
    final PGEditCoreApi owner;
    final EditCallback callback;
    final int width;
    final int height;

    RenderAction(PGEditCoreApi effectapi, EditCallback callback1, int width, int height) {
        super();
        owner = effectapi;
        callback = callback1;
        this.width = width;
        this.height = height;
    }

    // 在渲染线程中请求数据
    @Override
    public void rendererAction() {
        PGColorBuffer buffer = this.getMakedImage2Buffer();
        // callback is used without a null check, so callers must pass one; a missing buffer
        // reports -1 with a null result.
        if (buffer == null) {
            callback.onEditFinish(-1, null);
        } else {
            // The bitmap takes its size from the buffer's own width and height; the width and
            // height fields only size the screen draw.
            Bitmap bitmap = Bitmap.createBitmap(buffer.getColorBuffer(), buffer.getImageWidth(), buffer.getImageHeight(), Bitmap.Config.ARGB_8888);
            callback.onEditFinish(-1, bitmap);
            // Drawn after the callback, so the callback runs first, on the render thread.
            this.getMakedImage2Screen(0, 0, 0, width, height);
        }
    }
}
