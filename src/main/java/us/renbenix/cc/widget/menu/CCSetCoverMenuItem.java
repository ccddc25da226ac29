/*
 * Builds a text-only menu row. The icon, indicator and divider are hidden, the label gets one
 * fixed RGB color, and the background is one color resolved from its own resource. The row is left
 * in the inherited view field.
 */
package us.renbenix.cc.widget.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.widget.CCMenu;

public class CCSetCoverMenuItem extends CCMenu.CCMenuItem {
	
	public CCSetCoverMenuItem(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.list_item_navigate_menu, null);
		ImageView img = (ImageView) view.findViewById(R.id.menu_item_img);
		TextView tv = (TextView) view.findViewById(R.id.menu_item_tv);
		ImageView indicator_img = (ImageView) view.findViewById(R.id.menu_item_indicator_img);
		img.setVisibility(View.GONE);
		indicator_img.setVisibility(View.GONE);
		
		Resources resource = context.getResources();
		tv.setTextColor(Color.rgb(139, 104, 16));
		// The color is resolved to a single int here, so pressing the row does not change its
		// background.
		view.setBackgroundColor(resource.getColor(R.color.menu_item_5_normal));
		
		tv.setText(R.string.set_cover_menu_text);
		view.findViewById(R.id.menu_item_divider).setVisibility(View.GONE);
	}
}
