/*
 * Applies the CPU skin-soften effect. It parses tuning values, picture size, a face rectangle and
 * eye and mouth landmark lists from the config's string parameters, then sets parameters,
 * initialises, runs and destroys the engine on the render task, in that order. An init failure
 * returns before the destroy call.
 */
package us.renbenix.edit.sdk.core.effect2;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.EffectParam;
import us.renbenix.edit.sdk.core.util.Logger;
import us.renbenix.edit.sdk.core.render.RenderTask;

/**
 * 美颜特效数据处理器
 */
public class CpuSkinSoftenStrategy implements DataProcessor {

    @Override
    public boolean apply(RenderTask renderTask, Object configObject) {
        // The config arrives untyped because the class implements the raw DataProcessor; anything
        // other than an EffectConfig throws ClassCastException.
        EffectConfig config = (EffectConfig) configObject;
        // Every lookup assumes its key is present: a missing key gives null and the .value access
        // throws NullPointerException. Text that is not a number throws NumberFormatException, and
        // these int values are not trimmed, so " 5" fails.
        int saveMiddleResult = Integer.parseInt(config.params.get("saveMiddleResult").value);
        float bigEyeStrength = Float.parseFloat(config.params.get("bigEyeStrength").value);
        int migliaStrength = Integer.parseInt(config.params.get("flwStrength").value);
        int eyebag_remove_level = Integer.parseInt(config.params.get("eyeBagStrength").value);
        float faceUpStrength = Float.parseFloat(config.params.get("faceUpStrength").value);
        float faceDownStrength = Float.parseFloat(config.params.get("faceDownStrength").value);
        int sparkEyeStrength = Integer.parseInt(config.params.get("sparkEyeStrength").value);
        float fill_light_strength = Float.parseFloat(config.params.get("lightStrength").value);
        // Always passed as 0; no parameter feeds it.
        int half_face_threshold_num = 0;

        renderTask.setCpuSkinSoftenEngineParam(saveMiddleResult,
                bigEyeStrength,
                migliaStrength,
                eyebag_remove_level,
                faceUpStrength,
                faceDownStrength,
                sparkEyeStrength,
                fill_light_strength,
                half_face_threshold_num);
        int pictureWidth = Integer.parseInt(config.params.get("PictureWidth").value.trim());
        int pictureHeight = Integer.parseInt(config.params.get("PictureHeight").value.trim());

        // Expects at least four comma-separated numbers in the order left, top, right, bottom;
        // fewer parts throw ArrayIndexOutOfBoundsException, and extra parts are ignored.
        String[] faceArea = config.params.get("faceArea").value.trim().split(",");
        {
            int faceLeft = Integer.parseInt(faceArea[0].trim());
            int faceTop = Integer.parseInt(faceArea[1].trim());
            int faceRight = Integer.parseInt(faceArea[2].trim());
            int faceBottom = Integer.parseInt(faceArea[3].trim());

            String[] leftEye = config.params.get("faceLeftEyePoints").value.trim().split(",");
            // Landmarks need at least 16 values; with fewer, the array stays all zeros and is
            // still passed to the engine rather than failing. For example "3,4,5" yields sixteen
            // zeros, while twenty values keep only the first sixteen.
            int[] leftEyePoints = new int[16];
            if (leftEye.length >= leftEyePoints.length) {
                for (int i = 0; i < leftEyePoints.length; ++i) {
                    leftEyePoints[i] = Integer.parseInt(leftEye[i].trim());
                }
            }

            String[] rightEye = config.params.get("faceRightEyePoints").value.trim().split(",");
            int[] rightEyePoints = new int[16];
            if (rightEye.length >= rightEyePoints.length) {
                for (int i = 0; i < rightEyePoints.length; ++i) {
                    rightEyePoints[i] = Integer.parseInt(rightEye[i].trim());
                }
            }

            String[] mouth = config.params.get("faceMouthPoints").value.trim().split(",");
            // The mouth list needs 24 values under the same all-or-zeros rule as the eye lists.
            int[] mouthPoints = new int[24];
            if (mouth.length >= mouthPoints.length) {
                for (int i = 0; i < mouthPoints.length; ++i) {
                    mouthPoints[i] = Integer.parseInt(mouth[i].trim());
                }
            }

            //初始化结果人脸数据，将原始数据传递给美颜引擎进行分析
            if (!renderTask.initCpuSkinSoftenEngine(pictureWidth,
                    pictureHeight,
                    faceLeft,
                    faceTop,
                    faceRight,
                    faceBottom,
                    leftEyePoints,
                    rightEyePoints,
                    mouthPoints)) {
                Logger.e("", "Init cpu skin engine failed!");
                return false;
            }
        }

        // Both values are parsed as ints without trimming, with the same missing-key and
        // number-format failures as above.
        EffectParam intensity = config.params.get("SoftenStrength");
        EffectParam feature = config.params.get("options");
        if (!renderTask.runCpuSkinSoftenEngine(Integer.parseInt(intensity.value),
                Integer.parseInt(feature.value))) {
            Logger.e("", "Run cpu skin engine failed!");
            // Destroy runs on the failure path too, so every run attempt ends with the engine torn
            // down.
            renderTask.destroyCpuSkinSoftenEngine();
            return false;
        } else {
            // The engine is destroyed after every successful init; an init failure returns
            // before reaching this.
            renderTask.destroyCpuSkinSoftenEngine();
        }
        return true;
    }
}
