/*
 * Bottom bar of the camera screen: it wires the shutter, multi-shot and thumbnail buttons and
 * forwards their events to one ICameraBottomMenuListener. Shutter touches are read in onTouch,
 * which tells a tap from a drag by how far the finger moved between down and up. Swipes on the bar
 * itself go through a GestureDetector whose onFling reports to the listener. The multi-shot
 * button's look comes from SharedPreferences. setListener must be called before the shutter is
 * touched or long-pressed, because those paths call the listener without a null check.
 */
package com.renbenix.edit.sdk.camera.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.camera.entity.Rotatable;

public class CameraBottomMenuView extends RelativeLayout implements Rotatable, View.OnClickListener, View.OnLongClickListener, View.OnTouchListener, GestureDetector.OnGestureListener{

    private ICameraBottomMenuListener mListener;
    private ImageButton mShutterBtn;
    private ImageButton mMultiShotBtn;
    private ThumbnailView mThumbNailBtn;
    private CameraCaptureModeSelector mPictureModeSelector;

    /**
     * Finger positions on the shutter, kept between ACTION_DOWN and ACTION_UP. They are reset to 0
     * after each up, and a down coordinate of 0 counts as not recorded.
     */
    private float mTouchDownX = 0f;
    private float mTouchDownY = 0f;
    private float mTouchUpX = 0f;
    private float mTouchUpY = 0f;
    private static final float MOVE_DISTANCE = 100f; //滑动距离阀值

    public CameraBottomMenuView(Context context) {
        super(context);
    }

    public CameraBottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ICameraBottomMenuListener{
        void onShutterBtnClick();
        void onMultiShotClick();
        void onGalleryEnterClick();
        void onBottomFling(MotionEvent e1, MotionEvent e2);
        void onShutterBtnLongClick();
        void onShutterBtnMoving();
    }
    
    /**
     * 设置listener
     * 
     * @param listener
     */
    public void setListener(final ICameraBottomMenuListener listener) {
        mListener = listener;
    }

    /**
     * @see android.view.View#onFinishInflate()
     */
    @Override
    protected void onFinishInflate() {
        mShutterBtn = (ImageButton) findViewById(R.id.shutter_btn);
        mShutterBtn.setOnLongClickListener(this);
        mShutterBtn.setOnTouchListener(this);

        mThumbNailBtn = (ThumbnailView) findViewById(R.id.thumbnail);
        mThumbNailBtn.setOnClickListener(this);

        mMultiShotBtn = (ImageButton) findViewById(R.id.multi_shot_btn);
        mMultiShotBtn.setOnClickListener(this);

        mPictureModeSelector = (CameraCaptureModeSelector)findViewById(R.id.selector_layout);

        // Until the multi-shot button has been tapped once, it plays a breathing animation. After
        // that, its icon follows the stored enable flag.
        SharedPreferences shres = this.getContext().getSharedPreferences("PG_EDIT_SDK_DATA_INIT",
                Context.MODE_PRIVATE);
        boolean hasUsedMultiShot = shres.getBoolean("has_used_multi_shot", false);
        if (!hasUsedMultiShot) {
            Animation anim = AnimationUtils.loadAnimation(this.getContext(),
                    R.anim.composite_sdk_breathing);
            mMultiShotBtn.setAnimation(anim);
        }else{
            boolean isMultiShotEnable = shres
                    .getBoolean("is_multi_shot_enable", false);
            if(isMultiShotEnable){
                mMultiShotBtn.setImageResource(R.drawable.composite_sdk_multi_shot_enable);
            }else{
                mMultiShotBtn.setImageResource(R.drawable.composite_sdk_multi_shot_disable);
            }
        }

        // The detector exists only after inflation. Before then, onTouchEvent falls back to the
        // plain RelativeLayout handling.
        mGestureDetector = new GestureDetector(getContext(), this);

        super.onFinishInflate();
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        // 仅旋转缩略图
        mThumbNailBtn.setOrientation(orientation, animation);
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view) {
        // With no listener, clicks are ignored completely, so the first-use flag is not saved and
        // the animation keeps running.
        if(mListener != null){
            if(view == mThumbNailBtn){
                mListener.onGalleryEnterClick();
            }
            if (view == mMultiShotBtn) {
                SharedPreferences shres = getContext().getSharedPreferences("PG_EDIT_SDK_DATA_INIT",
                        Context.MODE_PRIVATE);

                // Saving the flag before notifying the listener stops the breathing animation from
                // returning the next time the view is inflated.
                shres.edit().putBoolean("has_used_multi_shot", true).commit();

                mMultiShotBtn.clearAnimation();

                mListener.onMultiShotClick();
            }
        }
        
    }

