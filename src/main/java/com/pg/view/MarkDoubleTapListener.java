/*
 * Callback given the mark that a double tap focused, or null when no mark lay under the tap.
 */
package com.pg.view;

import us.renbenix.edit.sdk.core.watermark.WatermarkBase;

public interface MarkDoubleTapListener {
    void onDoubleTapDown(WatermarkBase watermark);
}
