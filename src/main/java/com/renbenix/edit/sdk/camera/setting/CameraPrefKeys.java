/*
 * Preference key names shared by the camera settings code, which reads and writes its stored
 * choices under them. The class is never instantiated.
 */
package com.renbenix.edit.sdk.camera.setting;

public final class CameraPrefKeys {

    private CameraPrefKeys() {
    }

    public static final String KEY_CAMERA_ID = "key_camera_id";

    public static final String KEY_PREVIEW_FRAME = "key_preview_frame";

    public static final String KEY_CAMERA_DISPLAY_REDRESS_ENABLE = "key_camera_display_redress_enable";

    public static final String KEY_CAMERA_DISPLAY_REDRESS_VALUE = "key_camera_display_redress_value";

    public static final String KEY_CAMERA_JPEG_REDRESS_ENABLE = "key_camera_jpeg_redress_enable";

    public static final String KEY_CAMERA_JPEG_REDRESS_MIRROR = "key_camera_jpeg_redress_mirror";

    public static final String KEY_CAMERA_JPEG_REDRESS_ORIENTATION = "key_camera_jpeg_redress_orientation";

    public static final String KEY_CAMERA_PICTURE_SIZE = "key_camera_picture_size";

    public static final String KEY_CAMERA_FLASH_MODE = "key_camera_flashmode";

    public static final String KEY_CAMERA_FOCUS_MODE = "key_camera_focusmode";

    /**
     * This is only a prefix: CameraSettingModel appends the camera id, so camera 1 is stored under
     * "key_camera_first_open1". This keeps a separate first-open flag for each camera.
     */
    public static final String KEY_FIRST_OPEN_CAMERA = "key_camera_first_open";

}
