package us.renbenix.cc.utils;

/**
 * Colours of bars that fade in as content scrolls under them.
 */
public final class ScrollUtils {

    private ScrollUtils() {
    }

    /** baseColor's RGB with the given opacity (0 to 1, clamped). */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.round(Math.min(1f, Math.max(0f, alpha)) * 255);
        return (a << 24) | (baseColor & 0x00ffffff);
    }
}
