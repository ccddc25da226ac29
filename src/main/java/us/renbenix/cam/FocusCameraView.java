package us.renbenix.cam;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A CameraView with touch focus: a tap focuses the camera there and shows the focus ring, which
 * shrinks and goes once the animation ends. No picture should be taken while it focuses.
 */
public class FocusCameraView extends FrameLayout {
    private final CameraView mCameraView;
    private final FocusIndicatorController mFocusController = new FocusIndicatorController();
    private boolean mFocusing;

    public FocusCameraView(Context context) {
        this(context, null);
    }

    public FocusCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutResources.vw_focus_camera, this, true);
        mCameraView = (CameraView) findViewById(IdResources.camera_view);
        inflater.inflate(LayoutResources.vw_focus, this, true);
        mFocusController.findViews(this);
        removeView(mFocusController.rotateLayout);
    }

    public CameraView getCameraView() {
        return mCameraView;
    }

    public boolean isFocusReady() {
        return !mFocusing;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        if (mFocusing) {
            return true;
        }
        if (mFocusController.rotateLayout.getParent() == null) {
            addView(mFocusController.rotateLayout);
        }
        mFocusController.positionFocusIndicator((int) event.getX(), (int) event.getY(), getWidth(), getHeight());
        mFocusController.startFocusAnimation(getContext());
        mFocusing = true;
        mCameraView.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                mFocusing = false;
            }
        });
        // Without a running preview there is no focus to wait for.
        if (mCameraView.camera == null) {
            mFocusing = false;
        }
        return true;
    }
}
