/*
 * Applies a circular tilt-shift in two renders: a TiltShiftCircle_BBlur pass with circle and
 * strength parameters from the filter's map, then a combined FastSharpen_AutoFit and
 * TiltShiftCircle_Single pass on that output. Setup steps stop at the first failure, which is
 * logged and returns false.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.strategy.RendererMethodImpl;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * Implements the process strategy interface directly rather than extending the filter strategy.
 */
public class PGRenderTiltShiftProcessStrategy implements IPGRenderProcessStrategy<PGEft> {

    /**
     * Returns true once every effect and parameter call in both passes has succeeded. Neither make
     * result affects the return value.
     */
    @Override
    public boolean processImage(RendererMethodImpl rendererMethod, PGEft filter) {
        if (!rendererMethod.adjustImage(0, false, 0, null, false, false, 500, false)) {
            SdkLog.e("", "Adjust image failed!");
        } else if (!rendererMethod.setEffect("Effect=TiltShiftCircle_BBlur")) {
            SdkLog.e("", "Set effect failed:TiltShiftCircle_BBlur");
        } else {
            // Keys join the effect name and the parameter name.
            PGParam param = filter.eft_param_map.get("TiltShiftCircle_BBlurtiltShiftCircleParam");
            if (!rendererMethod.setEffectParams(param.eft_gpu_cmd, param.param_key + "=" + param.val)) {
                SdkLog.e("", "Set param failed:" + param.eft_gpu_cmd + ", param:" + param.param_key);
            } else {
                PGParam _param = filter.eft_param_map.get("TiltShiftCircle_BBlurStrong");
                if (!rendererMethod.setEffectParams(_param.eft_gpu_cmd, _param.param_key + "=" + _param.val)) {
                    SdkLog.e("", "Set param failed:" + _param.eft_gpu_cmd + ", param:" + _param.param_key);
                } else {
                    // The return value of this make is not checked, so the second pass proceeds
                    // either way.
                    rendererMethod.make();

                    //second
                    rendererMethod.setResultImageToInput(1);
                    // Reloads the moved result as input so the sharpen and single tilt-shift build
                    // on the blurred image.
                    if (!rendererMethod.getInputStrategy().setInputImage(rendererMethod, rendererMethod.getInputImage(), rendererMethod.getInputParams())) {
                        SdkLog.e("", "Set input image failed!");
                    } else if (!rendererMethod.setEffect("Effect=FastSharpen_AutoFit|Effect=TiltShiftCircle_Single")) {
                        SdkLog.e("", "Set effect failed:FastSharpen_AutoFit");
                    } else {
                        PGParam param2 = filter.eft_param_map.get("FastSharpen_AutoFitsharpness");
                        // The effect is addressed by param2's eft_gpu_cmd, while sharpness is
                        // always 0.5 and is not taken from param2.
                        if (!rendererMethod.setEffectParams(param2.eft_gpu_cmd, "sharpness=0.5")) {
                            SdkLog.e("", "Set param failed:" + param2.eft_gpu_cmd + ", param:" + param2.param_key);
                        } else {
                            PGParam param3 = filter.eft_param_map.get("TiltShiftCircle_SingletiltShiftCircleParam");
                            if (!rendererMethod.setEffectParams(param3.eft_gpu_cmd, param3.param_key + "=" + param3.val)) {
                                SdkLog.e("", "Set param failed:" + param3.eft_gpu_cmd + ", param:" + param3.param_key);
                            } else {
                                // Only the setup calls decide the result; this make's outcome is
                                // not checked before returning true.
                                rendererMethod.make();
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
