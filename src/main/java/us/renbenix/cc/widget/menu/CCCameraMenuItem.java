/*
 * Builds one navigation menu row from the shared item layout. The row gets its own icon, a
 * left-aligned label, text colors that change with the row's state, and the common background. The
 * finished row is stored in the inherited view field before the constructor returns.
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

public class CCCameraMenuItem extends CCMenu.CCMenuItem {
	
	public CCCameraMenuItem(Context context) {
		// With no parent passed, the layout is only inflated here and is not attached anywhere
		// until the menu adds this view.
		view = LayoutInflater.from(context).inflate(R.layout.list_item_navigate_menu, null);
		ImageView img = (ImageView) view.findViewById(R.id.menu_item_img);
		TextView tv = (TextView) view.findViewById(R.id.menu_item_tv);
		tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		ImageView indicator_img = (ImageView) view.findViewById(R.id.menu_item_indicator_img);
		img.setImageResource(R.drawable.menu_item_camera);
		
		Resources resource = context.getResources();
		ColorStateList csl = resource.getColorStateList(R.color.menu_item_text);
		tv.setTextColor(csl);
		view.setBackgroundResource(R.color.menu_item_commen_bg);
		
		tv.setText(R.string.camera_menu_text);
	}
}
