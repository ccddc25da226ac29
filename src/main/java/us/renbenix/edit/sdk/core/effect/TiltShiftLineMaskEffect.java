/*
 * Builds the mask form of the linear tilt-shift: a "TiltShiftLine_Mask" command under the
 * "TiltShift_All_MASK" parent. The center goes in one parameter, and angle, width and transition
 * go in another. Map entries are keyed by parameter key alone, which works because only one effect
 * name appears. buildSimpleConfig returns the same config as buildConfig.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.ParamItem;

public class TiltShiftLineMaskEffect extends EffectParam {

    private float centerX = 0.5f;  // 指定中心点的 x
    private float centerY = 0.5f; // 指定中心点的 y
    private float angle;        // 指定中心线一个点的角度
    private float strength = 1.0f;       // 强度
    private float focusWidth = 0.15f;
    private float transition = 0.35f; // 渐变区域宽度

    @Override
    public EffectConfig buildConfig() {
        EffectConfig config = new EffectConfig();
        config.parentKey = "TiltShift_All_MASK";
        config.fullCmd = "TiltShiftLine_Mask";
        config.renderCmd = "TiltShiftLine_Mask";

        // 设置中心点
        ParamItem param1 = new ParamItem();
        param1.key = "tiltShiftLineParam1";
        param1.effectName = "TiltShiftLine_Mask";
        // The center is sent as "x, y"; the defaults give "0.5, 0.5".
        param1.value = centerX + ", " + centerY;
        config.paramMap.put(param1.key, param1);

        // 角度、宽度与渐变
        ParamItem param2 = new ParamItem();
        param2.key = "tiltShiftLineParam2";
        param2.effectName = "TiltShiftLine_Mask";
        // The order is angle, focusWidth, transition, the same layout the line blur effect sends;
        // the defaults give "0.0, 0.15, 0.35".
        param2.value = angle + ", " + focusWidth + ", " + transition;
        config.paramMap.put(param2.key, param2);

        return config;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    @Override
    public EffectConfig buildSimpleConfig() {
        return buildConfig();
    }

    public void setFocusWidth(float focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setTransition(float transition) {
        this.transition = transition;
    }

}
