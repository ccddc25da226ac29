/*
 * Describes a circular tilt-shift as a center, two radii and a blur strength, turned into an
 * EffectConfig with key TiltShift_All_Circle under parent TiltShift_All and render command
 * TiltShiftCircle_BBlur. It adds four params entries across three effect names, two of them
 * holding fixed values that no field controls. buildConfig and buildSimpleConfig build the same
 * config, and copyFrom copies the five values.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.ParamItem;

public class TiltShiftParam extends EffectParam{
    /**
     * Defaults put the center at 0.5, 0.5 with inner radius 0.15 and outer radius 0.35, so a fresh
     * object builds the text 0.5, 0.5, 0.15, 0.35.
     */
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    private float strength = 1.0f;
    private float innerRadius = 0.15f;
    private float outerRadius = 0.35f;


    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    /**
     * Copies all five geometry and strength values through the setters; the source is only read.
     */
    public void copyFrom(TiltShiftParam tiltShiftParam){
        setStrength(tiltShiftParam.getStrength());
        setCenterX(tiltShiftParam.getCenterX());
        setCenterY(tiltShiftParam.getCenterY());
        setOuterRadius(tiltShiftParam.getOuterRadius());
        setInnerRadius(tiltShiftParam.getInnerRadius());
    }
    @Override
    public EffectConfig buildConfig() {
        EffectConfig effectConfig=new EffectConfig();
        effectConfig.key = "TiltShift_All_Circle";
        effectConfig.parentKey = "TiltShift_All";
        effectConfig.renderCmd = "TiltShiftCircle_BBlur";
        effectConfig.renderCmd="TiltShiftCircle_BBlur";

        ParamItem strongParam=new ParamItem();
        strongParam.key ="Strong";
        strongParam.effectName ="TiltShiftCircle_BBlur";
        strongParam.value =String.valueOf(strength);
        // Entries are keyed by effect name plus item key because two items share the key
        // tiltShiftCircleParam; the prefixes TiltShiftCircle_BBlur and TiltShiftCircle_Single keep
        // them as two entries instead of one overwriting the other.
        effectConfig.params.put(strongParam.effectName + strongParam.key,strongParam);

        ParamItem paramParam=new ParamItem();
        paramParam.key ="tiltShiftCircleParam";
        paramParam.effectName ="TiltShiftCircle_BBlur";
        // The four numbers are joined with comma and space in the fixed order centerX, centerY,
        // innerRadius, outerRadius, each written with Java's float-to-text conversion.
        paramParam.value =centerX + ", " + centerY + ", " + innerRadius + ", " + outerRadius;
        effectConfig.params.put(paramParam.effectName + paramParam.key,paramParam);

        ParamItem circleSingleParam=new ParamItem();
        circleSingleParam.key="tiltShiftCircleParam";
        circleSingleParam.effectName="TiltShiftCircle_Single";
        // This copy of the circle text reuses the center and inner radius but ends with the
        // literal 0.05 in place of outerRadius, giving 0.5, 0.5, 0.15, 0.05 with the defaults.
        circleSingleParam.value=centerX + ", " + centerY + ", " + innerRadius + ", " + 0.05f;
        effectConfig.params.put(circleSingleParam.effectName + circleSingleParam.key,circleSingleParam);

        ParamItem sharpnessParam=new ParamItem();
        sharpnessParam.key="sharpness";
        sharpnessParam.effectName="FastSharpen_AutoFit";
        // Sharpness here is the fixed text 0.5, independent of any SharpenParam.
        sharpnessParam.value=String.valueOf(0.5f);
        effectConfig.params.put(sharpnessParam.effectName + sharpnessParam.key,sharpnessParam);

        return effectConfig;
    }

    public float getStrength() {
        return this.strength;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public float getCenterX() {
        return this.centerX;
    }

    public float getCenterY() {
        return this.centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getOuterRadius() {
        return this.outerRadius;
    }

    public float getInnerRadius() {
        return this.innerRadius;
    }

    public void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
    }

    public void setOuterRadius(float outerRadius) {
        this.outerRadius = outerRadius;
    }

    @Override
    public EffectConfig buildSimpleConfig(){
        // Builds the same config as buildConfig, so any change to one must be repeated in the
        // other.
        EffectConfig effectConfig=new EffectConfig();
        effectConfig.key = "TiltShift_All_Circle";
        effectConfig.parentKey = "TiltShift_All";
        effectConfig.renderCmd = "TiltShiftCircle_BBlur";
        effectConfig.renderCmd="TiltShiftCircle_BBlur";

        ParamItem strongParam=new ParamItem();
        strongParam.key ="Strong";
        strongParam.effectName ="TiltShiftCircle_BBlur";
        strongParam.value =String.valueOf(strength);
        effectConfig.params.put(strongParam.effectName + strongParam.key,strongParam);

        ParamItem paramParam=new ParamItem();
        paramParam.key ="tiltShiftCircleParam";
        paramParam.effectName ="TiltShiftCircle_BBlur";
        paramParam.value =centerX + ", " + centerY + ", " + innerRadius + ", " + outerRadius;
        effectConfig.params.put(paramParam.effectName + paramParam.key,paramParam);

        ParamItem circleSingleParam=new ParamItem();
        circleSingleParam.key="tiltShiftCircleParam";
        circleSingleParam.effectName="TiltShiftCircle_Single";
        circleSingleParam.value=centerX + ", " + centerY + ", " + innerRadius + ", " + 0.05f;
        effectConfig.params.put(circleSingleParam.effectName + circleSingleParam.key,circleSingleParam);

        ParamItem sharpnessParam=new ParamItem();
        sharpnessParam.key="sharpness";
        sharpnessParam.effectName="FastSharpen_AutoFit";
        sharpnessParam.value=String.valueOf(0.5f);
        effectConfig.params.put(sharpnessParam.effectName + sharpnessParam.key,sharpnessParam);

        return effectConfig;
    }
}
