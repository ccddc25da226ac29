/*
 * Builds an icon-and-label navigation row on the shared layout. The divider is hidden but keeps
 * its space, the label is left-aligned, and the text colors follow a state list over the common
 * background. The finished row goes into the inherited view field.
 */
package us.renbenix.cc.widget.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.widget.CCMenu;

public class CCSearchMenuItem extends CCMenu.CCMenuItem {
	
	public CCSearchMenuItem(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.list_item_navigate_menu, null);
		// INVISIBLE keeps the divider's space in the layout while not drawing it, unlike the GONE
		// used by the text-only rows.
		view.findViewById(R.id.menu_item_divider).setVisibility(View.INVISIBLE);
		ImageView img = (ImageView) view.findViewById(R.id.menu_item_img);
		TextView tv = (TextView) view.findViewById(R.id.menu_item_tv);
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		ImageView indicator_img = (ImageView) view.findViewById(R.id.menu_item_indicator_img);
		img.setImageResource(R.drawable.menu_item_search);
		
		Resources resource = context.getResources();
		ColorStateList csl = resource.getColorStateList(R.color.menu_item_text);
		tv.setTextColor(csl);
		view.setBackgroundResource(R.color.menu_item_commen_bg);
		
		tv.setText(R.string.search_menu_text);
	}
}
