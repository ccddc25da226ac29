/*
 * Holds a flat table of named int constants with no methods, no instance fields and no mutable
 * state. Every field is public static final and set from an int literal, so each is a compile-time
 * constant that the Java compiler copies into any class that reads it. Fields are grouped by name
 * prefix and listed mostly in alphabetical order by name. The numbers follow no such order, so a
 * field's place in the listing says nothing about its value, and fields that share a prefix often
 * sit in separate numeric ranges.
 */
package us.renbenix.cc;

/**
 * 资源id整理
 *
 */
public final class R$id {
    /**
     * Any class that reads one of these fields gets the number copied in when it is compiled, so
     * editing a value here without rebuilding those readers leaves them with the old number. Two
     * fields holding one value would also clash as case labels in a single switch, which Java
     * rejects at compile time.
     */
    public static final int account_bind_phone_btn = 2131624062;
    /**
     * account_manage_phone_bind_view (2131624043), account_manage_weixin_bind_view (2131624044)
     * and account_manage_sina_bind_view (2131624045) are consecutive, but the listing puts sina
     * before weixin by name. account_bind_phone_btn sits apart at 2131624062, 19 above this phone
     * field.
     */
    public static final int account_manage_phone_bind_view = 2131624043;
    public static final int account_manage_sina_bind_view = 2131624045;
    public static final int account_manage_weixin_bind_view = 2131624044;
    /**
     * act_page_refresh_layout (2131624186) is one below act_page_recycler_view (2131624187), so
     * numerically the refresh layout comes first even though the names list the recycler view
     * first.
     */
    public static final int act_page_recycler_view = 2131624187;
    public static final int act_page_refresh_layout = 2131624186;
    /**
     * action0 (2131624305) opens a run of consecutive values whose members are scattered through
     * the file: cancel_action 2131624306, status_bar_latest_event_content 2131624307,
     * media_actions 2131624308, action_divider 2131624309, line1 2131624310, time 2131624311,
     * chronometer 2131624312, text2 2131624313, line3 2131624314, text 2131624315, info 2131624316
     * and end_padder 2131624317. Renaming one of them moves it in the alphabetical listing but
     * leaves its value unchanged.
     */
    public static final int action0 = 2131624305;
    /**
     * The action_bar_ prefix spans two distant ranges. action_bar_activity_content (2131623936)
     * and action_bar_spinner (2131623937) are 92 and 91 below action_bar (2131624028), while
     * action_bar_root and action_bar_container fall between 2131624023 and 2131624028. A shared
     * prefix therefore does not place fields near each other numerically.
     */
    public static final int action_bar = 2131624028;
    public static final int action_bar_activity_content = 2131623936;
    public static final int action_bar_container = 2131624027;
    public static final int action_bar_root = 2131624023;
    public static final int action_bar_spinner = 2131623937;
    /**
     * action_bar_subtitle is exactly one above action_bar_title (2131624000 − 2131623999 = 1), and
     * action_mode_close_button follows at 2131624001.
     */
    public static final int action_bar_subtitle = 2131624000;
    public static final int action_bar_title = 2131623999;
    public static final int action_bottom_tv = 2131624586;
    public static final int action_content_tv = 2131624585;
    public static final int action_context_bar = 2131624029;
    public static final int action_divider = 2131624309;
    public static final int action_menu_divider = 2131623938;
    public static final int action_menu_presenter = 2131623939;
    /**
     * action_mode_bar (2131624025) lies inside a run from action_bar_root 2131624023 to
     * action_context_bar 2131624029. action_mode_bar_stub 2131624024, decor_content_parent
     * 2131624026, action_bar_container 2131624027 and action_bar 2131624028 fill the rest, so the
     * stub is one below the bar it is named after.
     */
    public static final int action_mode_bar = 2131624025;
    public static final int action_mode_bar_stub = 2131624024;
    public static final int action_mode_close_button = 2131624001;
    /**
     * Even a value this high is 15858897 below Integer.MAX_VALUE (2147483647 − 2131624750), so
     * each constant fits a signed int as written. Adding two of these values together does
     * overflow, though: 2131623936 + 2131623936 wraps to −31719424.
     */
    public static final int action_settings = 2131624750;
    public static final int action_title_tv = 2131624584;
    public static final int action_tv = 2131624554;
    public static final int activity_chooser_view_content = 2131624002;
    public static final int add_white_list_tv = 2131624372;
    /**
     * The effect, water and adjust fields come in triples: effect_layout, effect and effect_flag
     * take 2131624088 to 2131624090, and re_adjust_layout, adjust and adjust_flag take 2131624095
     * to 2131624097. In the water triple, water_flag (2131624094) is two above water (2131624092)
     * rather than one, because water_red_point holds 2131624093 between them.
     */
    public static final int adjust = 2131624096;
    public static final int adjust_flag = 2131624097;
    /**
     * album_bottom_layout (2131624321) belongs to a run with album_image_layout 2131624318,
     * album_item_iv 2131624319, like_layout 2131624320, like_num_tv 2131624322 and album_item_tv
     * 2131624325. Other album_ fields, such as album_card at 2131624138, lie 183 lower.
     */
    public static final int album_bottom_layout = 2131624321;
    /**
     * album_card, album_title_layout, album_title, album_more, album_first and album_second take
     * 2131624138 to 2131624143, and the follow_ fields take 2131624144 to 2131624150 in a matching
     * shape. follow_album_cardview is 6 above album_card, but follow_album_first is 7 above
     * album_first (2131624149 − 2131624142), because no_follow (2131624148) has no album_
     * counterpart.
     */
    public static final int album_card = 2131624138;
    public static final int album_cover = 2131624204;
    /**
     * album_create_text_hint (2131624351) sits between album_manage_album_operation_hint
     * (2131624350) and album_manage_album_operation_btn (2131624352). Together with
     * member_load_progress at 2131624348, it interrupts the otherwise unbroken album_manage_ run
     * from 2131624341 to 2131624361.
     */
    public static final int album_create_text_hint = 2131624351;
    public static final int album_desc = 2131624477;
    public static final int album_desc_delete = 2131624077;
    public static final int album_desc_et = 2131624075;
    public static final int album_desc_num = 2131624076;
    public static final int album_first = 2131624142;
    /**
     * The album_first_owner_ fields take 2131624507 to 2131624510, and the id_album_first_owner_
     * fields take 2131624558 to 2131624560. The id_ set has no delete_prompt_icon counterpart, so
     * the offset between namesakes is not constant: avatar and mask differ by 51, but nickname
     * differs by 50 (2131624560 − 2131624510).
     */
    public static final int album_first_owner_avatar = 2131624507;
    public static final int album_first_owner_avatar_mask = 2131624508;
    public static final int album_first_owner_delete_prompt_icon = 2131624509;
    public static final int album_first_owner_nickname = 2131624510;
    public static final int album_icon = 2131624380;
    public static final int album_image = 2131624549;
    public static final int album_image_layout = 2131624318;
    public static final int album_info_layout = 2131624182;
    public static final int album_item_create = 2131624416;
    public static final int album_item_iv = 2131624319;
    public static final int album_item_tv = 2131624325;
    public static final int album_likes = 2131624206;
    public static final int album_manage_album_desc = 2131624357;
    public static final int album_manage_album_name = 2131624355;
    public static final int album_manage_album_name_click_btn = 2131624356;
    public static final int album_manage_album_name_parent = 2131624354;
    public static final int album_manage_album_operation_btn = 2131624352;
    public static final int album_manage_album_operation_hint = 2131624350;
    public static final int album_manage_cover = 2131624353;
    /**
     * album_manage_dialog (2131624058) and album_manage_scroll_view (2131624057) sit next to
     * album_operation_root_view (2131624056). That is 300 below album_manage_title_bar
     * (2131624358), outside the run that holds the other album_manage_ fields.
     */
    public static final int album_manage_dialog = 2131624058;
    public static final int album_manage_dialog_bottom_cancel_btn = 2131624345;
    public static final int album_manage_dialog_bottom_cancel_btn_text = 2131624346;
    public static final int album_manage_dialog_bottom_ok_btn = 2131624343;
    public static final int album_manage_dialog_bottom_ok_btn_text = 2131624344;
    public static final int album_manage_member = 2131624349;
    public static final int album_manage_remove_member_dialog_avatar = 2131624341;
    public static final int album_manage_remove_member_dialog_nickname = 2131624342;
    public static final int album_manage_scroll_view = 2131624057;
    public static final int album_manage_title_back_btn = 2131624359;
    public static final int album_manage_title_bar = 2131624358;
    public static final int album_manage_title_right_text = 2131624361;
    public static final int album_manage_title_text = 2131624360;
    public static final int album_manage_toggle_btn = 2131624347;
    public static final int album_more = 2131624141;
    public static final int album_name = 2131624183;
    /**
     * album_desc_et, album_desc_num and album_desc_delete run 2131624075, 2131624076, 2131624077,
     * while album_name_et, album_name_delete and album_name_num run 2131624078, 2131624079,
     * 2131624080. Delete and num swap places between the two sets, so offsets taken from one set
     * do not carry over to the other.
     */
    public static final int album_name_delete = 2131624079;
    public static final int album_name_et = 2131624078;
    public static final int album_name_layout = 2131624435;
    public static final int album_name_num = 2131624080;
    public static final int album_name_tv = 2131624555;


