/*
 * Holds two separate vector parameters rather than being one itself: init creates both, each with
 * default, no-effect and current value set to the same list, two numbers for the first and three
 * for the second. Both getters return null until init runs, and each init call replaces both
 * objects, so references taken earlier keep the old ones.
 */
package us.renbenix.android.effect.group.sdk.data;

public class LineTiltShiftParamVecItem {

    private static final String LINE_DEFAULT_VALUES1 = "0.5,0.5";
    private static final String LINE_DEFAULT_VALUES2 = "0.0,0.15,0.35";

    private ParamVecItem mLine1ParamVecItem;
    private ParamVecItem mLine2ParamVecItem;

    public void init() {
        mLine1ParamVecItem = new ParamVecItem();
        mLine1ParamVecItem.defaultValue = LINE_DEFAULT_VALUES1;
        mLine1ParamVecItem.noEffectValue = LINE_DEFAULT_VALUES1;
        mLine1ParamVecItem.value = LINE_DEFAULT_VALUES1;

        mLine2ParamVecItem = new ParamVecItem();
        mLine2ParamVecItem.defaultValue = LINE_DEFAULT_VALUES2;
        mLine2ParamVecItem.noEffectValue = LINE_DEFAULT_VALUES2;
        mLine2ParamVecItem.value = LINE_DEFAULT_VALUES2;
    }

    public ParamVecItem getLine1ParamVecItem() {
        return mLine1ParamVecItem;
    }

    public ParamVecItem getLine2ParamVecItem() {
        return mLine2ParamVecItem;
    }
}
