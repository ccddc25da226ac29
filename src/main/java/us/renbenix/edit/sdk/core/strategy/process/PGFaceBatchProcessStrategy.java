/*
 * Applies portrait retouching to one face: it sets the face rectangle and the eye and mouth key
 * points, then runs each retouch whose strength is nonzero. The result is true when at least one
 * requested retouch worked or none was requested. When points were set but every requested retouch
 * failed, the editor is cleaned before returning. convertPointListToArray flattens each point list
 * into x,y pairs for the points call.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import android.graphics.Rect;

import java.util.List;

import us.renbenix.androidsdk.PGFaceMakeUp;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.edit.sdk.core.effect.PGFaceEffect;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * 功能描述：人脸处理策略(具有批处理能力)
 */
public class PGFaceBatchProcessStrategy implements IPGRenderProcessStrategyV2<PGFaceEffect> {

    @Override
    public boolean processImage(PGRendererMethod rendererMethod, PGFaceEffect data) {
        // 设置区域和关键点
        Rect faceArea = data.getFaceArea();
        int[] leftEyePoint = convertPointListToArray(data.getLeftEyePointList());
        int[] rightEyePoint = convertPointListToArray(data.getRightEyePointList());
        int[] mouthPoint = convertPointListToArray(data.getMouthPointList());
        // The rectangle is passed as left, top, right, bottom. A failure here returns false at
        // once, before any retouch runs and without cleaning.
        boolean result = rendererMethod.PortraitEditorSetPoints(faceArea.left, faceArea.top,
                faceArea.right, faceArea.bottom, leftEyePoint, rightEyePoint, mouthPoint);
        if (!result) {
            SdkLog.w("", "PortraitEditorSetPoints failed!");
            return false;
        }

        // Starts true only when every strength is zero, so that call reports success. Otherwise it
        // ends true only if at least one requested effect succeeds.
        boolean hasAnySucceed = 0f == data.getBigEyeStrength() && 0 == data.getEyeBagStrength()
                && 0 == data.getSkinSoftenStrength() && 0 == data.getSparkingEyeStrength()
                && 0 == data.getThinFaceUpStrength() && 0 == data.getThinFaceDownStrength();
        // 大眼，其结果覆盖设置关键点的结果
        if (0f != data.getBigEyeStrength()) {
            // Assigning instead of OR-ing gives the same value here, because hasAnySucceed is
            // always false when this branch runs.
            result = rendererMethod.PortraitEditorBigEye(data.getBigEyeStrength());
            hasAnySucceed = result;
            if (!result) {
                SdkLog.w("", "PortraitEditorBigEye failed!");
            }
        }

        // 去黑眼圈
        if (0 != data.getEyeBagStrength()) {
            result = rendererMethod.PortraitEditorEyeBagRemoval(data.getEyeBagStrength());
            if (result) {
                hasAnySucceed |= true;
            } else {
                SdkLog.w("", "PortraitEditorBigEye failed!");
            }
        }

        // 磨皮
        if (0 != data.getSkinSoftenStrength()) {
            result = rendererMethod.PortraitEditorSkinSoften(data.getSkinSoftenStrength());
            if (result) {
                hasAnySucceed |= true;
            } else {
                SdkLog.w("", "PortraitEditorSkinSoften failed!");
            }
        }

        // 亮眼
        if (0 != data.getSparkingEyeStrength()) {
            result = rendererMethod.PortraitEditorSparkingEye(data.getSparkingEyeStrength());
            if (result) {
                hasAnySucceed |= true;
            } else {
                SdkLog.w("", "PortraitEditorSparkingEye failed!");
            }
        }

        // 瘦脸
        if (0 != data.getThinFaceUpStrength() || 0 != data.getThinFaceDownStrength()) {
            // Both thin-face strengths go into one call, which runs if either is nonzero; a zero
            // for the other is passed through unchanged.
            result = rendererMethod.PortraitEditorThinFace(data.getThinFaceUpStrength(), data.getThinFaceDownStrength());
            if (result) {
                hasAnySucceed |= true;
            } else {
                SdkLog.w("", "PortraitEditorThinFace failed!");
            }
        }

        // If processing failed, call clean
        if (!hasAnySucceed) {
            // This is reached only when at least one strength was nonzero and every retouch call
            // failed.
            rendererMethod.PortraitEditorClean();
        }
        return hasAnySucceed;
    }

    /**
     * Lays the points out as x0, y0, x1, y1 and so on, so four points give eight ints. A null list
     * or a list with an odd number of points yields an empty array.
     */
    private int[] convertPointListToArray(List<PGFaceMakeUp.PGMakeUpPoint> pointList) {
        int[] array;
        if (pointList == null) {
            array = new int[0];
        } else if (pointList.size() % 2 != 0) {
            array = new int[0];
        } else {
            array = new int[pointList.size() * 2];
            for (int i = 0; i < array.length; i += 2) {
                PGFaceMakeUp.PGMakeUpPoint point = pointList.get(i / 2);
                array[i] = point.x;
                array[i + 1] = point.y;
            }
        }
        return array;
    }
}
