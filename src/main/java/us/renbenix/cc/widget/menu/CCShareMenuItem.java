/*
 * Builds the share entry for a CCMenu from the same navigation item layout the settings entry
 * uses, hiding icon, indicator and divider so only the share text shows on its own background
 * color.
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
 * menu：分享
 */
public class CCShareMenuItem extends CCMenu.CCMenuItem {

    //构造方法：分享菜单
    public CCShareMenuItem(Context context) {
        //设置分享菜单的布局（隐藏icon和indicator图片、设置分享文字）
        view = LayoutInflater.from(context).inflate(R.layout.list_item_navigate_menu, null);
        //菜单：分享
        ImageView img = (ImageView)view.findViewById(R.id.menu_item_img);
        TextView tv = (TextView)view.findViewById(R.id.menu_item_tv);
        ImageView indicatorImg = (ImageView)view.findViewById(R.id.menu_item_indicator_img);

        //隐藏icon和indicator的图片
        img.setVisibility(View.GONE);
        // GONE removes both images from layout, not just from drawing.
        indicatorImg.setVisibility(View.GONE);

        //设置菜单文字颜色和背景色
        Resources res = context.getResources();
        tv.setTextColor(0xff8b6810);
        // Only this background resource and the text string set this entry apart from the settings
        // entry.
        view.setBackgroundColor(res.getColor(R.color.menu_item_2_normal));

        //设置菜单文字
        tv.setText(R.string.share_menu_text);
        //隐藏分隔条
        view.findViewById(R.id.menu_item_divider).setVisibility(View.GONE);
    }
}