    public static final int album_operation_root_view = 2131624056;
    public static final int album_photo_num = 2131624531;
    public static final int album_photos = 2131624205;
    public static final int album_progress_bar = 2131624331;
    public static final int album_recommend_layout = 2131624379;
    public static final int album_review_num = 2131624195;
    public static final int album_second = 2131624143;
    public static final int album_select_layout = 2131624603;
    public static final int album_subject = 2131624338;
    public static final int album_subscription_num = 2131624196;
    public static final int album_title = 2131624140;
    public static final int album_title_layout = 2131624139;

    public static final int alertTitle = 2131624012;
    /**
     * all (2131623990) starts a short run with fixed 2131623991, scrollable 2131623992 and
     * wrap_content 2131623993, numbered in the alphabetical order of those names.
     */
    public static final int all = 2131623990;
    /**
     * always (2131623983) starts a five-value run with collapseActionView 2131623984, ifRoom
     * 2131623985, never 2131623986 and withText 2131623987, again numbered in alphabetical order
     * of the names.
     */
    public static final int always = 2131623983;

    public static final int angle = 2131624456;
    public static final int avatar = 2131624178;
    public static final int avatar_iv = 2131624134;
    public static final int back = 2131624087;


    /**
     * beginning (2131623981) and middle (2131623982) sit between mini at 2131623980 and always at
     * 2131623983.
     */
    public static final int beginning = 2131623981;
    /**
     * bind_phone_number_input, bind_phone_number_line and bind_phone_password_input take
     * 2131624059 to 2131624061, directly below account_bind_phone_btn at 2131624062.
     */
    public static final int bind_phone_number_input = 2131624059;
    public static final int bind_phone_number_line = 2131624060;
    public static final int bind_phone_password_input = 2131624061;
    /**
     * bottom (2131623966) opens a run of 14 consecutive values through top (2131623979): center,
     * center_horizontal, center_vertical, clip_horizontal, clip_vertical, end, fill,
     * fill_horizontal, fill_vertical, left, right and start fill the gap. Their numeric order
     * matches the alphabetical order of their names.
     */
    public static final int bottom = 2131623966;
    public static final int bottom_bar = 2131624064;
    public static final int bottom_image = 2131624568;
    /**
     * root_view (2131624084), bottom_layout (2131624085), bottom_menu_layout (2131624086) and back
     * (2131624087) are consecutive.
     */
    public static final int bottom_layout = 2131624085;
    public static final int bottom_left_tv = 2131624556;
    public static final int bottom_menu_layout = 2131624086;
    public static final int bottom_tv = 2131624334;
    /**
     * btnReport (2131624413) is one below btnCancel (2131624414), the reverse of their listed
     * order. footer_pb at 2131624412 sits just below both.
     */
    public static final int btnCancel = 2131624414;
    public static final int btnReport = 2131624413;
    /**
     * btn_reject (2131624184) is one below btn_agree (2131624185), so the numeric order of the
     * pair is the reverse of the listing.
     */
    public static final int btn_agree = 2131624185;
    public static final int btn_apply = 2131624611;
    public static final int btn_dismiss = 2131624589;
    public static final int btn_reject = 2131624184;

    public static final int buttom_cardview = 2131624336;
    public static final int buttom_right_tv = 2131624557;
    public static final int buttonPanel = 2131624018;

    /**
     * calligraphy_tag_id (2131623940) lies in a run from action_bar_activity_content 2131623936 to
     * view_offset_helper 2131623949. That run is numbered in the alphabetical order of its names,
     * passing through delete_image_view, edit_text_view, home, progress_circular, split_action_bar
     * and up.
     */
    public static final int calligraphy_tag_id = 2131623940;
    /**
     * The camera_ fields from camera_bottom 2131624261 to camera_ratio 2131624268 are consecutive,
     * with focus_camera_view just below at 2131624260. camera_view stands apart at 2131624513.
     */
    public static final int camera_bottom = 2131624261;
    public static final int camera_flash = 2131624266;
    public static final int camera_gallery_btn = 2131624262;
    public static final int camera_orientation = 2131624267;
    public static final int camera_pattern_btn = 2131624264;
    public static final int camera_ratio = 2131624268;
    public static final int camera_shutter = 2131624263;
    public static final int camera_top_container = 2131624265;
    public static final int camera_view = 2131624513;
    public static final int cancel_action = 2131624306;
    public static final int card_layout = 2131624552;
    public static final int card_view = 2131624373;
    public static final int cate_name = 2131624362;
    public static final int category_layout = 2131624445;
    public static final int category_layout_txt = 2131624446;

    /**
     * cc_helper_layout, cchelper_icon and cchelper_unread_num are consecutive (2131624376 to
     * 2131624378), and notify_layout (2131624374) and notify_icon (2131624375) sit just below
     * them.
     */
    public static final int cc_helper_layout = 2131624376;
    public static final int cchelper_icon = 2131624377;
    public static final int cchelper_unread_num = 2131624378;
    public static final int center = 2131623967;
    public static final int center_horizontal = 2131623968;
    public static final int center_vertical = 2131623969;
    public static final int channel_iv = 2131624233;
    public static final int chat_display = 2131624065;
    public static final int chat_img = 2131624152;
    public static final int chat_item_avatar = 2131624363;
    public static final int chat_item_bg = 2131624583;
    /**
     * The incoming and outgoing chat fields mirror each other at a fixed distance of 14.
     * time_line_left 2131624368 pairs with time_line_right 2131624382, chat_item_in_avatar
     * 2131624369 with chat_item_out_avatar 2131624383, and chat_item_in_content 2131624371 with
     * chat_item_out_content 2131624385.
     */
    public static final int chat_item_in_avatar = 2131624369;
    public static final int chat_item_in_content = 2131624371;

    public static final int chat_item_in_layout = 2131624367;

