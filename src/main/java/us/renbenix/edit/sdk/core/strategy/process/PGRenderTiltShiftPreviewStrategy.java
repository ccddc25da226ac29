/*
 * Renders a two-pass circular tilt-shift preview. The first pass adjusts the image, applies
 * TiltShiftCircle_BBlur with a circle parameter and a strength from the filter's map, and renders
 * it. The output is fed back as input for a second pass that chains FastSharpen_AutoFit with
 * TiltShiftCircle_Single. Any failed step is logged and the method returns false.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.strategy.RendererMethodImpl;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * Overrides the inherited filter processing with a chain of two renders.
 */
public class PGRenderTiltShiftPreviewStrategy extends PGRenderFilterProcessStrategy {

    /**
     * The result is true only when both renders succeed; the second make's result is returned as
     * is.
     */
    @Override
    public boolean processImage(RendererMethodImpl rendererMethod, PGEft filter) {
        if(!rendererMethod.adjustImage(0,false,0,null,false,false, 500, false)){
            SdkLog.e("", "Adjust image failed!");
        }else if(!rendererMethod.setEffect("Effect=TiltShiftCircle_BBlur")){
            SdkLog.e("", "Set effect failed:TiltShiftCircle_BBlur");
        }else{
            // Keys are the effect name followed by the parameter name, such as
            // TiltShiftCircle_BBlur plus tiltShiftCircleParam.
            PGParam param = filter.eft_param_map.get("TiltShiftCircle_BBlurtiltShiftCircleParam");
            if(!rendererMethod.setEffectParams(param.eft_gpu_cmd, param.param_key+"="+param.val)){
                SdkLog.e("", "Set param failed:"+param.eft_gpu_cmd+", param:"+param.param_key);
            }else{
                PGParam _param = filter.eft_param_map.get("TiltShiftCircle_BBlurStrong");
                if(!rendererMethod.setEffectParams(_param.eft_gpu_cmd, _param.param_key+"="+_param.val)){
                    SdkLog.e("", "Set param failed:"+_param.eft_gpu_cmd+", param:"+_param.param_key);
                }else{
                   // The blur must be rendered here, because the second pass takes this output as
                   // its input.
                   if(!rendererMethod.make()){
                       SdkLog.e("", "Make failed:TiltShiftCircle_BBlur");
                       return false;
                   }

                    //second
                    rendererMethod.setResultImageToInput(1);
                    // The result was just moved back to the input, so the input strategy reloads
                    // it before the second effect is set.
                    if (!rendererMethod.getInputStrategy().setInputImage(rendererMethod, rendererMethod.getInputImage(), rendererMethod.getInputParams())){
                        SdkLog.e("", "Set input image failed!");
                    }else if(!rendererMethod.setEffect("Effect=FastSharpen_AutoFit|Effect=TiltShiftCircle_Single")){
                        SdkLog.e("", "Set effect failed:FastSharpen_AutoFit");
                    }else{
                        PGParam param2 = filter.eft_param_map.get("FastSharpen_AutoFitsharpness");
                        // Sharpness is always 0.5; param2 only names the effect and key in the
                        // failure log.
                        if(!rendererMethod.setEffectParams("FastSharpen_AutoFit", "sharpness=0.5")){
                            SdkLog.e("", "Set param failed:"+param2.eft_gpu_cmd+", param:"+param2.param_key);
                        }else{
                            // The single pass reads its circle parameter under its own
                            // TiltShiftCircle_Single key.
                            PGParam param3 = filter.eft_param_map.get("TiltShiftCircle_SingletiltShiftCircleParam");
                            if(!rendererMethod.setEffectParams(param3.eft_gpu_cmd, param3.param_key+"="+param3.val)){
                                SdkLog.e("", "Set param failed:"+param3.eft_gpu_cmd+", param:"+param3.param_key);
                            }else {
                                return rendererMethod.make();
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
