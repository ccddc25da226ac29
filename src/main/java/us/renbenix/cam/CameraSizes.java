/*
 * Picks preview and picture sizes from the lists reported by a camera's parameters. Preview
 * selection sorts the supported sizes largest-area first and keeps the one whose aspect ratio is
 * nearest the target, so ties go to the bigger size. Picture selection either matches the screen's
 * ratio among sizes tall enough for the display, or takes the largest area inside a device
 * profile's height range, falling back to the largest area overall. Every method is static and
 * keeps no state.
 */
package us.renbenix.cam;

import android.content.Context;
import android.hardware.Camera;

import java.util.Collections;
import java.util.List;

/**
 * Chooses preview and picture sizes from the sizes a camera supports.
 */
public class CameraSizes {

	/**
	 * A tolerance of 0 means the early exit never fires, so every size is scanned and the closest
	 * ratio wins.
	 */
	public static Camera.Size chooseOptimalPreviewSize(int displayOrientation,
			int width, int height, Camera.Parameters parameters) {

		return chooseOptimalPreviewSizeWithTolerance(displayOrientation,
				width, height, parameters, 0);

	}

	public static Camera.Size chooseOptimalPreviewSizeWithTolerance(
			int displayOrientation, int width, int height,
			Camera.Parameters parameters, double allowedStretchFactor) {

		// With width 1080 and height 1920 the target starts at 0.5625.
		double targetRatio = (double) width / height;
		double minDiff = Double.MAX_VALUE;

		// At 90 or 270 the ratio is inverted, so 1080x1920 becomes 1.78 and matches a landscape
		// 1920x1080 candidate exactly.
		if (displayOrientation == 90 || displayOrientation == 270) {
			// swap on calculations to compare sensor orientation to the target
			// orientation.
			targetRatio = (double) height / width;
		}

		Camera.Size optimalSize = null;

		// largest sizes first
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		// Sorts the returned list in place by descending area, so on equal ratio distance the
		// strict comparison below keeps the earlier, larger size.
		Collections.sort(sizes, Collections.reverseOrder(new SizeAreaComparator()));

		for (Camera.Size candidate : sizes) {

			double candidateRatio = (double) candidate.width / candidate.height;

			if (Math.abs(candidateRatio - targetRatio) < minDiff) {
				optimalSize = candidate;
				minDiff = Math.abs(candidateRatio - targetRatio);
			}

			// Stops at the first size whose distance is under the tolerance. Because the sizes are
			// sorted, that is the largest one close enough.
			if (minDiff < allowedStretchFactor) {
				break;
			}
		}

		// Null only when the supported list is empty.
		return optimalSize;
	}
	
	/**
	 * The ratio here is height over width. Sizes shorter than 80% of the display height are
	 * skipped for matching but still count toward the largest-area fallback.
	 */
	public static Camera.Size choosePictureSizeForScreen(Context context,Camera.Parameters parameters, int width, int height){
		float targetRatio = ((float) height / (float) width);
		
		float screenHeight = context.getResources().getDisplayMetrics().heightPixels * 0.8f;
				
		Camera.Size preferredPictureSize = null;
		Camera.Size suggestedPictureSize = null;
		for(Camera.Size size : parameters.getSupportedPictureSizes()){
			if (suggestedPictureSize == null) {
				suggestedPictureSize = size;
			} else if (size.width * size.height > suggestedPictureSize.width * suggestedPictureSize.height) {
				suggestedPictureSize = size;
			}
			if (size.height < screenHeight) {
				continue;
			}
			if (preferredPictureSize != null) {
				float oldRatio = (float) (preferredPictureSize.height) / (float) (preferredPictureSize.width);
				float newRatio = (float) (size.height) / (float) (size.width);

				float newDiff = Math.abs(newRatio - targetRatio);
				float oldDiff = Math.abs(oldRatio - targetRatio);

				if (newDiff < oldDiff) {
					preferredPictureSize = size;
				}
			} else {
				preferredPictureSize = size;
			}
		}
		// If no size reaches the height threshold, the largest-area size is returned. An empty
		// list gives null.
		return preferredPictureSize != null ? preferredPictureSize : suggestedPictureSize;
	}

    /**
     * Applies the device profile's height limits first.
     */
    public static Camera.Size choosePictureSize(CameraConfig config, Camera.Parameters parameters) {
        return choosePictureSizeInternal(config, parameters, true);
    }

    /**
     * Keeps the largest-area size whose height lies within the profile's minimum and maximum, both
     * inclusive. With equal areas the first size seen stays, because of the <= test.
     */
    public static Camera.Size choosePictureSizeInternal(CameraConfig config, Camera.Parameters parameters, boolean useDeviceProfile) {
        Camera.Size ret = null;
        for(Camera.Size size : parameters.getSupportedPictureSizes()){
            if (useDeviceProfile) {
                if (size.height > config.getDeviceProfile().getMaxPictureHeight() || size.height < config.getDeviceProfile().getMinPictureHeight()) {
                    continue;
                }
            }
            if (ret != null) {
                if (size.width * size.height <= ret.width * ret.height) {
                    continue;
                }
            }
            ret = size;
        }
        // nothing fits the device profile: retry without it
        if (ret == null & useDeviceProfile) {
            // The recursion runs once with the limits off, so the result is then the largest size
            // overall, or null if the camera reports none.
            ret = choosePictureSizeInternal(config, parameters, !useDeviceProfile);
        }

        return ret;
    }
}
