/*
 * Builds an icon row on the shared layout. The divider is hidden but keeps its space, the text
 * colors come from a state list, and the background is a fixed color with an explicit alpha. The
 * row is stored in the inherited view field.
 */
package us.renbenix.cc.widget.menu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import us.renbenix.cc.R;
import us.renbenix.cc.widget.CCMenu;

public class CCLoginMenuItem extends CCMenu.CCMenuItem{

	public CCLoginMenuItem(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.list_item_navigate_menu, null);
		// INVISIBLE hides the divider but keeps the space it takes in the layout, unlike GONE.
		view.findViewById(R.id.menu_item_divider).setVisibility(View.INVISIBLE);
		ImageView img = (ImageView) view.findViewById(R.id.menu_item_img);
		TextView tv = (TextView) view.findViewById(R.id.menu_item_tv);
		ImageView indicator_img = (ImageView) view.findViewById(R.id.menu_item_indicator_img);
		img.setImageResource(R.drawable.menu_item_personal);
		
		Resources resource = context.getResources();
		ColorStateList csl = resource.getColorStateList(R.color.menu_item_text);
		tv.setTextColor(csl);
		// With an alpha of 247 out of 255, the background is nearly but not fully opaque, and it
		// does not change with the row's state.
		view.setBackgroundColor(Color.argb(247, 55, 56, 57));
		
		tv.setText(R.string.login_menu_text);
	}
}
