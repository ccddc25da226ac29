/*
 * Reads layout sizes for the two gallery pages, the album grid and the album-set grid, from
 * Android resources into spec objects used by SlotView and the slot renderers. Each page class is
 * a lazily built singleton. The first call to get() reads the integer and pixel-size resources
 * once. Later calls return the same object whatever Context they pass. Callers read the public
 * spec fields directly and nothing here recomputes them. Both portrait and landscape column counts
 * are stored up front, so no later lookup is needed when orientation changes.
 */
package com.renbenix.edit.sdk.gallery;

import android.content.Context;
import android.content.res.Resources;

import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.gallery.ui.AlbumSetSlotRenderer;
import com.renbenix.edit.sdk.gallery.ui.AlbumSlotRenderer;
import com.renbenix.edit.sdk.gallery.ui.SlotView;

/**
 * UI View Define, View size and position
 * page struct begin at 0 position
 */
public final  class UIConfig {

    /**
     * album page layout setting
     */
    public static class AlbumPage {
        /**
         * Built on the first get() and then kept, so every value comes from the resources of the
         * first Context passed in.
         */
        private static AlbumPage sInstance;
        public SlotView.Spec slotViewSpec;
        public AlbumSlotRenderer.SortTagSpec sortTagSpec;

        /**
         * Synchronized so two threads racing on first use cannot both construct an instance; once
         * the instance exists, the context argument is ignored.
         */
        public static synchronized AlbumPage get(Context context) {
            if (sInstance == null) {
                sInstance = new AlbumPage(context);
            }
            return sInstance;
        }

        private AlbumPage(Context context) {
            Resources r = context.getResources();
            slotViewSpec = new SlotView.Spec();
            // Both orientation counts are read here, so either is available later without reading
            // resources again.
            slotViewSpec.columsLand = r.getInteger(R.integer.composite_sdk_album_rows_land);
            slotViewSpec.columsPort = r.getInteger(R.integer.composite_sdk_album_rows_port);
            slotViewSpec.slotGap = r.getDimensionPixelSize(R.dimen.composite_sdk_album_slot_gap);
            slotViewSpec.tagWidth = r.getDimensionPixelSize(R.dimen.composite_sdk_album_label_width);
            // Album cells reserve no label strip. The album-set page instead takes its tagHeight
            // from its label height.
            slotViewSpec.tagHeight = 0;
            slotViewSpec.paddingLeft = r.getDimensionPixelSize(R.dimen.composite_sdk_album_padding_left);
            slotViewSpec.paddingTop = r.getDimensionPixelSize(R.dimen.composite_sdk_album_padding_top);
            slotViewSpec.paddingRight = r.getDimensionPixelSize(R.dimen.composite_sdk_album_padding_right);
            slotViewSpec.paddingBottom = r.getDimensionPixelSize(R.dimen.composite_sdk_album_padding_bottom);

            // AlbumSetPage reads this same album dimension, so both pages get the same header bar
            // height.
            slotViewSpec.header_bar_height = r.getDimensionPixelSize(R.dimen.composite_sdk_album_header_bar_height);

            sortTagSpec = new AlbumSlotRenderer.SortTagSpec();
            sortTagSpec.titleFontSize = r.getDimensionPixelSize(R.dimen.composite_sdk_album_tag_font_size);
            sortTagSpec.countFontSize = r.getDimensionPixelSize(R.dimen.composite_sdk_album_count_font_size);
            sortTagSpec.iconSize = r.getDimensionPixelSize(R.dimen.composite_sdk_album_icon_size);
        }
    }

    /**
     * albumset pageg layout setting
     */
    public static class AlbumSetPage {
        private static AlbumSetPage sInstance;

        public SlotView.Spec slotViewSpec;
        public AlbumSetSlotRenderer.LabelSpec labelSpec;

        public static synchronized AlbumSetPage get(Context context) {
            if (sInstance == null) {
                sInstance = new AlbumSetPage(context);
            }
            return sInstance;
        }

        private AlbumSetPage(Context context) {
            Resources r = context.getResources();

            slotViewSpec = new SlotView.Spec();
            slotViewSpec.columsLand = r.getInteger(R.integer.composite_sdk_albumset_rows_land);
            slotViewSpec.columsPort = r.getInteger(R.integer.composite_sdk_albumset_rows_port);
            slotViewSpec.slotGap = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_slot_gap);
            // The same label-height dimension is read again into labelSpec.labelHeight below, so
            // the slot spacing and the label spec agree in height.
            slotViewSpec.tagHeight = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_label_height);
            slotViewSpec.paddingLeft = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_padding_left);
            slotViewSpec.paddingTop = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_padding_top);
            slotViewSpec.paddingRight = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_padding_right);
            slotViewSpec.paddingBottom = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_padding_bottom);
            slotViewSpec.header_bar_height = r.getDimensionPixelSize(R.dimen.composite_sdk_album_header_bar_height);

            // Unlike AlbumPage, this page also sets a fixed slot width and height from resources,
            // not just column counts.
            slotViewSpec.slotWidth = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_slot_width);
            slotViewSpec.slotHeight = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_slot_height);

            labelSpec = new AlbumSetSlotRenderer.LabelSpec();
            labelSpec.labelHeight = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_label_height);
            labelSpec.titleOffset = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_title_offset);
            labelSpec.countOffset = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_count_offset);
            labelSpec.titleFontSize = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_title_font_size);
            labelSpec.countFontSize = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_count_font_size);
            labelSpec.iconSize = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_icon_size);
        }
    }
}
