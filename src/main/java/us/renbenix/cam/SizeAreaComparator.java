package us.renbenix.cam;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Compares {@link Camera.Size} instances based on their area value (width x height).
 */
class SizeAreaComparator implements Comparator<Camera.Size> {
    /**
     * {@inheritDoc}
     */
    @Override
    public int compare(Camera.Size size1, Camera.Size size2) {
        int area1 = size1.width * size1.height;
        int area2 = size2.width * size2.height;
        // Comparisons rather than subtraction, so the result cannot overflow for large areas.
        return area1 < area2 ? -1 : (area1 > area2 ? 1 : 0);
    }
}
