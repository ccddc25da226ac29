/*
 * A RelativeLayout that stacks a GL surface view, a comparison ImageView and a watermark view from
 * one layout, with ButterKnife binding them. Callers fill the comparison image from a bitmap or a
 * file path and size all three views together. They switch the GL view between transparent and
 * opaque through instant alpha animations.
 */
package us.renbenix.cc.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pg.view.WaterMarkView;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.cc.R;
import us.renbenix.loader.RenbenixImageLoader;

public class ComparePGGLSurfaceView extends RelativeLayout {

    @InjectView(R.id.gl_surfaceView)
    public PGGLSurfaceView mPGGLSurfaceView;
    @InjectView(R.id.imageView_compare)
    public ImageView mCompareImageView;
    @InjectView(R.id.waterMarkView_beauty)
    public WaterMarkView mWaterMarkView;

    private AlphaAnimation mHideAnimator;
    private AlphaAnimation mShowAnimator;

    public ComparePGGLSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public ComparePGGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_compare_preview_view, this, true);
        // Must follow the inflate so the ids exist in this view tree when the fields are bound.
        ButterKnife.inject(this, this);
        // Zero-duration animations with fillAfter pin a fixed alpha, 0 for hide and 1 for show.
        mHideAnimator = new AlphaAnimation(0.0f, 0.0f);
        mHideAnimator.setDuration(0);
        mHideAnimator.setFillAfter(true);
        mHideAnimator.setFillBefore(false);
        mShowAnimator = new AlphaAnimation(1.0f, 1.0f);
        mShowAnimator.setDuration(0);
        mShowAnimator.setFillAfter(true);
        mShowAnimator.setFillBefore(false);
    }

    public Bitmap getCompareBitmap() {
        // The cast assumes a BitmapDrawable; null is returned when no image is set.
        BitmapDrawable bitmapDrawable = (BitmapDrawable) mCompareImageView.getDrawable();
        return bitmapDrawable != null ? bitmapDrawable.getBitmap() : null;
    }

    public PGGLSurfaceView getPGGLSurfaceView() {
        return mPGGLSurfaceView;
    }

    public WaterMarkView getWaterMarkView() {
        return mWaterMarkView;
    }

    public void hidePGGLSurfaceView() {
        // An alpha animation changes only how the surface is drawn, not its visibility or layout;
        // fillAfter holds alpha 0 after the zero-length run.
        AlphaAnimation animator = new AlphaAnimation(1.0F, 0.0F);
        animator.setDuration(0);
        animator.setFillAfter(true);
        animator.setFillBefore(false);
        mPGGLSurfaceView.startAnimation(animator);
    }

    public void setComparePhoto(Bitmap bmp) {
        mCompareImageView.setImageBitmap(bmp);
    }

    public void setComparePhotoPath(String photoPath) {
        RenbenixImageLoader.create("file://" + photoPath).into(mCompareImageView);
    }

    public void setLayoutParamSize(int width, int height) {
        // One LayoutParams object is shared by all three views, so they get the same size and
        // centre and overlap exactly.
        LayoutParams layoutParams = new LayoutParams(width, height);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mPGGLSurfaceView.setLayoutParams(layoutParams);
        mCompareImageView.setLayoutParams(layoutParams);
        mWaterMarkView.setLayoutParams(layoutParams);
    }

    public void showPGGLSurfaceView() {
        AlphaAnimation animator = new AlphaAnimation(0.0F, 1.0F);
        animator.setDuration(0);
        animator.setFillAfter(true);
        animator.setFillBefore(false);
        mPGGLSurfaceView.startAnimation(animator);
    }
}