    public static final int chat_item_out_avatar = 2131624383;
    public static final int chat_item_out_content = 2131624385;
    public static final int chat_layout = 2131624370;
    public static final int checkbox = 2131624020;
    public static final int chronometer = 2131624312;
    public static final int circle_down_line = 2131624464;
    public static final int circle_value = 2131624465;
    /**
     * city_content_container, citys_list and citys_bladeview are consecutive at 2131624218,
     * 2131624219 and 2131624220.
     */
    public static final int city_content_container = 2131624218;
    public static final int city_name = 2131624479;
    public static final int citys_bladeview = 2131624220;
    public static final int citys_list = 2131624219;
    public static final int click_more_btn = 2131624051;
    public static final int click_to_exit = 2131624050;
    public static final int clip_horizontal = 2131623970;
    public static final int clip_vertical = 2131623971;
    public static final int collapseActionView = 2131623984;
    public static final int collect_btn = 2131624052;
    public static final int column_title = 2131624657;
    public static final int comment_content = 2131624073;
    public static final int comment_content_edt = 2131624067;
    public static final int comment_edit = 2131624072;
    public static final int comment_list = 2131624269;
    public static final int comment_relation_more = 2131624398;
    public static final int comment_send = 2131624074;
    /**
     * comment_user_photo_layout, comment_user_photo, comment_user_name and comment_time take
     * 2131624403 to 2131624406. comment_vp, comment_edit, comment_content and comment_send form a
     * separate run from 2131624071 to 2131624074.
     */
    public static final int comment_time = 2131624406;
    public static final int comment_user_name = 2131624405;
    public static final int comment_user_photo = 2131624404;
    public static final int comment_user_photo_layout = 2131624403;
    public static final int comment_vp = 2131624071;
    public static final int compare_image_view = 2131624590;
    public static final int contentPanel = 2131624013;
    public static final int content_line = 2131624407;
    public static final int copyright_web = 2131624415;
    /**
     * crop_image_shadow (2131624518) opens a run through image_crop_title_txt (2131624526) that
     * mixes crop_ and image_crop_ names. image_crop_title and image_crop_view lie far lower at
     * 2131624275 and 2131624276, so image_crop_title_txt is 251 above image_crop_title.
     */
    public static final int crop_image_shadow = 2131624518;
    public static final int crop_mask = 2131624520;
    public static final int crop_page_content = 2131624117;
    public static final int crop_touch_image_view = 2131624519;
    public static final int custom = 2131624017;
    public static final int customPanel = 2131624016;
    public static final int decor_content_parent = 2131624026;
    public static final int deep_adjust = 2131624458;
    public static final int default_activity_button = 2131624005;
    public static final int default_iv = 2131624438;
    public static final int delete_all = 2131624082;
    public static final int delete_image_view = 2131623941;
    public static final int delete_picture = 2131624747;
    public static final int desc = 2131624476;
    public static final int details_seekbar_layout = 2131624110;
    /**
     * dialog (2131623988) and dropdown (2131623989) are adjacent. They are unrelated numerically
     * to the dialog_ fields, which begin at 2131624417.
     */
    public static final int dialog = 2131623988;

    /**
     * The dialog_ fields from dialog_title 2131624417 to dialog_delete 2131624434 form one
     * unbroken run in which dialog_progress_layout, dialog_progress and dialog_progress_txt take
     * 2131624424 to 2131624426.
     */
    public static final int dialog_bottom = 2131624429;
    public static final int dialog_center_ok = 2131624433;
    public static final int dialog_checkbox = 2131624427;
    public static final int dialog_content = 2131624419;
    public static final int dialog_content_layout = 2131624418;
    public static final int dialog_delete = 2131624434;
    public static final int dialog_edittext = 2131624420;
    public static final int dialog_female = 2131624422;
    public static final int dialog_left = 2131624430;
    public static final int dialog_male = 2131624423;
    public static final int dialog_progress = 2131624425;
    public static final int dialog_progress_layout = 2131624424;

    /**
     * dialog_progress_parent (2131624636) is the one dialog_ field outside the run ending at
     * dialog_delete, and it lies 202 above it (2131624636 − 2131624434).
     */
    public static final int dialog_progress_parent = 2131624636;
    public static final int dialog_progress_txt = 2131624426;
    public static final int dialog_radio_layout = 2131624421;
    public static final int dialog_right = 2131624432;
    public static final int dialog_split = 2131624428;
    public static final int dialog_split_vertocal = 2131624431;
    public static final int dialog_title = 2131624417;
    /**
     * disableHome (2131623953) through useLogo (2131623959) are consecutive and numbered in
     * alphabetical order, with homeAsUp, none, showCustom, showHome and showTitle between them.
     */
    public static final int disableHome = 2131623953;

    public static final int discover_guide_layout = 2131624587;
    public static final int discover_viewpager = 2131624437;
    public static final int distance = 2131624594;
    public static final int done = 2131624460;
    public static final int down_line = 2131624447;
    /**
     * drag_card_view_layout (2131624197) and drag_card_view_top (2131624198) are three and four
     * below drag_card_view_first (2131624202), because user_nick_name, user_interest and
     * vertical_line hold 2131624199 to 2131624201 between them.
     */
    public static final int drag_card_view_first = 2131624202;
    public static final int drag_card_view_layout = 2131624197;
    public static final int drag_card_view_second = 2131624203;
    public static final int drag_card_view_top = 2131624198;
    public static final int dropdown = 2131623989;
    public static final int edit_query = 2131624030;
    public static final int edit_seekbar = 2131624453;
    public static final int edit_text_view = 2131623942;
    public static final int effect = 2131624089;
    public static final int effect_flag = 2131624090;
    public static final int effect_layout = 2131624088;
    public static final int emoji_iv = 2131624066;
    public static final int emoji_layout = 2131624069;
    public static final int emoji_viewpager = 2131624070;
    public static final int empty_icon = 2131624561;
    public static final int empty_view = 2131624054;
    public static final int end = 2131623972;
    public static final int end_padder = 2131624317;
    /**
     * enterAlways, enterAlwaysCollapsed, exitUntilCollapsed and scroll take 2131623960 to
     * 2131623963 in alphabetical order. parallax (2131623964) and pin (2131623965) follow, so
     * scroll is numbered below parallax even though it sorts after it by name.
     */
    public static final int enterAlways = 2131623960;
    public static final int enterAlwaysCollapsed = 2131623961;
    public static final int exitUntilCollapsed = 2131623962;
    public static final int exit_btn = 2131624151;
    public static final int expand_activities_button = 2131624003;
    public static final int expanded_menu = 2131624019;
    public static final int fans = 2131624131;
    /**
     * The feature_user_ fields run from feature_user_title 2131624470 through feature_user_parent,
     * avatar, attention and nickname to feature_user_description 2131624475. Their numeric order
     * differs from their alphabetical order.
     */
    public static final int feature_user_attention = 2131624473;
    public static final int feature_user_avatar = 2131624472;
    public static final int feature_user_description = 2131624475;
    public static final int feature_user_nickname = 2131624474;
    public static final int feature_user_parent = 2131624471;
    public static final int feature_user_title = 2131624470;
    /**
     * feed_interest_photo_title, like, big and feed_interest_photos take 2131624480 to 2131624483.
     * The feed_like_ fields continue at 2131624484 to 2131624488, with feed_like_avatar two above
     * feed_like_avatar_parent.
     */
    public static final int feed_interest_photo_big = 2131624482;
    public static final int feed_interest_photo_like = 2131624481;
    public static final int feed_interest_photo_title = 2131624480;
    public static final int feed_interest_photos = 2131624483;
    public static final int feed_like_arrow = 2131624485;
    public static final int feed_like_avatar = 2131624488;
    public static final int feed_like_avatar_parent = 2131624486;
    public static final int feed_like_photos = 2131624487;
    public static final int feed_like_user_prompt = 2131624484;
    /**
     * feed_refresh_layout (2131624272) is one below feed_list_view (2131624273).
     */
    public static final int feed_list_view = 2131624273;
    public static final int feed_refresh_layout = 2131624272;
    public static final int feed_user_publish_attention_btn = 2131624492;
    public static final int feed_user_publish_avatar = 2131624490;
    public static final int feed_user_publish_comment_btn = 2131624505;
    /**
     * The three description fields are not evenly spaced. Description1 and description2 are
     * 2131624496 and 2131624497, but description3 is 2131624499, because
     * id_feed_user_publish_description takes 2131624498. Adding 2 to description1 therefore yields
     * that id_ field, not description3.
     */
    public static final int feed_user_publish_description1 = 2131624496;
    public static final int feed_user_publish_description2 = 2131624497;
    public static final int feed_user_publish_description3 = 2131624499;
    public static final int feed_user_publish_nickname = 2131624494;
    public static final int feed_user_publish_nickname_parent = 2131624493;
    public static final int feed_user_publish_photo = 2131624500;
    public static final int feed_user_publish_photo_description = 2131624502;
    public static final int feed_user_publish_photo_location = 2131624506;
    public static final int feed_user_publish_praise_btn = 2131624504;
    public static final int feed_user_publish_share_btn = 2131624503;
    public static final int feed_user_publish_time = 2131624495;
    public static final int feed_user_publish_time_and_attention_parent = 2131624491;
    public static final int feed_user_publish_upload_parent = 2131624501;
    public static final int feed_user_top_parent = 2131624489;
    public static final int fill = 2131623973;
    public static final int fill_horizontal = 2131623974;
    public static final int fill_vertical = 2131623975;


