/*
 * Maps string names to the int identifiers that the Android resource system uses to look up text,
 * with one public static final int per string. Calling code reads a field, such as
 * R$string.cancel, and passes the value to a platform call like Context.getString or
 * Resources.getString. That call returns the text for the current configuration. Besides an empty
 * constructor the class has no methods and no instance state, and every value is fixed at compile
 * time. The 597 values are pairwise distinct and together cover every integer from 2131165184
 * through 2131165780.
 */
package us.renbenix.cc;

/**
 * The class is final and holds only static constants, so callers reach every value through the
 * class name and never need an instance. Each field is a static final int set from a literal,
 * which makes it a compile-time constant. The Java compiler copies the number into any class that
 * reads it. Changing a value here therefore has no effect on already-compiled callers until they
 * are rebuilt. If this table and the packaged resources disagree, getString returns the wrong text
 * or throws Resources.NotFoundException.
 */
public final class R$string {
    /**
     * The first seventeen fields all carry the abc_ prefix and hold the values 2131165184 through
     * 2131165200, but not in declaration order. This field is 2131165184 while the next line is
     * 2131165197. Code must never derive one of these ids by adding an offset to a neighbour's
     * value, or assume that source order equals numeric order.
     */
    public static final int abc_action_bar_home_description = 2131165184;
    /**
     * This line and the next take 2131165197 and 2131165198, values that lie past the abc_ entries
     * declared after them. abc_search_hint and abc_toolbar_collapse_description fill 2131165199
     * and 2131165200, so the block ends with no gaps and no repeats.
     */
    public static final int abc_action_bar_home_description_format = 2131165197;
    public static final int abc_action_bar_home_subtitle_description_format = 2131165198;
    /**
     * The run resumes at 2131165185 here, after the two out-of-order entries. From here to
     * abc_shareactionprovider_share_with_application, skipping abc_search_hint, the values climb
     * by one per line up to 2131165196.
     */
    public static final int abc_action_bar_up_description = 2131165185;
    public static final int abc_action_menu_overflow_description = 2131165186;
    public static final int abc_action_mode_done = 2131165187;
    public static final int abc_activity_chooser_view_see_all = 2131165188;
    public static final int abc_activitychooserview_choose_application = 2131165189;
    /**
     * Its value, 2131165199, lies outside the run 2131165190 to 2131165194 held by the five
     * abc_searchview_ fields around it. It is another case where neighbours in the source are not
     * neighbours by value.
     */
    public static final int abc_search_hint = 2131165199;
    public static final int abc_searchview_description_clear = 2131165190;
    public static final int abc_searchview_description_query = 2131165191;
    public static final int abc_searchview_description_search = 2131165192;
    public static final int abc_searchview_description_submit = 2131165193;
    public static final int abc_searchview_description_voice = 2131165194;
    public static final int abc_shareactionprovider_share_with = 2131165195;
    public static final int abc_shareactionprovider_share_with_application = 2131165196;
    /**
     * This field closes the abc_ block at 2131165200, the largest value in it. The next field
     * starts a strictly consecutive run at 2131165201.
     */
    public static final int abc_toolbar_collapse_description = 2131165200;
    /**
     * From this field to the last one, each value is exactly one more than the line above, so
     * within this run source order and numeric order agree. For example, account_bind is
     * 2131165201 and you_know_person, 579 lines later, is 2131165780, which is 2131165201 plus
     * 579. This regularity belongs to the listing as written, so code reading these ids should
     * still name fields rather than compute values from neighbours.
     */
    public static final int account_bind = 2131165201;
    public static final int account_can_not_empty = 2131165202;
    public static final int account_empty = 2131165203;
    public static final int account_format_error = 2131165204;
    public static final int account_manage = 2131165205;
    public static final int action_settings = 2131165206;
    public static final int add_shape = 2131165207;
    public static final int address = 2131165208;
    public static final int agree = 2131165209;
    public static final int album = 2131165210;
    public static final int album_apply_num = 2131165211;
    public static final int album_apply_success = 2131165212;
    public static final int album_create_failed = 2131165213;
    public static final int album_default_name = 2131165214;
    public static final int album_desc = 2131165215;
    public static final int album_desc_input_hint = 2131165216;
    public static final int album_info_create_album = 2131165217;
    public static final int album_info_jump_homepage = 2131165218;
    public static final int album_jump_album_info = 2131165219;
    public static final int album_jump_comment = 2131165220;
    public static final int album_like = 2131165221;
    public static final int album_list_jump_album = 2131165222;
    public static final int album_list_no_more = 2131165223;
    public static final int album_list_to_create_album = 2131165224;
    public static final int album_manage_album_info = 2131165225;
    public static final int album_manage_apply_album_hint = 2131165226;
    public static final int album_manage_complete = 2131165227;
    public static final int album_manage_create_album = 2131165228;
    public static final int album_manage_delete_confirm = 2131165229;
    public static final int album_manage_delete_falied = 2131165230;
    public static final int album_manage_delete_hint = 2131165231;
    public static final int album_manage_delete_succeed = 2131165232;
    public static final int album_manage_exit_album_hint = 2131165233;
    public static final int album_manage_report_confirm = 2131165234;
    public static final int album_member = 2131165235;
    public static final int album_member_and_follow = 2131165236;
    public static final int album_modify_failed = 2131165237;
    public static final int album_name_input_hint = 2131165238;
    public static final int album_name_three_word = 2131165239;
    public static final int album_no_title = 2131165240;
    public static final int album_num_slash = 2131165241;
    public static final int album_photo_empty = 2131165242;
    public static final int album_photo_no_more = 2131165243;
    public static final int album_recommend_today = 2131165244;
    public static final int album_release_pic = 2131165245;
    public static final int album_share = 2131165246;
    public static final int album_start_time = 2131165247;
    public static final int album_story = 2131165248;
    public static final int album_subscription = 2131165249;
    public static final int album_width_middle_space = 2131165250;
    public static final int allow_person_publish_photo = 2131165251;
    public static final int alpha = 2131165252;
    /**
     * Like every field here, this is only a numeric key. Printing it, concatenating it into a
     * string or passing it to String.valueOf yields the digits 2131165253, not the text. The text
     * is obtained only through a Resources or Context lookup, or through a setter overload that
     * takes a resource id.
     */
    public static final int app_name = 2131165253;
    public static final int appbar_scrolling_view_behavior = 2131165254;
    public static final int apply_album_now = 2131165255;
    public static final int apply_join_album = 2131165256;
    public static final int apply_join_this_album = 2131165257;
    public static final int attention_num = 2131165258;
    public static final int attention_you = 2131165259;
    public static final int bind_phone_num_exist_msg = 2131165260;
    public static final int bind_phone_number = 2131165261;
    public static final int bind_phone_prompt = 2131165262;
    public static final int c360_album_navi = 2131165263;
    public static final int camera_change = 2131165264;
    public static final int camera_continue = 2131165265;
    public static final int camera_flash = 2131165266;
    public static final int camera_no_permission_btn = 2131165267;
    public static final int camera_no_permission_content = 2131165268;
    public static final int camera_no_permission_title = 2131165269;
    public static final int camera_ratio = 2131165270;
    public static final int camera_take = 2131165271;
    public static final int can_not_reply_self = 2131165272;
    /**
     * cancel, cancel_comment, cancel_with_space, comment_cancel and dialog_cancel are separate
     * fields with the values 2131165273, 2131165274, 2131165277, 2131165310 and 2131165352.
     * Because the ids are distinct they can resolve to different texts. Swapping one for another
     * in calling code can change what is shown, even where the names look interchangeable.
     */
    public static final int cancel = 2131165273;
    public static final int cancel_comment = 2131165274;
    public static final int cancel_https = 2131165275;
    public static final int cancel_oauth = 2131165276;
    public static final int cancel_with_space = 2131165277;
    public static final int category = 2131165278;
    public static final int chat_agree = 2131165279;
    public static final int chat_agree_join_album = 2131165280;
    public static final int chat_album_name = 2131165281;
    public static final int chat_apply = 2131165282;
    public static final int chat_apply_join_album = 2131165283;
    public static final int chat_apply_result = 2131165284;
    public static final int chat_history_all = 2131165285;
    public static final int chat_history_com = 2131165286;
    public static final int chat_history_reply = 2131165287;
    public static final int chat_ignore = 2131165288;
    public static final int chat_ignored = 2131165289;
    public static final int chat_join = 2131165290;
    public static final int chat_joined = 2131165291;
    public static final int chat_recommend_album = 2131165292;
    public static final int chat_recommend_your_album = 2131165293;
    public static final int chat_reject = 2131165294;
    public static final int chat_replay = 2131165295;
    public static final int chat_send_message = 2131165296;
    public static final int chat_view_album = 2131165297;
    public static final int chat_view_detail = 2131165298;
    public static final int chat_view_photo = 2131165299;
    public static final int chat_welcome_default_message = 2131165300;
    public static final int check_update = 2131165301;
    public static final int check_update_default_content = 2131165302;
    public static final int classify_title = 2131165303;
    public static final int clear_cache_error = 2131165304;
    public static final int clear_cache_success = 2131165305;
    public static final int clear_ing = 2131165306;
    public static final int click_again = 2131165307;
    public static final int click_edit = 2131165308;
    public static final int color = 2131165309;
    public static final int comment_cancel = 2131165310;
    public static final int comment_delete = 2131165311;
    public static final int comment_download = 2131165312;
    public static final int comment_download_fail = 2131165313;
    public static final int comment_download_success = 2131165314;
    public static final int comment_download_tip = 2131165315;
    public static final int comment_filter = 2131165316;
    public static final int comment_hint_comment = 2131165317;
    public static final int comment_invalid_content = 2131165318;
    public static final int comment_jump_album = 2131165319;
    public static final int comment_jump_homepage = 2131165320;
    public static final int comment_jump_like = 2131165321;
    public static final int comment_like = 2131165322;
    public static final int comment_load_more = 2131165323;
    public static final int comment_loading = 2131165324;
    public static final int comment_more = 2131165325;
    public static final int comment_no_name = 2131165326;
    public static final int comment_picture_delete = 2131165327;
    public static final int comment_relation_more = 2131165328;
    public static final int comment_relation_single = 2131165329;
    public static final int comment_relation_template = 2131165330;
    public static final int comment_reply = 2131165331;
    public static final int comment_reply_ta = 2131165332;
    public static final int comment_reply_txt = 2131165333;
    public static final int comment_report = 2131165334;
    public static final int comment_share = 2131165335;
    public static final int comment_words_limit = 2131165336;
    public static final int complete_with_space = 2131165337;
    public static final int composition = 2131165338;
    /**
     * Each field is a constant expression, so it can serve as a case label when a switch
     * dispatches on a resource id, for example to choose between confirm (2131165339) and cancel
     * (2131165273). The compiler rejects duplicate case labels, and no two fields here share a
     * value, so any set of them can appear together in one switch.
     */
    public static final int confirm = 2131165339;
    public static final int confirm_https = 2131165340;
    public static final int confirm_remove_this_member = 2131165341;
    public static final int contact_email = 2131165342;
    public static final int create_album = 2131165343;
    public static final int creator = 2131165344;
    public static final int crop_gallery = 2131165345;
    public static final int crop_take_picture = 2131165346;
    public static final int current_is_new_version = 2131165347;
    public static final int deep_adjust = 2131165348;
    public static final int delete_comment = 2131165349;
    public static final int delete_conversation = 2131165350;
    public static final int delete_this_album = 2131165351;
    public static final int dialog_cancel = 2131165352;
    public static final int dialog_checkbox = 2131165353;
    public static final int dialog_confirm = 2131165354;
    public static final int dialog_edit_text_hint = 2131165355;
    public static final int dialog_i_know = 2131165356;
    public static final int dialog_loading = 2131165357;
    public static final int dialog_message = 2131165358;
    public static final int dialog_off = 2131165359;
    public static final int dialog_sex_title = 2131165360;
    public static final int dialog_title = 2131165361;
    public static final int discover_photo = 2131165362;
    public static final int discovery_banner = 2131165363;
    public static final int discovery_classify = 2131165364;
    public static final int discovery_jump_album = 2131165365;
    public static final int discovery_jump_chat = 2131165366;
    public static final int discovery_jump_comment = 2131165367;
    public static final int discovery_jump_homepage = 2131165368;
    public static final int discovery_like = 2131165369;
    public static final int discovery_nearby = 2131165370;
    public static final int discovery_recommand = 2131165371;
    public static final int discovery_search = 2131165372;
    public static final int dlg_sex_female = 2131165373;
    public static final int dlg_sex_male = 2131165374;
    public static final int do_not_use_location = 2131165375;
    public static final int doing_edit = 2131165376;
    public static final int doing_save = 2131165377;
    public static final int download = 2131165378;
    public static final int download_finish = 2131165379;
    public static final int download_progress = 2131165380;
    public static final int edit_adjust = 2131165381;
    public static final int edit_cancel_content = 2131165382;
    public static final int edit_cancel_left = 2131165383;
    public static final int edit_cancel_right = 2131165384;
    public static final int edit_cancel_title = 2131165385;
    public static final int edit_effect = 2131165386;
    /**
     * The thirteen numbered edit_effect_ fields take consecutive values in the sort order of their
     * names as strings, not in the numeric order of the suffix. edit_effect_0 is 2131165387 and
     * edit_effect_1 is 2131165388. Then edit_effect_10, _11 and _12 take 2131165389 to 2131165391,
     * and only after them comes edit_effect_2 at 2131165392. Computing an id as edit_effect_0 plus
     * n is therefore correct only for n of 0 and 1. For n = 2 it gives 2131165389, which is
     * edit_effect_10, so map an index to a field with an explicit table.
     */
    public static final int edit_effect_0 = 2131165387;
    public static final int edit_effect_1 = 2131165388;
    public static final int edit_effect_10 = 2131165389;
    public static final int edit_effect_11 = 2131165390;
    public static final int edit_effect_12 = 2131165391;
    public static final int edit_effect_2 = 2131165392;
    public static final int edit_effect_3 = 2131165393;
    public static final int edit_effect_4 = 2131165394;
    public static final int edit_effect_5 = 2131165395;
    public static final int edit_effect_6 = 2131165396;
    public static final int edit_effect_7 = 2131165397;
    public static final int edit_effect_8 = 2131165398;
    public static final int edit_effect_9 = 2131165399;
    public static final int edit_info = 2131165400;
    public static final int edit_pic_dlg_title = 2131165401;
    public static final int edit_pic_i_know = 2131165402;
    public static final int edit_pic_save_fail = 2131165403;
    public static final int edit_water = 2131165404;
    public static final int edit_water_font_btn = 2131165405;
    public static final int edit_water_font_composite = 2131165406;
    public static final int edit_water_font_font = 2131165407;
    public static final int edit_water_font_style = 2131165408;
    public static final int edit_water_plaza = 2131165409;
    public static final int edit_water_plaza_select = 2131165410;
    public static final int edit_water_select = 2131165411;
    public static final int edit_water_shape_btn = 2131165412;
    public static final int email_find_password_success = 2131165413;
    public static final int email_register = 2131165414;
    public static final int exit_album_failed = 2131165415;
    public static final int exit_album_success = 2131165416;
    public static final int exit_this_album = 2131165417;
    public static final int explore_photo_like_number = 2131165418;
    public static final int facebook_app_id = 2131165419;
    /**
     * Its value 2131165420 comes from the one-per-line sequence, one more than the previous
     * field's 2131165419. The 420 ending the number matches the name only because of its position.
     * status_errorcode420 further down is a separate id, 2131165702.
     */
    public static final int fail_420 = 2131165420;
    public static final int fail_oauth = 2131165421;
    public static final int failed_get_data = 2131165422;
    public static final int fans_with_middle_space = 2131165423;
    public static final int feed_follow = 2131165424;
    public static final int feed_interest_photos = 2131165425;
    public static final int feed_jump_album = 2131165426;
    public static final int feed_jump_comment = 2131165427;
    public static final int feed_jump_homepage = 2131165428;
    public static final int feed_jump_user_recommend = 2131165429;
    public static final int feed_like = 2131165430;
    public static final int feed_praise_photos = 2131165431;
    public static final int feed_recommend_jump_homepage = 2131165432;
    public static final int feed_share = 2131165433;
    public static final int female = 2131165434;
    public static final int find_password_prompt = 2131165435;
    public static final int find_password_title = 2131165436;
    public static final int finish = 2131165437;
    public static final int follow_with_middle_space = 2131165438;
    public static final int font = 2131165439;
    public static final int friend_praise = 2131165440;
    public static final int friend_praise_photo = 2131165441;
    public static final int gallery = 2131165442;
    public static final int gallery_camera = 2131165443;
    public static final int gallery_confirm = 2131165444;
    public static final int gallery_go_ahead = 2131165445;
    public static final int gallery_item = 2131165446;
    public static final int gallery_list = 2131165447;
    public static final int gallery_list_item = 2131165448;
    public static final int gallery_name = 2131165449;
    public static final int gallery_pattern_off = 2131165450;
    public static final int gallery_pattern_open = 2131165451;
    public static final int get_app_version_failed = 2131165452;
    public static final int get_app_version_now = 2131165453;
    public static final int get_photo_list_failed = 2131165454;
    public static final int get_praise_with_middle_space = 2131165455;
    public static final int get_verify_code = 2131165456;
    public static final int guest_album = 2131165457;
    public static final int guest_album_follow = 2131165458;
    public static final int guest_album_name = 2131165459;
    public static final int guest_user_fans = 2131165460;
    public static final int guest_user_follow = 2131165461;
    public static final int guest_user_info_photos = 2131165462;
    public static final int guest_user_recommend = 2131165463;
    public static final int h_composition = 2131165464;
    public static final int has_praise_photo = 2131165465;
    public static final int hello_world = 2131165466;
    public static final int helper = 2131165467;
    public static final int her_album_list = 2131165468;
    public static final int homepage_follow = 2131165469;
    public static final int homepage_get_second_page = 2131165470;
    public static final int homepage_jump_album = 2131165471;
    public static final int homepage_jump_album_list = 2131165472;
    public static final int homepage_jump_chat = 2131165473;
    public static final int homepage_jump_comment = 2131165474;
    public static final int homepage_jump_fans = 2131165475;
    public static final int homepage_jump_follow = 2131165476;
    public static final int homepage_jump_photo_wall = 2131165477;
    public static final int homepage_jump_subscription_list = 2131165478;
    public static final int homepage_share = 2131165479;
    public static final int i_know = 2131165480;
    public static final int input_email = 2131165481;
    public static final int input_find_password_hint = 2131165482;
    public static final int input_modify_password_hint = 2131165483;
    public static final int input_phone_number = 2131165484;
    public static final int input_phone_verify_code = 2131165485;
    public static final int input_right_phone_or_email = 2131165486;
    public static final int input_verify_code_title = 2131165487;
    public static final int interest_tag = 2131165488;
    public static final int join_this_album = 2131165489;
    public static final int left_brackets = 2131165490;
    public static final int like_people = 2131165491;
    public static final int line_spacing = 2131165492;
    public static final int load_image_error = 2131165493;
    public static final int loading = 2131165494;
    public static final int loading_txt = 2131165495;
    public static final int loca_default = 2131165496;
    public static final int login = 2131165497;
    public static final int login_email_hint = 2131165498;
    public static final int login_email_phone_hint = 2131165499;
    public static final int login_failed_invalid_email = 2131165500;
    public static final int login_failed_invalid_pwd = 2131165501;
    public static final int login_forget_password = 2131165502;
    public static final int login_hint_password = 2131165503;
    public static final int login_ing = 2131165504;
    public static final int login_pwd_hint = 2131165505;
    public static final int login_sina_error = 2131165506;
    public static final int login_waiting = 2131165507;
    public static final int main_discover = 2131165508;
    public static final int main_feed = 2131165509;
    public static final int main_message = 2131165510;
    public static final int main_profile = 2131165511;
    public static final int main_version_update = 2131165512;
    public static final int male = 2131165513;
    public static final int master = 2131165514;
    public static final int message_jump_notify = 2131165515;
    public static final int mine = 2131165516;
    public static final int mine_fans = 2131165517;
    public static final int mine_follow = 2131165518;
    public static final int mine_jump_album_list = 2131165519;
    public static final int mine_jump_fans = 2131165520;
    public static final int mine_jump_follow = 2131165521;
    public static final int mine_jump_photo_wall = 2131165522;
    public static final int mine_jump_subscription = 2131165523;
    public static final int mine_jump_user_recommend = 2131165524;
    public static final int mine_subscribe = 2131165525;
    public static final int mix_key_cc = 2131165526;
    public static final int modify_password_title = 2131165527;
    public static final int my_album_list = 2131165528;
    public static final int my_photo_wall = 2131165529;
    public static final int network_empty = 2131165530;
    public static final int network_error = 2131165531;
    public static final int next_step = 2131165532;
    public static final int nickname_limit = 2131165533;
    public static final int no_more_albums = 2131165534;
    public static final int no_more_data = 2131165535;
    public static final int notification_with_middle_space = 2131165536;
    public static final int notify = 2131165537;
    public static final int notify_list_follow = 2131165538;
    public static final int notify_list_jump_comment = 2131165539;
    public static final int notify_new_msg = 2131165540;
    public static final int notify_to_personal = 2131165541;
    public static final int notify_when_new_fans = 2131165542;
    public static final int notify_when_new_liked = 2131165543;
    public static final int notify_when_new_message = 2131165544;
    public static final int num_picture = 2131165545;
    public static final int offline_msg = 2131165546;
    public static final int open_picture_journal = 2131165547;
    public static final int or = 2131165548;
    public static final int origin_picture = 2131165549;
    public static final int other = 2131165550;
    public static final int others_follow = 2131165551;
    public static final int others_subscribe = 2131165552;
    public static final int people_possible_interested = 2131165553;
    public static final int percent = 2131165554;
    public static final int phone_bind = 2131165555;
    public static final int phone_not_support = 2131165556;
    public static final int phone_number_format_error = 2131165557;
    public static final int phone_number_had_register = 2131165558;
    public static final int phone_register = 2131165559;
    public static final int photo_detail = 2131165560;
    public static final int photo_init_error = 2131165561;
    public static final int photo_likes_num = 2131165562;
    public static final int photo_possible_interested = 2131165563;
    public static final int photo_publish_to_create_album = 2131165564;
    public static final int photo_upload_success = 2131165565;
    public static final int photo_wall = 2131165566;
    public static final int photo_wall_jump_album = 2131165567;
    public static final int photo_wall_jump_comment = 2131165568;
    public static final int photo_wall_like = 2131165569;
    public static final int photos_nearby = 2131165570;
    public static final int photos_nearby_title = 2131165571;
    public static final int picture = 2131165572;
    public static final int picture_download = 2131165573;
    public static final int please_input_verify_code = 2131165574;
    public static final int please_select_an_album = 2131165575;
    public static final int pls_input_album_desc = 2131165576;
    public static final int pls_input_album_name = 2131165577;
    public static final int pls_input_password = 2131165578;
    public static final int pls_input_phone_number = 2131165579;
    public static final int pls_select_location = 2131165580;
    public static final int pls_select_upload_album = 2131165581;
    public static final int pls_wait = 2131165582;
    public static final int praise_me_picture = 2131165583;
    public static final int process_now = 2131165584;
    public static final int profile_desc_default = 2131165585;
    public static final int profile_info = 2131165586;
    public static final int publish = 2131165587;
    public static final int publish_desc_hint = 2131165588;
    public static final int publish_photo_empty = 2131165589;
    public static final int publish_photo_no_address = 2131165590;
    public static final int pwd_do_not_contains_chinese = 2131165591;
    public static final int qq_share_cancel = 2131165592;
    public static final int qq_share_fail = 2131165593;
    public static final int qq_share_success = 2131165594;
    public static final int qq_support = 2131165595;
    public static final int rec_album_name = 2131165596;
    public static final int rec_picture_reason = 2131165597;
    public static final int recommand_title = 2131165598;
    public static final int recommend_follow = 2131165599;
    public static final int recommend_jump_comment = 2131165600;
    public static final int recommend_jump_follow = 2131165601;
    public static final int recommend_user = 2131165602;
    public static final int register = 2131165603;
    public static final int register_account = 2131165604;
    public static final int reject = 2131165605;
    public static final int relation_picture_title = 2131165606;
    public static final int remove_member_prompt = 2131165607;
    public static final int remove_with_space = 2131165608;
    public static final int reply_picture = 2131165609;
    public static final int report_success = 2131165610;
    public static final int resend = 2131165611;
    public static final int resend_count_down = 2131165612;
    public static final int right_brackets = 2131165613;
    public static final int same_album = 2131165614;
    public static final int save_ing = 2131165615;
    public static final int save_setting_failed = 2131165616;
    public static final int save_setting_now = 2131165617;
    /**
     * The three numbered search_album_info fields are consecutive, 2131165618 to 2131165620,
     * because names with one-digit suffixes sort in the same order as the digits. With a two-digit
     * suffix this would stop holding, as the edit_effect_ fields above show.
     */
    public static final int search_album_info1 = 2131165618;
    public static final int search_album_info2 = 2131165619;
    public static final int search_album_info3 = 2131165620;
    public static final int search_albums_and_person_you_interested = 2131165621;
    public static final int search_city_hint = 2131165622;
    public static final int select_city = 2131165623;
    public static final int send = 2131165624;
    public static final int send_first_pic = 2131165625;
    public static final int service_declared = 2131165626;
    public static final int setting = 2131165627;
    public static final int setting_about = 2131165628;
    public static final int setting_album_manage_album_title = 2131165629;
    public static final int setting_cache = 2131165630;
    public static final int setting_exit = 2131165631;
    public static final int setting_feedback = 2131165632;
    public static final int setting_modify_success = 2131165633;
    public static final int setting_push = 2131165634;
    public static final int setting_version_check = 2131165635;
    public static final int shadow = 2131165636;
    public static final int share_album = 2131165637;
    public static final int share_default_summary = 2131165638;
    public static final int share_default_title = 2131165639;
    public static final int share_error = 2131165640;
    public static final int share_finish = 2131165641;
    public static final int share_loading_picture = 2131165642;
    public static final int share_page = 2131165643;
    public static final int share_picture = 2131165644;
    public static final int share_render_picture = 2131165645;
    public static final int share_summary = 2131165646;
    public static final int share_targetUrl = 2131165647;
    public static final int share_title = 2131165648;
    public static final int sign_default = 2131165649;
    public static final int sign_limit = 2131165650;
    public static final int sina_login = 2131165651;
    public static final int sina_not_install = 2131165652;
    public static final int sina_support_api = 2131165653;
    public static final int sina_support_multi_share = 2131165654;
    public static final int sms_verification_code_has_send = 2131165655;
    /**
     * This field shares the status_ prefix but lies outside 2131165658 to 2131165703, the range
     * the status_errorcode fields occupy. Grouping those fields by name prefix and grouping them
     * by value range therefore give different sets.
     */
    public static final int status_bar_notification_info_overflow = 2131165656;
    public static final int status_default = 2131165657;
    /**
     * The forty-six status_errorcode fields run from 2131165658 to 2131165703 in the sort order of
     * their names as strings. As a result, the numeric codes in the suffixes are not ascending.
     * For example, 100560 sits between 10013 and 10510. The suffixes 200, 401, 404, 420 and 500
     * all come after 10659, because a name whose code starts with 2, 4 or 5 sorts after one whose
     * code starts with 1.
     */
    public static final int status_errorcode10000 = 2131165658;
    public static final int status_errorcode10001 = 2131165659;
    public static final int status_errorcode10002 = 2131165660;
    public static final int status_errorcode10003 = 2131165661;
    public static final int status_errorcode10004 = 2131165662;
    public static final int status_errorcode10005 = 2131165663;
    public static final int status_errorcode10006 = 2131165664;
    public static final int status_errorcode10007 = 2131165665;
    public static final int status_errorcode10008 = 2131165666;
    public static final int status_errorcode10009 = 2131165667;
    public static final int status_errorcode10010 = 2131165668;
    public static final int status_errorcode10011 = 2131165669;
    public static final int status_errorcode10012 = 2131165670;
    public static final int status_errorcode10013 = 2131165671;
    /**
     * This field sits between 10013 and 10510 only because of that string ordering. Comparing
     * 100560 with 10510 character by character, the third characters are 0 and 5, so 100560 sorts
     * first even though it is the larger number. Against 10013, the fourth characters are 1 and 5,
     * so 10013 sorts first.
     */
    public static final int status_errorcode100560 = 2131165672;
    public static final int status_errorcode10510 = 2131165673;
    public static final int status_errorcode10511 = 2131165674;
    public static final int status_errorcode10512 = 2131165675;
    public static final int status_errorcode10513 = 2131165676;
    public static final int status_errorcode10518 = 2131165677;
    public static final int status_errorcode10519 = 2131165678;
    public static final int status_errorcode10520 = 2131165679;
    public static final int status_errorcode10521 = 2131165680;
    public static final int status_errorcode10522 = 2131165681;
    public static final int status_errorcode10524 = 2131165682;
    public static final int status_errorcode10525 = 2131165683;
    public static final int status_errorcode10535 = 2131165684;
    public static final int status_errorcode10536 = 2131165685;
    public static final int status_errorcode10537 = 2131165686;
    public static final int status_errorcode10538 = 2131165687;
    public static final int status_errorcode10539 = 2131165688;
    public static final int status_errorcode10540 = 2131165689;
    public static final int status_errorcode10541 = 2131165690;
    public static final int status_errorcode10542 = 2131165691;
    public static final int status_errorcode10543 = 2131165692;
    public static final int status_errorcode10622 = 2131165693;
    public static final int status_errorcode10623 = 2131165694;
    public static final int status_errorcode10624 = 2131165695;
    public static final int status_errorcode10625 = 2131165696;
    public static final int status_errorcode10658 = 2131165697;
    public static final int status_errorcode10659 = 2131165698;
    /**
     * Code that turns a numeric status into one of these ids must use an explicit lookup, such as
     * a switch over the status value. Offsets do not work, since status 200 maps to 2131165699
     * while status 10000 maps to 2131165658. A status with no field here, such as 10514, has no
     * matching id, so the lookup needs its own default branch.
     */
    public static final int status_errorcode200 = 2131165699;
    public static final int status_errorcode401 = 2131165700;
    public static final int status_errorcode404 = 2131165701;
    public static final int status_errorcode420 = 2131165702;
    public static final int status_errorcode500 = 2131165703;
    public static final int style = 2131165704;
    public static final int subscribe = 2131165705;
    public static final int subscribe_no_more = 2131165706;
    public static final int subscription = 2131165707;
    public static final int subscription_list_jump_album = 2131165708;
    public static final int them_fans = 2131165709;
    public static final int third_login = 2131165710;
    public static final int tile_shift = 2131165711;
    public static final int tip_album_create_success = 2131165712;
    public static final int tip_album_info_updated = 2131165713;
    public static final int tip_bind_success = 2131165714;
    public static final int tip_follow_success = 2131165715;
    public static final int tip_psd_reset_success = 2131165716;
    public static final int toast_title = 2131165717;
    public static final int unbind = 2131165718;
    public static final int update = 2131165719;
    public static final int update_photo_num = 2131165720;
    public static final int upload_failed_retry = 2131165721;
    public static final int upload_to = 2131165722;
    /**
     * uploadding (2131165723) and uploading (2131165724) are two distinct fields whose names
     * differ by one letter, and each can resolve to its own text. Removing or renaming either
     * breaks compilation of every class that names it, and the compiler will not redirect a
     * reference from one to the other.
     */
    public static final int uploadding = 2131165723;
    public static final int uploading = 2131165724;
    public static final int user_boot = 2131165725;
    public static final int user_city = 2131165726;
    public static final int user_declare = 2131165727;
    public static final int user_edit_nickname = 2131165728;
    public static final int user_edit_sign = 2131165729;
    public static final int user_finish = 2131165730;
    public static final int user_i_have_read = 2131165731;
    public static final int user_info_address = 2131165732;
    public static final int user_info_designation = 2131165733;
    public static final int user_info_error = 2131165734;
    public static final int user_info_nick_name = 2131165735;
    public static final int user_input_addr = 2131165736;
    public static final int user_input_sex = 2131165737;
    public static final int user_next_step = 2131165738;
    public static final int user_nickname = 2131165739;
    public static final int user_nickname_not_null = 2131165740;
    public static final int user_no_nickname = 2131165741;
    public static final int user_no_sign = 2131165742;
    public static final int user_please_red_declare = 2131165743;
    public static final int user_preview_step = 2131165744;
    public static final int user_register_hint = 2131165745;
    public static final int user_register_ing = 2131165746;
    public static final int user_scaning_gallery = 2131165747;
    public static final int user_sex = 2131165748;
    public static final int user_sex_female = 2131165749;
    public static final int user_sex_male = 2131165750;
    public static final int user_sex_secret = 2131165751;
    public static final int user_sign = 2131165752;
    public static final int user_signature = 2131165753;
    public static final int user_update_ing = 2131165754;
    public static final int user_upload_ing = 2131165755;
    public static final int user_with_middle_space = 2131165756;
    public static final int user_words_limit = 2131165757;
    public static final int v_composition = 2131165758;
    /**
     * Like the rest, this is a string resource id, 2131165759, not a version number. Comparing it
     * numerically with another build's value compares ids, not versions, so the text has to be
     * fetched before any comparison.
     */
    public static final int version_name = 2131165759;
    public static final int water_common = 2131165760;
    public static final int watermark_multi_choice_notice = 2131165761;
    public static final int wb_login = 2131165762;
    public static final int web_default_page_text = 2131165763;
    public static final int weibo_bind = 2131165764;
    public static final int weibo_share_cancel = 2131165765;
    public static final int weibo_share_fail = 2131165766;
    public static final int weibo_share_success = 2131165767;
    public static final int weixin_bind = 2131165768;
    public static final int weixin_login = 2131165769;
    public static final int weixin_not_install = 2131165770;
    public static final int weixin_share_cancel = 2131165771;
    public static final int weixin_share_fail = 2131165772;
    public static final int weixin_share_success = 2131165773;
    public static final int weixin_timeline_support = 2131165774;
    /**
     * within_km and within_m are adjacent ids, 2131165775 and 2131165776. This class holds no
     * distance, only these two keys, so the amount and the choice between them are left to the
     * code that reads them.
     */
    public static final int within_km = 2131165775;
    public static final int within_m = 2131165776;
    public static final int word_spacing = 2131165777;
    public static final int wx_login = 2131165778;
    public static final int yong = 2131165779;
    /**
     * This field holds the largest value, 2131165780, which is still positive and more than
     * sixteen million below Integer.MAX_VALUE (2147483647), so every id fits an int without sign
     * issues. Lookups resolve by exact id, so two fields given the same number would always return
     * the same text. Each value here is used once.
     */
    public static final int you_know_person = 2131165780;

    /**
     * The constructor is public and empty, so new R$string() compiles and yields an object with no
     * state of its own. Reading a constant through such an instance still resolves to the static
     * value and gains nothing over using the class name.
     */
    public R$string() {
    }
}
