/*
 * Holds the camera settings for the whole process in one shared instance and turns them into calls
 * on CameraParameters. setCamera must run first: it binds the proxy and its parameters, resets and
 * re-reads the capability flags, and initializes PreferenceGroup, which the picture-size and flash
 * code later query. Callers then change cached state such as zoom, focus and metering areas, or
 * the AE/AWB lock. Next they call updateParameters with a bit mask choosing which groups to write,
 * and every call ends by pushing the parameters to the proxy. Stored preferences supply the camera
 * id, picture size and focus mode.
 */
package com.renbenix.edit.sdk.camera.setting;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

import com.renbenix.edit.sdk.camera.entity.SizeInfo;
import com.renbenix.edit.sdk.camera.model.CameraManager;
import com.renbenix.edit.sdk.camera.util.CMLogger;
import com.renbenix.edit.sdk.camera.util.GAdapter;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CameraSettingModel {

    private static final String TAG = CameraSettingModel.class.getSimpleName();

    /**
     * Created when the class loads, so the constructor fetches PGCameraPreferences once for the
     * whole process.
     */
    private static CameraSettingModel CAMERA_SETTING_MODEL = new CameraSettingModel();

    /**
     * Applied on each initialize pass (bit 1 of updateParameters).
     */
    private static final int DEFAULT_JPEG_QUALITY = 95;

    private CameraParameters cameraParameters = null;

    private PGCameraPreferences preferences = null;

    private CameraManager.CameraProxy cameraProxy = null;

    /**
     * Starts at -1, so the first setCameraId call with any other id stores that id.
     */
    private int cameraId = -1;

    /**
     * Assigned only by updateCameraParametersPictureInfo, so it stays null until a bit-4 update
     * has run.
     */
    private SizeInfo pictureSize = null;

    private SizeInfo previewSize = null;

    // Focus & Metering Area
    private boolean focusAreaSupported = false;

    private List<Camera.Area> focusAreas = null;

    private boolean meteringAreaSupported = false;

    private List<Camera.Area> meteringAreas = null;

    // Auto Exposure Lock
    private boolean aeLockSupported = false;

    // Auto White Balance Lock
    private boolean awbLockSupported = false;

    /**
     * One flag drives both the exposure lock and the white-balance lock. It is applied on a bit-8
     * update.
     */
    private boolean mAeAwbLock = false;

    private boolean zoomSupported = false;

    private int zoomMax = 0;

    /**
     * Written to the parameters only on a bit-2 update. It survives setCamera until resetZoomValue
     * clears it.
     */
    private int zoomValue = 0;

    private List<String> mSupportedFocus;

    private int jpegOrientation = 0;

    private CameraSettingModel() {
        preferences = PGCameraPreferences.get();
    }

    public static CameraSettingModel instance() {
        return CAMERA_SETTING_MODEL;
    }

    public void setCamera(CameraManager.CameraProxy cameraProxy) {
        setCamera(cameraProxy, new CameraParameters(cameraProxy));
    }

    /**
     * Order matters here: initializeData clears the flags before initializeCapabilities re-reads
     * them from the new parameters. PreferenceGroup is initialized last, from the same parameters.
     */
    public void setCamera(CameraManager.CameraProxy cameraProxy, CameraParameters cameraParameters) {

        CMLogger.i(TAG, "setCamera cameraProxy + " + cameraProxy.getFacing());
        this.cameraProxy = cameraProxy;
        this.cameraParameters = cameraParameters;
        
        CMLogger.i(TAG, "setCamera cameraProxy + " + cameraParameters.getSupportedFocusModes());
        initializeData();
        initializeCapabilities();
        PreferenceGroup.get().init(cameraParameters);
    }

    public void setCameraId(int cameraId, Context context) {

        // Preferences are touched only when the id changes; setLocal runs before the id is stored.
        if (this.cameraId != cameraId) {
            preferences.setLocal(context, cameraId);
            preferences.putInt(CameraPrefKeys.KEY_CAMERA_ID, cameraId);
        }

        this.cameraId = cameraId;
    }

    /**
     * Reads the stored preference (default 0) rather than the field, so it returns an id saved in
     * an earlier session even before setCameraId runs.
     */
    public int getCameraId() {
        return preferences.getInt(CameraPrefKeys.KEY_CAMERA_ID, 0);
    }

    /**
     * Bits: 1 = frame rate and quality, 2 = zoom, 4 = picture and preview sizes, 8 = areas, locks,
     * focus and flash. For example, 6 runs the zoom and size steps, and 0 runs none.
     */
    public void updateParameters(int updateSet) {

        if ((updateSet & 1) != 0) {
            updateCameraParametersInitialize();
        }

        if ((updateSet & 2) != 0) {
            updateCameraParametersZoom();
        }

        if ((updateSet & 4) != 0) {
            updateCameraParametersPictureInfo();
        }

        if ((updateSet & 8) != 0) {
            updateCameraParametersPreference();
        }
        // Always runs, so updateParameters(0) pushes pending parameter changes without recomputing
        // any group.
        cameraParameters.updateParameters(cameraProxy);
    }

    public SizeInfo getPictureSize() {
        return pictureSize;
    }

    public SizeInfo getPreviewSize() {
        // Before any size has been computed, this falls back to the size the parameters currently
        // report.
        if (previewSize == null && cameraParameters != null) {
            return SizeInfo.parseSize(cameraParameters.getPreviewSize());
        }
        return previewSize;
    }

    /**
     * True if either lock exists; both locks share the mAeAwbLock flag.
     */
    public boolean lockAeAwbNeeded() {
        return aeLockSupported || awbLockSupported;
    }

    public void setAeAwbLockLock(boolean aeAwblock) {
        mAeAwbLock = aeAwblock;
    }

    public void setFocusAreas(List<Camera.Area> value) {
        this.focusAreas = value;
    }

    public boolean isFocusAreaSupported() {
        return focusAreaSupported;
    }

    /**
     * 获取支持的所有对焦模式
     */
    public List<String> getSupportedFocusModes() {
        List<String> listFocus = cameraParameters.getSupportedFocusModes();
        // On the device flagged here, macro and infinity are removed before the list is cached and
        // returned.
        if (GAdapter.IS_MEIZU_M9) {
            listFocus.remove("macro");
            listFocus.remove("infinity");
        }
        mSupportedFocus = listFocus;
        return mSupportedFocus;
    }

    /**
     * 获取当前对焦模式
     */
    public String getFocusMode() {
        return preferences.getString(CameraPrefKeys.KEY_CAMERA_FOCUS_MODE, "auto");
    }

    public void setMeteringAreas(List<Camera.Area> value) {
        this.meteringAreas = value;
    }

    public boolean isMeteringAreaSupported() {
        return meteringAreaSupported;
    }

    public void setZoom(int zoom) {
        zoomValue = zoom;
    }

    public boolean isZoomSupported() {
        return zoomSupported;
    }

    public int getMaxZoom() {
        return zoomMax;
    }

    public int getZoom() {
        return zoomValue;
    }

    /**
     * The computed rotation is returned to the caller, while the parameter rotation is set to 0
     * and pushed.
     */
    public int setJpegOrientation(int uiOriention) {

        jpegOrientation = CameraUtils.getJpegRotation(uiOriention, cameraId);
        cameraParameters.setRotation(0);
        CMLogger.i(TAG, "take picture rotation:" + jpegOrientation);
        updateParameters(0);

        return jpegOrientation;
    }

    private SizeInfo getSelectedPictureSize() {
        // The size is stored as text; parsing gives null when nothing has been saved yet.
        String strSize = preferences.getString(CameraPrefKeys.KEY_CAMERA_PICTURE_SIZE, null);
        SizeInfo fixSize = SizeInfo.parseSize(strSize);
        CMLogger.i(TAG, "getSelectedPictureSize:" + fixSize);

        // Each entry value such as "1920x1080" splits into Point(1920, 1080). CameraSettings then
        // chooses a default, which is saved so later calls read it directly.
        if (fixSize == null) {
            ListPreference pref = PreferenceGroup.get().findPreference(CameraPrefKeys.KEY_CAMERA_PICTURE_SIZE);
            CharSequence[] charSize = pref.getEntryValues();
            LinkedList<Point> sizes = new LinkedList<Point>();
            for (CharSequence size : charSize) {
                String[] aSize = size.toString().split("x");
                sizes.add(new Point(Integer.parseInt(aSize[0]), Integer.parseInt(aSize[1])));
            }
            Point point = CameraSettings.getDefaultPictureSize(sizes, cameraId);
            CMLogger.i(TAG, "set picture defalut size:" + point.x + "/" + point.y);
            fixSize = new SizeInfo(point.x, point.y);
            preferences.putString(CameraPrefKeys.KEY_CAMERA_PICTURE_SIZE, fixSize.toString());
        }

        return fixSize;
    }

    private void updateCameraParametersInitialize() {
        List<Integer> frameRates = cameraParameters.getSupportedPreviewFrameRates();
        if (frameRates != null) {
            // Uses the highest listed rate, e.g. [15, 24, 30] gives 30.
            Integer max = Collections.max(frameRates);
            cameraParameters.setPreviewFrameRate(max);
        }
        cameraParameters.setRecordingHint(false);

        String hstabSupported = cameraParameters.get("video-stabilization-supported");
        // The parameter is written only when the camera reports the string "true".
        if ("true".equals(hstabSupported)) {
            cameraParameters.set("video-stabilization", "false");
        }

        // set jpeg quality
        cameraParameters.setJpegQuality(DEFAULT_JPEG_QUALITY);
    }

    public void updateCameraParametersPictureInfo() {
        SizeInfo fixSize = getSelectedPictureSize();
        if (fixSize != null) {
            CMLogger.i(TAG, "Camera Parameters Picture Size:" + fixSize);
            pictureSize = fixSize;
            cameraParameters.setPictureSize(fixSize.getWidth(), fixSize.getHeight());

            List<Camera.Size> sizes = cameraParameters.getSupportedPreviewSizes();
            // Aspect ratio of the chosen picture, e.g. 4000x3000 gives about 1.333; the preview
            // size is matched to it.
            float radio = (float) pictureSize.getWidth() / pictureSize.getHeight();
            previewSize = CameraSettings.getOptimalPreviewSize(sizes, radio);
        }

        // If no preview size was picked, the field is refreshed from the parameters instead of
        // forcing a size.
        if (previewSize != null) {
            CMLogger.i(TAG, "Camera Parameters Preview Size:" + previewSize);
            cameraParameters.setPreviewSize(previewSize.getWidth(), previewSize.getHeight());
        } else {
            previewSize = SizeInfo.parseSize(cameraParameters.getPreviewSize());
        }
    }

    private void updateCameraParametersZoom() {
        CMLogger.i(TAG, "updateCameraParametersZoom zoomSupported = " + zoomSupported + " zoomValue = " + zoomValue);
        if (zoomSupported) {
            cameraParameters.setZoom(zoomValue);
        }
    }

    /**
     * Areas and locks come from cached state; focus and flash come from preferences.
     */
    private void updateCameraParametersPreference() {

        setFocusAreasIfSupported();

        setMeteringAreasIfSupported();

        setAutoExposureLockIfSupported();

        setAutoWhiteBalanceLockIfSupported();

        setFocusMode();

        setFlashMode();
    }

    private void initializeData() {
        Camera.Size size = cameraParameters.getPreviewSize();
        previewSize = SizeInfo.parseSize(size);

        // Flags are cleared so that a camera without a capability does not inherit it from the
        // previous camera. The lock resets so a new camera starts unlocked.
        focusAreaSupported = false;

        meteringAreaSupported = false;

        aeLockSupported = false;
        mAeAwbLock = false;

        awbLockSupported = false;
    }

    public void resetZoomValue() {
        zoomValue = 0;
    }

    private void initializeCapabilities() {
        focusAreaSupported = isFocusAreaSupportedInner();
        meteringAreaSupported = isMeteringAreaSupportedInner();
        aeLockSupported = cameraParameters.isAutoExposureLockSupported();
        awbLockSupported = cameraParameters.isAutoWhiteBalanceLockSupported();
        zoomSupported = cameraParameters.isZoomSupported();
        CMLogger.i(TAG, "zoomSupported = " + zoomSupported + " focusAreaSupported =" + focusAreaSupported);
        // Left at 0 when zoom is unsupported.
        zoomMax = zoomSupported ? cameraParameters.getMaxZoom() : 0;
    }

    private void setAutoExposureLockIfSupported() {
        if (aeLockSupported) {
            cameraParameters.setAutoExposureLock(mAeAwbLock);
        }
    }

    private void setAutoWhiteBalanceLockIfSupported() {
        if (awbLockSupported) {
            cameraParameters.setAutoWhiteBalanceLock(mAeAwbLock);
        }
    }

    /**
     * Passes the cached list as is, which is null until setFocusAreas runs.
     */
    public void setFocusAreasIfSupported() {
        if (focusAreaSupported) {
            cameraParameters.setFocusAreas(focusAreas);
        }
    }

    public void setMeteringAreasIfSupported() {
        if (meteringAreaSupported) {
            cameraParameters.setMeteringAreas(meteringAreas);
        }
    }

    private void setFocusMode() {
        // Defaults to "auto". An unsupported stored mode keeps the current mode and sets "auto"
        // only when the parameters report none.
        String focusMode = preferences.getString(CameraPrefKeys.KEY_CAMERA_FOCUS_MODE, "auto");
        CMLogger.i(TAG, "focusMode =" + focusMode);
        List<String> supported = cameraParameters.getSupportedFocusModes();
        if (isSupported(focusMode, supported)) {
            cameraParameters.setFocusMode(focusMode);

        } else {
            if (cameraParameters.getFocusMode() == null) {
                cameraParameters.setFocusMode("auto");
            }
        }
    }

    private void setFlashMode() {
        IconListPreference pref = (IconListPreference) PreferenceGroup.get().findPreference(CameraPrefKeys.KEY_CAMERA_FLASH_MODE);
        if (pref != null) {
            String flashMode = pref.getValue();
            // Switching from torch to a mode other than off or torch first turns the flash off and
            // pushes that. For example, torch then "auto" pushes off, then sets auto.
            if ("torch".equals(cameraParameters.getFlashMode())
                    && (!"off".equals(flashMode) && !"torch"
                            .equals(flashMode))) {
                cameraParameters.setFlashMode("off");
                updateParameters(0);
            }

            List<String> supported = cameraParameters.getSupportedFlashModes();
            // The preference is rewritten only with a mode the camera lists; otherwise the flash
            // mode is left unchanged.
            if (isSupported(flashMode, supported)) {
                cameraParameters.setFlashMode(flashMode);
                pref.setValue(flashMode);
            }

        }
    }

    public boolean isOpenFlashLight() {
        IconListPreference pref = (IconListPreference) PreferenceGroup.get().findPreference(CameraPrefKeys.KEY_CAMERA_FLASH_MODE);
        if (pref != null) {
            List<String> supported = cameraParameters.getSupportedFlashModes();
            String flashMode = pref.getValue();
            // True only when the preference is torch and the camera lists torch.
            if ("torch".equals(flashMode) && isSupported(flashMode, supported)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    private boolean isFocusAreaSupportedInner() {
        // The device flag here forces true without checking the parameters.
        if (GAdapter.IS_MEIZU_M032) {
            return true;
        }
        // Needs at least one focus area and the "auto" focus mode.
        return (cameraParameters.getMaxNumFocusAreas() > 0 && isSupported("auto", cameraParameters
                .getSupportedFocusModes()));
    }

    private boolean isMeteringAreaSupportedInner() {
        return cameraParameters.getMaxNumMeteringAreas() > 0;
    }

    private boolean isSupported(String value, List<String> supported) {
        // A null list counts as unsupported.
        return supported == null ? false : supported.indexOf(value) >= 0;
    }

    public int getMaxExposureCompensation() {
        return cameraParameters.getMaxExposureCompensation();
    }

    public int getMinExposureCompensation() {
        return cameraParameters.getMinExposureCompensation();
    }

    public List<Integer> getExposureCompensationSupported() {

        // Arguments go in the order max, min, step, matching getArray.
        List<Integer> list = getArray(getMaxExposureCompensation(), getMinExposureCompensation(), getExposureCompensationStep());
        return list;
    };

    public float getExposureCompensationStep() {
        return cameraParameters.getExposureCompensationStep();
    }

    public int getPreviewFormat() {
        return cameraParameters.getPreviewFormat();
    }

    public String getPreviewFormatString() {
        return cameraParameters.getPreviewFormatString();
    }

    /**
     * Counts from min up to max in float steps and truncates each value, e.g. min -1, max 1, step
     * 0.5 gives -1, 0, 0, 0, 1.
     */
    public List<Integer> getArray(int max, int min, float step) {
        List<Integer> list = new LinkedList<Integer>();
        // Returns an empty list when all three values are zero.
        if (min != 0 || max != 0 || 0f != step) {
            for (float p = min; p <= max; p += step) {
                list.add((int) p);
            }
        }
        return list;
    }

    public boolean getFirstOpenCamera(int cameraId) {
        // Defaults to true until a value is stored for this camera id.
        return preferences.getBoolean(CameraPrefKeys.KEY_FIRST_OPEN_CAMERA + cameraId, true);
    }

    public void setFirstOpenCamera(int cameraId, boolean isFirst) {
        preferences.putBoolean(CameraPrefKeys.KEY_FIRST_OPEN_CAMERA + cameraId, isFirst);
    }

}
