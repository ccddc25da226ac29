package com.renbenix.edit.sdk.camera.model;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;

import com.renbenix.edit.sdk.camera.util.ApiHelper;
import com.renbenix.edit.sdk.camera.util.CMLogger;
import com.renbenix.edit.sdk.camera.util.GAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Wraps one Camera.Parameters object that callers edit through this class. Nothing reaches the
 * device until updateParameters() is called. Calls that need a newer platform check the ApiHelper
 * flags first; on older platforms they return a neutral value or do nothing.
 */
public class CameraParameters {
	private static final String TAG = CameraParameters.class
			.getSimpleName();
	/**
	 * Holds the pending settings. Every setter writes here, and updateParameters() sends them to
	 * the camera.
	 */
	private Camera.Parameters parameters = null;

	/**
	 * Reads the camera's current parameters once, so later edits start from the device state. The
	 * flattened dump is logged to show the exact starting key/value set.
	 */
	public CameraParameters(CameraManager.CameraProxy camera) {
		parameters = camera.getParameters();
		CMLogger.d(TAG, "CameraParameters:" + parameters.flatten());
	}

	/**
	 * Replaces the held object. Edits made to the previous object are not carried over, and later
	 * setters write to the new one.
	 */
	public void changeRealParameters(Camera.Parameters parameters) {
		this.parameters = parameters;
	}

	/**
	 * Sends the held settings to the camera. When the GAdapter flag is set, a smooth zoom toward
	 * the stored zoom value starts before setParameters. The same zoom value is also part of the
	 * parameters applied right after it.
	 */
	public void updateParameters(CameraManager.CameraProxy camera) {
		CMLogger.i("", "updateParameters:" + parameters.getZoom());
		if(GAdapter.IS_UER_START_SMOOTH_ZOOM) {
			camera.startSmoothZoom(parameters.getZoom());
		}
		camera.setParameters(parameters);
	}

	/**
	 * Returns the value of a String parameter.
	 *
	 * @param key
	 *            the key name for the parameter
	 * @return the String value of the parameter
	 */
	public String get(String key) {
		return parameters.get(key);
	}

	/**
	 * Returns the value of an integer parameter.
	 *
	 * @param key
	 *            the key name for the parameter
	 * @return the int value of the parameter
	 */
	public int getInt(String key) {
		return parameters.getInt(key);
	}

	/**
	 * Sets a String parameter.
	 *
	 * @param key
	 *            the key name for the parameter
	 * @param value
	 *            the String value of the parameter
	 */
	public void set(String key, String value) {
		parameters.set(key, value);
	}

