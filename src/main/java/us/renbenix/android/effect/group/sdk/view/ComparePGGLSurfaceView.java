/*
 * Stacks a GL surface, a comparison image and a watermark view from one inflated layout and
 * exposes each to callers. The comparison image is loaded from a file path or a bitmap and read
 * back through its drawable. The GL surface is hidden or shown with zero-length alpha animations
 * that keep their end state. This changes how it is drawn without changing its View visibility.
 * setLayoutParamSize gives all three children the same centred size so they overlap exactly.
 */
package us.renbenix.android.effect.group.sdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.pg.view.WaterMarkView;
import com.renbenix.edit.sdk.R;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.framework.ui.imageloader.ImageLoaderView;

public class ComparePGGLSurfaceView extends RelativeLayout {
    private PGGLSurfaceView mPGGLSurfaceView;
    private ImageLoaderView mCompareImageView;
    private WaterMarkView mWaterMarkView;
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

    private void init(Context context)  {
        LayoutInflater.from(context).inflate(R.layout.composite_sdk_compare_pgglsurfaceview, this, true);
        mPGGLSurfaceView = (PGGLSurfaceView)findViewById(R.id.glsurfaceview);
        mCompareImageView = (ImageLoaderView)findViewById(R.id.compare_imageview);
        mWaterMarkView = (WaterMarkView)findViewById(R.id.water_mark_view);
        mHideAnimator = new AlphaAnimation(0.0f, 0.0f);
        mHideAnimator.setDuration(0);
        mHideAnimator.setFillAfter(true);
        mHideAnimator.setFillBefore(false);

        mShowAnimator = new AlphaAnimation(1.0f, 1.0f);
        mShowAnimator.setDuration(0);
        mShowAnimator.setFillAfter(true);
        mShowAnimator.setFillBefore(false);
    }

    public PGGLSurfaceView getPGGLSurfaceView() {
        return mPGGLSurfaceView;
    }

    public void setComparePhotoPath(String comparePhotoPath) {
        mCompareImageView.setImageUrl("file://" + comparePhotoPath);
    }

    public void setComparePhoto(Bitmap bitmap) {
        mCompareImageView.setImageBitmap(bitmap);
    }

    public Bitmap getCompareBitmap() {
        // Assumes the displayed drawable is a BitmapDrawable; returns null when nothing has been
        // set.
        BitmapDrawable bitmapDrawable = (BitmapDrawable)mCompareImageView.getDrawable();
        if(bitmapDrawable != null) {
            return bitmapDrawable.getBitmap();
        }
        return null;
    }

    public WaterMarkView getWaterMarkView() {
        return mWaterMarkView;
    }

    public void hidePGGLSurfaceView() {
        // A duration of 0 with fillAfter applies alpha 0 at once and keeps it after the animation
        // ends.
        AlphaAnimation mHideAnimator = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimator.setDuration(0);
        mHideAnimator.setFillAfter(true);
        mHideAnimator.setFillBefore(false);
        mPGGLSurfaceView.startAnimation(mHideAnimator);
    }

    public void showPGGLSurfaceView() {
        // Same technique, ending at alpha 1 so the surface is drawn again.
        AlphaAnimation mHideAnimator = new AlphaAnimation(0.0f, 1.0f);
        mHideAnimator.setDuration(0);
        mHideAnimator.setFillAfter(true);
        mHideAnimator.setFillBefore(false);
        mPGGLSurfaceView.startAnimation(mHideAnimator);
    }

    public void setLayoutParamSize(int showWidth, int showHeight) {
        // The same params instance is set on all three views, so each gets the given size centred
        // in this layout.
        LayoutParams layoutParams = new LayoutParams(showWidth, showHeight);
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);
        mPGGLSurfaceView.setLayoutParams(layoutParams);
        mCompareImageView.setLayoutParams(layoutParams);
        mWaterMarkView.setLayoutParams(layoutParams);
    }

}
