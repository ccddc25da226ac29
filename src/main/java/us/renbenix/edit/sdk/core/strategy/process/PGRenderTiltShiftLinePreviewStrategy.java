/*
 * Renders a two-pass tilt-shift preview along a line. The first pass adjusts the image, applies
 * TiltShiftLine_BBlur with two line parameters and a strength value from the filter's parameter
 * map, and renders it. That result then becomes the input for a second pass that chains
 * FastSharpen_AutoFit with TiltShiftLine_Single. Each step runs only if the one before it
 * succeeded, and any failure is logged and ends in false.
 */
package us.renbenix.edit.sdk.core.strategy.process;

import us.renbenix.edit.sdk.core.model.PGEft;
import us.renbenix.edit.sdk.core.model.PGParam;
import us.renbenix.edit.sdk.core.strategy.RendererMethodImpl;
import us.renbenix.edit.sdk.core.utils.SdkLog;

/**
 * Extends the filter process strategy but replaces processImage with the fixed two-pass chain
 * below.
 */
public class PGRenderTiltShiftLinePreviewStrategy extends PGRenderFilterProcessStrategy {

    /**
     * Returns true only when both make calls succeed; every other path ends at the final return
     * false. Each parameter is sent as a "key=value" string built from the PGParam's param_key and
     * val, addressed to its eft_gpu_cmd.
     */
    @Override
    public boolean processImage(RendererMethodImpl rendererMethod, PGEft filter) {
        if(!rendererMethod.adjustImage(0,false,0,null,false,false, 500, false)){
            SdkLog.e("", "Adjust image failed!");
        }else if(!rendererMethod.setEffect("Effect=TiltShiftLine_BBlur")){
            SdkLog.e("", "Set effect failed:TiltShiftLine_BBlur");
        }else{
            // Map keys join the effect name and the parameter name, for example
            // TiltShiftLine_BBlur plus tiltShiftLineParam1.
            PGParam param = filter.eft_param_map.get("TiltShiftLine_BBlurtiltShiftLineParam1");
            if(!rendererMethod.setEffectParams(param.eft_gpu_cmd, param.param_key+"="+param.val)){
                SdkLog.e("", "Set param failed:"+param.eft_gpu_cmd+", param:"+param.param_key);
            }else{
                PGParam param1 = filter.eft_param_map.get("TiltShiftLine_BBlurtiltShiftLineParam2");
                if(!rendererMethod.setEffectParams(param1.eft_gpu_cmd, param1.param_key+"="+param1.val)){
                    SdkLog.e("", "Set param failed:"+param1.eft_gpu_cmd+", param:"+param1.param_key);
                }else{
                    PGParam _param2 = filter.eft_param_map.get("TiltShiftLine_BBlurStrong");
                    if(!rendererMethod.setEffectParams(_param2.eft_gpu_cmd, _param2.param_key+"="+_param2.val)){
                        SdkLog.e("", "Set param failed:"+_param2.eft_gpu_cmd+", param:"+_param2.param_key);

                    }else{
                        // This make must finish before the result is moved to the input, because
                        // the second pass starts from its output.
                        if(!rendererMethod.make()){
                            SdkLog.e("", "Make failed!");
                            return false;
                        }

                        //second
                        rendererMethod.setResultImageToInput(1);
                        // The input strategy reloads the renderer's current input image and
                        // params, so the second pass works on the blurred result rather than the
                        // original.
                        if (!rendererMethod.getInputStrategy().setInputImage(rendererMethod, rendererMethod.getInputImage(), rendererMethod.getInputParams())){
                            SdkLog.e("", "Set input image failed!");
                        }else if(!rendererMethod.setEffect("Effect=FastSharpen_AutoFit|Effect=TiltShiftLine_Single")){
                            SdkLog.e("", "Set effect failed:FastSharpen_AutoFit");
                        }else{
                            PGParam param2 = filter.eft_param_map.get("FastSharpen_AutoFitsharpness");
                            // Sharpness is fixed at 0.5 here; the map entry fetched above only
                            // supplies names for the error log.
                            if(!rendererMethod.setEffectParams("FastSharpen_AutoFit", "sharpness=0.5")){
                                SdkLog.e("", "Set param failed:"+param2.eft_gpu_cmd+", param:"+param2.param_key);
                            }else {
                                PGParam _param = filter.eft_param_map.get("TiltShiftLine_SingletiltShiftLineParam1");
                                if(!rendererMethod.setEffectParams(_param.eft_gpu_cmd, _param.param_key+"="+_param.val)){
                                    SdkLog.e("", "Set param failed:"+_param.eft_gpu_cmd+", param:"+_param.param_key);

                                }else{
                                    // The single pass reads its own two line parameters under
                                    // TiltShiftLine_Single keys, separate from the blur pass's
                                    // values.
                                    PGParam _param3 = filter.eft_param_map.get("TiltShiftLine_SingletiltShiftLineParam2");
                                    if(!rendererMethod.setEffectParams(_param3.eft_gpu_cmd, _param3.param_key+"="+_param3.val)){
                                        SdkLog.e("", "Set param failed:"+_param3.eft_gpu_cmd+", param:"+_param3.param_key);

                                    }else {
                                        if(rendererMethod.make()){
                                            return true;
                                        }
                                        SdkLog.e("", "Make failed!");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failure ends here except the first make, which returns false directly.
        return false;
    }
}
