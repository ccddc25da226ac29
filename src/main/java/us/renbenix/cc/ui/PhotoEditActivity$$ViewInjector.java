/*
 * Binds the edit screen's views and click handlers. inject looks up each required view by id in
 * source through the finder and assigns it to the matching field on target, casting where the
 * field type is narrower. For five ids it also attaches a listener that forwards the click to
 * target.click. reset clears the view fields again. inject has to run before target reads any of
 * these fields.
 */
package us.renbenix.cc.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.widget.ComparePGGLSurfaceView;

public class PhotoEditActivity$$ViewInjector {
    /**
     * findRequiredView fails with the given description when an id is absent from source, so the
     * message names the field or method whose binding could not be made.
     */
    public static void inject(Finder finder, final PhotoEditActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.edit_preview_root, "field 'mRootView'");
        target.mRootView = view;
        view = finder.findRequiredView(source, R.id.edit_preview_bottom, "field 'mBottomLayout'");
        target.mBottomLayout = (ViewGroup) view;
        view = finder.findRequiredView(source, R.id.compare_gl_surface_view, "field 'mComparePGGLSurfaceView'");
        target.mComparePGGLSurfaceView = (ComparePGGLSurfaceView) view;
        view = finder.findRequiredView(source, R.id.softkeyboard_view, "field 'mSoftKeyboardView'");
        target.mSoftKeyboardView = view;
        view = finder.findRequiredView(source, R.id.water_mark_font_and_shape, "field 'mFontAndShapeBtn'");
        target.mFontAndShapeBtn = view;
        view = finder.findRequiredView(source, R.id.edit_preview_effect_layout, "field 'mBottomEffectLayout' and method 'click'");
        target.mBottomEffectLayout = (RelativeLayout) view;
        // The listener captures the final target, so clicks on this view and on the four others
        // below all reach the one click(View) dispatcher, which tells them apart by view id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edit_preview_water_layout, "field 'mBottomWaterLayout' and method 'click'");
        target.mBottomWaterLayout = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edit_preview_adjust_layout, "field 'mBottomAdjustLayout' and method 'click'");
        target.mBottomAdjustLayout = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.click(p0);
            }
        });
        // The back and next buttons are bound only for clicks; no field holds them, so reset has
        // nothing to clear for these two.
        view = finder.findRequiredView(source, R.id.edit_preview_back, "method 'click'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.click(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edit_preview_bottom_next_btn, "method 'click'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p0) {
                target.click(p0);
            }
        });
    }
    /**
     * Only the fields are nulled; the click listeners set in inject stay attached to their views.
     */
    public static void reset(PhotoEditActivity target) {
        target.mRootView = null;
        target.mBottomLayout = null;
        target.mComparePGGLSurfaceView = null;
        target.mSoftKeyboardView = null;
        target.mFontAndShapeBtn = null;
        target.mBottomEffectLayout = null;
        target.mBottomWaterLayout = null;
        target.mBottomAdjustLayout = null;
    }
}
