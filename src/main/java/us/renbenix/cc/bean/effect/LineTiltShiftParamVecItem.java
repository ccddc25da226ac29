/*
 * Builds two separate vector parameter items. One is seeded with a two-number string and the other
 * with a three-number string. Each string serves as that item's default, no-effect and current
 * value.
 */
package us.renbenix.cc.bean.effect;

public class LineTiltShiftParamVecItem {

    private final static String LINE_DEFAULT_VALUES1 = "0.5,0.5";
    private final static String LINE_DEFAULT_VALUES2 = "0.0,0.15,0.35";
    private ParamVecItem mLine1ParamVecItem;
    private ParamVecItem mLine2ParamVecItem;

    /**
     * Returns null until init has run; the same holds for the second getter.
     */
    public ParamVecItem getLine1ParamVecItem() {
        return mLine1ParamVecItem;
    }

    public ParamVecItem getLine2ParamVecItem() {
        return mLine2ParamVecItem;
    }

    /**
     * Creates fresh items on every call, so references taken from the getters before a repeat call
     * keep pointing at the old objects.
     */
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
}
