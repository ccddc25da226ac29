/*
 * Applies one GPU filter effect in order: the effect command, then every parameter, then the first
 * texture if there is one, and finally make. Each step must succeed for the next one to run, and
 * any failure logs and returns false. The one exception is a texture with an unrecognised
 * extension, which is logged and skipped.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import java.io.File;
import java.util.Map;
import java.util.Set;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.model.PGTexturePkg;
import us.renbenix.edit.sdk.core.strategy.RendererMethodImpl;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * 功能描述：滤镜特效处理策略
 */
public class PGRenderFilterProcessStrategy implements IPGRenderProcessStrategy<PGEft> {

    @Override
    public boolean processImage(RendererMethodImpl rendererMethodImpl, PGEft data) {
        // 设定效果GPU命令
        SdkLog.i("33333333", "setEffect start:" + data.gpu_cmd);

        // The command is sent as "Effect=" followed by gpu_cmd, so a gpu_cmd of "X" gives
        // "Effect=X".
        boolean result = rendererMethodImpl.setEffect("Effect=" + data.gpu_cmd);
        SdkLog.i("33333333", "setEffect end!");
        if (!result) {
            SdkLog.e("", "Set effect failed, gpu cmd:" + data.gpu_cmd);
            return false;
        }

        SdkLog.i("33333333", "setParam start!");

        // 设定效果参数，可能存在0个或多个参数
        if (data.eft_param_map != null && data.eft_param_map.size() > 0) {
            Set<Map.Entry<String, PGParam>> entrySet = data.eft_param_map.entrySet();
            for (Map.Entry<String, PGParam> entry : entrySet) {
                PGParam param = entry.getValue();
                // Each parameter goes to its own eft_gpu_cmd as key=val text, so key "alpha" and
                // val "50" give "alpha=50". The first failure returns at once and leaves the
                // earlier parameters applied.
                result = rendererMethodImpl.setEffectParams(param.eft_gpu_cmd, param.param_key + "=" + param.val);
                if (!result) {
                    SdkLog.e("", "Set effect param failed, gpu cmd:" + param.eft_gpu_cmd
                            + ", param:" + param.param_key + ", val:" + param.val);
                    return false;
                }
            }
        }

        SdkLog.i("33333333", "setParam end!");

        SdkLog.i("33333333", "setTexture start!");

        // 设定效果贴图，可能是PNG或JPG
        if (null != data.texture_pkg && null != data.texture_pkg.items
                && data.texture_pkg.items.size() > 0) {
            // 取出第0项设置到对应的index中
            PGTexturePkg pkg = data.texture_pkg;
            // Only item 0 is used, and it is loaded into the slot given by its index.
            PGTexture texture = pkg.items.get(0);
            // The name is lowercased only for the extension test, so "a.PNG" counts as PNG while
            // the path keeps its original case.
            String textureName = texture.name.toLowerCase();
            String textureFullPath = texture.eft_texture_pkg_dir + File.separator + texture.name;
            // endsWith tests the bare suffix without a dot, so any name ending in "png" matches.
            if (textureName.endsWith("png")) {
                result = rendererMethodImpl.setSupportImageFromPNGPath(texture.index, textureFullPath);
                if (!result) {
                    SdkLog.e("", "Set png texture failed, gpu cmd:"
                            + data.gpu_cmd + ", texture:" + textureFullPath);
                    return false;
                }
            } else if (textureName.endsWith("jpg")) {
                result = rendererMethodImpl.setImageFromPath(texture.index, textureFullPath);
                if (!result) {
                    SdkLog.e("", "Set jpg texture failed, gpu cmd:"
                            + data.gpu_cmd + ", texture:" + textureFullPath);
                    return false;
                }
            } else {
                SdkLog.e("", "Unsupported texture format:" + textureFullPath);
            }
        }
        SdkLog.i("33333333", "setTexture end!");
        SdkLog.i("33333333", "make start!");
        // make runs after all settings, including when the texture was skipped.
        result = rendererMethodImpl.make();
        if (!result) {
            SdkLog.e("", "Make failed, gpu cmd:" + data.preview_cmd);
            return false;
        }
        SdkLog.i("33333333", "make end!");
        return true;
    }
}