    /**
     * find_password_fork_edit_text (2131624114) and find_password_send (2131624115) are adjacent.
     */
    public static final int find_password_fork_edit_text = 2131624114;
    public static final int find_password_send = 2131624115;
    public static final int finish = 2131624256;
    public static final int finish_btn = 2131624193;
    public static final int fixed = 2131623991;
    public static final int focus_camera_view = 2131624260;
    /**
     * focus_indicator_rotate_layout (2131624511), focus_indicator (2131624512) and camera_view
     * (2131624513) are consecutive. The layout is numbered below the indicator it is named after.
     */
    public static final int focus_indicator = 2131624512;
    public static final int focus_indicator_rotate_layout = 2131624511;
    public static final int follow = 2131624129;
    public static final int follow_album_cardview = 2131624144;
    public static final int follow_album_desc = 2131624534;
    public static final int follow_album_first = 2131624149;
    public static final int follow_album_name = 2131624532;
    public static final int follow_album_second = 2131624150;
    public static final int follow_album_user_name = 2131624533;
    public static final int follow_btn = 2131624127;

    public static final int follow_more = 2131624147;
    public static final int follow_title = 2131624146;
    public static final int follow_title_layout = 2131624145;
    /**
     * follower_item_avatar, button, nickname, picture_count and desc take 2131624696 to
     * 2131624700. Their value order differs from the alphabetical listing, in which desc comes
     * second.
     */
    public static final int follower_item_avatar = 2131624696;
    public static final int follower_item_button = 2131624697;
    public static final int follower_item_desc = 2131624700;
    public static final int follower_item_nickname = 2131624698;
    public static final int follower_item_picture_count = 2131624699;
    /**
     * footer_blank, footer_txt, footer_pb_layout and footer_pb take 2131624409 to 2131624412, so
     * footer_pb is one above its layout.
     */
    public static final int footer_blank = 2131624409;
    public static final int footer_pb = 2131624412;
    public static final int footer_pb_layout = 2131624411;
    public static final int footer_txt = 2131624410;
    public static final int forget_pwd_btn = 2131624162;
    /**
     * friend_praise_item_userinfo_parent, avatar, nickname and photos take 2131624514 to
     * 2131624517. friend_praise_refresh_layout (2131624112) and friend_praise_list_container
     * (2131624113) form a separate pair far below.
     */
    public static final int friend_praise_item_avatar = 2131624515;
    public static final int friend_praise_item_nickname = 2131624516;
    public static final int friend_praise_item_photos = 2131624517;
    public static final int friend_praise_item_userinfo_parent = 2131624514;
    public static final int friend_praise_list_container = 2131624113;
    public static final int friend_praise_refresh_layout = 2131624112;
    public static final int friends_item_alpha_line = 2131624655;
    public static final int gaussian_blur_blur_image = 2131624538;
    public static final int gender = 2131624537;
    public static final int glsurfaceview = 2131624591;

    public static final int gray_line = 2131624408;
    public static final int grid_view = 2131624047;

    public static final int group_title = 2131624386;
    public static final int gridview = 2131624469;
    public static final int guest_picture_download = 2131624748;
    public static final int guest_user_info_first_page_avatar = 2131624535;
    /**
     * h5_title, h5_time, h5_image and h5_content take 2131624579 to 2131624582 in that order, not
     * in the listed order.
     */
    public static final int h5_content = 2131624582;
    public static final int h5_image = 2131624581;
    public static final int h5_time = 2131624580;
    public static final int h5_title = 2131624579;
    public static final int header_viewpager = 2131624123;
    public static final int heart = 2131624588;
    public static final int hide_textview = 2131624102;
    public static final int home = 2131623943;
    public static final int homeAsUp = 2131623954;

