/*
 * Android color resource ids that WaterMarkView reads when painting the selection rectangle and
 * the outlines of selected marks.
 */
package com.pg.view;

public final class ColorResIds {
    public static final int toast_bg_color = 2131558551;
    public static final int toast_text_color = 2131558553;

    public static final int multi_check_border = 2131558515;
    public static final int multi_check_mask = 2131558516;
}
