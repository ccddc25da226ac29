/*
 * Saves the renderer's made image as a JPEG at the path passed as data and returns that path.
 */
package us.renbenix.edit.sdk.core.strategy.output;

import android.os.Bundle;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

public class PGRenderPathOutputStrategy implements IPGRenderOutputStrategy<String> {
    @Override
    public String getOutputImage(PGRendererMethod rendererMethod, String data, Bundle bundle) {
        String path = data;
        // Quality is fixed at 95, and a failure is only logged, so the path comes back even if no
        // file was written.
        boolean result = rendererMethod.getMakedImage2JpegFile(path, 95);
        if (!result) {
            SdkLog.e("", "Get made image to jpeg file failed:" + path);
        }

        return path;
    }
}
