/*
 * Applies one ordinary GPU effect. It sends the effect command, then each parameter as a key=value
 * string, then at most one texture chosen by file extension, and finally calls make to render. A
 * failed effect, parameter or texture call ends with false and skips make; otherwise the result of
 * make is returned.
 */
package us.renbenix.edit.sdk.core.effect2;

import java.io.File;
import java.util.Map;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.EffectParam;
import us.renbenix.edit.sdk.core.model.TextureInfo;
import us.renbenix.edit.sdk.core.model.TextureSet;
import us.renbenix.edit.sdk.core.util.Logger;
import us.renbenix.edit.sdk.core.render.RenderTask;

/**
 * 单个普通特效数据处理器
 */
public class DefaultEffectStrategy implements DataProcessor<EffectConfig> {

    @Override
    public boolean apply(RenderTask renderTask, EffectConfig config) {

        Logger.i("33333333", "setEffect start:" + config.renderCmd);
        // The command is "Effect=" plus the config's renderCmd, so renderCmd "Blur" becomes
        // "Effect=Blur".
        boolean success = renderTask.setEffect("Effect=" + config.renderCmd);
        Logger.i("33333333", "setEffect end!");
        if (!success) {
            Logger.e("", "Set effect failed, gpu cmd:" + config.renderCmd);
        } else {

            Logger.i("33333333", "setParam start!");
            if (config.params != null && config.params.size() > 0) {

                // Parameters go in the map's iteration order. The first one the task rejects ends
                // the method with false, so later parameters, the texture and make are skipped.
                for (Map.Entry<String, EffectParam> entry : config.params.entrySet()) {

                    EffectParam param = entry.getValue();
                    // Each parameter names its own target effect and is sent as key=value, so key
                    // "strength" with value "0.5" gives "strength=0.5".
                    success = renderTask.setEffectParams(param.effectName,
                            param.key + "=" + param.value);
                    if (!success) {
                        Logger.e("", "Set effect param failed, gpu cmd:" + param.effectName +
                                ", param:" + param.key +
                                ", val:" + param.value);
                        return success;
                    }
                }
            }
            Logger.i("33333333", "setParam end!");

            Logger.i("33333333", "setTexture start!");
            if (config.textureSet != null) {
                TextureSet textureSet = config.textureSet;
                if (textureSet.textures != null && textureSet.textures.size() > 0) {
                    // Only the first texture in the set is loaded; any others are ignored.
                    TextureInfo textureInfo = textureSet.textures.get(0);

                    // The lowercased name only tests the extension, so "Frame.PNG" takes the PNG
                    // path, while the path keeps the original spelling.
                    String fileName = textureInfo.fileName.toLowerCase();
                    String texturePath = textureInfo.directory + File.separator + textureInfo.fileName;

                    if (fileName.endsWith("png")) {
                        success = renderTask.setSupportImageFromPNGPath(textureInfo.textureId, texturePath);
                        if (!success) {
                            Logger.e("", "Set png texture failed, gpu cmd:" + config.renderCmd +
                                    ", texture:" + texturePath);
                            return success;
                        }
                    } else if (fileName.endsWith("jpg")) {
                        success = renderTask.setImageFromPath(textureInfo.textureId, texturePath);
                        if (!success) {
                            Logger.e("", "Set jpg texture failed, gpu cmd:" + config.renderCmd +
                                    ", texture:" + texturePath);
                            return success;
                        }
                    } else {
                        // An unknown extension only logs. Success is still true from the earlier
                        // steps, so make runs without the texture.
                        Logger.e("", "Unsupported texture format:" + texturePath);
                    }
                }
            }
            Logger.i("33333333", "setTexture end!");

            Logger.i("33333333", "make start!");
            // The config's fullCmd appears only in this log message.
            if (!(success = renderTask.make())) {
                Logger.e("", "Make failed, gpu cmd:" + config.fullCmd);
            }
            Logger.i("33333333", "make end!");
        }

        return success;
    }
}
