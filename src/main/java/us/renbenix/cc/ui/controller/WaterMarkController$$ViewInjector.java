/*
 * Connects a WaterMarkController to its views. inject looks up each view by resource id inside the
 * given source, stores most of them in the controller's fields, and routes the click of the five
 * clickable views to the single click(View) method. reset later drops the stored view references.
 */
package us.renbenix.cc.ui.controller;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.pg.view.WaterMarkView;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.WaterFontView;
import us.renbenix.cc.ui.view.WaterShapeEditView;
import us.renbenix.cc.ui.view.WaterShapeSelectView;

public class WaterMarkController$$ViewInjector {
    /**
     * Each findRequiredView call searches source for the id. The quoted text names the field or
     * method that needs the view, so a missing view can be reported by that name. The casts assume
     * the layout declares the matching widget type under each id.
     */
    public static void inject(final ButterKnife.Finder finder, final WaterMarkController target, Object source) {
        target.mWaterShapeEditView = (WaterShapeEditView) finder.findRequiredView(source, R.id.bottom_shape_edit_view, "field 'mWaterShapeEditView'");
        target.mWaterFontView = (WaterFontView) finder.findRequiredView(source, R.id.bottom_water_font_view, "field 'mWaterFontView'");
        target.mWaterShapeSelectView = (WaterShapeSelectView) finder.findRequiredView(source, R.id.bottom_shape_select_view, "field 'mWaterShapeSelectView'");
        target.mWaterMarkView = (WaterMarkView) finder.findRequiredView(source, R.id.natural_imageview, "field 'mWaterMarkView'");
        View view;
        // A single lookup serves two uses: the soft keyboard toggle is both stored as a field and
        // given a click listener.
        view = finder.findRequiredView(source, R.id.softkeyboard_view, "field 'mSoftKeyboardView' and method 'click'");
        target.mSoftKeyboardView = view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View v
                    ) {
                        // Every listener in this method forwards to the same click method, which
                        // tells the buttons apart by v.getId().
                        target.click(v);
                    }
                }
        );
        target.mWaterMarkAdjust = finder.findRequiredView(source, R.id.tv_water_mark, "field 'mWaterMarkAdjust'");
        target.mFontViewPager = (ViewPager) finder.findRequiredView(source, R.id.water_mark_font_view_pager, "field 'mFontViewPager'");
        target.mInputEdit = (EditText) finder.findRequiredView(source, R.id.water_mark_font_edit_text, "field 'mInputEdit'");
        target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.water_mark_recycle_view, "field 'mRecyclerView'");
        // The next four views get only a click listener. No field keeps them, so reset has nothing
        // of theirs to clear.
        view = finder.findRequiredView(source, R.id.tv_water_font, "method 'click'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View v
                    ) {
                        target.click(v);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.tv_water_shape, "method 'click'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View v
                    ) {
                        target.click(v);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.water_mark_complete_button, "method 'click'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View v
                    ) {
                        target.click(v);
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.water_mark_edit_delete_button, "method 'click'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View v
                    ) {
                        target.click(v);
                    }
                }
        );
    }

    /**
     * Sets to null the nine fields that inject stored. The click listeners added in inject stay on
     * their views and still point at target.
     */
    public static void reset(WaterMarkController target) {
        target.mWaterShapeEditView = null;
        target.mWaterFontView = null;
        target.mWaterShapeSelectView = null;
        target.mWaterMarkView = null;
        target.mSoftKeyboardView = null;
        target.mWaterMarkAdjust = null;
        target.mFontViewPager = null;
        target.mInputEdit = null;
        target.mRecyclerView = null;
    }
}
