/*
 * Maps each color resource name to a fixed int identifier, so code can ask the Android resource
 * system for a color or color list by number instead of by string. The class holds only public
 * static final int constants with literal values and has no methods or instance state, so nothing
 * needs to be set up or called in any order. Values rise by exactly one per declaration, starting
 * at 2131558400, so a constant's distance from 2131558400 equals its position in the list. Because
 * the fields are compile-time constants, Java copies their values into every class that reads them
 * when that class is compiled, so a change here reaches a caller only once the caller is
 * recompiled as well.
 */
package us.renbenix.cc;

/**
 * Final, so it cannot be subclassed, and every member is static, so fields are read through the
 * class name, as in R$color.white, without any instance. The $ is a legal identifier character in
 * Java and here is simply part of the class name.
 */
public final class R$color {
    /**
     * Lowest value in the class. Each later constant is one higher than the one declared before
     * it, so position gives the value: accent_material_light, the sixth constant, is 2131558400 +
     * 5 = 2131558405.
     */
    public static final int abc_input_method_navigation_guard = 2131558400;
    public static final int abc_search_url_text_normal = 2131558401;
    public static final int abc_search_url_text_pressed = 2131558402;
    public static final int abc_search_url_text_selected = 2131558403;
    /**
     * Entries ending in _dark and _light sit side by side with consecutive values, 2131558404 here
     * and 2131558405 next. This follows from the one-per-line numbering and the two names sorting
     * together, not from any pairing rule in the code.
     */
    public static final int accent_material_dark = 2131558404;
    public static final int accent_material_light = 2131558405;
    public static final int actionbar_background_end = 2131558406;
    public static final int actionbar_background_start = 2131558407;
    public static final int actionbar_separator = 2131558408;
    public static final int album_list_album_name_txt_color = 2131558409;
    public static final int album_no_photo_text_color = 2131558410;
    public static final int album_photo_desc_text_color = 2131558411;
    public static final int album_photo_no_pic_bg_color = 2131558412;
    public static final int background_arc = 2131558413;
    public static final int background_floating_material_dark = 2131558414;
    public static final int background_floating_material_light = 2131558415;
    public static final int background_material_dark = 2131558416;
    public static final int background_material_light = 2131558417;
    public static final int base_black = 2131558418;
    public static final int base_main_bg_color = 2131558419;
    public static final int biz_plugin_weather_text1 = 2131558420;
    /**
     * The number in each black_ name is only part of the name and has no tie to the value.
     * black_87 is 2131558426, which is five above black_20 at 2131558421, because five entries
     * separate them in the listing.
     */
    public static final int black_20 = 2131558421;
    public static final int black_51 = 2131558422;
    public static final int black_52 = 2131558423;
    public static final int black_54 = 2131558424;
    public static final int black_78 = 2131558425;
    public static final int black_87 = 2131558426;
    public static final int bright_foreground_disabled_material_dark = 2131558427;
    public static final int bright_foreground_disabled_material_light = 2131558428;
    public static final int bright_foreground_inverse_material_dark = 2131558429;
    public static final int bright_foreground_inverse_material_light = 2131558430;
    public static final int bright_foreground_material_dark = 2131558431;
    public static final int bright_foreground_material_light = 2131558432;
    public static final int btn_context_menu_normal = 2131558433;
    public static final int btn_context_menu_pressed = 2131558434;
    public static final int btn_press = 2131558435;
    public static final int btn_press_nor = 2131558436;
    public static final int button_material_dark = 2131558437;
    public static final int button_material_light = 2131558438;
    public static final int cardview_dark_background = 2131558439;
    public static final int cardview_light_background = 2131558440;
    public static final int cardview_shadow_end_color = 2131558441;
    public static final int cardview_shadow_start_color = 2131558442;
    /**
     * The cc_ entries take the next values in the same single sequence as their neighbours. Their
     * shared prefix groups them only by name: nothing in the numbers, 2131558443 to 2131558446,
     * sets them apart from the entries before or after.
     */
    public static final int cc_bg_card_view = 2131558443;
    public static final int cc_bg_fab = 2131558444;
    public static final int cc_bg_main = 2131558445;
    public static final int cc_bg_title = 2131558446;
    public static final int chat_hisory_message_color = 2131558447;
    public static final int chat_hisory_username_color = 2131558448;
    public static final int chat_history_time_line = 2131558449;
    public static final int chat_list_bg = 2131558450;
    public static final int chat_message_other_txt_color = 2131558451;
    public static final int chat_message_txt_green_color = 2131558452;
    public static final int color_navigate_title_bar_background = 2131558453;
    public static final int color_navigate_title_bar_background_stroke = 2131558454;
    public static final int color_navigate_title_bar_normal = 2131558455;
    public static final int color_navigate_title_bar_press = 2131558456;
    public static final int comment_nickname_color = 2131558457;
    public static final int comment_reply_color = 2131558458;
    public static final int comment_text_time = 2131558459;
    public static final int default_background = 2131558460;
    public static final int default_background_diff = 2131558461;
    public static final int default_bar_bg = 2131558462;
    public static final int default_btn_bg_white = 2131558463;
    public static final int default_img_bg_black = 2131558464;
    public static final int default_text = 2131558465;
    public static final int default_text_diff = 2131558466;
    public static final int default_widget_text = 2131558467;
    public static final int dim_foreground_disabled_material_dark = 2131558468;
    public static final int dim_foreground_disabled_material_light = 2131558469;
    public static final int dim_foreground_material_dark = 2131558470;
    public static final int dim_foreground_material_light = 2131558471;
    public static final int error_color = 2131558472;
    public static final int fab_stroke_end_inner_color = 2131558473;
    public static final int fab_stroke_end_outer_color = 2131558474;
    public static final int fab_stroke_top_inner_color = 2131558475;
    public static final int fab_stroke_top_outer_color = 2131558476;
    public static final int feed_name_clicked = 2131558477;
    public static final int feed_name_normal = 2131558478;
    public static final int group_menu_bg = 2131558479;
    public static final int gurest_user_info_photo_num_color = 2131558480;
    public static final int h_divider_line_color = 2131558481;
    public static final int highlighted_text_material_dark = 2131558482;
    public static final int highlighted_text_material_light = 2131558483;
    public static final int hint_foreground_material_dark = 2131558484;
    public static final int hint_foreground_material_light = 2131558485;
    public static final int link_text_material_dark = 2131558486;
    public static final int link_text_material_light = 2131558487;
    /**
     * list_color_1 to list_color_7 hold 2131558488 to 2131558494, so entry n is 2131558487 + n.
     * Code that relies on that arithmetic holds only while no constant is inserted before or
     * between them, since any insertion moves every later value up by one.
     */
    public static final int list_color_1 = 2131558488;
    public static final int list_color_2 = 2131558489;
    public static final int list_color_3 = 2131558490;
    public static final int list_color_4 = 2131558491;
    public static final int list_color_5 = 2131558492;
    public static final int list_color_6 = 2131558493;
    public static final int list_color_7 = 2131558494;
    public static final int list_common_desc = 2131558495;
    public static final int list_common_title = 2131558496;
    public static final int login_button_text_color = 2131558497;
    public static final int login_input_edit_text_color = 2131558498;
    public static final int login_input_edit_text_hint_color = 2131558499;
    public static final int material_blue_grey_800 = 2131558500;
    public static final int material_blue_grey_900 = 2131558501;
    public static final int material_blue_grey_950 = 2131558502;
    public static final int material_deep_teal_200 = 2131558503;
    public static final int material_deep_teal_500 = 2131558504;
    public static final int menu_item_1_normal = 2131558505;
    public static final int menu_item_2_normal = 2131558506;
    public static final int menu_item_3_normal = 2131558507;
    public static final int menu_item_4_normal = 2131558508;
    public static final int menu_item_5_normal = 2131558509;
    public static final int menu_item_6_normal = 2131558510;
    public static final int menu_item_commen_bg = 2131558511;
    public static final int menu_item_text_click = 2131558512;
    public static final int menu_item_text_normal = 2131558513;
    public static final int msg_item_nickname_color = 2131558514;
    public static final int multi_check_border = 2131558515;
    public static final int multi_check_mask = 2131558516;
    public static final int primary_dark_material_dark = 2131558517;
    public static final int primary_dark_material_light = 2131558518;
    public static final int primary_material_dark = 2131558519;
    public static final int primary_material_light = 2131558520;
    public static final int primary_text_default_material_dark = 2131558521;
    public static final int primary_text_default_material_light = 2131558522;
    public static final int primary_text_disabled_material_dark = 2131558523;
    public static final int primary_text_disabled_material_light = 2131558524;
    public static final int public_bg = 2131558525;
    public static final int reject_text_color = 2131558526;
    public static final int ripple_material_dark = 2131558527;
    public static final int ripple_material_light = 2131558528;
    public static final int secondary_text_default_material_dark = 2131558529;
    public static final int secondary_text_default_material_light = 2131558530;
    public static final int secondary_text_disabled_material_dark = 2131558531;
    public static final int secondary_text_disabled_material_light = 2131558532;
    public static final int setting_background = 2131558533;
    public static final int setting_contact_email_color = 2131558534;
    public static final int setting_item_pressed_color = 2131558535;
    public static final int setting_main_text_color = 2131558536;
    public static final int setting_title_text_color = 2131558537;
    public static final int shadow_end_color = 2131558538;
    public static final int shadow_mid_color = 2131558539;
    public static final int shadow_start_color = 2131558540;
    public static final int share_menu_bg = 2131558541;
    public static final int snackbar_background_color = 2131558542;
    public static final int style_color_accent = 2131558543;
    public static final int style_color_primary = 2131558544;
    public static final int style_color_primary_dark = 2131558545;
    public static final int switch_thumb_disabled_material_dark = 2131558546;
    public static final int switch_thumb_disabled_material_light = 2131558547;
    public static final int switch_thumb_normal_material_dark = 2131558548;
    public static final int switch_thumb_normal_material_light = 2131558549;
    public static final int title_bar_background_color = 2131558550;
    public static final int toast_bg_color = 2131558551;
    public static final int toast_text = 2131558552;
    public static final int toast_text_color = 2131558553;
    public static final int toolbar_bg = 2131558554;
    public static final int toolbar_text_color = 2131558555;
    public static final int url = 2131558556;
    public static final int v_divider_line_color = 2131558557;
    public static final int white = 2131558558;
    public static final int white_54 = 2131558559;
    public static final int white_75 = 2131558560;
    /**
     * Last entry of the first alphabetical run, at 2131558561. The next constant goes back to
     * names beginning with abc_, but the numbers keep climbing with no gap.
     */
    public static final int yellow_arc = 2131558561;
    /**
     * Starts a second alphabetical run covering 2131558562 through 2131558577. A name added here
     * or anywhere above shifts every later value by one, so a stored copy of an older value would
     * then select a different entry.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131558562;
    public static final int abc_background_cache_hint_selector_material_light = 2131558563;
    public static final int abc_primary_text_disable_only_material_dark = 2131558564;
    public static final int abc_primary_text_disable_only_material_light = 2131558565;
    public static final int abc_primary_text_material_dark = 2131558566;
    public static final int abc_primary_text_material_light = 2131558567;
    /**
     * This shorter name is a separate constant from abc_search_url_text_normal, _pressed and
     * _selected in the first run, which hold 2131558401 to 2131558403. Its own value, 2131558568,
     * cannot collide with theirs.
     */
    public static final int abc_search_url_text = 2131558568;
    public static final int abc_secondary_text_material_dark = 2131558569;
    public static final int abc_secondary_text_material_light = 2131558570;
    public static final int bind_phone_verify_btn_text = 2131558571;
    public static final int search_tab_text_color = 2131558572;
    public static final int switch_thumb_material_dark = 2131558573;
    public static final int switch_thumb_material_light = 2131558574;
    public static final int tab_item_text_selector = 2131558575;
    public static final int water_mark_font_tab_item_text_color = 2131558576;
    /**
     * Highest value in the class, 2131558577. Counting from 2131558400 gives 178 constants in all,
     * one per declaration.
     */
    public static final int water_plaza_tab_item_text_color = 2131558577;
}
