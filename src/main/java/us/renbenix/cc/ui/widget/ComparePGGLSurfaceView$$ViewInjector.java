/*
 * Binds ComparePGGLSurfaceView's three view fields by looking up ids inside the source, and reset
 * clears them again. ButterKnife.inject finds this class by its name and calls inject;
 * findRequiredView fails, citing the quoted field name, when an id is missing.
 */
package us.renbenix.cc.ui.widget;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pg.view.WaterMarkView;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.cc.R;

public class ComparePGGLSurfaceView$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ComparePGGLSurfaceView target, Object source) {
        (target).mPGGLSurfaceView = ((PGGLSurfaceView) finder.findRequiredView(source, R.id.glsurfaceview, "field 'mPGGLSurfaceView'"));
        (target).mCompareImageView = ((ImageView) finder.findRequiredView(source, R.id.compare_image_view, "field 'mCompareImageView'"));
        (target).mWaterMarkView = ((WaterMarkView) finder.findRequiredView(source, R.id.natural_imageview, "field 'mWaterMarkView'"));
    }

    public static void reset(ComparePGGLSurfaceView target) {
        (target).mPGGLSurfaceView = null;
        (target).mCompareImageView = null;
        (target).mWaterMarkView = null;
    }
}
