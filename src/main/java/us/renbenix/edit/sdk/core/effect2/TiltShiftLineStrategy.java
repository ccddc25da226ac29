/*
 * Renders a linear tilt-shift in two passes on one render task, in the same sequence as the
 * circular version but with more parameters. The first pass adjusts the image, sets the blur
 * effect with two line parameters and a strength, and renders; the result moves to input 1 and the
 * task's input is reloaded through its loader. The second pass sets the sharpen and single-line
 * effects in one command with a fixed sharpness and two further line parameters, then renders
 * again. Each step runs only if the one before succeeded.
 */
package us.renbenix.edit.sdk.core.effect2;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.EffectParam;
import us.renbenix.edit.sdk.core.util.Logger;
import us.renbenix.edit.sdk.core.render.RenderTask;

/**
 * 线模糊特效数据处理器
 */
public class TiltShiftLineStrategy extends DefaultEffectStrategy {

    @Override
    public boolean apply(RenderTask renderTask, EffectConfig config) {
        // Remains false when adjusting the image or setting the blur effect fails, since neither
        // branch assigns it.
        boolean success = false;
        if (!renderTask.adjustImage(0, false, 0,
                null,
                false,
                false,
                500,
                false)) {
            Logger.e("", "Adjust image failed!");
        } else if (!renderTask.setEffect("Effect=TiltShiftLine_BBlur")) {
            Logger.e("", "Set effect failed:TiltShiftLine_BBlur");
        } else {

            // Every lookup needs its key; a missing entry gives null and the next field access
            // throws NullPointerException.
            EffectParam paramTiltShiftLineParam1 = config.params.get("TiltShiftLine_BBlurtiltShiftLineParam1");
            if ((success = renderTask.setEffectParams(paramTiltShiftLineParam1.effectName,
                    paramTiltShiftLineParam1.key + "=" + paramTiltShiftLineParam1.value))) {

                EffectParam paramTiltShiftLineParam2 = config.params.get("TiltShiftLine_BBlurtiltShiftLineParam2");
                if ((success = renderTask.setEffectParams(paramTiltShiftLineParam2.effectName,
                        paramTiltShiftLineParam2.key + "=" + paramTiltShiftLineParam2.value))) {

                    EffectParam paramStrong = config.params.get("TiltShiftLine_BBlurStrong");
                    if ((success = renderTask.setEffectParams(paramStrong.effectName,
                            paramStrong.key + "=" + paramStrong.value))) {

                        // Returns false directly, since success still holds true from the strength
                        // parameter.
                        if (!renderTask.make()) {
                            Logger.e("", "Make failed!");
                            return false;
                        }

                        // Uses input index 1, not the 0 the list processors use, before the task's
                        // input is loaded again.
                        renderTask.setResultImageToInput(1);
                        // A load failure sets success to false explicitly, because the loader's
                        // result is not stored in it.
                        if (!renderTask.getLoader().load(renderTask, renderTask.getInput(), renderTask.getInputBundle())) {
                            success = false;
                            Logger.e("", "Set input image failed!");
                        } else if (!(success = renderTask.setEffect("Effect=FastSharpen_AutoFit|Effect=TiltShiftLine_Single"))) {
                            Logger.e("", "Set effect failed:FastSharpen_AutoFit");
                        } else {

                            EffectParam paramSharpness = config.params.get("FastSharpen_AutoFitsharpness");
                            // The sharpness is always sent as "sharpness=0.5"; the looked-up
                            // parameter supplies only the names in the failure log.
                            if ((success = renderTask.setEffectParams("FastSharpen_AutoFit",
                                    "sharpness=0.5"))) {

                                // The second pass reads its own two line parameters, separate from
                                // the blur pass's pair.
                                EffectParam paramTiltShiftLineParam3 = config.params.get("TiltShiftLine_SingletiltShiftLineParam1");
                                if ((success = renderTask.setEffectParams(paramTiltShiftLineParam3.effectName,
                                        paramTiltShiftLineParam3.key + "=" + paramTiltShiftLineParam3.value))) {

                                    EffectParam paramTiltShiftLineParam4 = config.params.get("TiltShiftLine_SingletiltShiftLineParam2");
                                    if ((success = renderTask.setEffectParams(paramTiltShiftLineParam4.effectName,
                                            paramTiltShiftLineParam4.key + "=" + paramTiltShiftLineParam4.value))) {
                                        // The return value reflects this final render.
                                        success = renderTask.make();
                                    } else {
                                        Logger.e("", "Set param failed:" + paramTiltShiftLineParam4.effectName +
                                                ", param:" + paramTiltShiftLineParam4.key);
                                    }
                                } else {
                                    Logger.e("", "Set param failed:" + paramTiltShiftLineParam3.effectName +
                                            ", param:" + paramTiltShiftLineParam3.key);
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
                    Logger.e("", "Set param failed:" + paramTiltShiftLineParam2.effectName +
                            ", param:" + paramTiltShiftLineParam2.key);
                }

            } else {
                Logger.e("", "Set param failed:" + paramTiltShiftLineParam1.effectName +
                        ", param:" + paramTiltShiftLineParam1.key);
            }
        }

        // True only when every step through the final render succeeded.
        return success;
    }
}
