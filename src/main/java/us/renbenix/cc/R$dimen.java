/*
 * Maps each dimension resource name to a fixed int identifier that an Android resource lookup
 * turns into a size, such as a margin, height, elevation or text size. Only public static final
 * int constants with literal values appear here; there are no methods, no state and no call order
 * to follow. Unlike the color table, the names are alphabetical but the values are not. They span
 * 2131230720 to 2131230971, and neighbouring names can hold distant values, for example
 * abc_action_bar_content_inset_material at 2131230761 followed by
 * abc_action_bar_default_height_material at 2131230750. The values are compile-time constants, so
 * Java inlines them into the classes that read them, and an edit here takes effect in a caller
 * only after that caller is recompiled.
 */
package us.renbenix.cc;

/**
 * Final, with static members only, and read as R$dimen.name with no instance. Each value is an
 * identifier, not a measurement: it carries no pixel count, so treat it as an opaque key and
 * compare it only for equality.
 */
public final class R$dimen {
    /**
     * The values come from several blocks, each sorted by name within itself, interleaved through
     * this alphabetical listing. This one, 2131230761, opens the short block 2131230761 to
     * 2131230763, which continues with abc_action_bar_navigation_padding_start_material and
     * abc_action_bar_overflow_padding_end_material.
     */
    public static final int abc_action_bar_content_inset_material = 2131230761;
    /**
     * 2131230750 is lower than the 2131230761 declared just above it. Never derive one dimension's
     * identifier from another's by adding or subtracting, because declaration order and numeric
     * order disagree throughout this class.
     */
    public static final int abc_action_bar_default_height_material = 2131230750;
    public static final int abc_action_bar_default_padding_material = 2131230751;
    /**
     * 2131230829 begins the largest block, which follows name order from here through
     * v_divider_line_width at 2131230963 and on to the water_plaza_ entries, ending at 2131230971.
     */
    public static final int abc_action_bar_icon_vertical_padding_material = 2131230829;
    public static final int abc_action_bar_navigation_padding_start_material = 2131230762;
    public static final int abc_action_bar_overflow_padding_end_material = 2131230763;
    public static final int abc_action_bar_overflow_padding_start_material = 2131230830;
    public static final int abc_action_bar_progress_bar_size = 2131230752;
    public static final int abc_action_bar_stacked_max_height = 2131230831;
    public static final int abc_action_bar_stacked_tab_max_width = 2131230832;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131230833;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131230834;
    public static final int abc_action_button_min_height_material = 2131230835;
    public static final int abc_action_button_min_width_material = 2131230836;
    public static final int abc_action_button_min_width_overflow_material = 2131230837;
    /**
     * Holds 2131230720, the lowest value in the class, even though it is declared well below the
     * top. That block runs in name order through album_empty_view_height at 2131230721, the
     * crop_image_ and dialog_ names, and on to user_info_divider at 2131230749.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131230720;
    public static final int abc_button_inset_horizontal_material = 2131230838;
    public static final int abc_button_inset_vertical_material = 2131230839;
    public static final int abc_button_padding_horizontal_material = 2131230840;
    public static final int abc_button_padding_vertical_material = 2131230841;
    public static final int abc_config_prefDialogWidth = 2131230755;
    public static final int abc_control_corner_material = 2131230842;
    public static final int abc_control_inset_material = 2131230843;
    public static final int abc_control_padding_material = 2131230844;
    public static final int abc_dialog_list_padding_vertical_material = 2131230845;
    public static final int abc_dialog_min_width_major = 2131230846;
    public static final int abc_dialog_min_width_minor = 2131230847;
    public static final int abc_dialog_padding_material = 2131230848;
    public static final int abc_dialog_padding_top_material = 2131230849;
    public static final int abc_disabled_alpha_material_dark = 2131230850;
    public static final int abc_disabled_alpha_material_light = 2131230851;
    public static final int abc_dropdownitem_icon_width = 2131230852;
    public static final int abc_dropdownitem_text_padding_left = 2131230853;
    public static final int abc_dropdownitem_text_padding_right = 2131230854;
    public static final int abc_edit_text_inset_bottom_material = 2131230855;
    public static final int abc_edit_text_inset_horizontal_material = 2131230856;
    public static final int abc_edit_text_inset_top_material = 2131230857;
    public static final int abc_floating_window_z = 2131230858;
    public static final int abc_list_item_padding_horizontal_material = 2131230859;
    public static final int abc_panel_menu_list_width = 2131230860;
    public static final int abc_search_view_preferred_width = 2131230861;
    public static final int abc_search_view_text_min_width = 2131230756;
    public static final int abc_switch_padding = 2131230771;
    public static final int abc_text_size_body_1_material = 2131230862;
    public static final int abc_text_size_body_2_material = 2131230863;
    public static final int abc_text_size_button_material = 2131230864;
    public static final int abc_text_size_caption_material = 2131230865;
    public static final int abc_text_size_display_1_material = 2131230866;
    public static final int abc_text_size_display_2_material = 2131230867;
    public static final int abc_text_size_display_3_material = 2131230868;
    public static final int abc_text_size_display_4_material = 2131230869;
    public static final int abc_text_size_headline_material = 2131230870;
    public static final int abc_text_size_large_material = 2131230871;
    public static final int abc_text_size_medium_material = 2131230872;
    public static final int abc_text_size_menu_material = 2131230873;
    public static final int abc_text_size_small_material = 2131230874;
    public static final int abc_text_size_subhead_material = 2131230875;
    /**
     * Holds 2131230753, outside the 2131230862 to 2131230876 range used by the surrounding
     * abc_text_size_ entries. It and abc_text_size_title_material_toolbar at 2131230754 close the
     * short block 2131230750 to 2131230754.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 2131230753;
    public static final int abc_text_size_title_material = 2131230876;
    public static final int abc_text_size_title_material_toolbar = 2131230754;
    public static final int activity_horizontal_margin = 2131230773;
    public static final int activity_vertical_margin = 2131230877;
    public static final int album_empty_view_height = 2131230721;
    public static final int album_empty_view_margin = 2131230722;
    public static final int album_header_view_height = 2131230723;
    public static final int album_manage_cover_crop_size = 2131230878;
    public static final int album_manage_cover_height = 2131230879;
    public static final int album_manage_cover_hint_margin = 2131230880;
    public static final int album_manage_cover_out_line_size = 2131230881;
    public static final int album_manage_cover_round_corner_size = 2131230882;
    public static final int album_manage_member_nickname_size = 2131230883;
    public static final int album_manage_member_remove_dialog_avatar_size = 2131230884;
    public static final int appbar_elevation = 2131230885;
    public static final int biz_plugin_weather_selectcity_group_item_padding = 2131230886;
    public static final int biz_plugin_weather_selectcity_item_textsize = 2131230887;
    public static final int camera_bottom_gallery_icon_width = 2131230774;
    public static final int camera_bottom_height = 2131230775;
    public static final int camera_bottom_item_margin = 2131230776;
    public static final int camera_bottom_multipart_icon_width = 2131230777;
    public static final int camera_bottom_shutter = 2131230778;
    public static final int camera_center_height = 2131230779;
    public static final int camera_center_margin = 2131230780;
    public static final int camera_center_padding = 2131230781;
    public static final int camera_focus = 2131230782;
    public static final int card_view_corner_radius_0 = 2131230888;
    public static final int card_view_corner_radius_1_5 = 2131230889;
    public static final int card_view_corner_radius_2 = 2131230890;
    public static final int card_view_elevation_1 = 2131230891;
    public static final int card_view_elevation_2 = 2131230892;
    public static final int card_view_elevation_radius_1 = 2131230893;
    public static final int cardview_compat_inset_shadow = 2131230894;
    public static final int cardview_default_elevation = 2131230895;
    public static final int cardview_default_radius = 2131230896;
    public static final int cc_avatar_size = 2131230897;
    public static final int cc_card_bound_gap = 2131230898;
    public static final int cc_card_corner_radius_X = 2131230899;
    public static final int cc_card_corner_radius_X_4 = 2131230900;
    public static final int cc_card_drawable_padding = 2131230901;
    public static final int cc_card_elevation_X = 2131230902;
    public static final int cc_card_elevation_margin_X = 2131230903;
    public static final int cc_card_icon_size = 2131230904;
    public static final int cc_card_item_gap = 2131230905;
    public static final int cc_card_item_gap_s = 2131230906;
    public static final int cc_card_item_gap_ss = 2131230907;
    public static final int cc_card_item_margin = 2131230908;
    public static final int cc_card_margin_h_X = 2131230909;
    /**
     * Underscored digits belong to the name only. The value 2131230910 is simply the next
     * identifier after cc_card_margin_h_X at 2131230909 and says nothing about any size.
     */
    public static final int cc_card_margin_h_X_7_5 = 2131230910;
    public static final int cc_card_margin_h_X_8_5 = 2131230911;
    public static final int cc_card_margin_v_Y = 2131230912;
    public static final int cc_card_margin_v_Y_10 = 2131230913;
    public static final int cc_card_margin_v_Y_8 = 2131230914;
    public static final int cc_list_icon_size = 2131230915;
    public static final int cc_text_drawable_padding = 2131230916;
    public static final int cc_text_size_desc = 2131230917;
    public static final int cc_text_size_description_in_card = 2131230918;
    public static final int cc_text_size_navigate = 2131230919;
    public static final int cc_text_size_tip = 2131230920;
    public static final int comment_picture_margin = 2131230783;
    public static final int crop_image_below_height = 2131230724;
    public static final int crop_image_header_height = 2131230725;
    public static final int crop_image_height = 2131230726;
    public static final int crop_image_operation_height = 2131230727;
    public static final int crop_image_shadow_height = 2131230728;
    public static final int crop_image_title_height = 2131230729;
    public static final int dialog_corner_radius = 2131230730;
    public static final int dialog_edit_padding = 2131230731;
    /**
     * The four dialog_fixed_ entries form their own block, 2131230757 to 2131230760. The other
     * dialog_ names hold 2131230730 to 2131230742, apart from dialog_item_height, which holds
     * 2131230784, so the prefix does not predict the value range.
     */
    public static final int dialog_fixed_height_major = 2131230757;
    public static final int dialog_fixed_height_minor = 2131230758;
    public static final int dialog_fixed_width_major = 2131230759;
    public static final int dialog_fixed_width_minor = 2131230760;
    public static final int dialog_item_height = 2131230784;
    public static final int dialog_msg_margin_left = 2131230732;
    public static final int dialog_msg_margin_top = 2131230733;
    public static final int dialog_msg_min_width = 2131230734;
    public static final int dialog_msg_text_size = 2131230735;
    public static final int dialog_radio_margin = 2131230736;
    public static final int dialog_title_heigth = 2131230737;
    public static final int dialog_title_margin_bottom = 2131230738;
    public static final int dialog_title_margin_left = 2131230739;
    public static final int dialog_title_margin_top = 2131230740;
    public static final int dialog_title_text_size = 2131230741;
    public static final int dialog_width_margin = 2131230742;
    public static final int dimen_img_distance = 2131230921;
    public static final int dimen_over_img = 2131230922;
    public static final int disabled_alpha_material_dark = 2131230923;
    public static final int disabled_alpha_material_light = 2131230924;
    public static final int edit_picture_item_width = 2131230785;
    public static final int fab_border_width = 2131230925;
    public static final int fab_content_size = 2131230926;
    public static final int fab_elevation = 2131230927;
    public static final int fab_size_mini = 2131230928;
    public static final int fab_size_normal = 2131230929;
    public static final int fab_translation_z_pressed = 2131230930;
    public static final int fork_image_view_margin_right = 2131230931;
    public static final int gallery_first_item_height = 2131230743;
    public static final int gallery_pop_item_height = 2131230744;
    public static final int gallery_pop_item_name = 2131230745;
    public static final int group_bottom_height = 2131230786;
    public static final int group_bottom_margin = 2131230787;
    public static final int group_bottom_menu = 2131230788;
    public static final int group_main_top_height = 2131230789;
    public static final int group_picture_margin = 2131230790;
    /**
     * h_divider_line_height at 2131230932 and v_divider_line_width at 2131230963 are far apart in
     * value. They belong to the same block but sit far apart alphabetically within it.
     */
    public static final int h_divider_line_height = 2131230932;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230933;
    public static final int like_author_margin = 2131230791;
    public static final int login_button_text_size = 2131230934;
    public static final int login_input_edit_text_size = 2131230935;
    public static final int login_phone_verify_input_edit_text_size = 2131230936;
    public static final int main_bottom_composite_height = 2131230792;
    public static final int main_bottom_menu_height = 2131230793;
    public static final int master_page_avatar_size = 2131230937;
    public static final int master_page_item_height = 2131230938;
    public static final int navigation_elevation = 2131230939;
    public static final int navigation_icon_padding = 2131230940;
    public static final int navigation_icon_size = 2131230941;
    public static final int navigation_max_width = 2131230942;
    public static final int navigation_padding_bottom = 2131230943;
    /**
     * Holds 2131230772, while its alphabetical neighbours navigation_padding_bottom and
     * navigation_separator_vertical_padding hold 2131230943 and 2131230944. It shares the
     * two-value block 2131230771 to 2131230772 with abc_switch_padding.
     */
    public static final int navigation_padding_top_default = 2131230772;
    public static final int navigation_separator_vertical_padding = 2131230944;
    public static final int notification_large_icon_height = 2131230945;
    public static final int notification_large_icon_width = 2131230946;
    public static final int notification_subtext_size = 2131230947;
    public static final int rec_album_card_height = 2131230746;
    public static final int rec_album_cover_height = 2131230747;
    public static final int recycler_item_margin = 2131230794;
    public static final int recycler_padding = 2131230795;
    public static final int register_fork_image_margin_right = 2131230948;
    public static final int relation_item_padding = 2131230796;
    public static final int seekbar_button_height = 2131230797;
    public static final int seekbar_gradient_seek_bar_line_width = 2131230798;
    public static final int seekbar_layout_height = 2131230799;
    public static final int seekbar_line_width = 2131230800;
    public static final int seekbar_margin_left = 2131230801;
    public static final int seekbar_margin_right = 2131230802;
    public static final int seekbar_nail_radius = 2131230803;
    public static final int seekbar_nail_stroke_width = 2131230804;
    public static final int seekbar_thumb_radius = 2131230805;
    public static final int setting_about_text_size = 2131230949;
    public static final int sidebar_text_size = 2131230950;
    /**
     * The snackbar_ entries split between 2131230764 to 2131230769 and 2131230951 to 2131230954.
     * For example, snackbar_elevation is 2131230951, yet it is declared between 2131230765 and
     * 2131230766, so no arithmetic relation links these names.
     */
    public static final int snackbar_action_inline_max_width = 2131230764;
    public static final int snackbar_background_corner_radius = 2131230765;
    public static final int snackbar_elevation = 2131230951;
    public static final int snackbar_extra_spacing_horizontal = 2131230766;
    public static final int snackbar_max_width = 2131230767;
    public static final int snackbar_min_width = 2131230768;
    public static final int snackbar_padding_horizontal = 2131230952;
    public static final int snackbar_padding_vertical = 2131230953;
    public static final int snackbar_padding_vertical_2lines = 2131230769;
    public static final int snackbar_text_size = 2131230954;
    public static final int splash_title_width = 2131230748;
    public static final int staggered_member_text_size = 2131230806;
    public static final int staggered_text_size = 2131230955;
    public static final int staggered_username_text_size = 2131230956;
    public static final int tab_max_width = 2131230957;
    public static final int tab_min_width = 2131230770;
    /**
     * The suffix in this name is only a label. The int 2131230958 carries no size; the actual
     * measurement comes from the resource it is looked up against.
     */
    public static final int text_size_30sp = 2131230958;
    public static final int tilt_shift_seekbar_text_size = 2131230807;
    public static final int titlebar_content_margintop = 2131230808;
    public static final int titlebar_height = 2131230809;
    public static final int toast_height = 2131230959;
    public static final int toast_text_size = 2131230960;
    public static final int upload_photo_cover_height = 2131230961;
    public static final int upload_photo_none_height = 2131230962;
    public static final int user_info_divider = 2131230749;
    public static final int user_info_header = 2131230810;
    public static final int user_info_header_height = 2131230811;
    public static final int user_info_header_layout = 2131230812;
    public static final int v_divider_line_width = 2131230963;
    public static final int water_font_content_height = 2131230813;
    public static final int water_font_height = 2131230814;
    public static final int water_font_margin = 2131230815;
    public static final int water_font_tab_height = 2131230816;
    public static final int water_font_title_divider_height = 2131230817;
    public static final int water_font_title_height = 2131230818;
    /**
     * Names sort as strings, not as numbers. So water_plaza_100 at 2131230965 comes before
     * water_plaza_13 at 2131230966, and water_plaza_6 at 2131230969 comes after water_plaza_26 at
     * 2131230968.
     */
    public static final int water_plaza_10 = 2131230964;
    public static final int water_plaza_100 = 2131230965;
    public static final int water_plaza_13 = 2131230966;
    public static final int water_plaza_20 = 2131230967;
    public static final int water_plaza_26 = 2131230968;
    public static final int water_plaza_6 = 2131230969;
    public static final int water_plaza_8 = 2131230970;
    public static final int water_plaza_8_div_3 = 2131230971;
    public static final int water_shape_content_height = 2131230819;
    public static final int water_shape_height = 2131230820;
    public static final int water_shape_margin = 2131230821;
    public static final int water_shape_select_content_height = 2131230822;
    public static final int water_shape_select_height = 2131230823;
    public static final int water_shape_select_margin = 2131230824;
    public static final int water_shape_select_title_divider_height = 2131230825;
    public static final int water_shape_select_title_height = 2131230826;
    public static final int water_shape_title_divider_height = 2131230827;
    /**
     * Declared last, but holds 2131230828, the end of the 2131230773 to 2131230828 block that
     * starts at activity_horizontal_margin. The highest value in the class, 2131230971, belongs to
     * water_plaza_8_div_3. There are 252 constants in all, matching the count of integers from
     * 2131230720 to 2131230971.
     */
    public static final int water_shape_title_height = 2131230828;
}
