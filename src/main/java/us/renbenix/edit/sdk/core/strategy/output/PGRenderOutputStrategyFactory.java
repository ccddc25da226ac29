/*
 * Picks an output strategy from the runtime type of the render target: an Object array, a Rect, a
 * path String or a Bitmap.
 */
package us.renbenix.edit.sdk.core.strategy.output;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * 功能描述：PGRenderer输出策略工厂
 */
public class PGRenderOutputStrategyFactory {

    public static IPGRenderOutputStrategy create(Object data) {
        IPGRenderOutputStrategy renderOutputStrategy = null;
        // Object[] is tested first; it carries a Rect at index 0 and gets both a screen draw and a
        // bitmap copy.
        if (data instanceof Object[]) {
            renderOutputStrategy = new PGRenderScreenAndBitmapOutputStrategy();
        } else if (data instanceof Rect) {
            renderOutputStrategy = new PGRenderScreenOutputStrategy();
        } else if (data instanceof String) {
            renderOutputStrategy = new PGRenderPathOutputStrategy();
        } else if (data instanceof Bitmap) {
            renderOutputStrategy = new PGRenderBitmapOutpuStrategy();
        } else {
            // A null data fails here with a NullPointerException from getClass, not with the
            // IllegalArgumentException.
            throw new IllegalArgumentException("Unsupported data format:" + data.getClass().getSimpleName());
        }
        return renderOutputStrategy;
    }
}
