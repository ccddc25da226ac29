/*
 * Turns a menu type into a list of newly built menu rows. getMenuComposite ORs one single-bit flag
 * per item kind into a mask. getMenuList then tests that mask flag by flag and constructs one item
 * for each set bit, in a fixed sequence. initPhotoBrowse skips the mask and returns a fixed pair
 * of rows. All members are static, and no state is kept between calls.
 */
package us.renbenix.cc.widget.menu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.cc.widget.CCMenu;

public class CCMenuManager {
	
	/**
	 * Each flag is a distinct power of two, so flags combine with | and are tested with & without
	 * collision.
	 */
	public static final int MENU_ITEM_CAMERA = 0x00000001;
	public static final int MENU_ITEM_FEED = 0x00000002;
	public static final int MENU_ITEM_EXPOLRE = 0x00000004;
	public static final int MENU_ITEM_MESSAGE = 0x00000008;
	public static final int MENU_ITEM_PERSONAL = 0x00000010;
	public static final int MENU_ITEM_SEARCH = 0x00000020;
	public static final int MENU_ITEM_CAPTURE = 0x00000080;
	public static final int MENU_ITEM_SELECT_PHOTO = 0x00000100;
	public static final int MENU_ITEM_RECOMMAND = 0x00000200;
	public static final int MENU_ITEM_SHARE = 0x00000400;
	public static final int MENU_ITEM_SETTING = 0x00000800;
	public static final int MENU_ITEM_REPORT = 0x00001000;
	public static final int MENU_ITEM_EXIT = 0x00002000;
	public static final int MENU_ITEM_CANCEL = 0x00004000;
	public static final int MENU_ITEM_DELETE_PHOTO = 0x00008000;
	public static final int MENU_ITEM_SET_COVER = 0x00010000;
	
	
	/**
	 * Menu types are plain selectors for the switch below, not bit flags, so they must not be ORed
	 * together.
	 */
	public static final int MENU_TYPE_LOGIN = 0;
	public static final int MENU_TYPE_PHOTO_SELECT = 2;
	public static final int MENU_TYPE_ALBUM_OWNER = 3;
	public static final int MENU_TYPE_ALBUM_MEMBER = 4;
	public static final int MENU_TYPE_ALBUM_GUEST = 5;
	public static final int MENU_TYPE_PHOTO_ALBUM_OWNER = 6;
	public static final int MENU_TYPE_PHOTO_PHOTO_OWNER = 7;
	public static final int MENU_TYPE_PHOTO_GUEST = 8;
	public static final int MENU_TYPE_PHOTO_BROWSE = 9;
	
	private static int getMenuComposite(int menuType){
		// Starts at 0, so a type with no case falls through the switch and yields an empty mask.
		int composite = 0;
		switch(menuType){
		case MENU_TYPE_LOGIN:
			// Example: 0x01|0x02|0x04|0x08|0x10|0x20 = 0x3F, which produces six navigation rows.
			composite = (MENU_ITEM_CAMERA | MENU_ITEM_FEED | MENU_ITEM_EXPOLRE | MENU_ITEM_MESSAGE | MENU_ITEM_PERSONAL | MENU_ITEM_SEARCH);
			break;
		case MENU_TYPE_PHOTO_SELECT:
			composite = MENU_ITEM_CAPTURE | MENU_ITEM_SELECT_PHOTO;
			break;
		case MENU_TYPE_ALBUM_OWNER:
			composite = MENU_ITEM_RECOMMAND | MENU_ITEM_SHARE | MENU_ITEM_SETTING | MENU_ITEM_CANCEL;
			break;
		case MENU_TYPE_ALBUM_MEMBER:
			composite = MENU_ITEM_RECOMMAND | MENU_ITEM_SHARE | MENU_ITEM_REPORT | MENU_ITEM_EXIT | MENU_ITEM_CANCEL;
			break;
		case MENU_TYPE_ALBUM_GUEST:
			composite = MENU_ITEM_CANCEL | MENU_ITEM_RECOMMAND | MENU_ITEM_SHARE | MENU_ITEM_REPORT;
			break;
		case MENU_TYPE_PHOTO_ALBUM_OWNER:
			composite = MENU_ITEM_DELETE_PHOTO | MENU_ITEM_SET_COVER | MENU_ITEM_CANCEL;
			break;
		case MENU_TYPE_PHOTO_PHOTO_OWNER:
			composite = MENU_ITEM_DELETE_PHOTO | MENU_ITEM_CANCEL;
			break;
		case MENU_TYPE_PHOTO_GUEST:
			composite = MENU_ITEM_REPORT | MENU_ITEM_CANCEL;
			break;
		case MENU_TYPE_PHOTO_BROWSE:
			composite = MENU_ITEM_CAMERA | MENU_ITEM_MESSAGE;
			break;
		}
		
		return composite;
	}
	
