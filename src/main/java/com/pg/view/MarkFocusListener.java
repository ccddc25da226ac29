/*
 * Callback given the mark that a confirmed single tap focused, or null when no mark lay under the
 * tap.
 */
package com.pg.view;

import us.renbenix.edit.sdk.core.watermark.WatermarkBase;

public interface MarkFocusListener {

    void onFocused(WatermarkBase watermark);
}
