package us.renbenix.cc.ui.adapter;

import android.view.View;

import us.renbenix.edit.sdk.core.watermark.WaterMarkTemplate;

/**
 * Receives item taps; the template is null at position 0, the plaza entry.
 */
public interface WaterMarkAdapter$OnItemClickListener {

    void onItemClick(View view, int position, WaterMarkTemplate template);
}
