/*
 * Gives each named color resource a fixed int identifier: sixty values run without a gap from
 * 0x7f0603cc to 0x7f060407, one per name in alphabetical order. Every entry shares the upper bits
 * 0x7f06, which no other class in this package uses, so a color id never equals a drawable or id
 * constant even when the names match. The values must line up with the packaged resource table.
 * Being static final int constants, they are inlined into any caller at compile time, so callers
 * must be recompiled after a value changes.
 */
package com.yandex.ads.mobile.ads.mediation;

public final class R$color {
	public static final int mbridge_black = 0x7f0603cc;
	public static final int mbridge_black_66 = 0x7f0603cd;
	public static final int mbridge_black_alpha_50 = 0x7f0603ce;
	/**
	 * Fourth entry: 0x7f0603cc plus 3 gives 0x7f0603cf; the name is used exactly as spelled here.
	 */
	public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7f0603cf;
	public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7f0603d0;
	/**
	 * The digits in these three names are only part of the names; each value is still its position
	 * in the list, 0x7f0603d1 to 0x7f0603d3.
	 */
	public static final int mbridge_color_999999 = 0x7f0603d1;
	public static final int mbridge_color_cc000000 = 0x7f0603d2;
	/**
	 * Differs from the previous name only by a trailing 1, yet takes its own slot one higher,
	 * because each distinct name gets the next value.
	 */
	public static final int mbridge_color_cc0000001 = 0x7f0603d3;
	public static final int mbridge_common_white = 0x7f0603d4;
	/**
	 * The eight cpb_ colors occupy 0x7f0603d5 to 0x7f0603dc; each _dark variant sits right after
	 * its base color because the base name is its prefix.
	 */
	public static final int mbridge_cpb_blue = 0x7f0603d5;
	public static final int mbridge_cpb_blue_dark = 0x7f0603d6;
	public static final int mbridge_cpb_green = 0x7f0603d7;
	public static final int mbridge_cpb_green_dark = 0x7f0603d8;
	public static final int mbridge_cpb_grey = 0x7f0603d9;
	public static final int mbridge_cpb_red = 0x7f0603da;
	public static final int mbridge_cpb_red_dark = 0x7f0603db;
	public static final int mbridge_cpb_white = 0x7f0603dc;
	public static final int mbridge_dd_grey = 0x7f0603dd;
	public static final int mbridge_ee_grey = 0x7f0603de;
	public static final int mbridge_interstitial_black = 0x7f0603df;
	public static final int mbridge_interstitial_white = 0x7f0603e0;
	public static final int mbridge_more_offer_list_bg = 0x7f0603e1;
	public static final int mbridge_nativex_cta_txt_nor = 0x7f0603e2;
	public static final int mbridge_nativex_cta_txt_pre = 0x7f0603e3;
	public static final int mbridge_nativex_land_cta_bg_nor = 0x7f0603e4;
	public static final int mbridge_nativex_por_cta_bg_nor = 0x7f0603e5;
	public static final int mbridge_nativex_por_cta_bg_pre = 0x7f0603e6;
	/**
	 * The same name appears in R$drawable as 0x7f080325; the two constants are unrelated numbers
	 * with different upper bits, so one cannot stand in for the other.
	 */
	public static final int mbridge_nativex_sound_bg = 0x7f0603e7;
	public static final int mbridge_purple_200 = 0x7f0603e8;
	public static final int mbridge_purple_500 = 0x7f0603e9;
	public static final int mbridge_purple_700 = 0x7f0603ea;
	/**
	 * The fifteen reward_ colors form one contiguous block from 0x7f0603eb to 0x7f0603f9.
	 */
	public static final int mbridge_reward_black = 0x7f0603eb;
	public static final int mbridge_reward_cta_bg = 0x7f0603ec;
	public static final int mbridge_reward_desc_textcolor = 0x7f0603ed;
	public static final int mbridge_reward_endcard_hor_bg = 0x7f0603ee;
	public static final int mbridge_reward_endcard_land_bg = 0x7f0603ef;
	public static final int mbridge_reward_endcard_line_bg = 0x7f0603f0;
	public static final int mbridge_reward_endcard_vast_bg = 0x7f0603f1;
	public static final int mbridge_reward_kiloo_background = 0x7f0603f2;
	public static final int mbridge_reward_layer_text_bg = 0x7f0603f3;
	public static final int mbridge_reward_minicard_bg = 0x7f0603f4;
	public static final int mbridge_reward_six_black_transparent = 0x7f0603f5;
	public static final int mbridge_reward_six_black_transparent1 = 0x7f0603f6;
	public static final int mbridge_reward_six_black_transparent2 = 0x7f0603f7;
	public static final int mbridge_reward_title_textcolor = 0x7f0603f8;
	public static final int mbridge_reward_white = 0x7f0603f9;
	public static final int mbridge_splash_count_time_skip_text_color = 0x7f0603fa;
	public static final int mbridge_teal_200 = 0x7f0603fb;
	public static final int mbridge_teal_700 = 0x7f0603fc;
	/**
	 * The ten video_common_alertview colors run from 0x7f0603fd to 0x7f060406; the cancel and
	 * confirm entries each list a default, pressed and text color in that order because of the
	 * alphabetical sorting.
	 */
	public static final int mbridge_video_common_alertview_bg = 0x7f0603fd;
	public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f0603fe;
	public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f0603ff;
	public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f060400;
	public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f060401;
	public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f060402;
	public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f060403;
	public static final int mbridge_video_common_alertview_content_textcolor = 0x7f060404;
	public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7f060405;
	public static final int mbridge_video_common_alertview_title_textcolor = 0x7f060406;
	/**
	 * Final value: the sixtieth name gets 0x03cc + 59 = 0x0407 in the low half, giving 0x7f060407.
	 */
	public static final int mbridge_white = 0x7f060407;
}
