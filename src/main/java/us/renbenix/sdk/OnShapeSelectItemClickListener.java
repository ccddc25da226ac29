/*
 * Callback that passes the shape item picked in the shape pager.
 */
package us.renbenix.sdk;

import us.renbenix.edit.sdk.core.watermark.ShapeMark;

public interface OnShapeSelectItemClickListener {
    void onShapeSelectClick(ShapeMark shapeMark);
}
