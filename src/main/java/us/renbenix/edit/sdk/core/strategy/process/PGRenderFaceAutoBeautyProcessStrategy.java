/*
 * Runs the CPU face-beautify engine for one effect, reading every setting from its parameter map
 * as strings. It first sets the engine parameters. It then initializes the engine with the picture
 * size, face area, and eye and mouth points. Next it runs the engine with the soften strength and
 * options, and finally destroys it. Destroy follows run whether the run succeeds or fails.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.strategy.RendererMethodImpl;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * 功能描述：调用CPU人脸美化引擎处理策略
 */
public class PGRenderFaceAutoBeautyProcessStrategy implements IPGRenderProcessStrategy {
    @Override
    public boolean processImage(RendererMethodImpl rendererMethodImpl, Object data) {
        PGEft eft = (PGEft) data;

        // 中间结果
        PGParam saveMiddleResultParam = eft.eft_param_map.get("saveMiddleResult");
        // Integer.parseInt doesn't trim, so these untrimmed values must be bare numbers; any value
        // it can't read throws NumberFormatException out of this method.
        int isSaveMiddle = Integer.parseInt(saveMiddleResultParam.val);

        // 大眼因子
        PGParam bigEyeStrengthParam = eft.eft_param_map.get("bigEyeStrength");
        float bigEyeStrengthVal = Float.parseFloat(bigEyeStrengthParam.val);

        PGParam flwStrengthParam = eft.eft_param_map.get("flwStrength");
        int flwStrengthVal = Integer.parseInt(flwStrengthParam.val);

        // 去黑眼圈
        PGParam eyeBagStrengthParam = eft.eft_param_map.get("eyeBagStrength");
        int eyeBagStrengthVal = Integer.parseInt(eyeBagStrengthParam.val);

        // 瘦脸上
        PGParam faceUpStrengthParam = eft.eft_param_map.get("faceUpStrength");
        float faceUpStrengthVal = Float.parseFloat(faceUpStrengthParam.val);

        // 瘦脸下
        PGParam faceDownStrengthParam = eft.eft_param_map.get("faceDownStrength");
        float faceDownStrengthVal = Float.parseFloat(faceDownStrengthParam.val);

        // 亮眼
        PGParam sparkEyeStrengthParam = eft.eft_param_map.get("sparkEyeStrength");
        int sparkEyeStrengthVal = Integer.parseInt(sparkEyeStrengthParam.val);

        // 亮度
        PGParam lightStrengthParam = eft.eft_param_map.get("lightStrength");
        float lightStrengthVal = Float.parseFloat(lightStrengthParam.val);

        // The parameters are set before init below, and the last argument is always 0.
        rendererMethodImpl.setCpuSkinSoftenEngineParam(isSaveMiddle, bigEyeStrengthVal, flwStrengthVal,
                eyeBagStrengthVal, faceUpStrengthVal, faceDownStrengthVal, sparkEyeStrengthVal, lightStrengthVal, 0);

        // 图片宽高
        PGParam pictureWidthParam = eft.eft_param_map.get("PictureWidth");
        // Width and height are trimmed before parsing, unlike the strength values above.
        int width = Integer.parseInt(pictureWidthParam.val.trim());
        PGParam pictureHeightParam = eft.eft_param_map.get("PictureHeight");
        int height = Integer.parseInt(pictureHeightParam.val.trim());

        // 脸区域
        PGParam faceAreaParam = eft.eft_param_map.get("faceArea");
        // The face area is a comma list whose first four entries are trimmed and passed to init,
        // so "10, 20, 300, 400" gives 10, 20, 300, 400. Fewer than four entries throw
        // ArrayIndexOutOfBoundsException at the init call.
        String[] faceArea = faceAreaParam.val.trim().split(",");

        // 左眼关键点
        PGParam faceLeftEyePointsParam = eft.eft_param_map.get("faceLeftEyePoints");
        // Only the whole string is trimmed, not each entry after the split, so "1, 2" throws
        // NumberFormatException on " 2".
        String[] faceLeftEyePoints = faceLeftEyePointsParam.val.trim().split(",");
        // Stays all zeros unless at least 16 values are given. The loop copies the first 16
        // values into the array.
        int[] faceLeftEyePointsVals = new int[16];
        if (faceLeftEyePoints.length >= 16) {
            for (int i = 0; i < faceLeftEyePointsVals.length; i++) {
                faceLeftEyePointsVals[i] = Integer.parseInt(faceLeftEyePoints[i]);
            }
        }

        // 右眼关键点
        PGParam faceRightEyePointsParam = eft.eft_param_map.get("faceRightEyePoints");
        String[] faceRightEyePoints = faceRightEyePointsParam.val.trim().split(",");
        // The right eye follows the same rule as the left: 16 ints, filled only when 16 or more
        // entries exist.
        int[] faceRightEyePointsVals = new int[16];
        if (faceRightEyePoints.length >= 16) {
            for (int i = 0; i < faceRightEyePointsVals.length; i++) {
                faceRightEyePointsVals[i] = Integer.parseInt(faceRightEyePoints[i]);
            }
        }

        // 嘴关键点
        PGParam faceMouthPointsParam = eft.eft_param_map.get("faceMouthPoints");
        String[] faceMouthPoints = faceMouthPointsParam.val.trim().split(",");
        // Mouth points need 24 entries; with fewer, init gets 24 zeros.
        int[] faceMouthPointsVals = new int[24];
        if (faceMouthPoints.length >= 24) {
            for (int i = 0; i < faceMouthPointsVals.length; i++) {
                faceMouthPointsVals[i] = Integer.parseInt(faceMouthPoints[i]);
            }
        }

        // 初始化人脸美化引擎
        boolean isSucceed = rendererMethodImpl.initCpuSkinSoftenEngine(width, height,
                Integer.parseInt(faceArea[0].trim()), Integer.parseInt(faceArea[1].trim()),
                Integer.parseInt(faceArea[2].trim()), Integer.parseInt(faceArea[3].trim()),
                faceLeftEyePointsVals, faceRightEyePointsVals, faceMouthPointsVals);


        if (!isSucceed) {
            SdkLog.e("", "Init cpu skin engine failed!");
            return false;
        } else {
            // Soften strength and options are read and parsed only after a successful init.
            PGParam softenStrengthParam = eft.eft_param_map.get("SoftenStrength");
            PGParam optionsParam = eft.eft_param_map.get("options");
            if (!rendererMethodImpl.runCpuSkinSoftenEngine(
                    Integer.parseInt(softenStrengthParam.val),
                    Integer.parseInt(optionsParam.val))) {
                SdkLog.e("", "Run cpu skin engine failed!");
                // The engine initialized above is destroyed on this failure path as well before
                // false is returned.
                rendererMethodImpl.destroyCpuSkinSoftenEngine();
                return false;
            }

            // Destroy runs after every successful init. An init failure returns false
            // before reaching it.
            rendererMethodImpl.destroyCpuSkinSoftenEngine();
        }
        return true;
    }
}
