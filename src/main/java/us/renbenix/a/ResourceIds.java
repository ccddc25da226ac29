/*
 * Defines int constants used as fixed identifiers. Eighteen are compile-time constants, set where
 * they are declared. The forty-seven status_ fields are blank finals, filled once in the static
 * block in ascending order starting from status_default. Reading any of those fields first
 * triggers class initialization. Because they are not constant variables, javac cannot inline
 * them, and they cannot serve as switch case labels.
 */
package us.renbenix.a;

public final class ResourceIds {
	/**
	 * Values in this group do not follow declaration order: abc_search_hint holds 2131165199,
	 * while the entry below it holds 2131165190. A value therefore cannot be worked out from a
	 * name's position.
	 */
	public static final int abc_action_bar_home_description = 2131165184;
	public static final int abc_action_bar_home_description_format = 2131165197;
	public static final int abc_action_bar_home_subtitle_description_format = 2131165198;
	public static final int abc_action_bar_up_description = 2131165185;
	public static final int abc_action_menu_overflow_description = 2131165186;
	public static final int abc_action_mode_done = 2131165187;
	public static final int abc_activity_chooser_view_see_all = 2131165188;
	public static final int abc_activitychooserview_choose_application = 2131165189;
	public static final int abc_search_hint = 2131165199;
	public static final int abc_searchview_description_clear = 2131165190;
	public static final int abc_searchview_description_query = 2131165191;
	public static final int abc_searchview_description_search = 2131165192;
	public static final int abc_searchview_description_submit = 2131165193;
	public static final int abc_searchview_description_voice = 2131165194;
	public static final int abc_shareactionprovider_share_with = 2131165195;
	public static final int abc_shareactionprovider_share_with_application = 2131165196;
	public static final int abc_toolbar_collapse_description = 2131165200;
	/**
	 * Sits one below status_default, so the status_ run continues from this value: 2131165656 + 1
	 * = 2131165657.
	 */
	public static final int status_bar_notification_info_overflow = 2131165656;
	/**
	 * Declared without an initializer. Java requires each blank static final to be assigned
	 * exactly once in the static block, so removing any assignment there stops compilation.
	 */
	public static final int status_default;
	/**
	 * Listed here before status_errorcode10000, yet the static block assigns it 2131165672,
	 * between status_errorcode10013 and status_errorcode10510. Declaration order does not match
	 * value order.
	 */
	public static final int status_errorcode100560;
	public static final int status_errorcode10000;
	public static final int status_errorcode10001;
	public static final int status_errorcode10002;
	public static final int status_errorcode10003;
	public static final int status_errorcode10004;
	public static final int status_errorcode10005;
	public static final int status_errorcode10006;
	public static final int status_errorcode10007;
	public static final int status_errorcode10008;
	public static final int status_errorcode10009;
	public static final int status_errorcode10010;
	public static final int status_errorcode10011;
	public static final int status_errorcode10012;
	public static final int status_errorcode10013;
	public static final int status_errorcode10510;
	public static final int status_errorcode10511;
	public static final int status_errorcode10512;
	public static final int status_errorcode10513;
	public static final int status_errorcode10518;
	public static final int status_errorcode10519;
	public static final int status_errorcode10520;
	public static final int status_errorcode10521;
	public static final int status_errorcode10522;
	public static final int status_errorcode10524;
	public static final int status_errorcode10525;
	public static final int status_errorcode10535;
	public static final int status_errorcode10536;
	public static final int status_errorcode10537;
	public static final int status_errorcode10538;
	public static final int status_errorcode10539;
	public static final int status_errorcode10540;
	public static final int status_errorcode10541;
	public static final int status_errorcode10542;
	public static final int status_errorcode10543;
	public static final int status_errorcode10622;
	public static final int status_errorcode10623;
	public static final int status_errorcode10624;
	public static final int status_errorcode10625;
	public static final int status_errorcode10658;
	public static final int status_errorcode10659;
	public static final int status_errorcode200;
	public static final int status_errorcode401;
	public static final int status_errorcode404;
	public static final int status_errorcode420;
	public static final int status_errorcode500;

	static {
		// Each assignment adds one to the previous value, from 2131165657 here to 2131165703 for
		// status_errorcode500. That covers 47 fields: 2131165703 - 2131165657 + 1 = 47.
		status_default = 2131165657;
		status_errorcode10000 = 2131165658;
		status_errorcode10001 = 2131165659;
		status_errorcode10002 = 2131165660;
		status_errorcode10003 = 2131165661;
		status_errorcode10004 = 2131165662;
		status_errorcode10005 = 2131165663;
		status_errorcode10006 = 2131165664;
		status_errorcode10007 = 2131165665;
		status_errorcode10008 = 2131165666;
		status_errorcode10009 = 2131165667;
		status_errorcode10010 = 2131165668;
		status_errorcode10011 = 2131165669;
		status_errorcode10012 = 2131165670;
		status_errorcode10013 = 2131165671;
		// Placed by its value, not by its declaration, which keeps the run of assigned values
		// unbroken.
		status_errorcode100560 = 2131165672;
		status_errorcode10510 = 2131165673;
		status_errorcode10511 = 2131165674;
		status_errorcode10512 = 2131165675;
		status_errorcode10513 = 2131165676;
		status_errorcode10518 = 2131165677;
		status_errorcode10519 = 2131165678;
		status_errorcode10520 = 2131165679;
		status_errorcode10521 = 2131165680;
		status_errorcode10522 = 2131165681;
		status_errorcode10524 = 2131165682;
		status_errorcode10525 = 2131165683;
		status_errorcode10535 = 2131165684;
		status_errorcode10536 = 2131165685;
		status_errorcode10537 = 2131165686;
		status_errorcode10538 = 2131165687;
		status_errorcode10539 = 2131165688;
		status_errorcode10540 = 2131165689;
		status_errorcode10541 = 2131165690;
		status_errorcode10542 = 2131165691;
		status_errorcode10543 = 2131165692;
		status_errorcode10622 = 2131165693;
		status_errorcode10623 = 2131165694;
		status_errorcode10624 = 2131165695;
		status_errorcode10625 = 2131165696;
		status_errorcode10658 = 2131165697;
		status_errorcode10659 = 2131165698;
		// The three-digit codes come last, after every five- and six-digit one, so 200 gets
		// 2131165699, above all of those codes' values.
		status_errorcode200 = 2131165699;
		status_errorcode401 = 2131165700;
		status_errorcode404 = 2131165701;
		status_errorcode420 = 2131165702;
		// Ends the run. A new status_ constant assigned here must also be declared above as a
		// blank final.
		status_errorcode500 = 2131165703;
	}
}
