/*
 * Looks up views in a source object through a ButterKnife Finder and stores them in five
 * AdjustController fields, then clears those fields on reset. inject must run before the
 * controller uses these views, and reset sets all five back to null so the controller no longer
 * holds them.
 */
package us.renbenix.cc.ui.controller;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import us.renbenix.cc.R;
import us.renbenix.cc.ui.view.AdjustSeekBarLayout;
import us.renbenix.cc.ui.view.VirtualSeekBarLayout;
import us.renbenix.cc.ui.widget.ComparePGGLSurfaceView;

public class AdjustController$$ViewInjector {
    public static void inject(Finder finder, final AdjustController target, Object source) {
        // findRequiredView fails when the id is absent from source, and the string names the field
        // in that failure message.
        target.mRecyclerView = (RecyclerView) finder.findRequiredView(source, R.id.water_mark_recycle_view, "field 'mRecyclerView'");
        target.mHideTextView = (TextView) finder.findRequiredView(source, R.id.adjust_hide_text_view, "field 'mHideTextView'");
        target.mAdjustSeekBarLayout = (AdjustSeekBarLayout) finder.findRequiredView(source, R.id.adjust_seek_bar_layout, "field 'mAdjustSeekBarLayout'");
        target.mVirtualSeekBarLayout = (VirtualSeekBarLayout) finder.findRequiredView(source, R.id.virtual_seek_bar_layout, "field 'mVirtualSeekBarLayout'");
        target.mComparePGGLSurfaceView = (ComparePGGLSurfaceView) finder.findRequiredView(source, R.id.compare_gl_surface_view, "field 'mComparePGGLSurfaceView'");
    }

    public static void reset(AdjustController target) {
        target.mRecyclerView = null;
        target.mHideTextView = null;
        target.mAdjustSeekBarLayout = null;
        target.mVirtualSeekBarLayout = null;
        target.mComparePGGLSurfaceView = null;
    }
}
