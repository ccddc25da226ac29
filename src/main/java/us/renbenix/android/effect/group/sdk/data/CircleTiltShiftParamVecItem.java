/*
 * Vector parameter whose init sets default, no-effect and current value to one shared four-number
 * comma list.
 */
package us.renbenix.android.effect.group.sdk.data;

public class CircleTiltShiftParamVecItem extends ParamVecItem {

    private static final String CIRCLE_DEFAULT_VALUES = "0.5,0.5,0.15,0.05";

    @Override
    public void init() {
        defaultValue = CIRCLE_DEFAULT_VALUES;
        noEffectValue = CIRCLE_DEFAULT_VALUES;
        value = CIRCLE_DEFAULT_VALUES;
    }
}
