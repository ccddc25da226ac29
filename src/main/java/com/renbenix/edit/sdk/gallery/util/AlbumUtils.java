package com.renbenix.edit.sdk.gallery.util;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.Matrix;
import android.util.DisplayMetrics;

/**
 * Screen metrics shared by the app's views and the gallery pages, and the gallery's checks.
 * initialize (at application start) reads the app's own metrics; until then the system's apply.
 */
public class AlbumUtils {
    public static int SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int SCREEN_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;
    private static float sPixelDensity = Resources.getSystem().getDisplayMetrics().density;
    private static float sXdpi = Resources.getSystem().getDisplayMetrics().xdpi;
    private static final ThreadLocal<Boolean> sRendering = new ThreadLocal<Boolean>();

    public static void initialize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH = Math.min(metrics.widthPixels, metrics.heightPixels);
        SCREEN_HEIGHT = Math.max(metrics.widthPixels, metrics.heightPixels);
        sPixelDensity = metrics.density;
        sXdpi = metrics.xdpi;
    }

    public static int dpToPixel(float dp) {
        return Math.round(sPixelDensity * dp);
    }

    /**
     * A real length on the screen in pixels, from its size in meters.
     */
    public static int meterToPixel(float meter) {
        // xdpi is pixels per inch; an inch is 0.0254 m.
        return Math.round(sXdpi * meter / 0.0254f);
    }

    /**
     * The view matrix of a viewer at (x, y, z) in front of the screen plane: a perspective about
     * the point (x, y) that leaves the plane z = 0 where it is.
     */
    public static void setViewPointMatrix(float[] matrix, float x, float y, float z) {
        Matrix.setIdentityM(matrix, 0);
        Matrix.translateM(matrix, 0, x, y, 0);
        if (z != 0) {
            float[] perspective = new float[16];
            Matrix.setIdentityM(perspective, 0);
            // w = 1 - depth / z: the farther behind the screen, the smaller.
            perspective[11] = -1f / z;
            float[] tmp = new float[16];
            Matrix.multiplyMM(tmp, 0, matrix, 0, perspective, 0);
            System.arraycopy(tmp, 0, matrix, 0, 16);
        }
        Matrix.translateM(matrix, 0, -x, -y, 0);
    }

    /**
     * Marks the calling thread as drawing a gallery frame (GLRootView does, around each frame).
     */
    public static void setRendering(boolean rendering) {
        sRendering.set(rendering);
    }

    /**
     * Data queries block; they must not run while a gallery frame is drawn.
     */
    public static void assertNotInRenderThread() {
        if (Boolean.TRUE.equals(sRendering.get())) {
            throw new AssertionError("should not do this in the render thread");
        }
    }
}
