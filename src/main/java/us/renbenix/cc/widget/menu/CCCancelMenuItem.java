/*
 * Builds a text-only menu row. The icon, indicator and divider are hidden, the label uses one
 * fixed RGB color, and the background is a single color read from resources. The row is left in
 * the inherited view field.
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

public class CCCancelMenuItem extends CCMenu.CCMenuItem {
	
	public CCCancelMenuItem(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.list_item_navigate_menu, null);
		ImageView img = (ImageView) view.findViewById(R.id.menu_item_img);
		TextView tv = (TextView) view.findViewById(R.id.menu_item_tv);
		ImageView indicator_img = (ImageView) view.findViewById(R.id.menu_item_indicator_img);
		// GONE, not INVISIBLE, so the hidden images take no space in the row's layout.
		img.setVisibility(View.GONE);
		indicator_img.setVisibility(View.GONE);
		
		Resources resource = context.getResources();
		tv.setTextColor(Color.rgb(139, 104, 16));
		view.setBackgroundColor(resource.getColor(R.color.menu_item_6_normal));
		
		tv.setText(R.string.cancel_menu_text);
		view.findViewById(R.id.menu_item_divider).setVisibility(View.GONE);
	}
}
