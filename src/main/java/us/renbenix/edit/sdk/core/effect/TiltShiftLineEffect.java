/*
 * Holds a linear tilt-shift setup and builds a config, keyed "TiltShift_All_Line" under
 * "TiltShift_Line", that feeds three effect names at once: the blur "TiltShiftLine_BBlur", the
 * single-line pass "TiltShiftLine_Single" and a sharpen pass. This config sets key and parentKey
 * rather than fullCmd and renderCmd. copyFrom copies all six fields through the setters, and
 * buildSimpleConfig returns the same config as buildConfig.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.ParamItem;

public class TiltShiftLineEffect extends EffectParam {

    private float centerX = 0.5f;  // 指定中心点的 x
    private float centerY = 0.5f; // 指定中心点的 y
    private float angle;        // 指定中心线一个点的角度
    private float strength = 1.0f;       // 强度
    private float focusWidth = 0.15f;
    private float transition = 0.35f; // 渐变区域宽度

    public void copyFrom(TiltShiftLineEffect rhs) {
        this.setStrength(rhs.getStrength());
        this.setCenterX(rhs.getCenterX());
        this.setCenterY(rhs.getCenterY());
        this.setTransition(rhs.getTransition());
        this.setFocusWidth(rhs.getFocusWidth());
        this.setAngle(rhs.getAngle());
    }

    @Override
    public EffectConfig buildConfig() {
        EffectConfig config = new EffectConfig();
        config.key = "TiltShift_All_Line";
        config.parentKey = "TiltShift_Line";

        // 强度
        ParamItem strengthParam = new ParamItem();
        strengthParam.key = "Strong";
        strengthParam.effectName = "TiltShiftLine_BBlur";
        // With the default strength of 1.0 this is "1.0".
        strengthParam.value = String.valueOf(strength);
        // Each map key joins the effect name and the parameter key. The blur and Single entries
        // reuse the same parameter keys, so keying by parameter key alone would make the later
        // Single entries replace the blur ones in the map.
        config.paramMap.put(strengthParam.effectName + strengthParam.key, strengthParam);

        // 设置中心点
        ParamItem param1 = new ParamItem();
        param1.key = "tiltShiftLineParam1";
        param1.effectName = "TiltShiftLine_BBlur";
        param1.value = centerX + ", " + centerY;
        config.paramMap.put(param1.effectName + param1.key, param1);

        // 角度、宽度与渐变
        ParamItem param2 = new ParamItem();
        param2.key = "tiltShiftLineParam2";
        param2.effectName = "TiltShiftLine_BBlur";
        // The order is angle, focusWidth, transition; the defaults give "0.0, 0.15, 0.35" because
        // angle starts at 0.
        param2.value = angle + ", " + focusWidth + ", " + transition;
        config.paramMap.put(param2.effectName + param2.key, param2);

        // TiltShiftLine_Single 使用同样的中心点与角度
        param1 = new ParamItem();
        param1.key = "tiltShiftLineParam1";
        param1.effectName = "TiltShiftLine_Single";
        param1.value = centerX + ", " + centerY;
        config.paramMap.put(param1.effectName + param1.key, param1);

        param2 = new ParamItem();
        param2.key = "tiltShiftLineParam2";
        param2.effectName = "TiltShiftLine_Single";
        // This uses the same center, angle and width as the blur, but the transition is fixed at
        // 0.05. setTransition therefore changes only the blur entry.
        param2.value = angle + ", " + focusWidth + ", " + "0.05";
        config.paramMap.put(param2.effectName + param2.key, param2);


        // 锐度
        ParamItem param5 = new ParamItem();
        param5.key = "sharpness";
        param5.effectName = "FastSharpen_AutoFit";
        // Sharpness is a constant and does not follow strength or any setter.
        param5.value = "0.5";
        config.paramMap.put(param5.effectName + param5.key, param5);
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

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public float getAngle() {
        return angle;
    }

    public void setFocusWidth(float focusWidth) {
        this.focusWidth = focusWidth;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setTransition(float transition) {
        this.transition = transition;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getStrength() {
        return strength;
    }

    public float getFocusWidth() {
        return focusWidth;
    }

    public float getTransition() {
        return transition;
    }


    @Override
    public EffectConfig buildSimpleConfig() {
        return  buildConfig();
    }
}
