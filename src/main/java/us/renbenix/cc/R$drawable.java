/*
 * Maps each drawable name to an int ID through 651 public static final int fields and nothing
 * else: no methods, no mutable state, no call order. Values start at 2130837504 (0x7F020000) on
 * the first field and rise by exactly one per field in declaration order, ending at 2130838154
 * (0x7F02028A), so every value is unique and each ID belongs to exactly one field. Each field is a
 * constant variable initialized from a literal, so Java copies its value into any class compiled
 * against it; a changed value here reaches such classes only after they are recompiled as well.
 */
package us.renbenix.cc;

/**
 * Every member is static, so an instance would carry no state and the fields are read through the
 * class name alone. The final modifier stops a subclass from declaring a same-named field that
 * would hide one of these IDs when read through that subclass.
 */
public final class R$drawable {
    /**
     * Read as hex, 2130837504 is 0x7F020000. Android's resource-ID scheme packs a package byte, a
     * type byte and a 16-bit entry index into one int, so here those parts are 0x7F, 0x02 and 0.
     * The low 16 bits of each later field equal its position counting from this one as zero:
     * abc_btn_check_material, third in the list, is 2130837506, or 0x7F020002. The top bit stays
     * clear, so every ID is a positive int; the last, 2130838154, is 16645493 below
     * Integer.MAX_VALUE.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
    public static final int abc_btn_borderless_material = 2130837505;
    public static final int abc_btn_check_material = 2130837506;
    /**
     * The trailing digits in these two names are text, not offsets: abc_btn_check_to_on_mtrl_000
     * is 2130837507 and the _015 field is 2130837508, one apart rather than fifteen. The radio
     * pair just below behaves the same way, 2130837511 and 2130837512, so these IDs can't be
     * reached by adding a name's numeric suffix to a base value.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
    public static final int abc_btn_default_mtrl_shape = 2130837509;
    public static final int abc_btn_radio_material = 2130837510;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
    /**
     * Same rule for the switch pair: suffixes 00001 and 00012 map to 2130837515 and 2130837516.
     * Both sit between abc_btn_rating_star_on_mtrl_alpha (2130837514) and
     * abc_cab_background_internal_bg (2130837517), which matches the character order of the names
     * in this block.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
    public static final int abc_cab_background_internal_bg = 2130837517;
    public static final int abc_cab_background_top_material = 2130837518;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
    public static final int abc_dialog_material_background_dark = 2130837520;
    public static final int abc_dialog_material_background_light = 2130837521;
    public static final int abc_edit_text_material = 2130837522;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
    public static final int abc_ic_clear_mtrl_alpha = 2130837524;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
    /**
     * Each holo dark/light pair here is adjacent, dark first because 'd' sorts before 'l':
     * abc_item_background_holo_dark is 2130837535 and its light partner 2130837536;
     * abc_list_selector_holo_dark is 2130837546 and its light partner 2130837547. A light ID
     * equals its dark ID plus one only because no other name in this block falls between the two;
     * the class states no such link, so each variant is read through its own field.
     */
    public static final int abc_item_background_holo_dark = 2130837535;
    public static final int abc_item_background_holo_light = 2130837536;
    public static final int abc_list_divider_mtrl_alpha = 2130837537;
    public static final int abc_list_focused_holo = 2130837538;
    public static final int abc_list_longpressed_holo = 2130837539;
    public static final int abc_list_pressed_holo_dark = 2130837540;
    public static final int abc_list_pressed_holo_light = 2130837541;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
    public static final int abc_list_selector_background_transition_holo_light = 2130837543;
    public static final int abc_list_selector_disabled_holo_dark = 2130837544;
    public static final int abc_list_selector_disabled_holo_light = 2130837545;
    public static final int abc_list_selector_holo_dark = 2130837546;
    public static final int abc_list_selector_holo_light = 2130837547;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
    public static final int abc_popup_background_mtrl_mult = 2130837549;
    public static final int abc_ratingbar_full_material = 2130837550;
    public static final int abc_spinner_mtrl_am_alpha = 2130837551;
    public static final int abc_spinner_textfield_background_material = 2130837552;
    public static final int abc_switch_thumb_material = 2130837553;
    public static final int abc_switch_track_mtrl_alpha = 2130837554;
    public static final int abc_tab_indicator_material = 2130837555;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
    public static final int abc_text_cursor_mtrl_alpha = 2130837557;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
    public static final int abc_textfield_default_mtrl_alpha = 2130837559;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
    public static final int abc_textfield_search_material = 2130837562;
    /**
     * The abc_ block ends just above with 59 fields, 2130837504 through 2130837562, and about_logo
     * takes the next value, 2130837563, since 'abo' sorts after 'abc'. The block size shows in the
     * arithmetic: 2130837504 + 59 = 2130837563.
     */
    public static final int about_logo = 2130837563;
    public static final int actionbar_btn = 2130837564;
    public static final int actionbar_btn_normal = 2130837565;
    public static final int actionbar_btn_pressed = 2130837566;
    public static final int add_new_album = 2130837567;
    public static final int add_pic = 2130837568;
    public static final int ahead_right = 2130837569;
    public static final int album_ather = 2130837570;
    public static final int album_cover_bg = 2130837571;
    public static final int album_cover_default = 2130837572;
    public static final int album_empty_view = 2130837573;
    /**
     * Three forms of one name sit in a row, mask, normal and press, as 2130837574, 2130837575 and
     * 2130837576; the state word decides the order, since 'mask' < 'normal' < 'press' in character
     * order.
     */
    public static final int album_first_owner_avatar_mask = 2130837574;
    public static final int album_first_owner_avatar_normal = 2130837575;
    public static final int album_first_owner_avatar_press = 2130837576;
    public static final int album_left_icon = 2130837577;
    public static final int album_list_ic_liked = 2130837578;
    public static final int album_list_ic_photo = 2130837579;
    public static final int album_manage_apply_btn_background = 2130837580;
    public static final int album_manage_confirm = 2130837581;
    public static final int album_manage_delete_btn_background = 2130837582;
    public static final int album_page_apply_on = 2130837583;
    public static final int album_page_join_normal = 2130837584;
    public static final int album_page_join_on = 2130837585;
    public static final int album_page_operation_followed = 2130837586;
    public static final int album_page_operation_unfollowed = 2130837587;
    public static final int album_photo_num = 2130837588;
    public static final int album_recommend_avatar = 2130837589;
    public static final int apply_album_agree = 2130837590;
    public static final int apply_album_reject = 2130837591;
    public static final int apply_bg = 2130837592;
    public static final int avatar_test = 2130837593;
    public static final int back = 2130837594;
    public static final int back_left = 2130837595;
    /**
     * Where a state pair uses _click, the clicked form gets the lower ID, because 'click' sorts
     * before 'normal': back_menu_btn_click is 2130837596 and back_menu_btn_normal 2130837597.
     * Where a pair uses _press instead, as with camera_click_normal (2130837615) and
     * camera_click_press (2130837616), the normal form comes first. So the direction of the
     * one-step gap between two states depends on the suffix word, not on which state is the
     * default.
     */
    public static final int back_menu_btn_click = 2130837596;
    public static final int back_menu_btn_normal = 2130837597;
    public static final int background_login = 2130837598;
    public static final int banner_default = 2130837599;
    public static final int base_action_bar_back_normal = 2130837600;
    public static final int base_list_divider_drawable = 2130837601;
    public static final int base_list_scrollbar_handle = 2130837602;
    public static final int base_list_selector = 2130837603;
    public static final int base_list_selector_disabled = 2130837604;
    public static final int base_list_selector_pressed = 2130837605;
    public static final int base_loading_large_icon = 2130837606;
    public static final int bg_container_shadow = 2130837607;
    public static final int bg_gray_round = 2130837608;
    public static final int bg_like_circle_background = 2130837609;
    public static final int biz_plugin_weather_selectcity_empty = 2130837610;
    public static final int biz_plugin_weather_selectcity_index_bg = 2130837611;
    public static final int bs_divider_line = 2130837612;
    public static final int btn_context_menu = 2130837613;
    /**
     * The camera_ block holds 14 consecutive IDs, 2130837614 for camera_back through 2130837627
     * for camera_single. camera_front (2130837621) and camera_back are seven apart because the
     * click, crop, flash and other names sort between them; choosing between these two needs both
     * fields named directly, not one field plus an offset.
     */
    public static final int camera_back = 2130837614;
    public static final int camera_click_normal = 2130837615;
    public static final int camera_click_press = 2130837616;
    public static final int camera_crop_height = 2130837617;
    public static final int camera_crop_width = 2130837618;
    public static final int camera_flash_off = 2130837619;
    public static final int camera_flash_on = 2130837620;
    public static final int camera_front = 2130837621;
    public static final int camera_gallery_btn = 2130837622;
    public static final int camera_gallery_click = 2130837623;
    public static final int camera_gallery_normal = 2130837624;
    public static final int camera_multipart = 2130837625;
    public static final int camera_shutter = 2130837626;
    public static final int camera_single = 2130837627;
    public static final int cancel = 2130837628;
    public static final int cc_toast_bg = 2130837629;
    public static final int chat_icon = 2130837630;
    public static final int chat_input_edit_bg = 2130837631;
    public static final int chat_invite_bg = 2130837632;
    public static final int chat_message_other_bg = 2130837633;
    public static final int chat_message_out_bg = 2130837634;
    public static final int chat_message_send_failed = 2130837635;
    public static final int chat_personal_info = 2130837636;
    public static final int chat_send_btn_bg = 2130837637;
    public static final int checkbox_bg = 2130837638;
    public static final int checkbox_button = 2130837639;
    public static final int checkbox_normal = 2130837640;
    public static final int checkbox_press = 2130837641;
    public static final int circle_app_name = 2130837642;
    public static final int circle_text = 2130837643;
    public static final int classification = 2130837644;
    public static final int click_exit = 2130837645;
    public static final int click_more = 2130837646;
    public static final int click_to_avator = 2130837647;
    public static final int click_to_view_detail = 2130837648;
    public static final int comment_back_arrow_click = 2130837649;
    public static final int comment_back_arrow_normal = 2130837650;
    public static final int comment_edit_bg = 2130837651;
    public static final int comment_list_item_bg = 2130837652;
    public static final int comment_send_btn_bg = 2130837653;
    /**
     * common_female (2130837654) precedes common_male (2130837655) only because 'f' sorts before
     * 'm'; the one-step gap says nothing else about the pair.
     */
    public static final int common_female = 2130837654;
    public static final int common_male = 2130837655;
    public static final int common_no_images = 2130837656;
    public static final int common_title_close_balck = 2130837657;
    public static final int common_title_close_white = 2130837658;
    public static final int contact_search_box_edittext_keyword_background = 2130837659;
    public static final int create_new_album = 2130837660;
    /**
     * The crop_ suffixes compare as characters: crop_1_1 (2130837661), crop_3_4 (2130837662) and
     * crop_4_3 (2130837663) are ordered by their first digit, and crop_attach_full,
     * crop_attach_part and crop_rotate follow at 2130837664 to 2130837666, since digits sort
     * before letters. The IDs carry no numeric meaning beyond that position.
     */
    public static final int crop_1_1 = 2130837661;
    public static final int crop_3_4 = 2130837662;
    public static final int crop_4_3 = 2130837663;
    public static final int crop_attach_full = 2130837664;
    public static final int crop_attach_part = 2130837665;
    public static final int crop_rotate = 2130837666;
    public static final int cross = 2130837667;
    public static final int delete = 2130837668;
    public static final int delete_expression = 2130837669;
    public static final int discover_guide_btn_bg = 2130837670;
    public static final int discover_guide_card = 2130837671;
    public static final int discover_guide_heart = 2130837672;
    public static final int discover_header = 2130837673;
    public static final int discover_search_bg = 2130837674;
    public static final int discover_search_mask_bg = 2130837675;
    public static final int dlg_btn_left_corner = 2130837676;
    public static final int dlg_btn_left_corner_press = 2130837677;
    public static final int dlg_btn_right_corner = 2130837678;
    public static final int dlg_btn_right_corner_press = 2130837679;
    public static final int dlg_corner = 2130837680;
    public static final int dlg_corner_press = 2130837681;
    /**
     * These three names get 2130837682, 2130837683 and 2130837684 in the order done, running,
     * wait, which is plain character order; code that maps a state to one of them needs an
     * explicit choice of field for each state rather than arithmetic on the IDs.
     */
    public static final int down_done = 2130837682;
    public static final int down_running = 2130837683;
    public static final int down_wait = 2130837684;
    public static final int eat = 2130837685;
    public static final int edit_picture_adjust_tilt_shift = 2130837686;
    public static final int edit_picture_angle_random = 2130837687;
    /**
     * A bare name followed by its _normal and _selected forms: edit_picture_angle_random is
     * 2130837687, _normal 2130837688 and _selected 2130837689, the bare form first because it is a
     * prefix of the other two.
     */
    public static final int edit_picture_angle_random_normal = 2130837688;
    public static final int edit_picture_angle_random_selected = 2130837689;
    public static final int edit_picture_effect_icon_default_none = 2130837690;
    public static final int edit_picture_item_scroll_view = 2130837691;
    public static final int edit_picture_menu_txt = 2130837692;
    public static final int edit_picture_shift_circle = 2130837693;
    public static final int edit_picture_shift_circle_click = 2130837694;
    public static final int edit_picture_shift_circle_normal = 2130837695;
    public static final int edit_picture_shift_direct_click = 2130837696;
    public static final int edit_picture_shift_direct_normal = 2130837697;
    public static final int edit_picture_tilt_shift_direct = 2130837698;
    /**
     * The ee_ block has 35 fields, ee_1 to ee_35, sorted as strings, so ee_10 through ee_19 come
     * right after ee_1. Worked values: ee_1 is 2130837699, ee_10 is 2130837700, ee_2 is
     * 2130837710, ee_3 is 2130837721 and ee_9 is 2130837733. The numeric suffix and the offset
     * from ee_1 disagree: ee_2 sits 11 above ee_1, not 1. An index-to-ID lookup over this block
     * has to list the fields in a table rather than compute ee_1 + n.
     */
    public static final int ee_1 = 2130837699;
    public static final int ee_10 = 2130837700;
    public static final int ee_11 = 2130837701;
    public static final int ee_12 = 2130837702;
    public static final int ee_13 = 2130837703;
    public static final int ee_14 = 2130837704;
    public static final int ee_15 = 2130837705;
    public static final int ee_16 = 2130837706;
    public static final int ee_17 = 2130837707;
    public static final int ee_18 = 2130837708;
    public static final int ee_19 = 2130837709;
    public static final int ee_2 = 2130837710;
    public static final int ee_20 = 2130837711;
    public static final int ee_21 = 2130837712;
    public static final int ee_22 = 2130837713;
    public static final int ee_23 = 2130837714;
    public static final int ee_24 = 2130837715;
    public static final int ee_25 = 2130837716;
    public static final int ee_26 = 2130837717;
    public static final int ee_27 = 2130837718;
    public static final int ee_28 = 2130837719;
    public static final int ee_29 = 2130837720;
    public static final int ee_3 = 2130837721;
    public static final int ee_30 = 2130837722;
    public static final int ee_31 = 2130837723;
    public static final int ee_32 = 2130837724;
    public static final int ee_33 = 2130837725;
    public static final int ee_34 = 2130837726;
    public static final int ee_35 = 2130837727;
    public static final int ee_4 = 2130837728;
    public static final int ee_5 = 2130837729;
    public static final int ee_6 = 2130837730;
    public static final int ee_7 = 2130837731;
    public static final int ee_8 = 2130837732;
    public static final int ee_9 = 2130837733;
    /**
     * error, 2130837734, follows ee_9 (2130837733) directly, so the ee_ block's 35 IDs fill
     * exactly 2130837699 through 2130837733 with no gap.
     */
    public static final int error = 2130837734;
    public static final int explore_title_search_background = 2130837735;
    public static final int fab_background = 2130837736;
    public static final int fab_camera = 2130837737;
    public static final int featured_album_subscribe = 2130837738;
    public static final int featured_album_subscribe_normal = 2130837739;
    public static final int flag_template = 2130837740;
    public static final int follow_left_icon = 2130837741;
    public static final int follow_normal = 2130837742;
    public static final int follow_user = 2130837743;
    public static final int followd = 2130837744;
    public static final int gallery_confirm_bg = 2130837745;
    public static final int gallery_more = 2130837746;
    public static final int gg_album_counter_bg = 2130837747;
    public static final int gg_album_counter_bg_b = 2130837748;
    public static final int gg_album_default_thumnail = 2130837749;
    public static final int gg_album_photo_default = 2130837750;
    public static final int gg_album_set_sendcond_view = 2130837751;
    public static final int gg_album_sort_bg_cover = 2130837752;
    /**
     * On/off pairs put off first, since 'f' sorts before 'n': gg_bs_btn_checkbox_dark_off is
     * 2130837753 and _dark_on 2130837754. A bare name and its _on form also sit together, as
     * gg_ic_video_play (2130837758) and gg_ic_video_play_on (2130837759), because a name sorts
     * before any longer name that starts with it.
     */
    public static final int gg_bs_btn_checkbox_dark_off = 2130837753;
    public static final int gg_bs_btn_checkbox_dark_on = 2130837754;
    public static final int gg_grid_preselected = 2130837755;
    public static final int gg_grid_pressed = 2130837756;
    public static final int gg_grid_selected = 2130837757;
    public static final int gg_ic_video_play = 2130837758;
    public static final int gg_ic_video_play_on = 2130837759;
    public static final int gg_lbum_sort_date_bg = 2130837760;
    public static final int gg_overscroll_edge = 2130837761;
    public static final int gg_overscroll_glow = 2130837762;
    public static final int global_bg = 2130837763;
    public static final int guest_user_photo_feed_bg = 2130837764;
    public static final int guest_user_photo_list_bg = 2130837765;
    public static final int hello = 2130837766;
    public static final int http_empty = 2130837767;
    public static final int http_error = 2130837768;
    public static final int ic_action_name = 2130837769;
    public static final int ic_cc_launcher = 2130837770;
    public static final int ic_chat_emote_normal = 2130837771;
    public static final int ic_chat_keyboard_normal = 2130837772;
    public static final int ic_heart_outline_white = 2130837773;
    public static final int icon_album_create_text_hint = 2130837774;
    public static final int icon_album_input_name_clear = 2130837775;
    public static final int icon_album_manage_check_box = 2130837776;
    public static final int icon_album_manage_check_normal = 2130837777;
    public static final int icon_album_manage_check_press = 2130837778;
    public static final int icon_album_manage_cover_click = 2130837779;
    public static final int icon_album_manage_name_input_background = 2130837780;
    public static final int icon_album_manage_replace_cover = 2130837781;
    public static final int icon_album_rectangle_grid = 2130837782;
    public static final int icon_album_rectangle_list = 2130837783;
    /**
     * The same prefix rule puts icon_back02 at 2130837784 and icon_back02_click at 2130837785,
     * while icon_back_white_normal follows at 2130837786: '0' sorts before '_', so the back02
     * names come ahead of back_white.
     */
    public static final int icon_back02 = 2130837784;
    public static final int icon_back02_click = 2130837785;
    public static final int icon_back_white_normal = 2130837786;
    public static final int icon_back_white_press = 2130837787;
    public static final int icon_camera = 2130837788;
    public static final int icon_chat_user_info = 2130837789;
    public static final int icon_circle_cc = 2130837790;
    public static final int icon_classification = 2130837791;
    public static final int icon_common_followed_normal = 2130837792;
    public static final int icon_common_followed_press = 2130837793;
    public static final int icon_discover_search = 2130837794;
    public static final int icon_dynamic_album_arrow = 2130837795;
    public static final int icon_error_wifi_settings = 2130837796;
    public static final int icon_ever_notify_bg = 2130837797;
    public static final int icon_explor_photo_comment = 2130837798;
    /**
     * icon_explor_photo_like (2130837799) and icon_explore_photo_like (2130837800) are separate
     * fields whose names differ by one letter and whose values differ by one. Both compile
     * wherever either is written, so a one-letter slip picks the other entry with no compiler
     * error; the three icon_explore_photo_like forms, bare, _normal and _press, run 2130837800 to
     * 2130837802.
     */
    public static final int icon_explor_photo_like = 2130837799;
    public static final int icon_explore_photo_like = 2130837800;
    public static final int icon_explore_photo_like_normal = 2130837801;
    public static final int icon_explore_photo_like_press = 2130837802;
    public static final int icon_explore_search = 2130837803;
    public static final int icon_fans_empty = 2130837804;
    public static final int icon_feed_album_like = 2130837805;
    public static final int icon_feed_album_photo = 2130837806;
    public static final int icon_feed_album_user = 2130837807;
    public static final int icon_feed_empty = 2130837808;
    public static final int icon_feed_interested_photo = 2130837809;
    public static final int icon_feed_like_user = 2130837810;
    public static final int icon_feed_right_arrow = 2130837811;
    public static final int icon_follow_bg = 2130837812;
    public static final int icon_follow_empty = 2130837813;
    public static final int icon_follow_picture_count = 2130837814;
    public static final int icon_fork = 2130837815;
    public static final int icon_fork_search = 2130837816;
    public static final int icon_location = 2130837817;
    public static final int icon_login_back_normal = 2130837818;
    public static final int icon_login_back_press = 2130837819;
    public static final int icon_login_home_circle = 2130837820;
    public static final int icon_login_home_sina = 2130837821;
    public static final int icon_login_home_weixin = 2130837822;
    public static final int icon_login_sina = 2130837823;
    public static final int icon_login_weixin = 2130837824;
    public static final int icon_master_avatar_mask = 2130837825;
    public static final int icon_master_item_account = 2130837826;
    public static final int icon_master_item_album = 2130837827;
    public static final int icon_master_item_edit = 2130837828;
    public static final int icon_master_item_person = 2130837829;
    public static final int icon_master_item_pic = 2130837830;
    public static final int icon_master_item_right_arrow = 2130837831;
    public static final int icon_master_item_settings = 2130837832;
    public static final int icon_master_item_subscribe = 2130837833;
    public static final int icon_member_delet_e_prompt = 2130837834;
    public static final int icon_member_delte_btn = 2130837835;
    public static final int icon_member_delte_btn_click = 2130837836;
    /**
     * The delete-button triple runs bare, _click, _normal: icon_member_delte_btn is 2130837835,
     * _click 2130837836 and _normal 2130837837, so the clicked form sits between the other two.
     */
    public static final int icon_member_delte_btn_normal = 2130837837;
    public static final int icon_msg_ntf_no_result = 2130837838;
    public static final int icon_notification_empty = 2130837839;
    public static final int icon_notification_follow = 2130837840;
    public static final int icon_notify = 2130837841;
    public static final int icon_ntf_apply_arrow = 2130837842;
    public static final int icon_ntf_follow_user = 2130837843;
    public static final int icon_ntf_praise = 2130837844;
    public static final int icon_phone_bind = 2130837845;
    public static final int icon_photo_publish_title_background = 2130837846;
    public static final int icon_private_letter_bg = 2130837847;
    public static final int icon_publicsh_commit = 2130837848;
    public static final int icon_publish_address = 2130837849;
    public static final int icon_publish_album = 2130837850;
    public static final int icon_publish_back = 2130837851;
    public static final int icon_publish_back_shadow = 2130837852;
    public static final int icon_publish_qzone_normal = 2130837853;
    public static final int icon_publish_qzone_press = 2130837854;
    public static final int icon_publish_weibo_normal = 2130837855;
    public static final int icon_publish_weibo_press = 2130837856;
    public static final int icon_publish_weixin_normal = 2130837857;
    public static final int icon_publish_weixin_press = 2130837858;
    public static final int icon_search = 2130837859;
    public static final int icon_search_album = 2130837860;
    public static final int icon_search_album_empty = 2130837861;
    public static final int icon_search_album_kong = 2130837862;
    public static final int icon_search_album_result_user = 2130837863;
    public static final int icon_search_album_user = 2130837864;
    public static final int icon_search_user_empty = 2130837865;
    public static final int icon_search_user_pic = 2130837866;
    public static final int icon_seek_follow = 2130837867;
    public static final int icon_seek_follow_bg = 2130837868;
    public static final int icon_shadow_click_finish = 2130837869;
    public static final int icon_subscribe_empty = 2130837870;
    public static final int icon_subscribe_user = 2130837871;
    public static final int icon_unfollow_btn = 2130837872;
    public static final int icon_upload_create_album = 2130837873;
    public static final int icon_user_avatar_default_92 = 2130837874;
    public static final int icon_user_boot_item_select = 2130837875;
    public static final int icon_user_gray_20x20 = 2130837876;
    public static final int icon_user_recommend = 2130837877;
    /**
     * The water-mark font block runs from icon_water_mark_font_btn at 2130837878 through
     * icon_water_mark_font_tab_item_style_press at 2130837904, 27 IDs. Colour, composition and
     * shadow entries come as _normal/_press pairs one apart, e.g.
     * icon_water_mark_font_color_black_normal 2130837879 and _press 2130837880.
     */
    public static final int icon_water_mark_font_btn = 2130837878;
    public static final int icon_water_mark_font_color_black_normal = 2130837879;
    public static final int icon_water_mark_font_color_black_press = 2130837880;
    public static final int icon_water_mark_font_color_white_normal = 2130837881;
    public static final int icon_water_mark_font_color_white_press = 2130837882;
    public static final int icon_water_mark_font_composition_h_normal = 2130837883;
    public static final int icon_water_mark_font_composition_h_press = 2130837884;
    public static final int icon_water_mark_font_composition_v_normal = 2130837885;
    public static final int icon_water_mark_font_composition_v_press = 2130837886;
    public static final int icon_water_mark_font_input_fork = 2130837887;
    public static final int icon_water_mark_font_input_keyboard = 2130837888;
    public static final int icon_water_mark_font_input_keyboard_hide = 2130837889;
    public static final int icon_water_mark_font_input_keyboard_show = 2130837890;
    public static final int icon_water_mark_font_input_ok = 2130837891;
    public static final int icon_water_mark_font_shadow_1_normal = 2130837892;
    public static final int icon_water_mark_font_shadow_1_press = 2130837893;
    public static final int icon_water_mark_font_shadow_2_normal = 2130837894;
    public static final int icon_water_mark_font_shadow_2_press = 2130837895;
    /**
     * Each tab item comes as a triple, bare name, _normal, _press, in that order because the bare
     * name is a prefix of the others: composition is 2130837896, 2130837897, 2130837898; font is
     * 2130837899 to 2130837901; style is 2130837902 to 2130837904.
     */
    public static final int icon_water_mark_font_tab_item_composition = 2130837896;
    public static final int icon_water_mark_font_tab_item_composition_normal = 2130837897;
    public static final int icon_water_mark_font_tab_item_composition_press = 2130837898;
    public static final int icon_water_mark_font_tab_item_font = 2130837899;
    public static final int icon_water_mark_font_tab_item_font_normal = 2130837900;
    public static final int icon_water_mark_font_tab_item_font_press = 2130837901;
    public static final int icon_water_mark_font_tab_item_style = 2130837902;
    public static final int icon_water_mark_font_tab_item_style_normal = 2130837903;
    public static final int icon_water_mark_font_tab_item_style_press = 2130837904;
    public static final int icon_water_mark_red = 2130837905;
    public static final int icon_water_mark_shape = 2130837906;
    public static final int icon_water_mark_shape_btn = 2130837907;
    public static final int icon_water_mark_shape_indicator_normal = 2130837908;
    public static final int icon_water_mark_shape_indicator_press = 2130837909;
    public static final int icon_water_mark_shape_normal = 2130837910;
    public static final int icon_water_mark_shape_press = 2130837911;
    public static final int icon_water_mark_single_shape_arrow_down = 2130837912;
    public static final int icon_water_mark_template_default = 2130837913;
    public static final int icon_water_plaza_back = 2130837914;
    public static final int icon_water_plaza_backgrouond = 2130837915;
    public static final int icon_water_plaza_bag = 2130837916;
    public static final int icon_water_plaza_text = 2130837917;
    public static final int icon_weibo_bind = 2130837918;
    public static final int icon_weixin_bind = 2130837919;
    public static final int indicator_autocrop = 2130837920;
    public static final int indicator_normal = 2130837921;
    public static final int indicator_selected = 2130837922;
    public static final int kitchen = 2130837923;
    /**
     * Only the praise entry here has a bare form: list_item_feed_user_praise_btn is 2130837926,
     * followed by its _normal (2130837927) and _press (2130837928). The address, comment and share
     * entries exist only as _normal, at 2130837924, 2130837925 and 2130837929, so the class gives
     * them no separate pressed ID.
     */
    public static final int list_item_feed_user_address_btn_normal = 2130837924;
    public static final int list_item_feed_user_comment_btn_normal = 2130837925;
    public static final int list_item_feed_user_praise_btn = 2130837926;
    public static final int list_item_feed_user_praise_btn_normal = 2130837927;
    public static final int list_item_feed_user_praise_btn_press = 2130837928;
    public static final int list_item_feed_user_share_btn_normal = 2130837929;
    public static final int live = 2130837930;
    public static final int login_back_btn_click = 2130837931;
    public static final int login_back_btn_normal = 2130837932;
    public static final int login_bg = 2130837933;
    public static final int login_edt_line = 2130837934;
    public static final int login_home_third_bg = 2130837935;
    public static final int login_ic_email = 2130837936;
    public static final int login_ic_lock = 2130837937;
    public static final int login_ic_phone = 2130837938;
    public static final int login_ic_user = 2130837939;
    public static final int login_register_btn_background = 2130837940;
    public static final int login_register_btn_bg = 2130837941;
    public static final int logo_qzone = 2130837942;
    public static final int logo_sinaweibo = 2130837943;
    public static final int logo_timeline = 2130837944;
    public static final int logo_weixin = 2130837945;
    public static final int magnifying_glass = 2130837946;
    public static final int menu_item_camera_click = 2130837947;
    public static final int menu_item_camera_normal = 2130837948;
    public static final int menu_item_explore_click = 2130837949;
    public static final int menu_item_explore_normal = 2130837950;
    public static final int menu_item_feed_click = 2130837951;
    public static final int menu_item_feed_normal = 2130837952;
    public static final int menu_item_message_click = 2130837953;
    public static final int menu_item_message_normal = 2130837954;
    public static final int menu_item_personal_click = 2130837955;
    public static final int menu_item_personal_normal = 2130837956;
    public static final int menu_item_search = 2130837957;
    /**
     * mix_water_shape_0 to mix_water_shape_49 are 50 fields sorted as strings, running 2130837958
     * to 2130838007. Worked values: _0 is 2130837958, _1 2130837959, _10 2130837960, _2
     * 2130837970, _3 2130837981, _4 2130837992, _5 2130838003 and _9 2130838007. From _5 on the
     * order is plain, since no suffix here has two digits starting with 5 to 9, so _5 through _9
     * are one apart; computing mix_water_shape_0 + n gives another field for every n of 2 or more,
     * e.g. n = 2 yields mix_water_shape_10.
     */
    public static final int mix_water_shape_0 = 2130837958;
    public static final int mix_water_shape_1 = 2130837959;
    public static final int mix_water_shape_10 = 2130837960;
    public static final int mix_water_shape_11 = 2130837961;
    public static final int mix_water_shape_12 = 2130837962;
    public static final int mix_water_shape_13 = 2130837963;
    public static final int mix_water_shape_14 = 2130837964;
    public static final int mix_water_shape_15 = 2130837965;
    public static final int mix_water_shape_16 = 2130837966;
    public static final int mix_water_shape_17 = 2130837967;
    public static final int mix_water_shape_18 = 2130837968;
    public static final int mix_water_shape_19 = 2130837969;
    public static final int mix_water_shape_2 = 2130837970;
    public static final int mix_water_shape_20 = 2130837971;
    public static final int mix_water_shape_21 = 2130837972;
    public static final int mix_water_shape_22 = 2130837973;
    public static final int mix_water_shape_23 = 2130837974;
    public static final int mix_water_shape_24 = 2130837975;
    public static final int mix_water_shape_25 = 2130837976;
    public static final int mix_water_shape_26 = 2130837977;
    public static final int mix_water_shape_27 = 2130837978;
    public static final int mix_water_shape_28 = 2130837979;
    public static final int mix_water_shape_29 = 2130837980;
    public static final int mix_water_shape_3 = 2130837981;
    public static final int mix_water_shape_30 = 2130837982;
    public static final int mix_water_shape_31 = 2130837983;
    public static final int mix_water_shape_32 = 2130837984;
    public static final int mix_water_shape_33 = 2130837985;
    public static final int mix_water_shape_34 = 2130837986;
    public static final int mix_water_shape_35 = 2130837987;
    public static final int mix_water_shape_36 = 2130837988;
    public static final int mix_water_shape_37 = 2130837989;
    public static final int mix_water_shape_38 = 2130837990;
    public static final int mix_water_shape_39 = 2130837991;
    public static final int mix_water_shape_4 = 2130837992;
    public static final int mix_water_shape_40 = 2130837993;
    public static final int mix_water_shape_41 = 2130837994;
    public static final int mix_water_shape_42 = 2130837995;
    public static final int mix_water_shape_43 = 2130837996;
    public static final int mix_water_shape_44 = 2130837997;
    public static final int mix_water_shape_45 = 2130837998;
    public static final int mix_water_shape_46 = 2130837999;
    public static final int mix_water_shape_47 = 2130838000;
    public static final int mix_water_shape_48 = 2130838001;
    public static final int mix_water_shape_49 = 2130838002;
    public static final int mix_water_shape_5 = 2130838003;
    public static final int mix_water_shape_6 = 2130838004;
    public static final int mix_water_shape_7 = 2130838005;
    public static final int mix_water_shape_8 = 2130838006;
    public static final int mix_water_shape_9 = 2130838007;
    /**
     * The navigation_ names sort by ordinal word, not by page: fifth (2130838008, 2130838009),
     * then first (2130838010, 2130838011), fourth, then the page_*_bg group, then second and
     * third. So the five backgrounds run fifth, first, fourth, second, third from 2130838014 to
     * 2130838018, and a page number can't be turned into an ID by adding an offset.
     */
    public static final int navigation_fifth_page_content_image = 2130838008;
    public static final int navigation_fifth_page_text = 2130838009;
    public static final int navigation_first_page_content_image = 2130838010;
    public static final int navigation_first_page_text = 2130838011;
    public static final int navigation_fourth_page_content_image = 2130838012;
    public static final int navigation_fourth_page_text = 2130838013;
    public static final int navigation_page_fifth_bg = 2130838014;
    public static final int navigation_page_first_bg = 2130838015;
    public static final int navigation_page_fourth_bg = 2130838016;
    public static final int navigation_page_second_bg = 2130838017;
    public static final int navigation_page_third_bg = 2130838018;
    public static final int navigation_second_page_content_image = 2130838019;
    public static final int navigation_second_page_text = 2130838020;
    public static final int navigation_third_page_content_image = 2130838021;
    public static final int navigation_third_page_text = 2130838022;
    public static final int near_photo = 2130838023;
    public static final int nevermeetagain = 2130838024;
    public static final int new_album_recommend = 2130838025;
    public static final int no_follow = 2130838026;
    public static final int no_photo_default = 2130838027;
    public static final int official_message_default_avatar = 2130838028;
    public static final int official_message_h5_bg = 2130838029;
    /**
     * pager_1 to pager_4 interleave with their _text forms, each image directly followed by its
     * text: pager_1 is 2130838030 and pager_1_text 2130838031, up to pager_4 at 2130838036 and
     * pager_4_text at 2130838037. With single-digit suffixes the order matches the numbers, so
     * pager_n is 2130838030 + 2(n - 1) for n from 1 to 4; pager_3 gives 2130838034.
     */
    public static final int pager_1 = 2130838030;
    public static final int pager_1_text = 2130838031;
    public static final int pager_2 = 2130838032;
    public static final int pager_2_text = 2130838033;
    public static final int pager_3 = 2130838034;
    public static final int pager_3_text = 2130838035;
    public static final int pager_4 = 2130838036;
    public static final int pager_4_text = 2130838037;
    public static final int personal_back_click = 2130838038;
    public static final int personal_back_normal = 2130838039;
    public static final int personal_setting_click = 2130838040;
    public static final int personal_setting_normal = 2130838041;
    /**
     * pg2015 (2130838042) comes right before pg2015717 (2130838043) because the shorter name is a
     * prefix of the longer one.
     */
    public static final int pg2015 = 2130838042;
    public static final int pg2015717 = 2130838043;
    public static final int phone_number_resend_btn_background = 2130838044;
    public static final int photo_album_icon = 2130838045;
    public static final int photo_left_icon = 2130838046;
    public static final int photo_wall_empty_view = 2130838047;
    public static final int photo_wall_like_bg = 2130838048;
    public static final int poem = 2130838049;
    public static final int popup_bg = 2130838050;
    public static final int press_to_refresh = 2130838051;
    public static final int progress_bg = 2130838052;
    public static final int rain = 2130838053;
    public static final int recommend_album_comment_icon = 2130838054;
    public static final int recommend_album_default_text = 2130838055;
    public static final int recommend_album_follow_btn = 2130838056;
    public static final int recommend_album_follow_icon = 2130838057;
    public static final int recommend_album_like_num_icon = 2130838058;
    public static final int recommend_album_photo_num_icon = 2130838059;
    public static final int recommend_album_subscription_btn = 2130838060;
    public static final int recommend_user = 2130838061;
    public static final int register_btn_bg = 2130838062;
    public static final int rotate = 2130838063;
    /**
     * The seek bar entries come in triples with the bare name first, then _click, then _normal:
     * seek_bar_cancel and its two forms are 2130838067, 2130838068 and 2130838069, and the confirm
     * triple is 2130838070 to 2130838072. The clicked form sits between the bare and normal forms,
     * unlike the _normal/_press pairs where normal comes first.
     */
    public static final int search_box_cancel_click = 2130838064;
    public static final int search_box_cancel_normal = 2130838065;
    public static final int search_input_background = 2130838066;
    public static final int seek_bar_cancel = 2130838067;
    public static final int seek_bar_cancel_click = 2130838068;
    public static final int seek_bar_cancel_normal = 2130838069;
    public static final int seek_bar_confirm = 2130838070;
    public static final int seek_bar_confirm_click = 2130838071;
    public static final int seek_bar_confirm_normal = 2130838072;
    public static final int selector_dialog_btn_color_with_corner = 2130838073;
    public static final int selector_dialog_checkbox = 2130838074;
    public static final int selector_dialog_item_background = 2130838075;
    public static final int selector_dialog_left_btn_color_with_corner = 2130838076;
    public static final int selector_dialog_right_btn_color_with_corner = 2130838077;
    public static final int selector_discover_item_bg = 2130838078;
    public static final int selector_login_btn_bg = 2130838079;
    public static final int selector_transparent_gray = 2130838080;
    public static final int selector_white_gray = 2130838081;
    public static final int setting_arrow = 2130838082;
    /**
     * shadow (2130838083) precedes shadow_bottom, shadow_left and shadow_right (2130838084 to
     * 2130838086), which follow in character order of their side words rather than any layout
     * order.
     */
    public static final int shadow = 2130838083;
    public static final int shadow_bottom = 2130838084;
    public static final int shadow_left = 2130838085;
    public static final int shadow_right = 2130838086;
    public static final int shape_circle_white = 2130838087;
    public static final int shape_gallery_bottom_divider = 2130838088;
    public static final int shape_gray_rec = 2130838089;
    public static final int shape_rec_white_2dp = 2130838090;
    public static final int shape_rect_black_51 = 2130838091;
    public static final int shape_rect_deep_gray = 2130838092;
    public static final int shape_rect_gray = 2130838093;
    public static final int shape_rect_shadow = 2130838094;
    public static final int shape_rect_translute = 2130838095;
    public static final int shape_rect_yellow = 2130838096;
    public static final int shape_rect_yellow_corner_2 = 2130838097;
    public static final int shape_rectangle_bg_white_stroke_gray = 2130838098;
    public static final int shape_rectangle_black_2dp = 2130838099;
    public static final int shape_water_mark_font_input_background = 2130838100;
    public static final int share_delete = 2130838101;
    public static final int share_to_friend = 2130838102;
    public static final int share_water_mark = 2130838103;
    public static final int shift_seekbar_thumb = 2130838104;
    public static final int show_head_toast_bg = 2130838105;
    public static final int shpe_gray_line = 2130838106;
    public static final int sidebar_bg = 2130838107;
    public static final int snackbar_background = 2130838108;
    public static final int someyear = 2130838109;
    public static final int sound_on = 2130838110;
    public static final int splash_default_bg = 2130838111;
    public static final int splash_default_text = 2130838112;
    public static final int splash_lenovo = 2130838113;
    public static final int splash_oppo = 2130838114;
    public static final int splash_yingyongbao = 2130838115;
    public static final int style = 2130838116;
    public static final int subscribe_album_cover = 2130838117;
    public static final int summer = 2130838118;
    /**
     * Each tab item uses a bare/_normal/_on triple: discover is 2130838120 to 2130838122, feed
     * 2130838123 to 2130838125, me 2130838126 to 2130838128 and msg 2130838129 to 2130838131.
     * tab_item_btn_selector (2130838119) precedes them since 'b' sorts before 'd'.
     */
    public static final int tab_item_btn_selector = 2130838119;
    public static final int tab_item_discover = 2130838120;
    public static final int tab_item_discover_normal = 2130838121;
    public static final int tab_item_discover_on = 2130838122;
    public static final int tab_item_feed = 2130838123;
    public static final int tab_item_feed_normal = 2130838124;
    public static final int tab_item_feed_on = 2130838125;
    public static final int tab_item_me = 2130838126;
    public static final int tab_item_me_normal = 2130838127;
    public static final int tab_item_me_on = 2130838128;
    public static final int tab_item_msg = 2130838129;
    public static final int tab_item_msg_normal = 2130838130;
    public static final int tab_item_msg_on = 2130838131;
    public static final int tea = 2130838132;
    public static final int text_angle = 2130838133;
    public static final int title_shadow = 2130838134;
    public static final int title_update = 2130838135;
    public static final int toolbar_overflow = 2130838136;
    public static final int umeng_xp_loading = 2130838137;
    public static final int upload_animation = 2130838138;
    public static final int upload_progress = 2130838139;
    public static final int user_boot_btn_background = 2130838140;
    public static final int user_like_avatar_bg = 2130838141;
    public static final int user_recommend_click_to_back = 2130838142;
    public static final int userinfo_share_btn = 2130838143;
    /**
     * The water_mark_ block opens at 2130838144 with the black and white font colours one apart,
     * then the h and v compositions at 2130838146 and 2130838147; the select-item background
     * triple follows at 2130838148 to 2130838150, bare form first.
     */
    public static final int water_mark_font_color_black = 2130838144;
    public static final int water_mark_font_color_white = 2130838145;
    public static final int water_mark_font_composition_h = 2130838146;
    public static final int water_mark_font_composition_v = 2130838147;
    public static final int water_mark_font_select_item_background = 2130838148;
    public static final int water_mark_font_select_item_background_normal = 2130838149;
    public static final int water_mark_font_select_item_background_press = 2130838150;
    public static final int water_mark_font_shadow_1 = 2130838151;
    public static final int water_mark_font_shadow_2 = 2130838152;
    public static final int water_mark_shape_indicator = 2130838153;
    /**
     * This last field holds the largest value, 2130838154 or 0x7F02028A, entry index 650, which
     * makes 651 entries in all. Its name would sort among the n- names, but it sits after
     * water_mark_shape_indicator (2130838153) and takes the next value, so at this entry the IDs
     * follow position in the file rather than name order.
     */
    public static final int notification_template_icon_bg = 2130838154;
}
