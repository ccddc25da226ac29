/*
 * Builds a text-only menu row with the icon and indicator hidden, text colors that follow the
 * row's state, and a fixed background color given with an explicit alpha. The result is kept in
 * the inherited view field.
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

public class CCCaptureMenuItem extends CCMenu.CCMenuItem {
	
	public CCCaptureMenuItem(Context context) {
		view = LayoutInflater.from(context).inflate(R.layout.list_item_navigate_menu, null);
		ImageView img = (ImageView) view.findViewById(R.id.menu_item_img);
		img.setVisibility(View.GONE);
		TextView tv = (TextView) view.findViewById(R.id.menu_item_tv);
		ImageView indicator_img = (ImageView) view.findViewById(R.id.menu_item_indicator_img);
		indicator_img.setVisibility(View.GONE);
		
		Resources resource = context.getResources();
		ColorStateList csl = resource.getColorStateList(R.color.menu_item_text);
		tv.setTextColor(csl);
		// An alpha of 247 out of 255 makes this background almost, but not fully, opaque. The
		// divider keeps whatever visibility the layout gives it.
		view.setBackgroundColor(Color.argb(247, 55, 56, 57));
		
		tv.setText(R.string.capture_menu_text);
	}
}
