/*
 * Reads the grid sizes, paddings and text sizes for the album page and the album-set page from
 * resources into SlotView and renderer spec objects. Each page's values are built once, on the
 * first get, and that same instance is returned afterwards.
 */
package us.renbenix.cc.gallery;

import android.content.Context;
import android.content.res.Resources;

import us.renbenix.cc.R;
import us.renbenix.cc.gallery.ui.AlbumSetSlotRenderer;
import us.renbenix.cc.gallery.ui.AlbumSlotRenderer;
import us.renbenix.cc.gallery.ui.SlotView;

/**
 * Sizes of the local gallery's pages, read once from the resources the edit SDK's gallery uses.
 */
public final class UIConfig {

    /**
     * Sizes for the album page's slot grid and its sort-tag headings.
     */
    public static class AlbumPage {
        private static AlbumPage sInstance;
        public SlotView.Spec slotViewSpec;
        public AlbumSlotRenderer.SortTagSpec sortTagSpec;

        /**
         * Built lazily and synchronized. Only the first caller's resources are read, so later
         * changes such as a new configuration are not picked up.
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
            // Both the landscape and the portrait counts are read up front, and the spec holds
            // both.
            slotViewSpec.columsLand = r.getInteger(R.integer.composite_sdk_album_rows_land);
            slotViewSpec.columsPort = r.getInteger(R.integer.composite_sdk_album_rows_port);
            // Each dimension is converted to whole pixels for the current display density.
            slotViewSpec.slotGap = r.getDimensionPixelSize(R.dimen.composite_sdk_album_slot_gap);
            // The band of each day heading.
            slotViewSpec.tagHeight = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_label_height);
            slotViewSpec.paddingLeft = r.getDimensionPixelSize(R.dimen.composite_sdk_album_padding_left);
            slotViewSpec.paddingTop = r.getDimensionPixelSize(R.dimen.composite_sdk_album_padding_top);
            slotViewSpec.paddingRight = r.getDimensionPixelSize(R.dimen.composite_sdk_album_padding_right);
            slotViewSpec.paddingBottom = r.getDimensionPixelSize(R.dimen.composite_sdk_album_padding_bottom);
            // Both pages read the same header-bar height resource, so changing it changes both.
            slotViewSpec.header_bar_height = r.getDimensionPixelSize(R.dimen.composite_sdk_album_header_bar_height);

            sortTagSpec = new AlbumSlotRenderer.SortTagSpec();
            // Font and icon sizes for the headings, in pixels.
            sortTagSpec.titleFontSize = r.getDimensionPixelSize(R.dimen.composite_sdk_album_tag_font_size);
            sortTagSpec.countFontSize = r.getDimensionPixelSize(R.dimen.composite_sdk_album_count_font_size);
            sortTagSpec.iconSize = r.getDimensionPixelSize(R.dimen.composite_sdk_album_icon_size);
        }
    }

    /**
     * Sizes for the album-set page's grid and for the label under each album.
     */
    public static class AlbumSetPage {
        private static AlbumSetPage sInstance;
        public SlotView.Spec slotViewSpec;
        public AlbumSetSlotRenderer.LabelSpec labelSpec;

        /**
         * Created once and synchronized, the same way as AlbumPage.get.
         */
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
            // The name strip under each album, as tall as its label.
            slotViewSpec.tagHeight = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_label_height);
            slotViewSpec.paddingLeft = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_padding_left);
            slotViewSpec.paddingTop = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_padding_top);
            slotViewSpec.paddingRight = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_padding_right);
            slotViewSpec.paddingBottom = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_padding_bottom);
            slotViewSpec.header_bar_height = r.getDimensionPixelSize(R.dimen.composite_sdk_album_header_bar_height);

            labelSpec = new AlbumSetSlotRenderer.LabelSpec();
            // Same resource as the grid's tagHeight above, so the label height and the strip
            // height always match.
            labelSpec.labelHeight = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_label_height);
            labelSpec.titleOffset = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_title_offset);
            labelSpec.countOffset = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_count_offset);
            // Text sizes for the label, in pixels.
            labelSpec.titleFontSize = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_title_font_size);
            labelSpec.countFontSize = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_count_font_size);
            // Icon size inside the label, in pixels.
            labelSpec.iconSize = r.getDimensionPixelSize(R.dimen.composite_sdk_albumset_icon_size);
        }
    }
}
