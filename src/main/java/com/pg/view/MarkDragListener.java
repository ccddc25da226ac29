/*
 * Callback invoked on each scroll step while the focused mark is being dragged.
 */
package com.pg.view;

import us.renbenix.edit.sdk.core.watermark.WatermarkBase;

public interface MarkDragListener {
    void onDrag(WatermarkBase watermark);
}
