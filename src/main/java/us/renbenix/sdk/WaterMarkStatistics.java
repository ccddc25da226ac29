/*
 * Records user actions in the watermark editor by passing event id strings to TCAgent.onEvent.
 * Every public method except editPageAdjustItemClick sends one of the constants below.
 * editPageAdjustItemClick builds its id at run time from a prefix and the item name. The class
 * keeps no state and every method is static, so it can be called from anywhere that has a Context.
 */
package us.renbenix.sdk;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

public class WaterMarkStatistics {
    /**
     * 进入底纹字水印
     */
    private static final String EDIT_PAGE_WATER_MARK_BUTTON_CLICK = "edit_page_water_mark_btn_click";
    /**
     * 调整->
     */
    private static final String EDIT_PAGE_ADJUST_ITME_CLICK = "调整->";
    /**
     * 调整
     */
    private static final String EDIT_PAGE_ADJUST_BUTTON_CLICK = "edit_page_adjust_btn_click";
    /**
     * 底纹
     */
    private static final String EDIT_PAGE_SHAPE_BUTTON_CLICK = "edit_page_shape_btn_click";
    /**
     * 字
     */
    private static final String EDIT_PAGE_FONT_BUTTON_CLICK = "edit_page_shape_btn_click";
    /**
     * 字的tab字体点击
     */
    private static final String WATER_MARK_FONT_BAR_FONT_CLICK = "water_mark_font_bar_font_click";
    /**
     * 字的tab的样式点击
     */
    private static final String WATER_MARK_FONT_BAR_STYLE_CLICK = "water_mark_font_bar_style_click";
    /**
     * 字的tab的排版点击
     */
    private static final String WATER_MARK_FONT_BAR_COMPOSITION_CLICK = "water_mark_font_bar_composition_click";
    /**
     * 字的tab的键盘的输入
     */
    private static final String WATER_MARK_FONT_SOFT_KEYBOARD_CLICK = "water_mark_font_soft_keyboard_click";
    /**
     * 字的tab的编辑框的点击
     */
    private static final String WATER_MARK_FONT_EDIT_TEXT_CLICK = "water_mark_font_edit_text_click";
    /**
     * 字的tab的单个字体的点击
     */
    private static final String WATER_MARK_FONT_SINGLE_FONT_CLICK = "water_mark_font_single_font_click";

    /**
     * 进入底纹字水印
     *
     * @param context
     */
    public static void editPageWaterMarkButtonClick(Context context) {
        tcAgentStatistics(context, EDIT_PAGE_WATER_MARK_BUTTON_CLICK);
    }

    /**
     * 调整
     *
     * @param context
     */
    public static void editPageAdjustButtonClick(Context context) {
        tcAgentStatistics(context, EDIT_PAGE_ADJUST_BUTTON_CLICK);
    }

    /**
     * 底纹
     *
     * @param context
     */
    public static void editPageShapeButtonClick(Context context) {
        tcAgentStatistics(context, EDIT_PAGE_SHAPE_BUTTON_CLICK);
    }

    /**
     * 字点击
     *
     * @param context
     */
    public static void editPageFontButtonClick(Context context) {
        tcAgentStatistics(context, EDIT_PAGE_SHAPE_BUTTON_CLICK);
    }

    /**
     * 字的tab字体点击
     *
     * @param context
     */
    public static void waterMarkFontBarFontClick(Context context) {
        tcAgentStatistics(context, WATER_MARK_FONT_BAR_FONT_CLICK);
    }

    /**
     * 字的tab的样式点击
     *
     * @param context
     */
    public static void waterMarkFontBarStyleClick(Context context) {
        tcAgentStatistics(context, WATER_MARK_FONT_BAR_STYLE_CLICK);
    }


    /**
     * 字的tab的排版点击
     *
     * @param context
     */
    public static void waterMarkFontBarCompositionClick(Context context) {
        tcAgentStatistics(context, WATER_MARK_FONT_BAR_COMPOSITION_CLICK);
    }

    /**
     * 字的tab的键盘的输入
     *
     * @param context
     */
    public static void waterMarkFontSoftKeyboardClick(Context context) {
        tcAgentStatistics(context, WATER_MARK_FONT_SOFT_KEYBOARD_CLICK);
    }

    /**
     * 字的tab的编辑框的点击
     *
     * @param context
     */
    public static void waterMarkFontEditTextClick(Context context) {
        tcAgentStatistics(context, WATER_MARK_FONT_EDIT_TEXT_CLICK);
    }

    /**
     * 字的tab的单个字体的点击
     *
     * @param context
     */
    public static void waterMarkFontSingleFontClick(Context context) {
        tcAgentStatistics(context, WATER_MARK_FONT_SINGLE_FONT_CLICK);
    }

    /**
     * 调整
     * 调整下的item点击
     *
     * @param context
     * @param adjust  调整下的item点击
     */
    public static void editPageAdjustItemClick(Context context, String adjust) {
        // The id is the prefix followed by the item name, so adjust "contrast" gives
        // "调整->contrast". A null adjust is appended by StringBuffer as the text "null".
        StringBuffer mBuffer = new StringBuffer(EDIT_PAGE_ADJUST_ITME_CLICK);
        mBuffer.append(adjust);
        tcAgentStatistics(context, mBuffer.toString());
    }

    /**
     * 通过TCAgent进行上传
     *
     * @param eventId
     */
    private static void tcAgentStatistics(Context context, String eventId) {
        // Every event passes through here, so it is the one place where all reporting goes to
        // TCAgent.
        TCAgent.onEvent(context, eventId);
    }
}
