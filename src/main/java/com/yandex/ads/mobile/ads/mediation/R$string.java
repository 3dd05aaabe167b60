/*
 * Gives each string resource name an int identifier: forty-three values from 0x7f130335 to
 * 0x7f13035f with no gaps, in alphabetical name order. Text is fetched by passing these numbers to
 * Android string lookups, so each value must match the packaged string table. As static final int
 * fields, the values are inlined into compiled callers.
 */
package com.yandex.ads.mobile.ads.mediation;

public final class R$string {
	/**
	 * The twelve cm_feedback strings run from 0x7f130335 to 0x7f130340.
	 */
	public static final int mbridge_cm_feedback_btn_text = 0x7f130335;
	public static final int mbridge_cm_feedback_dialog_close_close = 0x7f130336;
	public static final int mbridge_cm_feedback_dialog_close_submit = 0x7f130337;
	/**
	 * The six dialog_content entries are consecutive, 0x7f130338 to 0x7f13033d, so they sit
	 * together but still have to be referenced one by one.
	 */
	public static final int mbridge_cm_feedback_dialog_content_fraud = 0x7f130338;
	public static final int mbridge_cm_feedback_dialog_content_misleading = 0x7f130339;
	public static final int mbridge_cm_feedback_dialog_content_not_play = 0x7f13033a;
	public static final int mbridge_cm_feedback_dialog_content_other = 0x7f13033b;
	public static final int mbridge_cm_feedback_dialog_content_por_violence = 0x7f13033c;
	public static final int mbridge_cm_feedback_dialog_content_sound_problems = 0x7f13033d;
	public static final int mbridge_cm_feedback_dialog_privacy_des = 0x7f13033e;
	public static final int mbridge_cm_feedback_dialog_submit_notice = 0x7f13033f;
	public static final int mbridge_cm_feedback_dialog_title = 0x7f130340;
	/**
	 * The seventeen download_notify strings form one block from 0x7f130341 to 0x7f130351.
	 */
	public static final int mbridge_download_notify_cancel = 0x7f130341;
	public static final int mbridge_download_notify_continue = 0x7f130342;
	public static final int mbridge_download_notify_download_failed = 0x7f130343;
	public static final int mbridge_download_notify_download_finish_to_install = 0x7f130344;
	public static final int mbridge_download_notify_download_interrupt = 0x7f130345;
	public static final int mbridge_download_notify_downloading = 0x7f130346;
	/**
	 * Each ins and open entry is followed by its progress_des variant, because the shorter name is
	 * the prefix.
	 */
	public static final int mbridge_download_notify_ins = 0x7f130347;
	public static final int mbridge_download_notify_ins_progress_des = 0x7f130348;
	public static final int mbridge_download_notify_network_error = 0x7f130349;
	public static final int mbridge_download_notify_open = 0x7f13034a;
	public static final int mbridge_download_notify_open_progress_des = 0x7f13034b;
	public static final int mbridge_download_notify_pause = 0x7f13034c;
	/**
	 * The two prefix_ entries are adjacent, 0x7f13034d and 0x7f13034e.
	 */
	public static final int mbridge_download_notify_prefix_download = 0x7f13034d;
	public static final int mbridge_download_notify_prefix_pause = 0x7f13034e;
	public static final int mbridge_download_notify_start_download = 0x7f13034f;
	public static final int mbridge_download_notify_update_finish_to_install = 0x7f130350;
	public static final int mbridge_download_notify_update_package = 0x7f130351;
	/**
	 * The eleven reward_ strings run from 0x7f130352 to 0x7f13035c.
	 */
	public static final int mbridge_reward_appdesc = 0x7f130352;
	public static final int mbridge_reward_apptitle = 0x7f130353;
	public static final int mbridge_reward_clickable_cta_btntext = 0x7f130354;
	public static final int mbridge_reward_endcard_ad = 0x7f130355;
	public static final int mbridge_reward_endcard_vast_notice = 0x7f130356;
	public static final int mbridge_reward_heat_count_unit = 0x7f130357;
	public static final int mbridge_reward_install = 0x7f130358;
	/**
	 * Prefix order gives time_complete, time_left and time_left_skip_time the values 0x7f130359,
	 * 0x7f13035a and 0x7f13035b.
	 */
	public static final int mbridge_reward_video_view_reward_time_complete = 0x7f130359;
	public static final int mbridge_reward_video_view_reward_time_left = 0x7f13035a;
	public static final int mbridge_reward_video_view_reward_time_left_skip_time = 0x7f13035b;
	public static final int mbridge_reward_viewed_text_str = 0x7f13035c;
	/**
	 * The three splash count_time strings end the class; can_skip_not precedes can_skip_s because
	 * n sorts before s, leaving 0x7f13035f as the final value.
	 */
	public static final int mbridge_splash_count_time_can_skip = 0x7f13035d;
	public static final int mbridge_splash_count_time_can_skip_not = 0x7f13035e;
	public static final int mbridge_splash_count_time_can_skip_s = 0x7f13035f;
}
