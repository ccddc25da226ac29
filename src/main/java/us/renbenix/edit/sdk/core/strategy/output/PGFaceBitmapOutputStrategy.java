/*
 * Copies the portrait editor's finished image into the caller's bitmap, cleans the editor, and
 * returns that same bitmap.
 */
package us.renbenix.edit.sdk.core.strategy.output;

import android.graphics.Bitmap;

import java.util.Map;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * 功能描述：人脸输出策略
 */
public class PGFaceBitmapOutputStrategy implements IPGRenderOutputStrategyV2<Bitmap> {

    @Override
    public Bitmap getOutputImage(PGRendererMethod rendererMethod, Bitmap data, Map<String, String> params) {
        // The bitmap is filled in place, and a failure is only logged, so the caller still gets
        // the bitmap back.
        boolean result = rendererMethod.PortraitEditorGetImageToBitmap(data);
        if (!result) {
            SdkLog.w("", "PortraitEditorGetImageToBitmap failed!");
        }
        // Clean runs whether or not the copy succeeded.
        rendererMethod.PortraitEditorClean();
        return data;
    }
}
