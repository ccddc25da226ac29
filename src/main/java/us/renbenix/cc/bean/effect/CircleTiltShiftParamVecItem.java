/*
 * Seeds a vector parameter item with one four-number string, used as its default, no-effect and
 * current value.
 */
package us.renbenix.cc.bean.effect;

public class CircleTiltShiftParamVecItem extends ParamVecItem {

    private final static String CIRCLE_DEFAULT_VALUES = "0.5,0.5,0.15,0.05";

    @Override
    public void init() {
        defaultValue = CIRCLE_DEFAULT_VALUES;
        noEffectValue = CIRCLE_DEFAULT_VALUES;
        value = CIRCLE_DEFAULT_VALUES;
    }
}
