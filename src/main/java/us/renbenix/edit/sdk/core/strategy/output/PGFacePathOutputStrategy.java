/*
 * Writes the portrait editor's finished image to the file path passed as data, using a quality
 * taken from params, then cleans the editor and returns the path.
 */
package us.renbenix.edit.sdk.core.strategy.output;

import java.util.Map;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * 功能描述：人脸输出策略
 */
public class PGFacePathOutputStrategy implements IPGRenderOutputStrategyV2<String> {

    @Override
    public String getOutputImage(PGRendererMethod rendererMethod, String data, Map<String, String> params) {
        String outputPath = data;
        // 设定出图质量
        int outputQuality = 95;
        try {
            // A missing or non-numeric "out_put_quality" makes parseInt throw
            // NumberFormatException, which is caught here and leaves the default of 95.
            outputQuality = Integer.parseInt(params.get("out_put_quality"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // 出图到文件
        boolean result = rendererMethod.PortraitEditorGetImageToPath(outputPath, outputQuality);
        if (!result) {
            SdkLog.e("", "Portrait editor get image to path failed, path:" + outputPath);
        }

        // Clean runs even when writing failed, and the path is returned either way.
        rendererMethod.PortraitEditorClean();
        return outputPath;
    }
}
