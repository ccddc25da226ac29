package com.renbenix.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A menu item of the edit screens: its layout (getLayoutResources) is inflated into it by init,
 * and its icon view, when the layout has one, is mIconImageView.
 */
public class MenuItemView extends FrameLayout {

    protected ImageView mIconImageView;

    public MenuItemView(Context context) {
        super(context);
        init(context);
    }

    protected int getLayoutResources(Context context) {
        return R.layout.menu_item_view;
    }

    protected void init(Context context) {
        LayoutInflater.from(context).inflate(getLayoutResources(context), this, true);
        mIconImageView = (ImageView) findViewById(R.id.icon);
    }
}