	/**
	 * Every call builds new item objects, each inflating its own view from the given context, so
	 * two menus never share rows. An unknown type gives an empty list, not null.
	 */
	public static List<CCMenu.CCMenuItem> getMenuList(int menuType, Context context) {
		List<CCMenu.CCMenuItem> menuList = null;//make sure using a different copy of menu
		
		int composite = getMenuComposite(menuType);
		
		menuList = new ArrayList<CCMenu.CCMenuItem>();
		// The order of these tests fixes the display order. For MENU_TYPE_ALBUM_GUEST the mask
		// names CANCEL first, yet the list comes out as CCRecommandMenuItem, CCShareMenuItem,
		// CCReportMenuItem, CCCancelMenuItem, because REPORT is tested after SET_COVER and CANCEL
		// is tested last.
		if((composite & MENU_ITEM_CAMERA) != 0){
			menuList.add(new CCCameraMenuItem(context));
		}
		if((composite & MENU_ITEM_FEED) != 0){
			menuList.add(new CCFeedMenuItem(context));
		}
		if((composite & MENU_ITEM_EXPOLRE) != 0){
			menuList.add(new CCExploreMenuItem(context));
		}
		if((composite & MENU_ITEM_MESSAGE) != 0){
			menuList.add(new CCMessageMenuItem(context));
		}
		if((composite & MENU_ITEM_PERSONAL) != 0){
			menuList.add(new CCPersonalMenuItem(context));
		}
		if((composite & MENU_ITEM_SEARCH) != 0){
			menuList.add(new CCSearchMenuItem(context));
		}
		if((composite & MENU_ITEM_CAPTURE) != 0){
			menuList.add(new CCCaptureMenuItem(context));
		}
		if((composite & MENU_ITEM_SELECT_PHOTO) != 0){
			menuList.add(new CCSelectPhotoMenuItem(context));
		}
		if((composite & MENU_ITEM_RECOMMAND) != 0){
			menuList.add(new CCRecommandMenuItem(context));
		}
		if((composite & MENU_ITEM_SHARE) != 0){
			menuList.add(new CCShareMenuItem(context));
		}
		if((composite & MENU_ITEM_SETTING) != 0){
			menuList.add(new CCSettingMenuItem(context));
		}
		if((composite & MENU_ITEM_DELETE_PHOTO) != 0){
			menuList.add(new CCDeletePhotoMenuItem(context));
		}
		if((composite & MENU_ITEM_SET_COVER) != 0){
			menuList.add(new CCSetCoverMenuItem(context));
		}
		if((composite & MENU_ITEM_REPORT) != 0){
			menuList.add(new CCReportMenuItem(context));
		}
		if((composite & MENU_ITEM_EXIT) != 0){
			menuList.add(new CCExitMenuItem(context));
		}
		// This test comes last, so a cancel row, whenever present, always ends the list.
		if((composite & MENU_ITEM_CANCEL) != 0){
			menuList.add(new CCCancelMenuItem(context));
		}
		
		return menuList;
	}
	
	/**
	 * MENU_TYPE_PHOTO_BROWSE in getMenuList yields camera and message rows. This fixed list
	 * instead holds a save-photo row followed by a cancel row.
	 */
	public static List<CCMenu.CCMenuItem> initPhotoBrowse(Context context){
		List<CCMenu.CCMenuItem> menuList = new ArrayList<CCMenu.CCMenuItem>();
		
		menuList.add(new CCSavePhotoMenuItem(context));
		menuList.add(new CCCancelMenuItem(context));
		
		return menuList;
	}
}
