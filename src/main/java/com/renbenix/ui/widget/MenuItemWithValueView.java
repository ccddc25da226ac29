/*
 * Menu item that uses a layout with an extra value text view, which it can fill with a number or a
 * string and hide again.
 */
package com.renbenix.ui.widget;

import android.content.Context;
import android.widget.TextView;

public class MenuItemWithValueView extends MenuItemView {

    private TextView mValueTv;

    public MenuItemWithValueView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResources(Context context){
        return R.layout.menu_item_with_value;
    }

    @Override
    protected void init(Context context){
        super.init(context);
        // If the layout has no value view, mValueTv stays null and every setter below does
        // nothing.
        mValueTv = (TextView) findViewById(R.id.value);
    }


    public void setIcon(int icon_id){
        if (mIconImageView != null){
            mIconImageView.setImageResource(icon_id);
        }
    }

    public void setValue(int value){
        if (mValueTv != null){
            mValueTv.setText(String.valueOf(value));
            mValueTv.setVisibility(VISIBLE);
        }
    }

    public void setValue(String value){
        if (mValueTv != null){
            mValueTv.setText(value);
            mValueTv.setVisibility(VISIBLE);
        }
    }

    public void hideValue(){
        if (mValueTv != null){
            // INVISIBLE keeps the text's space in the layout, so the row does not shift when the
            // value is hidden.
            mValueTv.setVisibility(INVISIBLE);
        }
    }
}
