/*
 * Receives the ShapeMark of a clicked shape selection item.
 */
package us.renbenix.cc.ui.adapter;

import us.renbenix.edit.sdk.core.watermark.ShapeMark;

public interface OnShapeSelectItemClickListener {
    void onShapeSelectClick(ShapeMark item);
}
