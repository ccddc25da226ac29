package com.renbenix.edit.sdk.camera.setting;

import android.os.Environment;

import com.renbenix.edit.sdk.camera.util.GAdapter;

import java.io.File;

/**
 * Process-wide camera settings backed by PGCameraPreferences. The setters only put values;
 * commitAllChange is the call that commits them.
 */
public class CameraBusinessSettingModel {

    /**
     * Created eagerly when the class loads. The constructor is public, so instance() is not the
     * only way to obtain one.
     */
    private static CameraBusinessSettingModel CAMERA_SETTING_MODEL = new CameraBusinessSettingModel();
    public static final String KEY_CAMERA_TOUCH_SHOT_ENABLE = "key_camera_touch_shot_enable";
    public static final String KEY_PIC_SAVE_PATH = "pref_camera_save_path_key";
    public static final String IGNORE_XIAOMI3_FLASH_BLACK = "ignore_xiaomi_flash_black";

    private PGCameraPreferences preferences = null;

    public CameraBusinessSettingModel() {
        preferences = PGCameraPreferences.get();
    }

    public static CameraBusinessSettingModel instance() {
        return CAMERA_SETTING_MODEL;
    }

    /**
     * set whether the xiaomi camera flash black issue is ignored
     *
     * @param dontCare true to ignore the issue
     */
    public void setIsIgnoreXiaomiFlashBlackProblem(boolean dontCare) {
        preferences.putBoolean(IGNORE_XIAOMI3_FLASH_BLACK, dontCare);
    }

    /**
     * return the marker for dont care xiaomi camera flash black issue
     *
     * @return is has deal with camera flash issue
     */
    public boolean getIsIgnoreXiaomiFlashBlackProblem() {
        return preferences.getBoolean(IGNORE_XIAOMI3_FLASH_BLACK, false);
    }

    /**
     * 设置触屏拍照的状态
     *
     * @param isTouchTaken true is touch taken picture
     */
    public void setTouchScreenTakePicState(boolean isTouchTaken) {
        preferences.putBoolean(KEY_CAMERA_TOUCH_SHOT_ENABLE, isTouchTaken);
    }

    /**
     * @return the touch screen take pic
     */
    public boolean getTouchScreenTakePic() {
        return preferences.getBoolean(KEY_CAMERA_TOUCH_SHOT_ENABLE, false);
    }

    /**
     * 设置图片保存路径
     *
     * @param path the picture save path
     */
    public void setPictureSavePath(String path) {
        preferences.putString(KEY_PIC_SAVE_PATH, path);
    }

    /**
     * 获取图片保存路径
     *
     * @return the picture save path
     */
    public String getPictureSavePath() {
        // The GAdapter system photo path applies only when no path has been stored under
        // KEY_PIC_SAVE_PATH.
        return preferences.getString(KEY_PIC_SAVE_PATH, GAdapter.getSystemPhotoPath());
    }

     /**
      * Returns a dot-prefixed folder under DCIM, always ending in a separator. If that folder
      * cannot be created, falls back to the DCIM root itself; the DCIM root's existence is not
      * checked.
      */
     public String getTempPictureSavePath() {
        String defaultPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator;
        String temPath = defaultPath + ".c360EffectTemp" + File.separator;

        File tempFolder = new File(temPath);
        if (!tempFolder.exists()) {
            boolean success = tempFolder.mkdirs();
            if (!success) {
                temPath = defaultPath;
            }
        }
        return temPath;
    }

    /**
     * commit all pending setting changes
     */
    public void commitAllChange() {
        preferences.commit();
    }
}
