/*
 * Builds an icon-and-label navigation row from the shared layout. The row uses its own drawable, a
 * left-aligned label, state-dependent text colors and the common background resource. The
 * constructor stores the result in the inherited view field.
 */
package us.renbenix.cc.widget.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.widget.CCMenu;

public class CCMessageMenuItem extends CCMenu.CCMenuItem{
	
	public CCMessageMenuItem(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.list_item_navigate_menu, null);
		ImageView img = (ImageView) view.findViewById(R.id.menu_item_img);
		TextView tv = (TextView) view.findViewById(R.id.menu_item_tv);
		// The label is pinned to the left of its text view and centred vertically, the same as the
		// other icon rows.
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		ImageView indicator_img = (ImageView) view.findViewById(R.id.menu_item_indicator_img);
		img.setImageResource(R.drawable.menu_item_message);
		
		Resources resource = context.getResources();
		ColorStateList csl = resource.getColorStateList(R.color.menu_item_text);
		tv.setTextColor(csl);
		view.setBackgroundResource(R.color.menu_item_commen_bg);
		
		tv.setText(R.string.message_menu_text);
	}
}