    public static final int host_picture_download = 2131624746;
    public static final int icon = 2131624007;
    public static final int id_album_first_owner_avatar = 2131624558;
    public static final int id_album_first_owner_avatar_mask = 2131624559;
    public static final int id_album_first_owner_nickname = 2131624560;
    /**
     * id_album_manage_album_operation_btn_parent (2131624282) sits between setting_about_cc
     * (2131624281) and setting_logout (2131624283).
     */
    public static final int id_album_manage_album_operation_btn_parent = 2131624282;
    public static final int id_cc_toast_text = 2131624304;
    public static final int id_feed_user_publish_description = 2131624498;
    public static final int id_guide_fragment_view_pager = 2131624119;
    /**
     * The id_master_item_ fields do not keep a fixed distance from their master_item_ namesakes.
     * id_master_item_text_view is 43 above master_item_text_view (2131624669 − 2131624626), the
     * arrow field is 41 above (2131624670 − 2131624629), and id_master_item_line is 42 above
     * (2131624672 − 2131624630).
     */
    public static final int id_master_item_line = 2131624672;
    public static final int id_master_item_right__arrow_view = 2131624670;
    public static final int id_master_item_text_view = 2131624669;
    public static final int id_master_level_view = 2131624624;
    public static final int id_message_like_fixed_album_parent = 2131624323;
    public static final int id_message_like_fixed_parent = 2131624575;
    public static final int id_re_upload_picture_btn = 2131624693;
    public static final int id_swipe_ly = 2131624153;
    public static final int id_upload_back = 2131624613;
    /**
     * id_upload_root_view, id_upload_color1, id_upload_img, id_upload_color2, id_upload_card and
     * id_upload_photo_desc take 2131624595 to 2131624600. id_upload_color1 and id_upload_color2
     * are therefore two apart, with id_upload_img between them.
     */
    public static final int id_upload_card = 2131624599;
    public static final int id_upload_color1 = 2131624596;
    public static final int id_upload_color2 = 2131624598;
    public static final int id_upload_commit = 2131624610;
    public static final int id_upload_create_album_btn = 2131624562;
    public static final int id_upload_img = 2131624597;
    public static final int id_upload_photo_address = 2131624609;
    /**
     * The album and address fields follow one pattern. upload_photo_album_title,
     * upload_photo_album_back_icon and id_upload_photo_album take 2131624604 to 2131624606, and
     * upload_photo_address_title, upload_photo_address_back_icon and id_upload_photo_address take
     * 2131624607 to 2131624609.
     */
    public static final int id_upload_photo_album = 2131624606;
    public static final int id_upload_photo_album_list = 2131624615;
    public static final int id_upload_photo_album_list_container = 2131624614;
    public static final int id_upload_photo_desc = 2131624600;
    public static final int id_upload_photo_non_block_dialog = 2131624617;
    public static final int id_upload_photo_non_block_dialog_parent = 2131624616;
    public static final int id_upload_picture_progress_bar = 2131624694;
    public static final int id_upload_picture_text_view = 2131624695;
    public static final int id_upload_root_view = 2131624595;
    public static final int id_upload_select_album_cover = 2131624563;
    public static final int id_upload_select_album_name = 2131624564;
    public static final int id_upload_top_bar = 2131624612;
    public static final int ifRoom = 2131623985;
    public static final int ignore_tv = 2131624550;
    public static final int image = 2131624004;
    public static final int image_back = 2131624524;
    public static final int image_crop_attach = 2131624521;
    public static final int image_crop_ratio = 2131624522;
    public static final int image_crop_rotate = 2131624523;
    public static final int image_crop_title = 2131624275;
    public static final int image_crop_title_txt = 2131624526;
    public static final int image_crop_view = 2131624276;
    public static final int image_layout = 2131624450;
    public static final int image_title_split = 2131624525;
    public static final int image_view = 2131624232;
    /**
     * indicator (2131624120) lies apart from indicator_layout, indicator1 and indicator2, which
     * take 2131624124 to 2131624126. header_viewpager sits just below them at 2131624123.
     */
    public static final int indicator = 2131624120;
    public static final int indicator1 = 2131624125;
    public static final int indicator2 = 2131624126;
    public static final int indicator_layout = 2131624124;
    public static final int info = 2131624316;
    public static final int info_layout = 2131624540;
    public static final int invite_layout = 2131624548;
    public static final int item_list_location_summery = 2131624546;
    public static final int item_list_location_tv = 2131624545;
    public static final int item_touch_helper_previous_elevation = 2131623944;
    public static final int iv = 2131624528;
    public static final int ivLike = 2131624328;
    public static final int iv_expression = 2131624644;
    public static final int join_tv = 2131624551;
    public static final int jump_layout = 2131624478;
    public static final int jump_to_album_manager = 2131624179;
    /**
     * law_declare, law_declare_hint and law_checkbox take 2131624253 to 2131624255, followed by
     * finish at 2131624256.
     */
    public static final int law_checkbox = 2131624255;
    public static final int law_declare = 2131624253;
    public static final int law_declare_hint = 2131624254;
    /**
     * Each layout_ field is one below its bare namesake. layout_follow 2131624128 precedes follow
     * 2131624129, layout_fans 2131624130 precedes fans 2131624131, and layout_like 2131624132
     * precedes like 2131624133.
     */
    public static final int layout_fans = 2131624130;
    public static final int layout_follow = 2131624128;
    public static final int layout_like = 2131624132;
    public static final int left = 2131623976;
    public static final int like = 2131624133;
    public static final int like_layout = 2131624320;
    public static final int like_num_tv = 2131624322;
    public static final int likes_grid = 2131624238;
    public static final int line1 = 2131624310;
    public static final int line3 = 2131624314;
    public static final int line_down_line = 2131624467;
    public static final int line_value = 2131624468;
    /**
     * listMode, normal and tabMode take 2131623950 to 2131623952 in alphabetical order.
     */
    public static final int listMode = 2131623950;
    public static final int list_display = 2131624271;
    public static final int list_foot_view_txt = 2131624578;
    public static final int list_item = 2131624006;
    public static final int list_item_line = 2131624530;
    public static final int list_item_text = 2131624529;
    public static final int list_layout = 2131624270;
    public static final int location_list_listview = 2131624155;
    /**
     * login_btn (2131624163) ends a run from login_root_view 2131624156. The register_ fields run
     * from register_root_view 2131624208 to register_btn 2131624212, and each fork edit field
     * there is 49 above its login_ twin (2131624209 − 2131624160 and 2131624210 − 2131624161).
     */
    public static final int login_btn = 2131624163;
    public static final int login_content_root = 2131624164;
    public static final int login_fork_edit_password_text = 2131624161;
    public static final int login_fork_edit_text = 2131624160;
    public static final int login_home_login_btn = 2131624167;
    public static final int login_home_register_btn = 2131624168;
    public static final int login_home_sina_btn = 2131624166;
    /**
     * The social login fields are ordered differently in each set. login_home_weixin_btn
     * (2131624165) is below login_home_sina_btn (2131624166), while login_sina_btn (2131624158) is
     * below login_weixin_btn (2131624159).
     */
    public static final int login_home_weixin_btn = 2131624165;
    public static final int login_root_view = 2131624156;
    public static final int login_sina_btn = 2131624158;
    public static final int login_title_back_btn = 2131624566;
    public static final int login_title_text_title = 2131624567;
    public static final int login_title_view_main = 2131624565;
    public static final int login_weixin_btn = 2131624159;
    public static final int main_compare_glsurfaceview = 2131624101;
    
    public static final int main_layout = 2131624118;
    public static final int main_page_iv = 2131624335;
    public static final int mask_image = 2131624337;
    public static final int mask_iv = 2131624536;
    /**
     * master_refresh_layout (2131624284) opens a run through master_settings_view (2131624291)
     * that holds the picture, album and collect counts. The follow, fans and praise counts lie in
     * a separate run at 2131624631 to 2131624633.
     */
    public static final int master_account_manage_view = 2131624290;
    public static final int master_album_count_view = 2131624286;
    public static final int master_avatar_view = 2131624622;
    public static final int master_collect_count_view = 2131624287;
    public static final int master_desc_view = 2131624625;
    public static final int master_edit_info = 2131624289;
    public static final int master_fans_count_view = 2131624632;
    public static final int master_follow_count_view = 2131624631;
    public static final int master_item_line = 2131624630;
    public static final int master_item_right_arrow_view = 2131624629;
    public static final int master_item_right_text_view = 2131624627;
    public static final int master_item_right_text_view_with_arrow = 2131624628;
    public static final int master_item_text_view = 2131624626;
    public static final int master_nickname_view = 2131624623;
    public static final int master_picture_count_view = 2131624285;
    public static final int master_praise_count_view = 2131624633;
    public static final int master_refresh_layout = 2131624284;
    public static final int master_settings_view = 2131624291;
    /**
     * master_tab_item_number (2131624634) is one below master_tab_item_text (2131624635), directly
     * after master_praise_count_view.
     */
    public static final int master_tab_item_number = 2131624634;
    public static final int master_tab_item_text = 2131624635;
    public static final int master_user_info_parent = 2131624621;
    public static final int master_you_know_person_view = 2131624288;
    public static final int media_actions = 2131624308;
    public static final int member_load_progress = 2131624348;
    public static final int member_tv = 2131624340;
    public static final int menu_item_scroll_view = 2131624451;
    public static final int message_content = 2131624365;
    public static final int message_iv = 2131624553;
    public static final int message_send_btn = 2131624068;
    public static final int message_send_error = 2131624384;
    public static final int message_time = 2131624364;
    public static final int message_time_line = 2131624547;
    public static final int middle = 2131623982;
    public static final int mini = 2131623980;
    /**
     * modify_password_input (2131624173) is one below modify_password_btn (2131624174).
     */
    public static final int modify_password_btn = 2131624174;
    public static final int modify_password_input = 2131624173;
    public static final int multiply = 2131623994;
    public static final int name = 2131624449;
    /**
     * navigate_view_pager, navigate_tab_layout and navigate_camera take 2131624169 to 2131624171.
     * navigate_photo (2131624055) and navigate_tab_layout_item (2131624642) lie elsewhere.
     */
    public static final int navigate_camera = 2131624171;
    public static final int navigate_photo = 2131624055;
    public static final int navigate_tab_layout = 2131624170;
    public static final int navigate_tab_layout_item = 2131624642;
    public static final int navigate_view_pager = 2131624169;
    public static final int never = 2131623986;