    /**
     * 设置缩略图
     */
    public void setThumbNail(Bitmap thumbnail, boolean needAnim) {
        mThumbNailBtn.setThumb(thumbnail, needAnim);
    }
    
    /**
     * 设置缩略图
     */
    public void setThumbNail(Bitmap thumbnail) {
        mThumbNailBtn.setThumb(thumbnail, false);
    }

    @Override
    public boolean onLongClick(View v) {
        mListener.onShutterBtnLongClick();
        return true;
    }

    private GestureDetector mGestureDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the bar itself, and not a child button, go to the detector so that
        // swipes across the bar can be reported as flings.
        if (mGestureDetector != null) {
            return mGestureDetector.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // 按下和抬起不消费事件,以便长按仍能触发
        boolean consumed = false;
        // The shutter has no click listener. A tap is detected here, on ACTION_UP, from the
        // distance the finger moved.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchDownX = e.getX();
            mTouchDownY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            mTouchUpX = e.getX();
            mTouchUpY = e.getY();

            // A move on either axis of more than MOVE_DISTANCE counts as a drag. For example, down
            // at (120,300) and up at (260,310) gives dx 140, which is over 100, so
            // onShutterBtnMoving is called; dx 40 and dy 10 would be a click.
            if ((Math.abs(mTouchUpX - mTouchDownX) > MOVE_DISTANCE && mTouchDownX != 0f)
                    || (Math.abs(mTouchUpY - mTouchDownY) > MOVE_DISTANCE && mTouchDownY != 0f)) {

                mListener.onShutterBtnMoving();
                clearTouchValue();
            } else {
                mListener.onShutterBtnClick();
                clearTouchValue();
            }

        } else {
            // Every action other than down and up, such as MOVE or CANCEL, is consumed here.
            consumed = true;
        }
        return consumed;
    }

    /**
     * Resets every coordinate to 0. The next ACTION_UP then needs a fresh ACTION_DOWN before it
     * can count as a drag.
     */
    private void clearTouchValue() {
        mTouchDownX = 0f;
        mTouchDownY = 0f;
        mTouchUpX = 0f;
        mTouchUpY = 0f;
    }

    /**
     * toggle multi shot button image
     */
    public void toggleMultiShot(boolean isMultiShotEnable) {
        // This only swaps the icon. It does not write is_multi_shot_enable, which onFinishInflate
        // reads.
        if (isMultiShotEnable) {
            mMultiShotBtn.setImageResource(R.drawable.composite_sdk_multi_shot_enable);
        } else {
            mMultiShotBtn.setImageResource(R.drawable.composite_sdk_multi_shot_disable);
        }
    }
    
    public void selectPictureMode(int pictureMode){
        mPictureModeSelector.selectPictureMode(pictureMode);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true on down lets the detector keep receiving the rest of the gesture, so
        // onFling can fire.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Both raw events are passed on, so the listener works out the swipe direction from them.
        // The fling is reported as consumed even when no listener is set.
        if (mListener != null) {
            mListener.onBottomFling(e1, e2);
        }
        
        return true;
    }

}
