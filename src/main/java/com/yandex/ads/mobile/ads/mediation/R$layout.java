/*
 * Gives each layout resource name an int identifier: forty-seven values running without gaps from
 * 0x7f0d00c6 to 0x7f0d00f4, in alphabetical name order. Such a number is what Android layout
 * inflation and setContentView take, so each must match the packaged layout table. Being static
 * final int, the values are inlined into compiled callers.
 */
package com.yandex.ads.mobile.ads.mediation;

public final class R$layout {
	public static final int mbridge_activity = 0x7f0d00c6;
	public static final int mbridge_alertview_layout = 0x7f0d00c7;
	/**
	 * R$id has the same name as 0x7f0a026a; the layout constant here is a different number, and
	 * passing one where the other is expected finds the wrong resource.
	 */
	public static final int mbridge_bt_container = 0x7f0d00c8;
	public static final int mbridge_cm_alertview = 0x7f0d00c9;
	public static final int mbridge_cm_feedback_notice_layout = 0x7f0d00ca;
	public static final int mbridge_cm_feedbackview = 0x7f0d00cb;
	public static final int mbridge_cm_loading_layout = 0x7f0d00cc;
	public static final int mbridge_interstitial_activity = 0x7f0d00cd;
	public static final int mbridge_more_offer_activity = 0x7f0d00ce;
	public static final int mbridge_nativex_fullbasescreen = 0x7f0d00cf;
	public static final int mbridge_nativex_fullscreen_top = 0x7f0d00d0;
	public static final int mbridge_nativex_mbmediaview = 0x7f0d00d1;
	public static final int mbridge_nativex_playerview = 0x7f0d00d2;
	public static final int mbridge_order_layout_item = 0x7f0d00d3;
	/**
	 * Landscape and portrait variants sit next to each other, 0x7f0d00d4 and 0x7f0d00d5, because
	 * landscape sorts before portrait.
	 */
	public static final int mbridge_order_layout_list_landscape = 0x7f0d00d4;
	public static final int mbridge_order_layout_list_portrait = 0x7f0d00d5;
	public static final int mbridge_playercommon_player_view = 0x7f0d00d6;
	public static final int mbridge_reward_activity_video_templete = 0x7f0d00d7;
	public static final int mbridge_reward_activity_video_templete_transparent = 0x7f0d00d8;
	public static final int mbridge_reward_clickable_cta = 0x7f0d00d9;
	/**
	 * The four end_card_layout entries alternate base and 1302-suffixed names; each suffixed name
	 * follows its base because the base is its prefix, giving 0x7f0d00da to 0x7f0d00dd.
	 */
	public static final int mbridge_reward_end_card_layout_landscape = 0x7f0d00da;
	public static final int mbridge_reward_end_card_layout_landscape_1302 = 0x7f0d00db;
	public static final int mbridge_reward_end_card_layout_portrait = 0x7f0d00dc;
	public static final int mbridge_reward_end_card_layout_portrait_1302 = 0x7f0d00dd;
	public static final int mbridge_reward_end_card_more_offer_item = 0x7f0d00de;
	public static final int mbridge_reward_endcard_h5 = 0x7f0d00df;
	/**
	 * The endcard_native entries run half_landscape, half_portrait, hor, land, 0x7f0d00e0 to
	 * 0x7f0d00e3.
	 */
	public static final int mbridge_reward_endcard_native_half_landscape = 0x7f0d00e0;
	public static final int mbridge_reward_endcard_native_half_portrait = 0x7f0d00e1;
	public static final int mbridge_reward_endcard_native_hor = 0x7f0d00e2;
	public static final int mbridge_reward_endcard_native_land = 0x7f0d00e3;
	public static final int mbridge_reward_endcard_vast = 0x7f0d00e4;
	/**
	 * The layer_floor names sort by character, not by numeric value: the 5002010 entry
	 * (0x7f0d00e7) comes before the 802 entry (0x7f0d00e8) because 5 precedes 8.
	 */
	public static final int mbridge_reward_layer_floor = 0x7f0d00e5;
	public static final int mbridge_reward_layer_floor_302 = 0x7f0d00e6;
	public static final int mbridge_reward_layer_floor_5002010 = 0x7f0d00e7;
	public static final int mbridge_reward_layer_floor_802 = 0x7f0d00e8;
	public static final int mbridge_reward_layer_floor_902 = 0x7f0d00e9;
	public static final int mbridge_reward_layer_floor_904 = 0x7f0d00ea;
	public static final int mbridge_reward_layer_floor_bottom = 0x7f0d00eb;
	public static final int mbridge_reward_layer_floor_half_portrait = 0x7f0d00ec;
	public static final int mbridge_reward_more_offer_view = 0x7f0d00ed;
	public static final int mbridge_reward_videoend_cover = 0x7f0d00ee;
	public static final int mbridge_reward_videoview_item = 0x7f0d00ef;
	public static final int mbridge_reward_view_tag_item = 0x7f0d00f0;
	/**
	 * The two same_choice_one layouts again pair landscape before portrait, 0x7f0d00f1 and
	 * 0x7f0d00f2.
	 */
	public static final int mbridge_same_choice_one_layout_landscape = 0x7f0d00f1;
	public static final int mbridge_same_choice_one_layout_portrait = 0x7f0d00f2;
	/**
	 * The splash layouts end the class; portrait takes the final value 0x7f0d00f4, which is
	 * 0x7f0d00c6 + 46.
	 */
	public static final int mbridge_splash_landscape = 0x7f0d00f3;
	public static final int mbridge_splash_portrait = 0x7f0d00f4;
}