    public static final int new_recommend = 2131624381;
    public static final int nick_name_title = 2131624244;
    public static final int nickname_et = 2131624081;
    public static final int nickname_tv = 2131624234;

    public static final int no_follow = 2131624148;
    public static final int no_pic_layout = 2131624333;
    public static final int none = 2131623955;

    public static final int normal = 2131623951;
    /**
     * In the like notifications, the avatar is two below the user name (2131624569 and
     * 2131624571). In the follow notifications, the gap is three (2131624573 and 2131624576),
     * because id_message_like_fixed_parent takes 2131624575. The two user-name fields are
     * therefore 5 apart.
     */
    public static final int notification_follow_avatar = 2131624573;
    public static final int notification_follow_btn = 2131624574;
    public static final int notification_follow_item_time = 2131624577;
    public static final int notification_follow_item_user_name = 2131624576;
    public static final int notification_like_avatar = 2131624569;
    public static final int notification_like_picture = 2131624570;

    public static final int notify_icon = 2131624375;
    public static final int notify_layout = 2131624374;
    public static final int ntf_like_item_time = 2131624572;
    public static final int ntf_like_item_user_name = 2131624571;
    public static final int opacity_angle_layout = 2131624454;
    public static final int opacity_layout = 2131624452;
    public static final int operation_view = 2131624457;
    public static final int parallax = 2131623964;
    /**
     * parentPanel (2131624009) starts a run through buttonPanel (2131624018), with topPanel,
     * title_template, alertTitle, contentPanel, scrollView, textSpacerNoButtons, customPanel and
     * custom in between. Unlike the short layout names near 2131623966, this run is not numbered
     * alphabetically.
     */
    public static final int parentPanel = 2131624009;

    /**
     * phone_number_verify_prompt, phone_number_verify_code_input, phone_number_verify_btn and
     * phone_number_resend_btn take 2131624188 to 2131624191, so the resend button is the highest
     * of the four.
     */
    public static final int phone_number_resend_btn = 2131624191;

    public static final int phone_number_verify_btn = 2131624190;
    public static final int phone_number_verify_code_input = 2131624189;
    public static final int phone_number_verify_prompt = 2131624188;
    public static final int photo_comment_num_tv = 2131624326;

    /**
     * photo_desc, photo_wall_gap1 and photo_info_layout take 2131624618 to 2131624620, directly
     * below master_user_info_parent at 2131624621.
     */
    public static final int photo_desc = 2131624618;
    public static final int photo_grid = 2131624703;
    public static final int photo_img = 2131624543;

    public static final int photo_info_layout = 2131624620;
    public static final int photo_like_iv = 2131624436;
    public static final int photo_likes_btn = 2131624593;
    public static final int photo_likes_num_tv = 2131624237;
    public static final int photo_more = 2131624137;
    public static final int photo_nearby = 2131624441;
    public static final int photo_nearby_txt = 2131624442;

    public static final int photo_num_tv = 2131624339;

    public static final int photo_title_layout = 2131624135;
    public static final int photo_wall_gap1 = 2131624619;
    public static final int photos = 2131624136;

    public static final int pic_desc = 2131624176;
    public static final int pin = 2131623965;

    public static final int progress_bar = 2131624121;
    public static final int progress_circular = 2131623945;
    public static final int progress_horizontal = 2131623946;
    public static final int progress_layout = 2131624329;
    public static final int quit = 2131624459;
    public static final int radio = 2131624022;
    public static final int re_adjust_layout = 2131624095;
    /**
     * rec_picture_item_picture, userinfo_parent, avatar, nickname and reason take 2131624637 to
     * 2131624641. The parent, avatar and nickname step by one, as in the friend_praise_item_ set.
     */
    public static final int rec_picture_item_avatar = 2131624639;
    public static final int rec_picture_item_nickname = 2131624640;
    public static final int rec_picture_item_picture = 2131624637;
    public static final int rec_picture_item_reason = 2131624641;
    public static final int rec_picture_item_userinfo_parent = 2131624638;
    public static final int rec_time = 2131624194;

    /**
     * The four recommend_photo fields are consecutive, so recommend_photo1 + 3 equals
     * recommend_photo4 (2131624704 + 3 = 2131624707). recommend_user_avatar (2131624701) and
     * photo_grid (2131624703) sit just below them.
     */
    public static final int recommend_photo1 = 2131624704;
    public static final int recommend_photo2 = 2131624705;
    public static final int recommend_photo3 = 2131624706;
    public static final int recommend_photo4 = 2131624707;
    public static final int recommend_user_avatar = 2131624701;
    public static final int recycler_view = 2131624063;

    public static final int refresh_iv = 2131624330;

    public static final int refresh_layout = 2131624046;
    public static final int register_btn = 2131624212;
    public static final int register_fork_edit_password_text = 2131624210;
    public static final int register_fork_edit_text = 2131624209;
    public static final int register_root_view = 2131624208;
    /**
     * relation_layout, relation_reason, comment_relation_more, relation_picture and
     * relation_picture_line take 2131624396 to 2131624400. relation_picture_iv is far higher at
     * 2131624643.
     */
    public static final int relation_layout = 2131624396;
    public static final int relation_picture = 2131624399;

    public static final int relation_picture_iv = 2131624643;
    public static final int relation_picture_line = 2131624400;
    public static final int relation_reason = 2131624397;
    public static final int report_picture = 2131624749;
    public static final int right = 2131623977;
    public static final int root_view = 2131624084;
    public static final int save = 2131624098;
    public static final int screen = 2131623995;

    public static final int scroll = 2131623963;
    public static final int scrollView = 2131624014;
    public static final int scroll_content = 2131624099;


