/*
 * A menu dialog anchored to the bottom of the screen and stretched to the full display width,
 * listing items whose views the caller builds. setData must come before the dialog is first
 * created, because onCreate hands that list to the adapter. The adapter paints each item's view
 * with a background and text color from a six-entry style cycle. A click dismisses the dialog and
 * then passes the click to the listener from setOnItemClickListener.
 */
package us.renbenix.cc.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.R;

public class CCMenu extends Dialog implements OnItemClickListener{

	private List<CCMenuItem> mList;
	
	/**
	 * The adapter keeps this same list object; it does not copy it.
	 */
	public void setData(List<CCMenuItem> list) {
		mList = list;
	}
	
	private OnItemClickListener mOnItemClickListener;
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}
	
	public CCMenu(Context context) {
		super(context, R.style.RenbeNixApiDialog);
	}

	private ArrayList<Style> mStyle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_menu);

		// Styles go in this order, so position 0 gets bg_5, position 5 gets bg_0, and position 6
		// starts again at bg_5; every entry uses white text.
		mStyle = new ArrayList<CCMenu.Style>();
        Resources resources = getContext().getResources();
        mStyle.add(new Style(R.drawable.menu_item_bg_5, resources.getColor(R.color.white)));
        mStyle.add(new Style(R.drawable.menu_item_bg_4, resources.getColor(R.color.white)));
        mStyle.add(new Style(R.drawable.menu_item_bg_3, resources.getColor(R.color.white)));
        mStyle.add(new Style(R.drawable.menu_item_bg_2, resources.getColor(R.color.white)));
        mStyle.add(new Style(R.drawable.menu_item_bg_1, resources.getColor(R.color.white)));
        mStyle.add(new Style(R.drawable.menu_item_bg_0, resources.getColor(R.color.white)));
        
        WindowManager m = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay(); 

		android.view.WindowManager.LayoutParams p = getWindow()
				.getAttributes(); 
		
		// With the bottom gravity below, this full width makes the menu span the bottom edge of
		// the display.
		p.width = d.getWidth(); 

		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setWindowAnimations(R.style.popup_dialog); 
		getWindow().setAttributes(p); 
		ListView listView = (ListView) findViewById(R.id.menu_list);
		// Without data the list shows no rows, and getCount does not fail on a null list.
		if(mList == null) {
			mList = new ArrayList<CCMenu.CCMenuItem>();
		}
		MenuItemAdpater adpater = new MenuItemAdpater(mList);
		listView.setAdapter(adpater);
		listView.setOnItemClickListener(this);
	}
	

	private class MenuItemAdpater extends BaseAdapter {
		
		private List<CCMenuItem> mList;
		public MenuItemAdpater(List<CCMenuItem> list) {
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and the item's own view is returned, so each CCMenuItem must
			// carry its own inflated view that contains menu_item_tv.
			CCMenuItem item = mList.get(position);
			
			// Styles repeat in turn over the item positions
			int size = mStyle.size();
			// For example, position 7 with six styles gives index 1, which is the bg_4 background.
			int index = position % size;
			Style style = mStyle.get(index);
			item.view.setBackgroundResource(style.bgId);
			TextView tv = (TextView)item.view.findViewById(R.id.menu_item_tv);
			tv.setTextColor(style.textColor);
			return item.view;
		}
		
	}
	
	public static class Style{
		int textColor;
		int bgId;
		public Style(int bgId,int textColor) {
			this.textColor = textColor;
			this.bgId = bgId;
		}
	}
	

	
	/**
	 * Callers subclass this to fill id and view; CCMenu reads only view, never id.
	 */
	public static abstract class CCMenuItem {
		public int id;
		public View view;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Every click dismisses the menu, even with no listener set; the id passed on is the
		// position from getItemId, not CCMenuItem.id.
		dismiss();
		if(mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(parent, view, position, id);
		}
	}
}
