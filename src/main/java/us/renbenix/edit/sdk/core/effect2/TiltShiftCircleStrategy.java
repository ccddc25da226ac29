/*
 * Renders a circular tilt-shift in two passes on one render task. The first pass adjusts the
 * image, applies a blur effect with a shape parameter and a strength, and renders. The result goes
 * to input 1 and the task's input is reloaded through its loader; then a sharpen effect and a
 * single-circle effect are set together and rendered again. Each step runs only if the one before
 * succeeded, and the first failure is logged and ends with false.
 */
package us.renbenix.edit.sdk.core.effect2;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.EffectParam;
import us.renbenix.edit.sdk.core.util.Logger;
import us.renbenix.edit.sdk.core.render.RenderTask;

/**
 * 圆模糊特效数据处理器
 */
public class TiltShiftCircleStrategy extends DefaultEffectStrategy {

    @Override
    public boolean apply(RenderTask renderTask, EffectConfig config) {
        // Stays false if adjusting the image or setting the first effect fails, since neither
        // branch assigns it.
        boolean success = false;
        if (!renderTask.adjustImage(0, false, 0,
                null,
                false,
                false,
                500,
                false)) {
            Logger.e("", "Adjust image failed!");
        } else if (!renderTask.setEffect("Effect=TiltShiftCircle_BBlur")) {
            Logger.e("", "Set effect failed:TiltShiftCircle_BBlur");
        } else {

            // A missing parameter entry gives null, and the next field access throws
            // NullPointerException; the same holds for each later lookup.
            EffectParam paramTiltShiftCircle = config.params.get("TiltShiftCircle_BBlurtiltShiftCircleParam");
            if ((success = renderTask.setEffectParams(paramTiltShiftCircle.effectName,
                    paramTiltShiftCircle.key + "=" + paramTiltShiftCircle.value))) {
                EffectParam paramStrong = config.params.get("TiltShiftCircle_BBlurStrong");
                if ((success = renderTask.setEffectParams(paramStrong.effectName,
                        paramStrong.key + "=" + paramStrong.value))) {

                    // Returns directly because success still holds true from the strength
                    // parameter.
                    if (!renderTask.make()) {
                        Logger.e("", "Make failed:TiltShiftCircle_BBlur");
                        return false;
                    }
                    // The blurred result goes to input index 1, where the list processors use 0,
                    // before the task's input is loaded again for the second pass.
                    renderTask.setResultImageToInput(1);
                    if (!renderTask.getLoader().load(renderTask, renderTask.getInput(), renderTask.getInputBundle())) {
                        success = false;
                        Logger.e("", "Set input image failed!");
                    } else if (!(success = renderTask.setEffect("Effect=FastSharpen_AutoFit|Effect=TiltShiftCircle_Single"))) {
                        Logger.e("", "Set effect failed:FastSharpen_AutoFit");
                    } else {
                        EffectParam paramSharpness = config.params.get("FastSharpen_AutoFitsharpness");
                        // Sharpness is always sent as "sharpness=0.5"; the looked-up parameter
                        // supplies only the names in the failure log.
                        if ((success = renderTask.setEffectParams("FastSharpen_AutoFit",
                                "sharpness=0.5"))) {

                            EffectParam paramTiltShiftCircle2 = config.params.get("TiltShiftCircle_SingletiltShiftCircleParam");
                            if ((success = renderTask.setEffectParams(paramTiltShiftCircle2.effectName,
                                    paramTiltShiftCircle2.key + "=" + paramTiltShiftCircle2.value))) {
                                // The return value reflects this final render.
                                success = renderTask.make();
                            } else {
                                Logger.e("", "Set param failed:" + paramTiltShiftCircle2.effectName +
                                        ", param:" + paramTiltShiftCircle2.key);
                            }
                        } else {
                            Logger.e("", "Set param failed:" + paramSharpness.effectName +
                                    ", param:" + paramSharpness.key);
                        }
                    }
                } else {
                    Logger.e("", "Set param failed:" + paramStrong.effectName +
                            ", param:" + paramStrong.key);
                }
            } else {
                Logger.e("", "Set param failed:" + paramTiltShiftCircle.effectName +
                        ", param:" + paramTiltShiftCircle.key);
            }
        }

        return success;
    }
}