    public static final int scroll_linear_layout = 2131624274;
    public static final int scroll_value_name = 2131624100;
    public static final int scrollable = 2131623992;
    /**
     * The search_album_item_ fields (2131624645 to 2131624648) are followed directly by the
     * search_album_result_item_ fields (2131624649 to 2131624653). In the result set, album_info
     * is numbered after album_name and album_username even though it is listed first.
     */
    public static final int search_album_btn = 2131624663;
    public static final int search_album_item_album_cover = 2131624645;
    public static final int search_album_item_album_name = 2131624646;
    public static final int search_album_item_album_num = 2131624647;
    public static final int search_album_item_album_owner = 2131624648;
    public static final int search_album_result_item_album_cover = 2131624649;
    public static final int search_album_result_item_album_info = 2131624652;
    public static final int search_album_result_item_album_name = 2131624650;
    public static final int search_album_result_item_album_username = 2131624651;
    public static final int search_album_result_item_photo_grid = 2131624653;
    public static final int search_album_result_list = 2131624215;
    public static final int search_album_result_refresh = 2131624214;
    /**
     * search_bar (2131624031) through search_voice_btn (2131624041) are consecutive, bracketed by
     * edit_query at 2131624030 and select_dialog_listview at 2131624042. The search_ prefix as a
     * whole stretches up to 2131624666, 635 higher.
     */
    public static final int search_badge = 2131624032;
    public static final int search_bar = 2131624031;
    public static final int search_button = 2131624033;
    public static final int search_cancel_btn = 2131624660;
    public static final int search_close_btn = 2131624038;
    public static final int search_container = 2131624217;
    public static final int search_content_container = 2131624221;
    public static final int search_dialog = 2131624294;
    public static final int search_edit = 2131624654;
    public static final int search_edit_frame = 2131624034;
    public static final int search_empty = 2131624223;
    public static final int search_fork = 2131624659;
    public static final int search_go_btn = 2131624040;
    public static final int search_head_view = 2131624658;
    public static final int search_layout = 2131624439;
    public static final int search_list = 2131624222;
    public static final int search_mag_icon = 2131624035;
    public static final int search_plate = 2131624036;

    public static final int search_province = 2131624656;
    public static final int search_recycler_view = 2131624293;
    public static final int search_refresh_layout = 2131624292;
    public static final int search_src_text = 2131624037;

    public static final int search_tab_parent = 2131624661;
    public static final int search_tv = 2131624440;
    public static final int search_user_btn = 2131624662;
    public static final int search_user_item_avatar = 2131624664;
    public static final int search_user_item_nickname = 2131624665;
    public static final int search_user_item_picture_count = 2131624666;
    public static final int search_view_pager = 2131624213;
    public static final int search_voice_btn = 2131624041;
    public static final int seekbar_layout = 2131624109;
    public static final int select_city_layout = 2131624216;
    public static final int select_dialog_listview = 2131624042;

    public static final int service_declared = 2131624668;
    /**
     * The setting_ fields from setting_message_recommend 2131624277 to setting_about_cc 2131624281
     * are consecutive. setting_logout follows two higher at 2131624283, and setting_checkbox
     * stands apart at 2131624671.
     */
    public static final int setting_about_cc = 2131624281;
    public static final int setting_checkbox = 2131624671;
    public static final int setting_clear_cache = 2131624279;
    public static final int setting_logout = 2131624283;
    public static final int setting_message_new_fans = 2131624278;
    public static final int setting_message_recommend = 2131624277;
    public static final int setting_version_check = 2131624280;
    public static final int share_btn = 2131624053;
    /**
     * share_layout, share_title, share_cancel, share_sina, share_timeline, share_weixin and
     * share_qzone take 2131624224 to 2131624230. share_btn (2131624053) and share_photo_num
     * (2131624702) lie outside that run.
     */
    public static final int share_cancel = 2131624226;
    public static final int share_layout = 2131624224;
    public static final int share_photo_num = 2131624702;
    public static final int share_qzone = 2131624230;
    public static final int share_sina = 2131624227;
    public static final int share_timeline = 2131624228;
    public static final int share_title = 2131624225;
    public static final int share_weixin = 2131624229;
    public static final int shortcut = 2131624021;
    public static final int showCustom = 2131623956;
    public static final int showHome = 2131623957;
    public static final int showTitle = 2131623958;
    public static final int sign_et = 2131624111;
    public static final int signature = 2131624181;


    /**
     * snackbar_text (2131624302) is one below snackbar_action (2131624303), and id_cc_toast_text
     * follows at 2131624304.
     */
    public static final int snackbar_action = 2131624303;
    public static final int snackbar_text = 2131624302;
    public static final int splash_layout = 2131624231;
    public static final int split_action_bar = 2131623947;
    /**
     * multiply, screen, src_atop, src_in and src_over take 2131623994 to 2131623998 in
     * alphabetical order, ending just below action_bar_title at 2131623999.
     */
    public static final int src_atop = 2131623996;
    public static final int src_in = 2131623997;
    public static final int src_over = 2131623998;
    public static final int start = 2131623978;
    public static final int status_bar_latest_event_content = 2131624307;
    public static final int submit_area = 2131624039;
    /**
     * The subscribe_item_ fields run from subscribe_item_album_parent 2131624673 to
     * subscribe_item_album_desc 2131624679. photo_number and time come before name, which differs
     * from the alphabetical listing.
     */
    public static final int subscribe_item_album_cover = 2131624674;
    public static final int subscribe_item_album_desc = 2131624679;
    public static final int subscribe_item_album_name = 2131624677;
    public static final int subscribe_item_album_owner_nickname = 2131624678;
    public static final int subscribe_item_album_parent = 2131624673;
    public static final int subscribe_item_album_photo_number = 2131624675;
    public static final int subscribe_item_album_time = 2131624676;

    public static final int subscription_btn = 2131624207;
    public static final int swipe = 2131624680;

    public static final int tabMode = 2131623952;
    public static final int tab_item_text = 2131624544;
    public static final int tab_layout = 2131624116;
    public static final int text = 2131624315;
    public static final int text2 = 2131624313;
    public static final int textSpacerNoButtons = 2131624015;
    public static final int text_go_ahead = 2131624527;
    public static final int text_sum = 2131624083;
    public static final int texture_edit_seekbar = 2131624455;
    public static final int third_login_parent = 2131624157;
    public static final int tilt_shift_circle = 2131624463;
    public static final int tilt_shift_layout = 2131624462;
    public static final int tilt_shift_line = 2131624466;
    public static final int tilt_shift_seek_bar = 2131624461;
    public static final int time = 2131624311;
    public static final int time_line_left = 2131624368;
    public static final int time_line_right = 2131624382;
    public static final int tipTextView = 2131624332;
    public static final int title = 2131624008;
    public static final int title_bar_layout = 2131624049;
    public static final int title_template = 2131624011;
    public static final int title_view = 2131624048;
    public static final int titlebar_bg = 2131624682;
    /**
     * The titlebar fields mirror left and right at a distance of 4. titlebar_left_btn 2131624684
     * pairs with titlebar_right_btn 2131624688, and titlebar_left_txt 2131624685 with
     * titlebar_right_txt 2131624689.
     */
    public static final int titlebar_layout_left = 2131624683;
    public static final int titlebar_left_btn = 2131624684;
    public static final int titlebar_left_txt = 2131624685;
    public static final int titlebar_right_btn = 2131624688;
    public static final int titlebar_right_txt = 2131624689;
    public static final int titlebar_title_icon = 2131624686;
    public static final int titlebar_title_txt = 2131624687;
    public static final int toolbar_layout = 2131624681;
    public static final int top = 2131623979;

    public static final int topPanel = 2131624010;
    public static final int top_image = 2131624192;
    public static final int unread_num = 2131624366;
    public static final int up = 2131623948;

