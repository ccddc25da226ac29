/*
 * Describes a circular tilt-shift mask and builds a config for the "TiltShiftCircle_Mask" command
 * under the "TiltShift_All_MASK" parent. All four fields go out together as one comma-separated
 * parameter. Set them through the setters before building; buildSimpleConfig returns the same
 * result as buildConfig.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.ParamItem;

public class TiltShiftCircleEffect extends EffectParam {

    private float centerX = 0.5f;  // 指定中心点的 x
    private float centerY = 0.5f; // 指定中心点的 y
    private float radius = 0.15f;  // 指定半径
    private float transition = 0.35f; // 渐变区域宽度

    @Override
    public EffectConfig buildConfig() {
        EffectConfig config = new EffectConfig();
        config.parentKey = "TiltShift_All_MASK" ;
        config.fullCmd = "TiltShiftCircle_Mask";
        config.renderCmd = "TiltShiftCircle_Mask";
        ParamItem param1 = new ParamItem();
        param1.key = "tiltShiftCircleParam";
        param1.effectName = "TiltShiftCircle_Mask";
        // The order is x, y, radius, transition; with the defaults this yields "0.5, 0.5, 0.15,
        // 0.35".
        param1.value = centerX + ", " + centerY + ", " + radius + ", " + transition;
        config.paramMap.put(param1.key, param1);

        return config;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    @Override
    public EffectConfig buildSimpleConfig() {
        return  buildConfig();
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setTransition(float transition) {
        this.transition = transition;
    }

}
