// Stand-in for the etsy grid fork's ScrollUtils (no registry serves this fork).
package com.etsy.android.grid.util.pullrefresh.swipe;

public final class ScrollUtils {

    private ScrollUtils() {
    }

    /** baseColor's RGB with alpha (0..1, clamped) as its opacity. */
    public static int getColorWithAlpha(float alpha, int baseColor) {
        int a = Math.round(Math.min(1f, Math.max(0f, alpha)) * 255);
        return (a << 24) | (baseColor & 0x00ffffff);
    }
}
