/*
 * Covers the preview with opaque black everywhere except a frame rectangle. setFrameRect stores
 * the new rectangle and, when an old one exists, starts two Scrollers that slide the top and
 * bottom edges from their old to their new positions over 200 ms. onDraw reads the scrollers while
 * they run and keeps redrawing until both finish; the left and right edges jump to their new
 * values at once.
 */
package com.renbenix.edit.sdk.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.renbenix.edit.sdk.camera.util.CMLogger;

public class PreviewFrameView extends View {
	private Paint backPaint = null;
	private RectF frameRect;
	private Rect cRect = new Rect();
	private Scroller mTopRectScroller;
	private Scroller mBottomRectScroller;
	
	private RectF getFrameRect(){
		return frameRect;
	}
	

    public void setFrameRect(RectF rectF) {
    	CMLogger.d("cx", "PreviewFrameView view:" + frameRect);
    	setVisibility(View.VISIBLE);
    	if(frameRect != null){
    		// On the first call there is no old rectangle, so the edges appear at once. Example:
    		// top 100 moving to 160 scrolls from 100 by 60.
    		mTopRectScroller.startScroll(0, Math.round(frameRect.top), 0, Math.round(rectF.top - frameRect.top), 200);
    		mBottomRectScroller.startScroll(0, Math.round(frameRect.bottom), 0, Math.round(rectF.bottom - frameRect.bottom), 200);
    	}
		this.frameRect = rectF;
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF frameRect = getFrameRect();
		if(frameRect == null){
			super.onDraw(canvas);
		} else {
			float top = frameRect.top;
			float bottom = frameRect.bottom;
			boolean needInvalidate = false;
			if(mTopRectScroller.computeScrollOffset()){
				int currY = mTopRectScroller.getCurrY();
				top = currY;
				needInvalidate = true;
			}
			if(mBottomRectScroller.computeScrollOffset()){
				int currY = mBottomRectScroller.getCurrY();
				bottom = currY;
				needInvalidate = true;
			}
			// The clip bounds serve as the outer rectangle, so the mask covers the whole area
			// being redrawn.
			canvas.getClipBounds(cRect);
			// Fill everything outside the frame rect
			Path path = new Path();
			path.addRect(cRect.left, cRect.top, cRect.right, cRect.bottom, Path.Direction.CW);
			// The outer rectangle is clockwise and the inner one counter-clockwise; under the
			// path's default winding fill this leaves the frame area unpainted.
			path.addRect(frameRect.left, top, frameRect.right, bottom, Path.Direction.CCW);
			canvas.drawPath(path, backPaint);
			super.onDraw(canvas);
			// Keeps frames coming while either scroller is still running.
			if(needInvalidate){
				invalidate();
			}
		}
	}
	
	public PreviewFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public PreviewFrameView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	
	public PreviewFrameView(Context context) {
		super(context);
		init();
	}

	

	private void init() {
		backPaint = new Paint();
    	backPaint.setColor(0xFF000000);
    	backPaint.setAntiAlias(true);
    	backPaint.setStyle(Paint.Style.FILL);
    	mTopRectScroller = new Scroller(getContext(), new DecelerateInterpolator());
    	mBottomRectScroller = new Scroller(getContext(), new DecelerateInterpolator());
	}
}
