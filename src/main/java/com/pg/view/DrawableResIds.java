/*
 * Drawable resource ids for the delete and rotate handle bitmaps that WaterMarkView loads in init.
 */
package com.pg.view;

public final class DrawableResIds {
    public static final int delete = 2130837668;
    public static final int rotate = 2130838063;
}
