/*
 * Static helpers for two points: their Euclidean distance, and the direction angle from the first
 * point to the second in whole degrees.
 */
package us.renbenix.edit.sdk.core.watermark;

public class GeometryUtil {
	public static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}
	
	public static int angle(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
        float dy = y2 - y1;
        // When dx is 0 this yields infinity or NaN, but a is read only inside the dx != 0 branch.
        double a = Math.abs(dy / dx);
        double result;
        if (dx != 0) {
        	// The quadrant branches place atan of |dy/dx| into [0, 360). For example, (0,0) to
        	// (1,-1) gives 360 - 45 = 315.
        	if (dx > 0) {
        		if (dy >= 0) {
        			result =  Math.atan(a);
        		} else {
        			result = 2 * Math.PI - Math.atan(a);
        		}
        	} else {
        		if (dy >= 0) {
        			result =  Math.PI - Math.atan(a);
        		} else {
        			result = Math.PI + Math.atan(a);
        		}
        	}
        } else {
        	if (dy >= 0) {
        		result = Math.PI / 2;
        	} else {
        		result = - Math.PI / 2;
        	}
        }
        
        result = Math.toDegrees(result);
    	
        // The cast truncates toward zero, so 44.9 becomes 44.
        return (int) result;
	}
}
