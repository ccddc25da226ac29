/*
 * Chooses a processing strategy from the data. A single effect is routed by its package key or
 * effect key. A list gets a batch strategy chosen by isPreview, and any other data yields null.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEft;

/**
 * 功能描述：PGRenderer处理策略工厂
 */
public class PGRenderProcessStrategyFactory {

    public static IPGRenderProcessStrategy create(Object data, boolean isPreview) {
        IPGRenderProcessStrategy renderProcessStrategy = null;
        if (data instanceof PGEft) {
            PGEft pgEft = (PGEft) data;
            // The keys are checked in this order and the first match wins, with a null key
            // skipping its test; both TiltShift keys give the preview strategy whether or not
            // isPreview is set.
            if (null != pgEft.eft_pkg_key && pgEft.eft_pkg_key.equals("TiltShift_All")) {
                if (isPreview) {
                    renderProcessStrategy = new PGRenderTiltShiftPreviewStrategy();
                } else {
                    renderProcessStrategy = new PGRenderTiltShiftPreviewStrategy();
                }
            } else if (null != pgEft.eft_pkg_key && pgEft.eft_pkg_key.equals("TiltShift_Line")) {
                if (isPreview) {
                    renderProcessStrategy = new PGRenderTiltShiftLinePreviewStrategy();
                } else {
                    renderProcessStrategy = new PGRenderTiltShiftLinePreviewStrategy();
                }
            } else if (null != pgEft.eft_pkg_key && pgEft.eft_pkg_key.equals("WaterMark")) {
                renderProcessStrategy = new PGRenderWaterMarkProcessStrategy();
            } else if (null != pgEft.eft_key && pgEft.eft_key.equals("CPUSkinSoften")) {
                renderProcessStrategy = new PGRenderFaceAutoBeautyProcessStrategy();
            } else {
                renderProcessStrategy = new PGRenderFilterProcessStrategy();
            }
        } else if (data instanceof List<?>) {
            // The element type of the list isn't checked here.
            if (isPreview) {
                renderProcessStrategy = new PGRenderBatchPreviewStrategy();
            } else {
                renderProcessStrategy = new PGRenderBatchProcessStrategy();
            }
        }
        return renderProcessStrategy;
    }
}
