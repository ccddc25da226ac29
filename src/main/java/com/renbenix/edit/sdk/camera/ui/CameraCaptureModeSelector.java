/*
 * Two-option capture mode strip: square (0) and long (1). Choosing a mode slides the whole layout
 * by half its own width and highlights the chosen label's text. State is kept only in
 * mCurrentPictureMode, so repeated calls for the same mode do nothing.
 */
package com.renbenix.edit.sdk.camera.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbenix.edit.sdk.R;

/**
 * 相机画面选择layout
 */
public class CameraCaptureModeSelector extends LinearLayout {

    private TextView mSquareModeTv;
    private TextView mLongModeTv;
    
    public static final int CAPTURE_MODE_SQUARE = 0;
    public static final int CAPTURE_MODE_LONG = 1;
    
    /**
     * This starts as long, matching a layout that begins unshifted. A first call with
     * CAPTURE_MODE_LONG therefore does nothing.
     */
    private int mCurrentPictureMode = CAPTURE_MODE_LONG;
        
    public CameraCaptureModeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        mSquareModeTv = (TextView) findViewById(R.id.square_mode_tv);
        mLongModeTv = (TextView) findViewById(R.id.long_mode_tv);
    }
    
    public void selectPictureMode(int pictureMode){
        // The direction comes from a numeric comparison. For example, current 1 and requested 0
        // give 1 > 0, so the strip slides left and square is highlighted.
        if (mCurrentPictureMode != pictureMode) {
            if (mCurrentPictureMode > pictureMode) {
                // This slides the layout left by half its own width, from 0 to -0.5 of itself.
                TranslateAnimation an = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0, 
                        Animation.RELATIVE_TO_SELF, -0.5f, 
                        Animation.RELATIVE_TO_SELF, 0, 
                        Animation.RELATIVE_TO_SELF, 0);
                an.setFillEnabled(true);
                an.setFillBefore(true);
                // fillAfter keeps the view drawn at its shifted position after the 200 ms
                // animation. Without it, the strip would jump back.
                an.setFillAfter(true);
                an.setInterpolator(new DecelerateInterpolator());
                an.setDuration(200);
                startAnimation(an);
                
                mSquareModeTv.setTextColor(Color.parseColor("#ffffe049"));
                mLongModeTv.setTextColor(Color.WHITE);
            } else {
                // This is the reverse slide, from -0.5 back to 0, used when moving to a higher
                // mode number.
                TranslateAnimation an = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, -0.5f, 
                        Animation.RELATIVE_TO_SELF, 0, 
                        Animation.RELATIVE_TO_SELF, 0, 
                        Animation.RELATIVE_TO_SELF, 0);
                an.setFillEnabled(true);
                an.setFillBefore(true);
                an.setFillAfter(true);
                an.setInterpolator(new DecelerateInterpolator());
                an.setDuration(200);
                startAnimation(an);

                mSquareModeTv.setTextColor(Color.WHITE);
                mLongModeTv.setTextColor(Color.parseColor("#ffffe049"));
            }
            
            // The mode is recorded only after the animation has started, so the next call compares
            // against this value.
            mCurrentPictureMode = pictureMode;
        }
    }
}
