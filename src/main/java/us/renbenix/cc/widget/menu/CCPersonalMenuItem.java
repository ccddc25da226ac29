/*
 * Builds an icon-and-label navigation row on the shared layout. The row has its own drawable, a
 * left-aligned label, text colors from a state list and the common background. The result stays in
 * the inherited view field.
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

public class CCPersonalMenuItem extends CCMenu.CCMenuItem {
	
	public CCPersonalMenuItem(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.list_item_navigate_menu, null);
		ImageView img = (ImageView) view.findViewById(R.id.menu_item_img);
		TextView tv = (TextView) view.findViewById(R.id.menu_item_tv);
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		ImageView indicator_img = (ImageView) view.findViewById(R.id.menu_item_indicator_img);
		// This is the same drawable CCLoginMenuItem uses; the two rows differ in label, alignment,
		// divider and background.
		img.setImageResource(R.drawable.menu_item_personal);
		
		Resources resource = context.getResources();
		ColorStateList csl = resource.getColorStateList(R.color.menu_item_text);
		tv.setTextColor(csl);
		view.setBackgroundResource(R.color.menu_item_commen_bg);
			
		tv.setText(R.string.personal_menu_text);
	}
}
