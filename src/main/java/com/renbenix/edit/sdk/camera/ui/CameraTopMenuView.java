/*
 * Top bar of the camera screen, with switch-camera, flash and close buttons. Close and switch
 * clicks are forwarded to an ICameraTopMenuListener. The flash button changes the stored flash
 * preference itself, then tells the listener and updates its icon. updateView asks the listener
 * whether switching is possible and refreshes the flash icon from the preference, so it must be
 * called after setListener.
 */
package com.renbenix.edit.sdk.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.camera.entity.Rotatable;
import com.renbenix.edit.sdk.camera.setting.IconListPreference;
import com.renbenix.edit.sdk.camera.setting.PreferenceGroup;

public class CameraTopMenuView extends RelativeLayout implements Rotatable, View.OnClickListener {

    private ImageButton mSwitchCameraItem;
    private ImageButton mFlashItem;
    private ImageButton mCloseBtn;
    private ICameraTopMenuListener mListener;

    public interface ICameraTopMenuListener {
        void onSwitchCameraClick();

        void onFlashModeClick();
        
        /**
         * This is asked in updateView to decide whether the switch button is visible or GONE.
         */
        boolean couldSwitchCamera();
        
        void onCloseBtnClick();
    }

    public CameraTopMenuView(Context context) {
        super(context);
    }

    public CameraTopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraTopMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置listener
     * 
     * @param listener
     */
    public void setListener(final ICameraTopMenuListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {

        /*
         * 初始化切换摄像头按钮
         */
        mSwitchCameraItem = (ImageButton) findViewById(R.id.btn_switch_camera);

        /*
         * 初始化闪光灯按钮
         */
        mFlashItem = (ImageButton) findViewById(R.id.btn_flash_mode);

        mSwitchCameraItem.setOnClickListener(this);
        mFlashItem.setOnClickListener(this);
        
        mCloseBtn = (ImageButton)findViewById(R.id.close_btn);
        mCloseBtn.setOnClickListener(this);
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
    }

    @Override
    public void onClick(View view) {
        // Close is matched by reference, while switch and flash are matched by view id.
        if(view == mCloseBtn){
            if(mListener != null){
                mListener.onCloseBtnClick();
            }
        }else if (view.getId() == mSwitchCameraItem.getId()) {
            if (mListener != null) {
                mListener.onSwitchCameraClick();
            }
        } else if (view.getId() == mFlashItem.getId()) {
            // The flash modes live in the shared preference group under key_camera_flashmode.
            // Without that preference, or with no entries, the click does nothing.
            IconListPreference prefFlash = (IconListPreference) PreferenceGroup.get()
                    .findPreference("key_camera_flashmode");
            if (prefFlash != null && prefFlash.getEntries().length > 0) {
                // 底层切换至下一个闪光灯模式
                int newPos = (prefFlash.getCurrValueIndex() + 1) % prefFlash.getEntries().length;
                prefFlash.setValueIndex(newPos);

                // The new index is stored before the listener runs, so onFlashModeClick sees the
                // new mode.
                if (mListener != null) {
                    mListener.onFlashModeClick();
                }

                int[] iconIds = prefFlash.getIconIds();
                if (iconIds != null && -1 != newPos) {
                    ImageButton flashMode = mFlashItem;
                    if(prefFlash.getIconIds()!= null && !flashMode.isPressed()){
                        flashMode.setImageResource(prefFlash.getIconIds()[newPos]);
                    }else{
                        flashMode.setImageResource(iconIds[newPos]);
                    }
                }
            }
        }
    }

    /**
     * 更新界面.
     */
    public void updateView() {
        // Without a listener the whole refresh is skipped, including the flash icon.
        if(mListener != null){
            if(mListener.couldSwitchCamera()){
                mSwitchCameraItem.setVisibility(View.VISIBLE);
            }else{
                mSwitchCameraItem.setVisibility(View.GONE);
            }
            initFlashMode();
        }
    }

    /**
     * 根据之前设置的参数采用对应的闪光模式.
     */
    public void initFlashMode() {
        IconListPreference prefFlash = (IconListPreference) PreferenceGroup.get()
                .findPreference("key_camera_flashmode");
        if (prefFlash != null && prefFlash.getEntries().length > 0) {
            mFlashItem.setEnabled(true);

            int[] iconIds = prefFlash.getIconIds();
            // The icon array is indexed by the current value index, so it must line up with the
            // entries.
            mFlashItem.setImageResource(iconIds[prefFlash.getCurrValueIndex()]);
        } else {
            // With no flash modes available, the button is disabled instead of hidden.
            mFlashItem.setEnabled(false);
        }
    }
}
