/*
 * Draws a background image scaled to the view height and pans it slowly back and forth across the
 * part that overflows the width. onLayout computes the scale and the pan range, then starts an
 * endless reversing animation. Each animation frame writes mOffsetX and invalidates, and onDraw
 * shifts the canvas by that offset. The bitmap is freed on detach and decoded again on attach.
 */
package us.renbenix.cc.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import us.renbenix.cc.R;

public class LoginBackgroundMoveView extends View {

	/**
	 * One pass takes 50 seconds, after which the animation runs the other way.
	 */
	private static final int DURATION = 50 * 1000;

	private Bitmap mBitmap;
	private Matrix mMatrix;
	private boolean mCanScroll = true;

	private int mMaxX;

	int mOffsetX;

	public LoginBackgroundMoveView(Context context) {
		super(context);
		mMatrix = new Matrix();
		init();
	}

	public LoginBackgroundMoveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMatrix = new Matrix();
		init();
	}

	public LoginBackgroundMoveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mMatrix = new Matrix();
		init();
	}

	private void init() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of 4, halving the bitmap's memory.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pp_camera_background222, options);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mBitmap == null) {
			init();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (getAnimation() != null) {
			clearAnimation();
		}
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(mBitmap!=null){
			// Shifting the canvas left by the offset shows a later slice of the image; the reverse
			// translate then restores the canvas.
			canvas.translate(-mOffsetX,0);
			canvas.drawBitmap(mBitmap, mMatrix, null);
			canvas.translate(mOffsetX,0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (changed) {
			if (getAnimation() != null) {
				clearAnimation();
			}
			int width = r - l;
			int height = b - t;
			if (width > 0 && height > 0) {
				int bitmapWidth = mBitmap.getWidth();
				int bitmapHeight = mBitmap.getHeight();
				float raiot = height * 1.0f / bitmapHeight;
				mMatrix.reset();
				mMatrix.setScale(raiot, raiot);
				// For example a 1080 by 1920 view and a 1200 by 1600 image give a scale of 1.2, a
				// drawn width of 1440 and a pan range of 360.
				bitmapWidth = (int) (raiot * bitmapWidth);
				if (bitmapWidth > width) {
					mMaxX = bitmapWidth - width;
					mCanScroll = true;
				} else {
					mCanScroll = false;
				}
			}
			// Each new size restarts the pan from the image's left edge.
			mOffsetX = 0;
			if (mCanScroll) {
				MyAnimation anim = new MyAnimation(0, mMaxX);
				startAnimation(anim);
			}
		}
	}

	class MyAnimation extends Animation {
		private int mStart;
		private int mEnd;

		public MyAnimation(int mStart, int mEnd) {
			this.mStart = mStart;
			this.mEnd = mEnd;
			setRepeatCount(Animation.INFINITE);
			setRepeatMode(Animation.REVERSE);
			setInterpolator(new LinearInterpolator());
			setDuration(DURATION);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			// Linear interpolation: at half time over a range of 0 to 360 the offset is 180, and
			// REVERSE mode then walks it back to 0.
			float x = (mEnd - mStart) * interpolatedTime + mStart;
			mOffsetX = (int) x;
			invalidate();
		}
	}
}
