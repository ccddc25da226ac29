/*
 * Chooses an output fetcher from the runtime type of the requested output: a bitmap, a JPEG file
 * path string, a screen rectangle, or an object array for screen plus bitmap.
 */
package us.renbenix.edit.sdk.core.output;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class OutputFactory {

    public static OutputFetcher createOutput(Object output) {

        if (output instanceof Bitmap) {
            return new BitmapOutput();
        } else if (output instanceof String) {
            return new StringOutput();
        } else if (output instanceof Rect) {
            return new RectOutput();
        } else if (output instanceof Object[]) {
            return new ScreenBitmapOutput();
        } else {

            // A null output fails on getClass() with NullPointerException rather than this
            // exception.
            throw new IllegalArgumentException("Unsupported data format:" +
                    output.getClass().getSimpleName());
        }
    }
}
