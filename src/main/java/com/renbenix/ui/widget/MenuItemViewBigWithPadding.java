package com.renbenix.ui.widget;

import android.content.Context;
import android.view.View;

/**
 * A large menu item with padding round its icon. A click on it goes to mOnCompositeClick;
 * showScrollView() shows the mark under the icon that tells the item's strength bar is open.
 */
public class MenuItemViewBigWithPadding extends MenuItemView implements View.OnClickListener {

    protected View.OnClickListener mOnCompositeClick;

    public MenuItemViewBigWithPadding(Context context) {
        super(context);
        setOnClickListener(this);
    }

    @Override
    protected int getLayoutResources(Context context) {
        return R.layout.menu_item_view_big_with_padding;
    }

    @Override
    public void onClick(View v) {
        if (mOnCompositeClick != null) {
            mOnCompositeClick.onClick(v);
        }
    }

    protected void showScrollView() {
        View scrollMark = findViewById(R.id.menu_item_scroll_view);
        if (scrollMark != null) {
            scrollMark.setVisibility(VISIBLE);
        }
    }
}