    public static final int update_photo_num = 2131624324;
    public static final int upload_photo_address_back_icon = 2131624608;
    public static final int upload_photo_address_title = 2131624607;
    public static final int upload_photo_album_back_icon = 2131624605;
    public static final int upload_photo_album_desc_delete = 2131624602;
    public static final int upload_photo_album_desc_num = 2131624601;
    public static final int upload_photo_album_title = 2131624604;
    public static final int useLogo = 2131623959;
    public static final int user_album_name = 2131624389;
    /**
     * The profile fields pair each layout with the field one above it: user_avator_layout and
     * user_avator (2131624241, 2131624242), user_sex_layout and user_sex, user_city_layout and
     * user_city, user_sign_layout and user_sign. The nickname pair is the exception, where
     * nick_name_title (2131624244) sits between user_nickname_layout and user_nickname.
     */
    public static final int user_avator = 2131624242;
    public static final int user_avator_layout = 2131624241;
    public static final int user_boot_complete_btn = 2131624298;
    public static final int user_boot_frag_container = 2131624172;
    /**
     * user_boot_item_cover, user_boot_item_name and user_boot_item_hint take 2131624690 to
     * 2131624692, so name is numbered before hint although it is listed after it.
     */
    public static final int user_boot_item_cover = 2131624690;
    public static final int user_boot_item_hint = 2131624692;
    public static final int user_boot_item_name = 2131624691;
    public static final int user_boot_non_block_dialog = 2131624297;
    public static final int user_boot_recycler_view = 2131624295;
    public static final int user_boot_refresh_btn = 2131624296;
    public static final int user_city = 2131624249;
    public static final int user_city_layout = 2131624248;
    public static final int user_collection = 2131624392;
    public static final int user_designation = 2131624541;
    public static final int user_header = 2131624239;
    public static final int user_header_bg = 2131624240;
    public static final int user_info_center_layout = 2131624539;
    public static final int user_info_checkbox = 2131624252;
    public static final int user_info_layout = 2131624177;
    public static final int user_interest = 2131624200;
    public static final int user_like = 2131624401;
    public static final int user_like_line = 2131624402;
    public static final int user_location = 2131624395;
    /**
     * user_location_icon (2131624394) is one below user_location (2131624395), at the end of a
     * user_ run that begins with user_photo at 2131624387.
     */
    public static final int user_location_icon = 2131624394;
    public static final int user_name = 2131624180;
    public static final int user_nick_name = 2131624199;
    public static final int user_nickname = 2131624245;
    public static final int user_nickname_layout = 2131624243;
    public static final int user_photo = 2131624387;
    public static final int user_picture = 2131624175;
    public static final int user_recommend_layout = 2131624443;
    public static final int user_recommend_list = 2131624154;
    public static final int user_recommend_txt = 2131624444;
    public static final int user_sex = 2131624247;
    public static final int user_sex_layout = 2131624246;
    public static final int user_share = 2131624391;
    public static final int user_sign = 2131624251;
    public static final int user_sign_layout = 2131624250;

    public static final int user_signature = 2131624542;
    public static final int user_status = 2131624390;
    public static final int user_subscribe_recycler_view = 2131624236;
    public static final int user_subscribe_refresh_layout = 2131624235;
    public static final int user_template = 2131624393;
    public static final int user_update_time = 2131624388;
    public static final int vBgLike = 2131624327;

    public static final int value = 2131624448;
    public static final int version_tv = 2131624667;
    public static final int vertical_line = 2131624201;
    public static final int view_offset_helper = 2131623949;
    public static final int water = 2131624092;
    public static final int water_flag = 2131624094;
    public static final int water_item_menu_icon = 2131624730;
    public static final int water_item_menu_select = 2131624731;
    public static final int water_layout = 2131624091;
    /**
     * water_mark_btn_parent, water_mark_shape_btn and water_mark_font_btn take 2131624103 to
     * 2131624105. The three root views follow in the order font, single_shape, shape, at
     * 2131624106 to 2131624108.
     */
    public static final int water_mark_btn_parent = 2131624103;
    public static final int water_mark_font_btn = 2131624105;
    public static final int water_mark_font_composition_h_img = 2131624717;
    public static final int water_mark_font_composition_h_txt = 2131624716;
    public static final int water_mark_font_composition_seekbar_line_space = 2131624718;
    public static final int water_mark_font_composition_seekbar_word_space = 2131624715;
    public static final int water_mark_font_composition_v_img = 2131624720;
    public static final int water_mark_font_composition_v_txt = 2131624719;
    public static final int water_mark_font_divider = 2131624711;
    public static final int water_mark_font_input = 2131624713;
    public static final int water_mark_font_input_fork = 2131624714;
    public static final int water_mark_font_input_key_board = 2131624710;
    public static final int water_mark_font_input_ok = 2131624712;
    public static final int water_mark_font_root_view = 2131624106;
    public static final int water_mark_font_select_item_select = 2131624721;
    public static final int water_mark_font_select_item_text = 2131624722;
    /**
     * The font style fields and the single shape fields mirror each other at two distances. The
     * colours are 15 apart (white 2131624723 and 2131624738, black 2131624724 and 2131624739),
     * while the alpha fields are 13 apart (2131624727 and 2131624740, 2131624728 and 2131624741).
     */
    public static final int water_mark_font_style_alpha_ratio = 2131624727;
    public static final int water_mark_font_style_alpha_seek_bar = 2131624728;
    public static final int water_mark_font_style_color_black = 2131624724;
    public static final int water_mark_font_style_color_white = 2131624723;
    public static final int water_mark_font_style_shadow1 = 2131624725;
    public static final int water_mark_font_style_shadow2 = 2131624726;
    public static final int water_mark_font_tab_item_text = 2131624729;
    /**
     * water_mark_font_tabs (2131624708) is below water_mark_font_viewpager (2131624709). In the
     * shape pair the order is reversed, with water_mark_shape_viewpager at 2131624743 below
     * water_mark_shape_tabs at 2131624744.
     */
    public static final int water_mark_font_tabs = 2131624708;
    public static final int water_mark_font_viewpager = 2131624709;
    public static final int water_mark_shape_btn = 2131624104;
    public static final int water_mark_shape_close = 2131624742;
    public static final int water_mark_shape_root_view = 2131624108;
    public static final int water_mark_shape_select_item_select = 2131624733;
    public static final int water_mark_shape_tabs = 2131624744;
    public static final int water_mark_shape_viewpager = 2131624743;
    public static final int water_mark_single_shape_alpha_ratio = 2131624740;
    public static final int water_mark_single_shape_alpha_seek_bar = 2131624741;
    public static final int water_mark_single_shape_black = 2131624739;
    public static final int water_mark_single_shape_close = 2131624737;
    public static final int water_mark_single_shape_root_view = 2131624107;
    public static final int water_mark_single_shape_white = 2131624738;
    public static final int water_mark_view = 2131624592;
    public static final int water_plaza_back_btn = 2131624258;

    /**
     * The water_plaza_ fields fall into three separate runs: the tabs, back button and viewpager
     * at 2131624257 to 2131624259, the cate refresh, recycler and dialog at 2131624299 to
     * 2131624301, and the item and tab fields from 2131624732 to 2131624736.
     */
    public static final int water_plaza_cate_dialog = 2131624301;
    public static final int water_plaza_cate_image = 2131624734;
    public static final int water_plaza_cate_recycler = 2131624300;
    public static final int water_plaza_cate_refresh = 2131624299;
    public static final int water_plaza_item_center = 2131624732;
    public static final int water_plaza_tab_item_indicator = 2131624736;
    public static final int water_plaza_tab_item_text = 2131624735;
    public static final int water_plaza_tabs = 2131624257;
    public static final int water_plaza_viewpager = 2131624259;
    public static final int water_red_point = 2131624093;

    /**
     * watermark_toast_tv (2131624745) is followed by host_picture_download, delete_picture,
     * guest_picture_download, report_picture and action_settings at 2131624746 to 2131624750.
     */
    public static final int watermark_toast_tv = 2131624745;
    public static final int web_view = 2131624122;
    public static final int which_register_way = 2131624211;
    public static final int withText = 2131623987;

    /**
     * wrap_content (2131623993) ends the run that begins with all at 2131623990 and sits one below
     * multiply at 2131623994.
     */
    public static final int wrap_content = 2131623993;
}
