/*
 * Forces its own height to the display height minus the top bar, the bottom composite strip and
 * the bottom menu, while the width spec passes through unchanged. For example, a 1920 px display
 * with dimensions of 100, 200 and 150 px gives an exact height of 1470 px, which the children are
 * then measured against.
 */
package us.renbenix.android.effect.group.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.renbenix.edit.sdk.R;
import com.renbenix.edit.sdk.camera.entity.SizeInfo;
import com.renbenix.edit.sdk.camera.util.CameraModuleUtil;

public class AdjustContainerViewGroup extends RelativeLayout{
    public AdjustContainerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        SizeInfo sizeInfo = CameraModuleUtil.getDisplaySize();
        Context context = getContext();
        float topMenuHeight = context.getResources().getDimension(R.dimen.composite_sdk_beauty_main_top_height );
        float bottomCompositeHeight = context.getResources().getDimension(R.dimen.composite_sdk_beauty_main_bottom_composite_height);
        float bottomMenuHeight = context.getResources().getDimension(R.dimen.composite_sdk_beauty_main_bottom_menu_height);
        float imageShowHeight = sizeInfo.getHeight() - topMenuHeight - bottomCompositeHeight - bottomMenuHeight;
        // Rounded to the nearest pixel and marked EXACTLY, so whatever height the parent offered
        // is replaced.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Math.round(imageShowHeight), View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