	/**
	 * Sets an integer parameter.
	 *
	 * @param key
	 *            the key name for the parameter
	 * @param value
	 *            the int value of the parameter
	 */
	public void set(String key, int value) {
		parameters.set(key, value);
	}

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
		// Returns null below Honeycomb, so callers must null-check before iterating.
		return ApiHelper.AFTER_HONEYCOMB ? parameters
				.getSupportedVideoSizes() : null;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public Camera.Size getPreferredPreviewSizeForVideo() {
		// Returns null below Honeycomb. Callers must then pick a preview size some other way.
		return ApiHelper.AFTER_HONEYCOMB ? parameters
				.getPreferredPreviewSizeForVideo() : null;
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

	/**
	 * Returns the quality setting for the JPEG image. Highest quality is 100,
	 * lowest quality is 1.
	 *
	 * @see #setJpegQuality(int)
	 */
	public int getJpegQuality() {
		return parameters.getJpegQuality();
	}

	/**
	 * Sets the desired preview frame rate in fps. Applications should use
	 * {@link #setPreviewFpsRange(int, int)} to achieve best results.
	 *
	 * @param fps
	 *            the frame rate (frames per second)
	 * @see #getPreviewFrameRate()
	 * @see #setPreviewFpsRange(int, int)
	 */
	public void setPreviewFrameRate(int fps) {
		parameters.setPreviewFrameRate(fps);
	}

	/**
	 * Returns the setting for the desired preview frame rate in fps. Use
	 * {@link #getPreviewFpsRange(int[])} instead on systems that support it.
	 *
	 * @return the frame rate setting (frames per second)
	 * @see #setPreviewFrameRate(int)
	 */
	public int getPreviewFrameRate() {
		return parameters.getPreviewFrameRate();
	}

	/**
	 * Gets supported preview frame rates. Use
	 * {@link #getSupportedPreviewFpsRange()} instead on systems that support
	 * it.
	 *
	 * @return a list of supported preview frame rates. null if unknown.
	 */
	public List<Integer> getSupportedPreviewFrameRates() {
		return parameters.getSupportedPreviewFrameRates();
	}

	/**
	 * Sets the minimum and maximum preview fps. The actual values may be
	 * different from what are set. The applications should read the actual
	 * preview fps values by {@link #getPreviewFpsRange(int[])} and check the
	 * behavior of preview frame.
	 *
	 * @param min
	 *            the minimum preview fps (scaled by 1000). The minimum value
	 *            must be one of the values returned by
	 *            {@link #getSupportedPreviewFpsRange()}.
	 * @param max
	 *            the maximum preview fps (scaled by 1000). The maximum value
	 *            must be one of the values returned by
	 *            {@link #getSupportedPreviewFpsRange()}.
	 * @see #getSupportedPreviewFpsRange
	 * @see #getPreviewFpsRange(int[])
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void setPreviewFpsRange(int min, int max) {
		// Both branches only change the held parameters; updateParameters() applies them.
		if (ApiHelper.AFTER_GINGERBREAD) {
			parameters.setPreviewFpsRange(min, max);
		} else {
			// Below Gingerbread there is no range, only a single rate, so the midpoint is used.
			// Integer division truncates: 15 and 30 give 22.
			parameters.setPreviewFrameRate((min + max) / 2);
		}
	}

	/**
	 * Gets the minimum and maximum preview frame rates. Use
	 * {@link #getPreviewFrameRate()} instead on systems that don't support this
	 * method.
	 *
	 * @param range
	 *            an int array of size two, which will be filled with the min and
	 *            max preview fps. The values are fps multiplied by 1000. For
	 *            example, if the range is from 9 to 30 fps, the array should
	 *            contain [9000, 30000].
	 * @throws IllegalArgumentException
	 *             if range is not an int array of size 2
	 * @see #getSupportedPreviewFpsRange
	 * @see #setPreviewFpsRange
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void getPreviewFpsRange(int[] range) {
		// On newer platforms the platform checks the array argument. The fallback branch does the
		// same check itself, so both paths reject a bad array.
		if (ApiHelper.AFTER_GINGERBREAD) {
			parameters.getPreviewFpsRange(range);
		} else {
			if (range == null || range.length != 2) {
				throw new IllegalArgumentException(
						"range must be an array with two elements.");
			}
			// A single rate stands for a zero-width range, so 30 fills the array as [30, 30].
			range[0] = range[1] = parameters.getPreviewFrameRate();
		}
	}

	/**
	 * @return a list with elements being an int array of size two, where the
	 *         2 frame rate values (min,max) are present
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public List<int[]> getSupportedPreviewFpsRange() {
		// Callers get the same list-of-pairs shape on every platform.
		if (ApiHelper.AFTER_GINGERBREAD) {
			return parameters.getSupportedPreviewFpsRange();
		} else {
			List<Integer> previewFps = parameters
					.getSupportedPreviewFrameRates();
			// Null (rates unknown) is passed through, so callers must still null-check. An empty
			// list gives an empty result.
			if (previewFps == null) {
				return null;
			} else {
				List<int[]> newList = new ArrayList<int[]>();
				// Each single rate becomes a zero-width range: [15, 30] becomes [[15, 15], [30,
				// 30]]. Order follows the platform list.
				for (int previewFpsValue : previewFps) {
					int[] interval = new int[2];
					interval[0] = interval[1] = previewFpsValue;
					newList.add(interval);
				}
				return newList;
			}
		}
	}

	public void setPreviewFormat(int pixel_format) {
		parameters.setPreviewFormat(pixel_format);
	}

	public int getPreviewFormat() {
		return parameters.getPreviewFormat();
	}

	/**
	 * Returns the current setting for the color format of the camera preview.
	 */
	public String getPreviewFormatString() {
		// Returns the raw string stored under "preview-format", not the integer from
		// getPreviewFormat(). It is null if the key is absent.
		return parameters.get("preview-format");
	}

	/**
	 * Returns the image formats supported for camera preview.
	 */
	public List<Integer> getSupportedPreviewFormats() {
		return parameters.getSupportedPreviewFormats();
	}

	public void setPictureSize(int width, int height) {
		parameters.setPictureSize(width, height);
	}

	/**
	 * Returns the dimension setting for pictures taken by takePicture().
	 *
	 * @see #setPictureSize(int, int)
	 */
	public Camera.Size getPictureSize() {
		return parameters.getPictureSize();
	}

	/**
	 * Gets the supported picture sizes.
	 *
	 * @return a list of supported picture sizes. This method will always return
	 *         a list with at least one element.
	 */
	public List<Camera.Size> getSupportedPictureSizes() {
		return parameters.getSupportedPictureSizes();
	}

	public void setPictureFormat(int pixel_format) {
		parameters.setPictureFormat(pixel_format);
	}

	public int getPictureFormat() {
		return parameters.getPictureFormat();
	}

	/**
	 * the supported picture formats.
	 *
	 * @see android.graphics.ImageFormat
	 */
	public List<Integer> getSupportedPictureFormats() {
		return parameters.getSupportedPictureFormats();
	}

	public void setRotation(int rotation) {
		parameters.setRotation(rotation);
	}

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

	/**
	 * @see #setWhiteBalance(String)
	 */
	public String getWhiteBalance() {
		return parameters.getWhiteBalance();
	}

	public void setWhiteBalance(String value) {
		parameters.setWhiteBalance(value);
	}

	/**
	 * Gets the supported white balance.
	 *
	 * @return a list of supported white balance. null if white balance setting
	 *         is not supported.
	 * @see #getWhiteBalance()
	 */
	public List<String> getSupportedWhiteBalance() {
		return parameters.getSupportedWhiteBalance();
	}

	/**
	 * @see #setColorEffect(String)
	 */
	public String getColorEffect() {
		return parameters.getColorEffect();
	}

	public void setColorEffect(String value) {
		parameters.setColorEffect(value);
	}

	/**
	 * Gets the supported color effects.
	 *
	 * @return a list of supported color effects. null if color effect setting
	 *         is not supported.
	 * @see #getColorEffect()
	 */
	public List<String> getSupportedColorEffects() {
		return parameters.getSupportedColorEffects();
	}

	/**
	 * @see #setAntibanding(String)
	 */
	public String getAntibanding() {
		return parameters.getAntibanding();
	}

	/**
	 * Sets the antibanding.
	 * @param antibanding
	 *            the desired antibanding
	 * @see #getAntibanding()
	 */
	public void setAntibanding(String antibanding) {
		parameters.setAntibanding(antibanding);
	}

	/**
	 * Gets the supported antibanding.
	 * @return a list of supported antibanding. null if antibanding setting is
	 *         not supported.
	 * @see #getAntibanding()
	 */
	public List<String> getSupportedAntibanding() {
		return parameters.getSupportedAntibanding();
	}

	/**
	 * @see #setSceneMode(String)
	 */
	public String getSceneMode() {
		return parameters.getSceneMode();
	}

	public void setSceneMode(String value) {
		parameters.setSceneMode(value);
	}

	/**
	 * Gets the supported scene modes.
	 *
	 * @return a list of supported scene modes. null if scene mode setting is
	 *         not supported.
	 * @see #getSceneMode()
	 */
	public List<String> getSupportedSceneModes() {
		return parameters.getSupportedSceneModes();
	}

	/**
	 * @see #setFlashMode(String)
	 */
	public String getFlashMode() {
		return parameters.getFlashMode();
	}

	public void setFlashMode(String value) {
		parameters.setFlashMode(value);
	}

	/**
	 * Gets the supported flash modes.
	 *
	 * @return a list of supported flash modes. null if flash mode setting is
	 *         not supported.
	 * @see #getFlashMode()
	 */
	public List<String> getSupportedFlashModes() {
		return parameters.getSupportedFlashModes();
	}

	/**
	 * @see #setFocusMode(String)
	 */
	public String getFocusMode() {
		return parameters.getFocusMode();
	}

	public void setFocusMode(String value) {
		parameters.setFocusMode(value);
	}

	/**
	 * Gets the supported focus modes.
	 *
	 * @return a list of supported focus modes. This method will always return a
	 *         list with at least one element.
	 * @see #getFocusMode()
	 */
	public List<String> getSupportedFocusModes() {
		return parameters.getSupportedFocusModes();
	}

	/**
	 * Gets the focal length (in millimeter) of the camera.
	 */
	public float getFocalLength() {
		return parameters.getFocalLength();
	}

	/**
	 * Gets the horizontal angle of view in degrees.
	 */
	public float getHorizontalViewAngle() {
		return parameters.getHorizontalViewAngle();
	}

	/**
	 * Gets the vertical angle of view in degrees.
	 */
	public float getVerticalViewAngle() {
		return parameters.getVerticalViewAngle();
	}

	/**
	 * Gets current exposure compensation index. The range is
	 * {@link #getMinExposureCompensation} to {@link #getMaxExposureCompensation}
	 * . 0 means exposure is not adjusted.
	 *
	 * @see #setExposureCompensation(int)
	 */
	public int getExposureCompensation() {
		return parameters.getExposureCompensation();
	}

	/**
	 * Sets the exposure compensation index. Use the maximum and minimum
	 * exposure compensation index and exposure compensation step to get valid
	 * values.
	 *
	 * @param value
	 *            exposure compensation index. The valid value range is from
	 *            {@link #getMinExposureCompensation} (inclusive) to
	 *            {@link #getMaxExposureCompensation} (inclusive). 0 means
	 *            exposure is not adjusted. Application should call
	 *            {@link #getMinExposureCompensation} and
	 *            {@link #getExposureCompensationStep} to get the min and step
	 *            values first.
	 * @see #getMinExposureCompensation
	 * @see #getExposureCompensationStep
	 */
	public void setExposureCompensation(int value) {
		parameters.setExposureCompensation(value);
	}

	/**
	 * Gets the maximum exposure compensation index. Returns 0 if exposure
	 * compensation is not supported.
	 */
	public int getMaxExposureCompensation() {
		return parameters.getMaxExposureCompensation();
	}

	/**
	 * Gets the minimum exposure compensation index. Returns 0 if exposure
	 * compensation is not supported.
	 */
	public int getMinExposureCompensation() {
		return parameters.getMinExposureCompensation();
	}

	/**
	 * Gets the exposure compensation step. Applications can get EV by
	 * multiplying the exposure compensation index and step. Ex: if exposure
	 * compensation index is -6 and step is 0.333333333, EV is -2.
	 */
	public float getExposureCompensationStep() {
		return parameters.getExposureCompensationStep();
	}

	/**
	 * <p>
	 * Sets the auto-exposure lock state. Applications should check
	 * {@link #isAutoExposureLockSupported} before using this method.
	 * </p>
	 *
	 * If set to true, the camera auto-exposure routine will immediately pause
	 * until the AE lock is released.
	 *
	 * @param toggle
	 *            new state of the auto-exposure lock. True means that
	 *            auto-exposure is locked, while false means that the
	 *            auto-exposure routine is free to run normally.
	 *
	 * @see #getAutoExposureLock()
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setAutoExposureLock(boolean toggle) {
		// Below Ice Cream Sandwich the request is dropped silently, and getAutoExposureLock()
		// keeps reporting false.
		if (ApiHelper.AFTER_ICE_CREAM_SANDWICH) {
			parameters.setAutoExposureLock(toggle);
		}
	}

	/**
	 * Gets the state of the auto-exposure lock. Applications should check
	 * {@link #isAutoExposureLockSupported} before using this method.
	 *
	 * @return State of the auto-exposure lock. Returns true if
	 *         auto-exposure is currently locked, and false otherwise.
	 *
	 * @see #setAutoExposureLock(boolean)
	 *
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public boolean getAutoExposureLock() {
		// Reports false below Ice Cream Sandwich, the same as "not locked".
		return ApiHelper.AFTER_ICE_CREAM_SANDWICH ? parameters
				.getAutoExposureLock() : false;
	}

	/**
	 * Returns true if auto-exposure locking is supported. Applications should
	 * call this before trying to lock auto-exposure. See
	 * 'setAutoExposureLock' for details.
	 *
	 * @return true if auto-exposure lock is supported.
	 * @see #setAutoExposureLock(boolean)
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public boolean isAutoExposureLockSupported() {
		// Reports false below Ice Cream Sandwich, so callers that check this first never try to
		// lock there.
		return ApiHelper.AFTER_ICE_CREAM_SANDWICH ? parameters
				.isAutoExposureLockSupported() : false;
	}

	/**
	 * <p>
	 * Sets the auto-white balance lock state. Applications should check
	 * {@link #isAutoWhiteBalanceLockSupported} before using this method.
	 * </p>
	 * <p>
	 * If set to true, the camera auto-white balance routine will immediately
	 * pause until the AWB lock is released.
	 * </p>
	 *
	 * @param toggle
	 *            new state of the auto-white balance lock. True means that
	 *            auto-white balance is locked, while false means that the
	 *            auto-white balance routine is free to run normally.
	 * @see #getAutoWhiteBalanceLock()
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setAutoWhiteBalanceLock(boolean toggle) {
		// Below Ice Cream Sandwich the request is dropped silently.
		if (ApiHelper.AFTER_ICE_CREAM_SANDWICH) {
			parameters.setAutoWhiteBalanceLock(toggle);
		}
	}

	/**
	 * Gets the state of the auto-white balance lock. Applications should check
	 * {@link #isAutoWhiteBalanceLockSupported} before using this method.
	 *
	 * @return State of the auto-white balance lock. Returns true if
	 *         auto-white balance is currently locked, and false otherwise.
	 * @see #setAutoWhiteBalanceLock(boolean)
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public boolean getAutoWhiteBalanceLock() {
		return ApiHelper.AFTER_ICE_CREAM_SANDWICH ? parameters
				.getAutoWhiteBalanceLock() : false;
	}

	/**
	 * Returns true if auto-white balance locking is supported. Applications
	 * should call this before trying to lock auto-white balance. See
	 * 'setAutoWhiteBalanceLock' for details.
	 *
	 * @return true if auto-white balance lock is supported.
	 * @see #setAutoWhiteBalanceLock(boolean)
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public boolean isAutoWhiteBalanceLockSupported() {
		// Reports false below Ice Cream Sandwich.
		return ApiHelper.AFTER_ICE_CREAM_SANDWICH ? parameters
				.isAutoWhiteBalanceLockSupported() : false;
	}

	/**
	 * Gets current zoom value. This also works when smooth zoom is in progress.
	 * Applications should check {@link #isZoomSupported} before using this
	 * method.
	 *
	 * @return the current zoom value. The range is 0 to {@link #getMaxZoom}. 0
	 *         means the camera is not zoomed.
	 */
	public int getZoom() {
		return parameters.getZoom();
	}

	/**
	 * Sets current zoom value. If the camera is zoomed (value > 0), the actual
	 * picture size may be smaller than picture size setting. Applications can
	 * check the actual picture size after picture is returned from
	 * {@link Camera.PictureCallback}. The preview size remains the same in zoom.
	 * Applications should check {@link #isZoomSupported} before using this
	 * method.
	 *
	 * @param value
	 *            zoom value. The valid range is 0 to {@link #getMaxZoom}.
	 */
	public void setZoom(int value) {
		parameters.setZoom(value);
	}

	/**
	 * Returns true if zoom is supported. Applications should call this before
	 * using other zoom methods.
	 */
	public boolean isZoomSupported() {
		// All three must hold. The GAdapter flag can turn zoom off even when the platform reports
		// it, and a max zoom of 0 also counts as unsupported. getMaxZoom() and getZoomRatios() do
		// not apply these checks, so call this first.
		return !GAdapter.IS_NOT_SUPPORT_ZOOM && parameters.isZoomSupported() && parameters.getMaxZoom() > 0;
	}

	/**
	 * Gets the maximum zoom value allowed for snapshot. This is the maximum
	 * value that applications can set to {@link #setZoom(int)}. Applications
	 * should call {@link #isZoomSupported} before using this method. This value
	 * may change in different preview size. Applications should call this again
	 * after setting preview size.
	 *
	 * @return the maximum zoom value supported by the camera.
	 * @see #isZoomSupported()
	 */
	public int getMaxZoom() {
		return parameters.getMaxZoom();
	}

	/**
	 * Gets the zoom ratios of all zoom values. Applications should check
	 * {@link #isZoomSupported} before using this method.
	 *
	 * @return the zoom ratios in 1/100 increments. Ex: a zoom ratio of 3.2x is
	 *         returned as 320. The number of elements is {@link #getMaxZoom} +
	 *         1. The list is sorted from small to large. The first element is
	 *         always 100. The last element is the zoom ratio of the maximum
	 *         zoom value.
	 */
	public List<Integer> getZoomRatios() {
		return parameters.getZoomRatios();
	}

	/**
	 * Returns true if smooth zoom is supported. Applications should call this
	 * before using other smooth zoom methods.
	 */
	public boolean isSmoothZoomSupported() {
		return parameters.isSmoothZoomSupported();
	}

	/**
	 * Gets the distances from the camera to where an object appears to be in
	 * focus. The object is sharpest at the optimal focus distance. The depth of
	 * field is the far focus distance minus near focus distance.
	 *
	 * @param output
	 *            focus distances in meters. output must be a float array with
	 *            three elements. Near focus distance, optimal focus distance,
	 *            and far focus distance will be filled in the array.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void getFocusDistances(float[] output) {
		// Below Gingerbread the output array is left untouched, so callers must pre-fill it with
		// values they can tell apart.
		if (ApiHelper.AFTER_GINGERBREAD) {
			parameters.getFocusDistances(output);
		}
	}

	/**
	 * Gets the maximum number of focus areas supported. This is the maximum
	 * length of the list in {@link #setFocusAreas(List)} and
	 * {@link #getFocusAreas()}.
	 *
	 * @return the maximum number of focus areas supported by the camera.
	 * @see #getFocusAreas()
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public int getMaxNumFocusAreas() {
		// Reports 0 below Ice Cream Sandwich, which the focus-area methods treat as "not
		// supported".
		return ApiHelper.AFTER_ICE_CREAM_SANDWICH ? parameters
				.getMaxNumFocusAreas() : 0;
	}

	/**
	 * <p>
	 * Gets the current focus areas. Camera driver uses the areas to decide
	 * focus.
	 * </p>
	 * <p>
	 * Before using this API or {@link #setFocusAreas(List)}, apps should call
	 * {@link #getMaxNumFocusAreas()} to know the maximum number of focus areas
	 * first. If the value is 0, focus area is not supported.
	 * </p>
	 * <p>
	 * Each focus area is a rectangle with specified weight. The direction is
	 * relative to the sensor orientation, that is, what the sensor sees. The
	 * direction is not affected by the rotation or mirroring of the display
	 * orientation. Coordinates of the rectangle range
	 * from -1000 to 1000. (-1000, -1000) is the upper left point. (1000, 1000)
	 * is the lower right point. The width and height of focus areas cannot be
	 * 0 or negative.
	 * </p>
	 * <p>
	 * The weight must range from 1 to 1000. The weight should be interpreted as
	 * a per-pixel weight - all pixels in the area have the specified weight.
	 * This means a small area with the same weight as a larger area will have
	 * less influence on the focusing than the larger area. Focus areas can
	 * partially overlap and the driver will add the weights in the overlap
	 * region.
	 * </p>
	 * <p>
	 * Focus areas are relative to the current field of view
	 * ({@link #getZoom()}). No matter what the zoom level is, (-1000,-1000)
	 * represents the top of the currently visible camera frame.
	 * </p>
	 * <p>
	 * This method is supported if {@link #getMaxNumFocusAreas()} returns a
	 * number greater than 0. If the return value is 0, the driver ignores the
	 * set value.
	 * </p>
	 *
	 * @return a list of current focus areas
	 * @see #setFocusAreas(List)
	 * @see #getMaxNumFocusAreas()
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public List<Camera.Area> getFocusAreas() {
		// Below Ice Cream Sandwich this is Collections.emptyList(), which is immutable. Callers
		// must copy it before adding areas.
		return ApiHelper.AFTER_ICE_CREAM_SANDWICH ? parameters
				.getFocusAreas() : Collections.<Camera.Area>emptyList();
	}

	/**
	 * Sets focus areas. See {@link #getFocusAreas()} for documentation.
	 *
	 * @param focusAreas
	 *            the focus areas
	 * @see #getFocusAreas()
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setFocusAreas(List<Camera.Area> focusAreas) {
		// A null list is ignored, so the previous focus areas stay in the held parameters. Passing
		// null through here cannot clear them.
		if (ApiHelper.AFTER_ICE_CREAM_SANDWICH && focusAreas != null) {
			parameters.setFocusAreas(focusAreas);
		}
	}

	/**
	 * Gets the maximum number of metering areas supported. This is the maximum
	 * length of the list in {@link #setMeteringAreas(List)} and
	 * {@link #getMeteringAreas()}.
	 *
	 * @return the maximum number of metering areas supported by the camera.
	 * @see #getMeteringAreas()
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public int getMaxNumMeteringAreas() {
		// Reports 0 below Ice Cream Sandwich, meaning metering areas are not supported.
		return ApiHelper.AFTER_ICE_CREAM_SANDWICH ? parameters
				.getMaxNumMeteringAreas() : 0;
	}

	/**
	 * <p>
	 * Gets the current metering areas. Camera driver uses these areas to decide
	 * exposure.
	 * </p>
	 * <p>
	 * Before using this API or {@link #setMeteringAreas(List)}, apps should
	 * call {@link #getMaxNumMeteringAreas()} to know the maximum number of
	 * metering areas first. If the value is 0, metering area is not supported.
	 * </p>
	 * <p>
	 * Each metering area is a rectangle with specified weight. The direction is
	 * relative to the sensor orientation, that is, what the sensor sees. The
	 * direction is not affected by the rotation or mirroring of the display
	 * orientation. Coordinates of the rectangle range
	 * from -1000 to 1000. (-1000, -1000) is the upper left point. (1000, 1000)
	 * is the lower right point. The width and height of metering areas cannot
	 * be 0 or negative.
	 * </p>
	 * <p>
	 * The weight must range from 1 to 1000, and represents a weight for every
	 * pixel in the area. This means that a large metering area with the same
	 * weight as a smaller area will have more effect in the metering result.
	 * Metering areas can partially overlap and the driver will add the weights
	 * in the overlap region.
	 * </p>
	 * <p>
	 * Metering areas are relative to the current field of view
	 * ({@link #getZoom()}). No matter what the zoom level is, (-1000,-1000)
	 * represents the top of the currently visible camera frame.
	 * </p>
	 * <p>
	 * This method is supported if {@link #getMaxNumMeteringAreas()} returns a
	 * number greater than 0. If the return value is 0, the driver ignores the
	 * set value.
	 * </p>
	 *
	 * @return a list of current metering areas
	 * @see #setMeteringAreas(List)
	 * @see #getMaxNumMeteringAreas()
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public List<Camera.Area> getMeteringAreas() {
		// Below Ice Cream Sandwich the empty list is immutable.
		return ApiHelper.AFTER_ICE_CREAM_SANDWICH ? parameters.getMeteringAreas()
				: Collections.<Camera.Area>emptyList();
	}

	/**
	 * Sets metering areas. See {@link #getMeteringAreas()} for documentation.
	 *
	 * @param meteringAreas
	 *            the metering areas
	 * @see #getMeteringAreas()
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setMeteringAreas(List<Camera.Area> meteringAreas) {
		// A null list is ignored and the earlier metering areas are kept.
		if (ApiHelper.AFTER_ICE_CREAM_SANDWICH && meteringAreas != null) {
			parameters.setMeteringAreas(meteringAreas);
		}
	}

	/**
	 * Gets the maximum number of detected faces supported. If the return value
	 * is 0, face detection is not supported.
	 *
	 * @return the maximum number of detected face supported by the camera.
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public int getMaxNumDetectedFaces() {
		// A result of 0 means face detection must not be started. This is always the case below
		// Ice Cream Sandwich.
		return ApiHelper.AFTER_ICE_CREAM_SANDWICH ? parameters
				.getMaxNumDetectedFaces() : 0;
	}

	/**
	 * Sets recording mode hint. This tells the camera that the intent of the
	 * application is to record videos, not taking pictures.
	 *
	 * @param hint
	 *            true if the video recording is the primary use case
	 * @see #isVideoSnapshotSupported()
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void setRecordingHint(boolean hint) {
		// Ignored below Ice Cream Sandwich.
		if (ApiHelper.AFTER_ICE_CREAM_SANDWICH) {
			parameters.setRecordingHint(hint);
		}
	}

	/**
	 * <p>
	 * Returns true if video snapshot is supported. That is, applications can
	 * take a picture during recording.
	 * </p>
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public boolean isVideoSnapshotSupported() {
		// Reports false below Ice Cream Sandwich, so a snapshot during recording is not attempted
		// there.
		return ApiHelper.AFTER_ICE_CREAM_SANDWICH ? parameters
				.isVideoSnapshotSupported() : false;
	}

	/**
	 * <p>
	 * Enables and disables video stabilization. Use
	 * {@link #isVideoStabilizationSupported} to determine if calling this
	 * method is valid.
	 * </p>
	 * <p>
	 * Video stabilization reduces the shaking due to the motion of the camera
	 * in both the preview stream and in recorded videos, including data
	 * received from the preview callback. It does not reduce motion blur in
	 * images captured with {@link Camera#takePicture takePicture}.
	 * </p>
	 * <p>
	 * You can determine the effect of this method by checking the return value
	 * of {@link #getVideoStabilization}.
	 * </p>
	 * <p>
	 * When video stabilization is enabled, the field of view will be reduced as
	 * content outside the stabilized content is cropped to remove the shaking
	 * caused by camera motion. Therefore, when using this feature,
	 * {@link #getHorizontalViewAngle} and {@link #getVerticalViewAngle} will
	 * return the correct but smaller view angle.
	 * </p>
	 *
	 * @param toggle
	 *            Set to true to enable video stabilization, or false to
	 *            disable.
	 * @see #isVideoStabilizationSupported()
	 * @see #getVideoStabilization()
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	public void setVideoStabilization(boolean toggle) {
		// Needs Ice Cream Sandwich MR1; below that the request is dropped silently.
		if (ApiHelper.AFTER_ICE_CREAM_SANDWICH_MR1) {
			parameters.setVideoStabilization(toggle);
		}
	}

	/**
	 * Get the current state of video stabilization. See
	 * {@link #setVideoStabilization} for details of video stabilization.
	 *
	 * @return true if video stabilization is enabled
	 * @see #isVideoStabilizationSupported()
	 * @see #setVideoStabilization(boolean)
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	public boolean getVideoStabilization() {
		// Reports false below Ice Cream Sandwich MR1, matching the setter, which does nothing
		// there.
		return ApiHelper.AFTER_ICE_CREAM_SANDWICH_MR1 ? parameters
				.getVideoStabilization() : false;
	}

	/**
	 * Returns true if video stabilization is supported. See
	 * {@link #setVideoStabilization} for details of video stabilization.
	 *
	 * @return true if video stabilization is supported
	 * @see #setVideoStabilization(boolean)
	 * @see #getVideoStabilization()
	 */
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	public boolean isVideoStabilizationSupported() {
		// Reports false below Ice Cream Sandwich MR1.
		return ApiHelper.AFTER_ICE_CREAM_SANDWICH_MR1 ? parameters
				.isVideoStabilizationSupported() : false;
	}

}
