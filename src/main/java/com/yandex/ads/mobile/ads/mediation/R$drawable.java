/*
 * Assigns an int identifier to each drawable resource name: 154 values running without a gap from
 * 0x7f0802db to 0x7f080374 in alphabetical name order. Code refers to these drawables only through
 * the numbers, so each must stay aligned with the packaged resource table. The sorting makes
 * related names cluster into contiguous blocks: the cm_ controls, the nativex_ pieces, the reward_
 * pieces and the splash_ pieces. Every value shares the upper bits 0x7f08, distinct from every
 * other class here. As static final int constants, the values are inlined into callers at compile
 * time.
 */
package com.yandex.ads.mobile.ads.mediation;

public final class R$drawable {
	/**
	 * An entry's position is its value minus 0x7f0802db; for example mbridge_banner_close is 0x2df
	 * - 0x2db = 4.
	 */
	public static final int mbridge_arrow_down_white = 0x7f0802db;
	public static final int mbridge_arrow_down_white_blackbg = 0x7f0802dc;
	public static final int mbridge_arrow_up_black = 0x7f0802dd;
	public static final int mbridge_arrow_up_white = 0x7f0802de;
	public static final int mbridge_banner_close = 0x7f0802df;
	public static final int mbridge_bottom_media_control = 0x7f0802e0;
	/**
	 * A name that is a prefix of others sorts first, so mbridge_cm_alertview_cancel_bg at
	 * 0x7f0802e2 is followed directly by its _nor and _pressed forms at 0x7f0802e3 and 0x7f0802e4.
	 */
	public static final int mbridge_cm_alertview_bg = 0x7f0802e1;
	public static final int mbridge_cm_alertview_cancel_bg = 0x7f0802e2;
	public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f0802e3;
	public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f0802e4;
	public static final int mbridge_cm_alertview_confirm_bg = 0x7f0802e5;
	public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f0802e6;
	public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f0802e7;
	/**
	 * The four backward entries, the base name and its disabled, nor and selected forms, take
	 * 0x7f0802e8 to 0x7f0802eb.
	 */
	public static final int mbridge_cm_backward = 0x7f0802e8;
	public static final int mbridge_cm_backward_disabled = 0x7f0802e9;
	public static final int mbridge_cm_backward_nor = 0x7f0802ea;
	public static final int mbridge_cm_backward_selected = 0x7f0802eb;
	public static final int mbridge_cm_browser = 0x7f0802ec;
	public static final int mbridge_cm_btn_shake = 0x7f0802ed;
	public static final int mbridge_cm_circle_50black = 0x7f0802ee;
	public static final int mbridge_cm_end_animation = 0x7f0802ef;
	public static final int mbridge_cm_exits = 0x7f0802f0;
	public static final int mbridge_cm_exits_nor = 0x7f0802f1;
	public static final int mbridge_cm_exits_selected = 0x7f0802f2;
	public static final int mbridge_cm_feedback_btn_bg = 0x7f0802f3;
	public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f0802f4;
	public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f0802f5;
	public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f0802f6;
	public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f0802f7;
	public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f0802f8;
	/**
	 * The forward set follows the same four-name pattern as backward, at 0x7f0802f9 to 0x7f0802fc.
	 */
	public static final int mbridge_cm_forward = 0x7f0802f9;
	public static final int mbridge_cm_forward_disabled = 0x7f0802fa;
	public static final int mbridge_cm_forward_nor = 0x7f0802fb;
	public static final int mbridge_cm_forward_selected = 0x7f0802fc;
	public static final int mbridge_cm_head = 0x7f0802fd;
	public static final int mbridge_cm_highlight = 0x7f0802fe;
	public static final int mbridge_cm_progress = 0x7f0802ff;
	public static final int mbridge_cm_progress_drawable = 0x7f080300;
	public static final int mbridge_cm_progress_icon = 0x7f080301;
	/**
	 * The refresh set has no disabled form, so only three values are used, 0x7f080302 to
	 * 0x7f080304.
	 */
	public static final int mbridge_cm_refresh = 0x7f080302;
	public static final int mbridge_cm_refresh_nor = 0x7f080303;
	public static final int mbridge_cm_refresh_selected = 0x7f080304;
	public static final int mbridge_cm_tail = 0x7f080305;
	public static final int mbridge_demo_star_nor = 0x7f080306;
	public static final int mbridge_demo_star_sel = 0x7f080307;
	public static final int mbridge_finger_media_control = 0x7f080308;
	public static final int mbridge_icon_click_circle = 0x7f080309;
	public static final int mbridge_icon_click_hand = 0x7f08030a;
	public static final int mbridge_icon_play_bg = 0x7f08030b;
	public static final int mbridge_interstitial_close = 0x7f08030c;
	public static final int mbridge_interstitial_over = 0x7f08030d;
	public static final int mbridge_native_advanced_close_icon = 0x7f08030e;
	public static final int mbridge_native_bg_loading_camera = 0x7f08030f;
	public static final int mbridge_nativex_close = 0x7f080310;
	/**
	 * The cta entries pair land and por with nor and pre endings; land sorts before por, giving
	 * 0x7f080311 to 0x7f080314.
	 */
	public static final int mbridge_nativex_cta_land_nor = 0x7f080311;
	public static final int mbridge_nativex_cta_land_pre = 0x7f080312;
	public static final int mbridge_nativex_cta_por_nor = 0x7f080313;
	public static final int mbridge_nativex_cta_por_pre = 0x7f080314;
	public static final int mbridge_nativex_full_land_close = 0x7f080315;
	public static final int mbridge_nativex_full_protial_close = 0x7f080316;
	public static final int mbridge_nativex_fullview_background = 0x7f080317;
	public static final int mbridge_nativex_pause = 0x7f080318;
	public static final int mbridge_nativex_play = 0x7f080319;
	public static final int mbridge_nativex_play_bg = 0x7f08031a;
	public static final int mbridge_nativex_play_progress = 0x7f08031b;
	/**
	 * The eight numbered sound entries take 0x7f08031c to 0x7f080323. With the current values
	 * mbridge_nativex_sound1 + 3 equals mbridge_nativex_sound4, but nothing here guarantees that
	 * adjacency, so each should be referenced by name.
	 */
	public static final int mbridge_nativex_sound1 = 0x7f08031c;
	public static final int mbridge_nativex_sound2 = 0x7f08031d;
	public static final int mbridge_nativex_sound3 = 0x7f08031e;
	public static final int mbridge_nativex_sound4 = 0x7f08031f;
	public static final int mbridge_nativex_sound5 = 0x7f080320;
	public static final int mbridge_nativex_sound6 = 0x7f080321;
	public static final int mbridge_nativex_sound7 = 0x7f080322;
	public static final int mbridge_nativex_sound8 = 0x7f080323;
	public static final int mbridge_nativex_sound_animation = 0x7f080324;
	/**
	 * The same name exists in R$color as 0x7f0603e7; the two constants are different numbers and
	 * are not interchangeable.
	 */
	public static final int mbridge_nativex_sound_bg = 0x7f080325;
	public static final int mbridge_nativex_sound_close = 0x7f080326;
	public static final int mbridge_nativex_sound_open = 0x7f080327;
	public static final int mbridge_order_layout_list_bg = 0x7f080328;
	/**
	 * The reward_ block is the largest in this class, forty-eight entries from 0x7f080329 to
	 * 0x7f080358.
	 */
	public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f080329;
	public static final int mbridge_reward_close = 0x7f08032a;
	public static final int mbridge_reward_close_ec = 0x7f08032b;
	public static final int mbridge_reward_end_card_shape_bg = 0x7f08032c;
	public static final int mbridge_reward_end_close_shape_oval = 0x7f08032d;
	public static final int mbridge_reward_end_land_shape = 0x7f08032e;
	public static final int mbridge_reward_end_pager_logo = 0x7f08032f;
	public static final int mbridge_reward_end_shape_oval = 0x7f080330;
	/**
	 * The cn and en flag entries are adjacent, 0x7f080331 and 0x7f080332, because only the final
	 * letters differ.
	 */
	public static final int mbridge_reward_flag_cn = 0x7f080331;
	public static final int mbridge_reward_flag_en = 0x7f080332;
	public static final int mbridge_reward_more_offer_default_bg = 0x7f080333;
	public static final int mbridge_reward_notice = 0x7f080334;
	public static final int mbridge_reward_popview_close = 0x7f080335;
	public static final int mbridge_reward_shape_choice = 0x7f080336;
	public static final int mbridge_reward_shape_choice_rl = 0x7f080337;
	public static final int mbridge_reward_shape_end_pager = 0x7f080338;
	public static final int mbridge_reward_shape_mf_selector = 0x7f080339;
	public static final int mbridge_reward_shape_mof_like_normal = 0x7f08033a;
	public static final int mbridge_reward_shape_mof_like_pressed = 0x7f08033b;
	public static final int mbridge_reward_shape_order = 0x7f08033c;
	public static final int mbridge_reward_shape_order_history = 0x7f08033d;
	public static final int mbridge_reward_shape_progress = 0x7f08033e;
	public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f08033f;
	public static final int mbridge_reward_sound_close = 0x7f080340;
	public static final int mbridge_reward_sound_open = 0x7f080341;
	/**
	 * The sixteen two_title entries run from 0x7f080342 to 0x7f080351; most come as land and por
	 * pairs, adjacent because land sorts before por, while the two zh entries end the group
	 * without such a pair.
	 */
	public static final int mbridge_reward_two_title_arabia_land = 0x7f080342;
	public static final int mbridge_reward_two_title_arabia_por = 0x7f080343;
	public static final int mbridge_reward_two_title_en_land = 0x7f080344;
	public static final int mbridge_reward_two_title_en_por = 0x7f080345;
	public static final int mbridge_reward_two_title_france_land = 0x7f080346;
	public static final int mbridge_reward_two_title_france_por = 0x7f080347;
	public static final int mbridge_reward_two_title_germany_land = 0x7f080348;
	public static final int mbridge_reward_two_title_germany_por = 0x7f080349;
	public static final int mbridge_reward_two_title_japan_land = 0x7f08034a;
	public static final int mbridge_reward_two_title_japan_por = 0x7f08034b;
	public static final int mbridge_reward_two_title_korea_land = 0x7f08034c;
	public static final int mbridge_reward_two_title_korea_por = 0x7f08034d;
	public static final int mbridge_reward_two_title_russian_land = 0x7f08034e;
	public static final int mbridge_reward_two_title_russian_por = 0x7f08034f;
	public static final int mbridge_reward_two_title_zh = 0x7f080350;
	public static final int mbridge_reward_two_title_zh_trad = 0x7f080351;
	public static final int mbridge_reward_user = 0x7f080352;
	public static final int mbridge_reward_vast_end_close = 0x7f080353;
	public static final int mbridge_reward_vast_end_ok = 0x7f080354;
	public static final int mbridge_reward_video_icon = 0x7f080355;
	public static final int mbridge_reward_video_progress_bg = 0x7f080356;
	public static final int mbridge_reward_video_progressbar_bg = 0x7f080357;
	public static final int mbridge_reward_video_time_count_num_bg = 0x7f080358;
	/**
	 * The six shape_ entries take 0x7f080359 to 0x7f08035e; the numbers 14 and 10 in the names are
	 * only part of the names and play no role in the values.
	 */
	public static final int mbridge_shape_btn = 0x7f080359;
	public static final int mbridge_shape_corners_bg = 0x7f08035a;
	public static final int mbridge_shape_line = 0x7f08035b;
	public static final int mbridge_shape_splash_circle_14 = 0x7f08035c;
	public static final int mbridge_shape_splash_corners_14 = 0x7f08035d;
	public static final int mbridge_shape_splash_rightbottom_corners_10 = 0x7f08035e;
	public static final int mbridge_slide_hand = 0x7f08035f;
	public static final int mbridge_slide_rightarrow = 0x7f080360;
	/**
	 * The seventeen splash_ entries run from 0x7f080361 to 0x7f080371; the en and zh corner
	 * entries and the pop_ad entries sit next to each other because they share long prefixes.
	 */
	public static final int mbridge_splash_ad_right_bottom_corner_en = 0x7f080361;
	public static final int mbridge_splash_ad_right_bottom_corner_zh = 0x7f080362;
	public static final int mbridge_splash_btn_arrow_right = 0x7f080363;
	public static final int mbridge_splash_btn_circle = 0x7f080364;
	public static final int mbridge_splash_btn_finger = 0x7f080365;
	public static final int mbridge_splash_btn_go = 0x7f080366;
	public static final int mbridge_splash_btn_light = 0x7f080367;
	public static final int mbridge_splash_button_bg_gray = 0x7f080368;
	public static final int mbridge_splash_button_bg_gray_55 = 0x7f080369;
	public static final int mbridge_splash_button_bg_green = 0x7f08036a;
	public static final int mbridge_splash_close_bg = 0x7f08036b;
	public static final int mbridge_splash_m_circle = 0x7f08036c;
	public static final int mbridge_splash_notice = 0x7f08036d;
	public static final int mbridge_splash_pop_ad = 0x7f08036e;
	public static final int mbridge_splash_pop_ad_en = 0x7f08036f;
	public static final int mbridge_splash_popview_close = 0x7f080370;
	public static final int mbridge_splash_popview_default = 0x7f080371;
	/**
	 * The star entries close the class; the last value, 0x7f080374, equals 0x7f0802db + 153, one
	 * slot per name.
	 */
	public static final int mbridge_video_common_full_star = 0x7f080372;
	public static final int mbridge_video_common_full_while_star = 0x7f080373;
	public static final int mbridge_video_common_half_star = 0x7f080374;
}
