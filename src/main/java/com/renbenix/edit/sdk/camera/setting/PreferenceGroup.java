package com.renbenix.edit.sdk.camera.setting;

import android.hardware.Camera;

import com.renbenix.edit.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list settings of the open camera, rebuilt from its parameters each time a camera is set:
 * the flash modes it supports (with their icons) and its picture sizes.
 */
public class PreferenceGroup {
    private static final PreferenceGroup INSTANCE = new PreferenceGroup();

    /**
     * Flash modes in the order the flash button cycles through them, with their icons.
     */
    private static final String[] FLASH_MODES = {"off", "auto", "on", "torch"};
    private static final int[] FLASH_ICONS = {R.drawable.flash_off, R.drawable.composite_sdk_flash_auto,
            R.drawable.flash_on, R.drawable.composite_sdk_flash_torch};

    private final Map<String, ListPreference> mPreferences = new HashMap<String, ListPreference>();

    public static PreferenceGroup get() {
        return INSTANCE;
    }

    public synchronized void init(CameraParameters parameters) {
        mPreferences.clear();
        initFlashMode(parameters.getSupportedFlashModes());
        initPictureSize(parameters);
    }

    private void initFlashMode(List<String> supported) {
        if (supported == null) {
            return;
        }
        List<String> values = new ArrayList<String>();
        List<Integer> icons = new ArrayList<Integer>();
        for (int i = 0; i < FLASH_MODES.length; i++) {
            if (supported.contains(FLASH_MODES[i])) {
                values.add(FLASH_MODES[i]);
                icons.add(FLASH_ICONS[i]);
            }
        }
        if (values.isEmpty()) {
            return;
        }
        CharSequence[] entries = values.toArray(new CharSequence[values.size()]);
        int[] iconIds = new int[icons.size()];
        for (int i = 0; i < iconIds.length; i++) {
            iconIds[i] = icons.get(i);
        }
        mPreferences.put(CameraPrefKeys.KEY_CAMERA_FLASH_MODE, new IconListPreference(
                CameraPrefKeys.KEY_CAMERA_FLASH_MODE, entries, entries, values.get(0), iconIds));
    }

    /**
     * Picture sizes as "WxH", largest first, those that CameraSettings keeps for this camera.
     */
    private void initPictureSize(CameraParameters parameters) {
        List<Camera.Size> pictureSizes = parameters.getSupportedPictureSizes();
        List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
        if (pictureSizes == null || previewSizes == null) {
            return;
        }
        List<CameraSettings.PicSizeInfo> infos = CameraSettings.filterPictureSize(
                new ArrayList<Camera.Size>(pictureSizes), previewSizes);
        if (infos == null) {
            return;
        }
        List<CharSequence> values = new ArrayList<CharSequence>();
        for (CameraSettings.PicSizeInfo info : infos) {
            if (info.getIsValid()) {
                values.add(info.getPicSize().width + "x" + info.getPicSize().height);
            }
        }
        if (values.isEmpty()) {
            return;
        }
        CharSequence[] entries = values.toArray(new CharSequence[values.size()]);
        mPreferences.put(CameraPrefKeys.KEY_CAMERA_PICTURE_SIZE, new ListPreference(
                CameraPrefKeys.KEY_CAMERA_PICTURE_SIZE, entries, entries, entries[0].toString()));
    }

    /**
     * The setting under key, or null when the open camera has none.
     */
    public synchronized ListPreference findPreference(String key) {
        return mPreferences.get(key);
    }
}
