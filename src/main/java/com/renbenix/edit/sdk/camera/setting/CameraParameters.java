/*
 * Wraps one Camera.Parameters object read from a CameraProxy and passes reads and writes through
 * to it, so setters change only this working copy until updateParameters pushes it to the camera.
 * Features from later Android versions are gated by ApiHelper flags: on older versions their
 * setters do nothing and their getters return null, false, 0 or an empty list, while frame-rate
 * ranges are emulated from single frame rates. GAdapter flags can force zoom off and add a
 * smooth-zoom call before each update.
 */
package com.renbenix.edit.sdk.camera.setting;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;

import com.renbenix.edit.sdk.camera.model.CameraManager;
import com.renbenix.edit.sdk.camera.util.ApiHelper;
import com.renbenix.edit.sdk.camera.util.CMLogger;
import com.renbenix.edit.sdk.camera.util.GAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraParameters {
    private static final String TAG = CameraParameters.class.getSimpleName();
    /**
     * The working copy of the camera settings; every accessor acts on it, and changeRealParameters
     * replaces it wholesale.
     */
    private Camera.Parameters parameters = null;

    /**
     * Reads the camera's parameters once at construction and logs their flattened key-value form.
     */
    public CameraParameters(CameraManager.CameraProxy camera) {
        parameters = camera.getParameters();
        CMLogger.d(TAG, "CameraParameters:"+parameters.flatten());
    }

    /**
     * replace camera parameter
     *
     * @param parameters the camera parameter
     */
    public void changeRealParameters(Camera.Parameters parameters) {
        // Swaps in another parameters object; edits made on the previous one and not yet applied
        // are no longer held here, and later setters write into the new object.
        this.parameters = parameters;
    }

    /**
     * apply the parameters to the camera
     *
     * @param camera the camera instance
     */
    public void updateParameters(final CameraManager.CameraProxy camera) {
        // When the device flag asks for smooth zoom, the stored zoom index is first passed to
        // startSmoothZoom, then the full set, including that same zoom, is applied with
        // setParameters.
        CMLogger.i("","updateParameters:"+parameters.getZoom());
        if (GAdapter.IS_UER_START_SMOOTH_ZOOM) {
            camera.startSmoothZoom(parameters.getZoom());
        }
        camera.setParameters(parameters);
    }

    /**
     * Raw string lookup by key, for settings that have no typed accessor in this class.
     */
    public String get(String key) {
        return parameters.get(key);
    }

    public int getInt(String key) {
        return parameters.getInt(key);
    }

    public void set(String key, String value) {
        parameters.set(key, value);
    }

    public void set(String key, int value) {
        parameters.set(key, value);
    }

    /**
     * Only records the size; the camera sees it after the next updateParameters.
     */
    public void setPreviewSize(int width, int height) {
        parameters.setPreviewSize(width, height);
    }

    public Camera.Size getPreviewSize() {
        return parameters.getPreviewSize();
    }

    public List<Camera.Size> getSupportedPreviewSizes() {
        return parameters.getSupportedPreviewSizes();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public List<Camera.Size> getSupportedVideoSizes() {
        // Returns null before Honeycomb instead of calling a method the older platform lacks, so
        // callers must handle null.
        return ApiHelper.AFTER_HONEYCOMB
                ? parameters.getSupportedVideoSizes() : null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Camera.Size getPreferredPreviewSizeForVideo() {
        // Same gating as getSupportedVideoSizes: null before Honeycomb.
        return  ApiHelper.AFTER_HONEYCOMB
                ? parameters.getPreferredPreviewSizeForVideo() : null;
    }

    public void setJpegThumbnailSize(int width, int height) {
        parameters.setJpegThumbnailSize(width, height);
    }

    public Camera.Size getJpegThumbnailSize() {
        return parameters.getJpegThumbnailSize();
    }

    public List<Camera.Size> getSupportedJpegThumbnailSizes() {
        return parameters.getSupportedJpegThumbnailSizes();
    }

    public void setJpegThumbnailQuality(int quality) {
        parameters.setJpegThumbnailQuality(quality);
    }

    public int getJpegThumbnailQuality() {
        return parameters.getJpegThumbnailQuality();
    }

    public void setJpegQuality(int quality) {
        parameters.setJpegQuality(quality);
    }

    public int getJpegQuality() {
        return parameters.getJpegQuality();
    }

    /**
     * Single-value frame rate; setPreviewFpsRange falls back to it on older versions.
     */
    public void setPreviewFrameRate(int fps) {
        parameters.setPreviewFrameRate(fps);
    }

    public int getPreviewFrameRate() {
        return parameters.getPreviewFrameRate();
    }

    /**
     * 获取支持的帧率
     */
    public List<Integer> getSupportedPreviewFrameRates() {
        return parameters.getSupportedPreviewFrameRates();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void setPreviewFpsRange(int min, int max) {
        // From Gingerbread the range is set directly; before that one frame rate is set at the
        // integer midpoint, e.g. min 15 and max 30 give (15 + 30) / 2 = 22.
        if (ApiHelper.AFTER_GINGERBREAD) parameters.setPreviewFpsRange(min, max);
        else parameters.setPreviewFrameRate((min + max) / 2);
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void getPreviewFpsRange(int[] range) {
        if (ApiHelper.AFTER_GINGERBREAD) {
            parameters.getPreviewFpsRange(range);
        } else {
            // Before Gingerbread the range is emulated: the array must hold exactly two slots or
            // IllegalArgumentException is thrown, and both slots then get the single preview frame
            // rate.
            if (range == null || range.length != 2) {
                throw new IllegalArgumentException(
                        "range must be an array with two elements.");
            }
            int fps = parameters.getPreviewFrameRate();
            range[0] = range[1] = fps;
        }
    }

    /**
     * Returns the supported preview fps ranges, each a two-element int array
     * [minimum fps, maximum fps]. Before Gingerbread every supported preview
     * frame rate is returned as the range [fps, fps].
     *
     * @return a List of int arrays, or null if no frame rates are known.
     * @see #setPreviewFpsRange(int,int)
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public List<int[]> getSupportedPreviewFpsRange() {
        if (ApiHelper.AFTER_GINGERBREAD) {
            return parameters.getSupportedPreviewFpsRange();
        }

        // A null list from the older API is passed on as null; an empty list yields an empty range
        // list.
        List<Integer> fpsLsit = parameters.getSupportedPreviewFrameRates();
        if (fpsLsit == null) return null;
        List<int[]> fpsRangeList = new ArrayList<int[]>();
        // Each rate becomes a range [fps, fps] in source order, so rates 15 and 30 give [15,15]
        // then [30,30].
        for (int fps : fpsLsit) {
            int[] fpsRange = new int[] {fps, fps};
            fpsRangeList.add(fpsRange);
        }
        return fpsRangeList;
    }

    public void setPreviewFormat(int pixel_format) {
        parameters.setPreviewFormat(pixel_format);
    }

    public int getPreviewFormat() {
        return parameters.getPreviewFormat();
    }

    public String getPreviewFormatString() {
        // Reads the format under its raw key preview-format, as a string rather than the int
        // constant getPreviewFormat returns.
        return parameters.get("preview-format");
    }

    public List<Integer> getSupportedPreviewFormats() {
        return parameters.getSupportedPreviewFormats();
    }

    public void setPictureSize(int width, int height) {
        parameters.setPictureSize(width, height);
    }

    public Camera.Size getPictureSize() {
        return parameters.getPictureSize();
    }

    public List<Camera.Size> getSupportedPictureSizes() {
        return parameters.getSupportedPictureSizes();
    }

    public void setPictureFormat(int pixel_format) {
        parameters.setPictureFormat(pixel_format);
    }

    public int getPictureFormat() {
        return parameters.getPictureFormat();
    }

    public List<Integer> getSupportedPictureFormats() {
        return parameters.getSupportedPictureFormats();
    }

    public void setRotation(int rotation) {
        parameters.setRotation(rotation);
    }

    /**
     * GPS values sit in the working copy and reach the camera only on the next updateParameters;
     * removeGpsData clears them again.
     */
    public void setGpsLatitude(double latitude) {
        parameters.setGpsLatitude(latitude);
    }

    public void setGpsLongitude(double longitude) {
        parameters.setGpsLongitude(longitude);
    }

    public void setGpsAltitude(double altitude) {
        parameters.setGpsAltitude(altitude);
    }

    public void setGpsTimestamp(long timestamp) {
        parameters.setGpsTimestamp(timestamp);
    }

    public void setGpsProcessingMethod(String processing_method) {
        parameters.setGpsProcessingMethod(processing_method);
    }

    public void removeGpsData() {
        parameters.removeGpsData();
    }

    public String getWhiteBalance() {
        return parameters.getWhiteBalance();
    }

    public void setWhiteBalance(String value) {
        parameters.setWhiteBalance(value);
    }

    public List<String> getSupportedWhiteBalance() {
        return parameters.getSupportedWhiteBalance();
    }

    public String getColorEffect() {
        return parameters.getColorEffect();
    }

    public void setColorEffect(String value) {
        parameters.setColorEffect(value);
    }

    public List<String> getSupportedColorEffects() {
        return parameters.getSupportedColorEffects();
    }

    public String getAntibanding() {
        return parameters.getAntibanding();
    }

    public void setAntibanding(String antibanding) {
        parameters.setAntibanding(antibanding);
    }

    public List<String> getSupportedAntibanding() {
        return parameters.getSupportedAntibanding();
    }

    public String getSceneMode() {
        return parameters.getSceneMode();
    }

    public void setSceneMode(String value) {
        parameters.setSceneMode(value);
    }

    public List<String> getSupportedSceneModes() {
        return parameters.getSupportedSceneModes();
    }

    public String getFlashMode() {
        return parameters.getFlashMode();
    }

    public void setFlashMode(String value) {
        parameters.setFlashMode(value);
    }

    public List<String> getSupportedFlashModes() {
        return parameters.getSupportedFlashModes();
    }

    public String getFocusMode() {
        return parameters.getFocusMode();
    }

    public void setFocusMode(String value) {
        parameters.setFocusMode(value);
    }

    public List<String> getSupportedFocusModes() {
        return parameters.getSupportedFocusModes();
    }

    public float getFocalLength() {
        return parameters.getFocalLength();
    }

    public float getHorizontalViewAngle() {
        return parameters.getHorizontalViewAngle();
    }

    public float getVerticalViewAngle() {
        return parameters.getVerticalViewAngle();
    }

    /**
     * Exposure compensation is an index between the min and max below; multiplying it by the step
     * gives EV, e.g. index 2 with step 0.5 is +1 EV.
     */
    public int getExposureCompensation() {
        return parameters.getExposureCompensation();
    }

    public void setExposureCompensation(int value) {
        parameters.setExposureCompensation(value);
    }

    public int getMaxExposureCompensation() {
        return parameters.getMaxExposureCompensation();
    }

    public int getMinExposureCompensation() {
        return parameters.getMinExposureCompensation();
    }

    public float getExposureCompensationStep() {
        return parameters.getExposureCompensationStep();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setAutoExposureLock(boolean toggle) {
        // Below Ice Cream Sandwich the lock request is dropped, and both the getter and
        // isAutoExposureLockSupported report false.
        if (ApiHelper.AFTER_ICE_CREAM_SANDWICH) {
            parameters.setAutoExposureLock(toggle);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public boolean getAutoExposureLock() {
        return ApiHelper.AFTER_ICE_CREAM_SANDWICH
                ? parameters.getAutoExposureLock() : false;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public boolean isAutoExposureLockSupported() {
        return ApiHelper.AFTER_ICE_CREAM_SANDWICH
                ? parameters.isAutoExposureLockSupported() : false;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setAutoWhiteBalanceLock(boolean toggle) {
        // Same gating as the exposure lock: nothing is set below Ice Cream Sandwich and its two
        // readers report false.
        if (ApiHelper.AFTER_ICE_CREAM_SANDWICH) {
            parameters.setAutoWhiteBalanceLock(toggle);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public boolean getAutoWhiteBalanceLock() {
        return ApiHelper.AFTER_ICE_CREAM_SANDWICH
                ? parameters.getAutoWhiteBalanceLock() : false;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public boolean isAutoWhiteBalanceLockSupported() {
        return ApiHelper.AFTER_ICE_CREAM_SANDWICH
                ? parameters.isAutoWhiteBalanceLockSupported() : false;
    }

    /**
     * Zoom is an index from 0 to getMaxZoom; getZoomRatios gives the ratio for each index, scaled
     * by 100.
     */
    public int getZoom() {
        return parameters.getZoom();
    }

    public void setZoom(int value) {
        parameters.setZoom(value);
    }

    public boolean isZoomSupported() {
        // The device flag overrides the platform and reports no zoom; otherwise zoom counts only
        // when the platform supports it and the max index is above 0, so a camera claiming support
        // with a max of 0 is treated as unsupported.
        if (GAdapter.IS_NOT_SUPPORT_ZOOM) {
            return false;
        }
        return parameters.isZoomSupported() ? parameters.getMaxZoom() > 0 : false;
    }

    public int getMaxZoom() {
        return parameters.getMaxZoom();
    }

    public List<Integer> getZoomRatios() {
        return parameters.getZoomRatios();
    }

    public boolean isSmoothZoomSupported() {
        // Reads the platform flag directly, without the device override that isZoomSupported
        // applies.
        return parameters.isSmoothZoomSupported();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void getFocusDistances(float[] output) {
        // Before Gingerbread the output array is left untouched, so it keeps whatever values the
        // caller put in it.
        if (ApiHelper.AFTER_GINGERBREAD) {
            parameters.getFocusDistances(output);
        }
    }


    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public int getMaxNumFocusAreas() {
        // Below Ice Cream Sandwich no focus areas are offered: the count is 0 and getFocusAreas
        // returns an empty list, never null.
        return ApiHelper.AFTER_ICE_CREAM_SANDWICH
                ? parameters.getMaxNumFocusAreas() : 0;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public List<Camera.Area> getFocusAreas() {
        return ApiHelper.AFTER_ICE_CREAM_SANDWICH
                ? parameters.getFocusAreas() : Collections.<Camera.Area>emptyList();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setFocusAreas(List<Camera.Area> focusAreas) {
        // A null list is skipped, leaving the areas already set in place; on older versions the
        // call does nothing.
        if (ApiHelper.AFTER_ICE_CREAM_SANDWICH && focusAreas != null) {
            parameters.setFocusAreas(focusAreas);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public int getMaxNumMeteringAreas() {
        // Metering areas follow the same rules as focus areas: 0 and an empty list on older
        // versions.
        return ApiHelper.AFTER_ICE_CREAM_SANDWICH
                ? parameters.getMaxNumMeteringAreas() : 0;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public List<Camera.Area> getMeteringAreas() {
        return ApiHelper.AFTER_ICE_CREAM_SANDWICH
                ? parameters.getMeteringAreas() : Collections.<Camera.Area>emptyList();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setMeteringAreas(List<Camera.Area> meteringAreas) {
        // As with focus areas, a null list is skipped rather than passed on.
        if (ApiHelper.AFTER_ICE_CREAM_SANDWICH && meteringAreas != null) {
            parameters.setMeteringAreas(meteringAreas);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public int getMaxNumDetectedFaces() {
        // Returns 0 below Ice Cream Sandwich, the same value a camera without face detection
        // reports.
        return ApiHelper.AFTER_ICE_CREAM_SANDWICH
                ? parameters.getMaxNumDetectedFaces() : 0;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void setRecordingHint(boolean hint) {
        // The recording hint is stored only from Ice Cream Sandwich on; earlier versions skip it.
        if (ApiHelper.AFTER_ICE_CREAM_SANDWICH) {
            parameters.setRecordingHint(hint);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public boolean isVideoSnapshotSupported() {
        // Reports false below Ice Cream Sandwich without asking the camera.
        return ApiHelper.AFTER_ICE_CREAM_SANDWICH
                ? parameters.isVideoSnapshotSupported() : false;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public void setVideoStabilization(boolean toggle) {
        // Video stabilization needs Ice Cream Sandwich MR1; below it the setter does nothing and
        // both readers report false.
        if (ApiHelper.AFTER_ICE_CREAM_SANDWICH_MR1) {
            parameters.setVideoStabilization(toggle);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public boolean getVideoStabilization() {
        return ApiHelper.AFTER_ICE_CREAM_SANDWICH_MR1
                ? parameters.getVideoStabilization() : false;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public boolean isVideoStabilizationSupported() {
        return ApiHelper.AFTER_ICE_CREAM_SANDWICH_MR1
                ? parameters.isVideoStabilizationSupported() : false;
    }
}
