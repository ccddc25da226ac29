/*
 * Holds six base adjustments (temperature, hue, exposure, contrast, vibrance and saturation) under
 * the effect name LightZ_Base. It builds an EffectConfig whose command is just LightZ_Base, with
 * each value carried as text in params. Values arrive by key through setParam, one at a time
 * through the setters, or all together through copyFrom. buildConfig and buildSimpleConfig read
 * the fields at call time and produce the same content. Exposure has its own finer range, while
 * the other five share one range and step.
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.ParamItem;

public class LightParam extends EffectParam{
    /**
     * All six start at 0, which equals every Default getter here, so a new instance builds default
     * values without any set-up.
     */
    private float temperature;
    private float hue;
    private float exposure;
    private float vibrance;
    private float saturation;
    private float contrast;
    /**
     * Mirrors buildConfig item for item; buildSimpleConfig returns this, so a new adjustment must
     * be added to both builders, to setParam and to copyFrom.
     */
    private EffectConfig buildParams(){
        EffectConfig config = new EffectConfig();
        config.fullCmd="LightZ_Base";
        config.renderCmd = config.fullCmd;

        ParamItem temperatureParam = new ParamItem();
        temperatureParam.key = "Temperature";
        temperatureParam.effectName = "LightZ_Base";
        temperatureParam.value = String.valueOf(temperature);
        // Each entry is keyed by its item key, which is distinct across the six, so no entry
        // replaces another.
        config.params.put(temperatureParam.key,temperatureParam);

        ParamItem hueParam = new ParamItem();
        hueParam.key = "Hue";
        hueParam.effectName = "LightZ_Base";
        hueParam.value = String.valueOf(hue);
        config.params.put(hueParam.key,hueParam);

        ParamItem exposureParam = new ParamItem();
        exposureParam.key = "Exposure";
        exposureParam.effectName = "LightZ_Base";
        exposureParam.value = String.valueOf(exposure);
        config.params.put(exposureParam.key,exposureParam);

        ParamItem contrastParam = new ParamItem();
        contrastParam.key = "Contrast";
        contrastParam.effectName = "LightZ_Base";
        contrastParam.value = String.valueOf(contrast);
        config.params.put(contrastParam.key,contrastParam);

        ParamItem vibranceParam = new ParamItem();
        vibranceParam.key = "Vibrance";
        vibranceParam.effectName = "LightZ_Base";
        vibranceParam.value = String.valueOf(vibrance);
        config.params.put(vibranceParam.key,vibranceParam);

        ParamItem saturationParam = new ParamItem();
        saturationParam.key = "Saturation";
        saturationParam.effectName = "LightZ_Base";
        saturationParam.value = String.valueOf(saturation);
        config.params.put(saturationParam.key,saturationParam);
        return config;
    }
    public float getVibranceStep() {
        return 1.0f;
    }
    public float getVibranceDefault() {
        return 0.0f;
    }

    public float getContrast() {
        return this.contrast;
    }

    /**
     * Contrast, like temperature, hue, vibrance and saturation, spans -100 to 100 in whole steps.
     */
    public float getContrastMin() {
        return -100.0f;
    }

    public float getContrastMax() {
        return 100.0f;
    }

    public float getContrastStep() {
        return 1.0f;
    }

    public float getContrastDefault() {
        return 0.0f;
    }

    public float getSaturation() {
        return this.saturation;
    }

    @Override
    public EffectConfig buildConfig(){
        EffectConfig config = new EffectConfig();
        config.fullCmd="LightZ_Base";
        config.renderCmd = config.fullCmd;


        ParamItem temperatureParam = new ParamItem();
        temperatureParam.key = "Temperature";
        temperatureParam.effectName = "LightZ_Base";
        // For example, a temperature of 25 becomes the text 25.0.
        temperatureParam.value = String.valueOf(temperature);
        config.params.put(temperatureParam.key,temperatureParam);

        ParamItem hueParam = new ParamItem();
        hueParam.key = "Hue";
        hueParam.effectName = "LightZ_Base";
        hueParam.value = String.valueOf(hue);
        config.params.put(hueParam.key,hueParam);

        ParamItem exposureParam = new ParamItem();
        exposureParam.key = "Exposure";
        exposureParam.effectName = "LightZ_Base";
        exposureParam.value = String.valueOf(exposure);
        config.params.put(exposureParam.key,exposureParam);

        ParamItem contrastParam = new ParamItem();
        contrastParam.key = "Contrast";
        contrastParam.effectName = "LightZ_Base";
        contrastParam.value = String.valueOf(contrast);
        config.params.put(contrastParam.key,contrastParam);

        ParamItem vibranceParam = new ParamItem();
        vibranceParam.key = "Vibrance";
        vibranceParam.effectName = "LightZ_Base";
        vibranceParam.value = String.valueOf(vibrance);
        config.params.put(vibranceParam.key,vibranceParam);

        ParamItem saturationParam = new ParamItem();
        saturationParam.key = "Saturation";
        saturationParam.effectName = "LightZ_Base";
        saturationParam.value = String.valueOf(saturation);
        config.params.put(saturationParam.key,saturationParam);
        return config;
    }

    /**
     * Setters store the value as given, with no clamping to the Min and Max getters, so
     * out-of-range values reach params unchanged.
     */
    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    @Override
    public void setParam(String key, float value) {
        // Keys are matched exactly and case-sensitively against the same names used as params
        // keys; an unknown key such as "Brightness" changes nothing.
        if ("Exposure".equals(key)){
            this.exposure = value;
        }else if ("Saturation".equals(key)){
            this.saturation = value;
        }else if ("Vibrance".equals(key)){
            this.vibrance = value;
        }else if ("Temperature".equals(key)){
            this.temperature = value;
        }else if ("Hue".equals(key)){
            this.hue = value;
        }else if ("Contrast".equals(key)){
            this.contrast = value;
        }
    }

    /**
     * Copies field by field through the setters; the source is only read, and its name and order
     * are not copied.
     */
    public void copyFrom(LightParam CLightparam){
        setTemperature(CLightparam.getTemperature());
        setHue(CLightparam.getHue());
        setExposure(CLightparam.getExposure());
        setContrast(CLightparam.getContrast());
        setVibrance(CLightparam.getVibrance());
        setSaturation(CLightparam.getSaturation());
    }
    @Override
    public EffectConfig buildSimpleConfig() {
        return buildParams();
    }

    public LightParam(){
        // Gives every LightParam the same name, so any two instances are equal and share a hash
        // code under EffectParam unless setName changes one.
        name = "LightZ_Base";
    }
    public void setHue(float hue) {
        this.hue = hue;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    public void setVibrance(float vibrance) {
        this.vibrance = vibrance;
    }

    public float getSaturationMin() {
        return -100.0f;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getSaturationMax() {
        return 100.0f;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getSaturationStep() {
        return 1.0f;
    }

    public float getSaturationDefault() {
        return 0.0f;
    }

    public float getTemperature() {
        return this.temperature;
    }

    public float getTemperatureMin() {
        return -100.0f;
    }

    public float getTemperatureMax() {
        return 100.0f;
    }

    public float getTemperatureStep() {
        return 1.0f;
    }

    public float getTemperatureDefault() {
        return 0.0f;
    }

    public float getHue() {
        return this.hue;
    }

    public float getHueMin() {
        return -100.0f;
    }

    public float getHueMax() {
        return 100.0f;
    }

    public float getHueStep() {
        return 1.0f;
    }

    public float getHueDefault() {
        return 0.0f;
    }

    public float getExposure() {
        return this.exposure;
    }

    /**
     * Exposure spans -5 to 5 in steps of 0.05, which is (5 - (-5)) / 0.05 = 200 steps, the same
     * step count as the -100 to 100 ranges with step 1.
     */
    public float getExposureMin() {
        return -5.0f;
    }

    public float getExposureMax() {
        return 5.0f;
    }

    public float getExposureStep() {
        return 0.05f;
    }

    public float getExposureDefault() {
        return 0.0f;
    }

    public float getVibrance() {
        return this.vibrance;
    }

    public float getVibranceMin() {
        return -100.0f;
    }

    public float getVibranceMax() {
        return 100.0f;
    }

}
