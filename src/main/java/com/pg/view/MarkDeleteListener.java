/*
 * Callback run by the gesture listener after a press on the delete handle has removed the focused
 * mark.
 */
package com.pg.view;

import us.renbenix.edit.sdk.core.watermark.WatermarkBase;

public interface MarkDeleteListener {
    void onDelete(WatermarkBase watermark);
}
