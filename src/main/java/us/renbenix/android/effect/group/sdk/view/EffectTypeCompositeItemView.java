/*
 * A menu item whose click first shows its scroll view and then forwards the click to
 * mOnCompositeClick, if one is set.
 */
package us.renbenix.android.effect.group.sdk.view;

import android.content.Context;
import android.view.View;

import com.renbenix.ui.widget.MenuItemViewBigWithPadding;

public class EffectTypeCompositeItemView extends MenuItemViewBigWithPadding {
    public EffectTypeCompositeItemView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        showScrollView();
        if(mOnCompositeClick != null){
            mOnCompositeClick.onClick(v);
        }
    }

}
