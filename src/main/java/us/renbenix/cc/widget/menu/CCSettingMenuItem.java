/*
 * Builds the settings entry for a CCMenu by inflating the shared navigation item layout and
 * reshaping it in the constructor: the icon, indicator and divider are hidden, leaving only the
 * text on a background color.
 */
package us.renbenix.cc.widget.menu;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.widget.CCMenu;

/**
 * menu：设置
 */
public class CCSettingMenuItem extends CCMenu.CCMenuItem {

    //构造方法：设置菜单
    public CCSettingMenuItem(Context context) {
        //设置菜单的布局（隐藏icon和indicator图片、设置菜单文字）
        view = LayoutInflater.from(context).inflate(R.layout.list_item_navigate_menu, null);
        //菜单：设置
        ImageView img = (ImageView)view.findViewById(R.id.menu_item_img);
        TextView tv = (TextView)view.findViewById(R.id.menu_item_tv);
        ImageView indicatorImg = (ImageView)view.findViewById(R.id.menu_item_indicator_img);

        //隐藏icon和indicator的图片
        img.setVisibility(View.GONE);
        // GONE rather than INVISIBLE, so both images take no layout space at all.
        indicatorImg.setVisibility(View.GONE);

        //设置菜单文字颜色和背景色
        Resources res = context.getResources();
        // The text color is a fixed ARGB literal, whereas the background comes from a color
        // resource that differs between menu entries.
        tv.setTextColor(0xff8b6810);
        view.setBackgroundColor(res.getColor(R.color.menu_item_5_normal));

        //设置菜单文字
        tv.setText(R.string.setting_menu_text);
        //隐藏分隔条
        view.findViewById(R.id.menu_item_divider).setVisibility(View.GONE);
    }
}
