/*
 * Hands a path string straight to the renderer's PortraitEditorSetImageByPath and returns its
 * success flag; the params map is ignored.
 */
package us.renbenix.edit.sdk.core.strategy.input;

import java.util.Map;

import us.renbenix.androidsdk.PGRendererMethod;

public class PGFacePathInputStrategy implements IPGRenderInputStrategyV2<String> {
    /** 设置输入路径 */
    @Override
    public boolean setInputImage(PGRendererMethod renderMethod, String data, Map<String, String> params) {
        return renderMethod.PortraitEditorSetImageByPath(data);
    }
}
