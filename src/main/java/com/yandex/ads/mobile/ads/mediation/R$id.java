/*
 * Gives every view id name an int identifier: 184 values from 0x7f0a025e to 0x7f0a0315 with no
 * gaps, assigned in alphabetical name order. These are the numbers that Android view lookups such
 * as findViewById take, and the same number marks the view inside an inflated layout, so each
 * value must match the packaged layouts. The upper bits 0x7f0a differ from every other class in
 * this package, so an id never equals a layout, drawable or string identifier even when the names
 * coincide, as with mbridge_bt_container. As static final int constants, the values are inlined
 * into compiled callers.
 */
package com.yandex.ads.mobile.ads.mediation;

public final class R$id {
	/**
	 * The four alertview ids, close button, content view, continue button and title view, take
	 * 0x7f0a025e to 0x7f0a0261.
	 */
	public static final int mbridge_alertview_close_button = 0x7f0a025e;
	public static final int mbridge_alertview_contentview = 0x7f0a025f;
	public static final int mbridge_alertview_continue_button = 0x7f0a0260;
	public static final int mbridge_alertview_titleview = 0x7f0a0261;
	public static final int mbridge_animation_click_view = 0x7f0a0262;
	/**
	 * The seven bottom_ ids, 0x7f0a0263 to 0x7f0a0269, mirror the seven top_ ids name for name;
	 * with the current values each top_ id equals its bottom_ counterpart plus 0x88, for example
	 * 0x263 + 0x88 = 0x2eb.
	 */
	public static final int mbridge_bottom_finger_bg = 0x7f0a0263;
	public static final int mbridge_bottom_icon_iv = 0x7f0a0264;
	public static final int mbridge_bottom_item_rl = 0x7f0a0265;
	public static final int mbridge_bottom_iv = 0x7f0a0266;
	public static final int mbridge_bottom_play_bg = 0x7f0a0267;
	public static final int mbridge_bottom_ration = 0x7f0a0268;
	public static final int mbridge_bottom_title_tv = 0x7f0a0269;
	/**
	 * R$layout has a constant with the same name, 0x7f0d00c8, which differs from this id; code
	 * must take the one from the class that matches the kind of lookup.
	 */
	public static final int mbridge_bt_container = 0x7f0a026a;
	public static final int mbridge_bt_container_root = 0x7f0a026b;
	public static final int mbridge_center_view = 0x7f0a026c;
	public static final int mbridge_choice_frl = 0x7f0a026d;
	public static final int mbridge_choice_one_countdown_tv = 0x7f0a026e;
	public static final int mbridge_cta_layout = 0x7f0a026f;
	public static final int mbridge_ec_layout_center = 0x7f0a0270;
	public static final int mbridge_ec_layout_top = 0x7f0a0271;
	/**
	 * The thirteen full_ ids run from 0x7f0a0272 to 0x7f0a027e; the tv_display entries sit
	 * together because they share that prefix.
	 */
	public static final int mbridge_full_animation_content = 0x7f0a0272;
	public static final int mbridge_full_animation_player = 0x7f0a0273;
	public static final int mbridge_full_iv_close = 0x7f0a0274;
	public static final int mbridge_full_pb_loading = 0x7f0a0275;
	public static final int mbridge_full_player_parent = 0x7f0a0276;
	public static final int mbridge_full_rl_close = 0x7f0a0277;
	public static final int mbridge_full_rl_playcontainer = 0x7f0a0278;
	public static final int mbridge_full_tv_display_content = 0x7f0a0279;
	public static final int mbridge_full_tv_display_description = 0x7f0a027a;
	public static final int mbridge_full_tv_display_icon = 0x7f0a027b;
	public static final int mbridge_full_tv_display_title = 0x7f0a027c;
	public static final int mbridge_full_tv_feeds_star = 0x7f0a027d;
	public static final int mbridge_full_tv_install = 0x7f0a027e;
	/**
	 * The three interstitial ids are adjacent, 0x7f0a027f to 0x7f0a0281.
	 */
	public static final int mbridge_interstitial_iv_close = 0x7f0a027f;
	public static final int mbridge_interstitial_pb = 0x7f0a0280;
	public static final int mbridge_interstitial_wv = 0x7f0a0281;
	/**
	 * The sixteen iv_ ids run from 0x7f0a0282 to 0x7f0a0291; mbridge_iv_adbanner precedes
	 * mbridge_iv_adbanner_bg because a name that is a prefix of another sorts first.
	 */
	public static final int mbridge_iv_adbanner = 0x7f0a0282;
	public static final int mbridge_iv_adbanner_bg = 0x7f0a0283;
	public static final int mbridge_iv_appicon = 0x7f0a0284;
	public static final int mbridge_iv_close = 0x7f0a0285;
	public static final int mbridge_iv_flag = 0x7f0a0286;
	public static final int mbridge_iv_icon = 0x7f0a0287;
	public static final int mbridge_iv_iconbg = 0x7f0a0288;
	public static final int mbridge_iv_link = 0x7f0a0289;
	public static final int mbridge_iv_logo = 0x7f0a028a;
	public static final int mbridge_iv_pause = 0x7f0a028b;
	public static final int mbridge_iv_play = 0x7f0a028c;
	public static final int mbridge_iv_playend_pic = 0x7f0a028d;
	public static final int mbridge_iv_sound = 0x7f0a028e;
	public static final int mbridge_iv_sound_animation = 0x7f0a028f;
	public static final int mbridge_iv_vastclose = 0x7f0a0290;
	public static final int mbridge_iv_vastok = 0x7f0a0291;
	/**
	 * Mixed case is kept as written; this name is compared character by character like the others,
	 * and la sorts before ll, placing it before mbridge_ll_loading.
	 */
	public static final int mbridge_layout_bottomLayout = 0x7f0a0292;
	public static final int mbridge_ll_loading = 0x7f0a0293;
	public static final int mbridge_ll_playerview_container = 0x7f0a0294;
	/**
	 * The ten lv_ ids run from 0x7f0a0295 to 0x7f0a029e.
	 */
	public static final int mbridge_lv_desc_tv = 0x7f0a0295;
	public static final int mbridge_lv_icon_iv = 0x7f0a0296;
	public static final int mbridge_lv_item_rl = 0x7f0a0297;
	public static final int mbridge_lv_iv = 0x7f0a0298;
	public static final int mbridge_lv_iv_bg = 0x7f0a0299;
	public static final int mbridge_lv_iv_burl = 0x7f0a029a;
	public static final int mbridge_lv_iv_cover = 0x7f0a029b;
	public static final int mbridge_lv_sv_starlevel = 0x7f0a029c;
	public static final int mbridge_lv_title_tv = 0x7f0a029d;
	public static final int mbridge_lv_tv_install = 0x7f0a029e;
	public static final int mbridge_more_offer_ll_item = 0x7f0a029f;
	public static final int mbridge_moreoffer_hls = 0x7f0a02a0;
	public static final int mbridge_my_big_img = 0x7f0a02a1;
	/**
	 * All nine native_ ids come before the nativex_ ids at 0x7f0a02ab and 0x7f0a02ac, because
	 * underscore (0x5f) sorts before x (0x78).
	 */
	public static final int mbridge_native_ec_controller = 0x7f0a02a2;
	public static final int mbridge_native_ec_layer_layout = 0x7f0a02a3;
	public static final int mbridge_native_ec_layout = 0x7f0a02a4;
	public static final int mbridge_native_ec_rl = 0x7f0a02a5;
	public static final int mbridge_native_endcard_feed_btn = 0x7f0a02a6;
	public static final int mbridge_native_order_camp_controller = 0x7f0a02a7;
	public static final int mbridge_native_order_camp_feed_btn = 0x7f0a02a8;
	public static final int mbridge_native_pb = 0x7f0a02a9;
	public static final int mbridge_native_rl_root = 0x7f0a02aa;
	public static final int mbridge_nativex_webview_layout = 0x7f0a02ab;
	public static final int mbridge_nativex_webview_layout_webview = 0x7f0a02ac;
	public static final int mbridge_order_view_h_lv = 0x7f0a02ad;
	public static final int mbridge_order_view_iv_close = 0x7f0a02ae;
	public static final int mbridge_order_view_lv = 0x7f0a02af;
	public static final int mbridge_order_viewed_tv = 0x7f0a02b0;
	public static final int mbridge_playercommon_ll_loading = 0x7f0a02b1;
	public static final int mbridge_playercommon_ll_sur_container = 0x7f0a02b2;
	public static final int mbridge_playercommon_rl_root = 0x7f0a02b3;
	/**
	 * Prefix order gives progress, then progressBar, then progressBar1 the consecutive values
	 * 0x7f0a02b4, 0x7f0a02b5 and 0x7f0a02b6.
	 */
	public static final int mbridge_progress = 0x7f0a02b4;
	public static final int mbridge_progressBar = 0x7f0a02b5;
	public static final int mbridge_progressBar1 = 0x7f0a02b6;
	/**
	 * The twenty reward_ ids form a single block from 0x7f0a02b7 to 0x7f0a02ca.
	 */
	public static final int mbridge_reward_bottom_layout = 0x7f0a02b7;
	public static final int mbridge_reward_bottom_widget = 0x7f0a02b8;
	public static final int mbridge_reward_choice_one_like_iv = 0x7f0a02b9;
	public static final int mbridge_reward_click_tv = 0x7f0a02ba;
	public static final int mbridge_reward_cta_layout = 0x7f0a02bb;
	public static final int mbridge_reward_desc_tv = 0x7f0a02bc;
	public static final int mbridge_reward_end_card_item_iv = 0x7f0a02bd;
	public static final int mbridge_reward_end_card_item_title_tv = 0x7f0a02be;
	public static final int mbridge_reward_end_card_like_tv = 0x7f0a02bf;
	public static final int mbridge_reward_end_card_more_offer_rl = 0x7f0a02c0;
	public static final int mbridge_reward_end_card_offer_title_rl = 0x7f0a02c1;
	public static final int mbridge_reward_header_layout = 0x7f0a02c2;
	public static final int mbridge_reward_icon_riv = 0x7f0a02c3;
	public static final int mbridge_reward_logo_iv = 0x7f0a02c4;
	public static final int mbridge_reward_popview = 0x7f0a02c5;
	public static final int mbridge_reward_root_container = 0x7f0a02c6;
	public static final int mbridge_reward_scale_webview_layout = 0x7f0a02c7;
	public static final int mbridge_reward_segment_progressbar = 0x7f0a02c8;
	public static final int mbridge_reward_stars_mllv = 0x7f0a02c9;
	public static final int mbridge_reward_title_tv = 0x7f0a02ca;
	public static final int mbridge_rl_content = 0x7f0a02cb;
	public static final int mbridge_rl_mediaview_root = 0x7f0a02cc;
	public static final int mbridge_rl_playing_close = 0x7f0a02cd;
	public static final int mbridge_sound_switch = 0x7f0a02ce;
	/**
	 * The nineteen splash_ ids run from 0x7f0a02cf to 0x7f0a02e1.
	 */
	public static final int mbridge_splash_feedback = 0x7f0a02cf;
	public static final int mbridge_splash_iv_foregroundimage = 0x7f0a02d0;
	public static final int mbridge_splash_iv_icon = 0x7f0a02d1;
	public static final int mbridge_splash_iv_image = 0x7f0a02d2;
	public static final int mbridge_splash_iv_image_bg = 0x7f0a02d3;
	public static final int mbridge_splash_iv_link = 0x7f0a02d4;
	public static final int mbridge_splash_landscape_foreground = 0x7f0a02d5;
	public static final int mbridge_splash_layout_appinfo = 0x7f0a02d6;
	public static final int mbridge_splash_layout_foreground = 0x7f0a02d7;
	public static final int mbridge_splash_topcontroller = 0x7f0a02d8;
	public static final int mbridge_splash_tv_adcircle = 0x7f0a02d9;
	public static final int mbridge_splash_tv_adrect = 0x7f0a02da;
	public static final int mbridge_splash_tv_app_desc = 0x7f0a02db;
	public static final int mbridge_splash_tv_appinfo = 0x7f0a02dc;
	public static final int mbridge_splash_tv_click = 0x7f0a02dd;
	public static final int mbridge_splash_tv_permission = 0x7f0a02de;
	public static final int mbridge_splash_tv_privacy = 0x7f0a02df;
	public static final int mbridge_splash_tv_skip = 0x7f0a02e0;
	public static final int mbridge_splash_tv_title = 0x7f0a02e1;
	public static final int mbridge_sv_starlevel = 0x7f0a02e2;
	public static final int mbridge_tag_icon = 0x7f0a02e3;
	public static final int mbridge_tag_title = 0x7f0a02e4;
	public static final int mbridge_temp_container = 0x7f0a02e5;
	/**
	 * The order is by character code: V (0x56) comes before underscore (0x5f), which comes before
	 * u (0x75), so textView, text_layout and textureview get 0x7f0a02e6, 0x7f0a02e7 and
	 * 0x7f0a02e8.
	 */
	public static final int mbridge_textView = 0x7f0a02e6;
	public static final int mbridge_text_layout = 0x7f0a02e7;
	public static final int mbridge_textureview = 0x7f0a02e8;
	public static final int mbridge_title_layout = 0x7f0a02e9;
	public static final int mbridge_top_control = 0x7f0a02ea;
	/**
	 * The top_ counterparts of the bottom_ block start here, 0x7f0a02eb to 0x7f0a02f1.
	 */
	public static final int mbridge_top_finger_bg = 0x7f0a02eb;
	public static final int mbridge_top_icon_iv = 0x7f0a02ec;
	public static final int mbridge_top_item_rl = 0x7f0a02ed;
	public static final int mbridge_top_iv = 0x7f0a02ee;
	public static final int mbridge_top_play_bg = 0x7f0a02ef;
	public static final int mbridge_top_ration = 0x7f0a02f0;
	public static final int mbridge_top_title_tv = 0x7f0a02f1;
	/**
	 * The thirteen tv_ ids run from 0x7f0a02f2 to 0x7f0a02fe; mbridge_tv_number precedes
	 * mbridge_tv_number_layout because it is that name's prefix.
	 */
	public static final int mbridge_tv_appdesc = 0x7f0a02f2;
	public static final int mbridge_tv_apptitle = 0x7f0a02f3;
	public static final int mbridge_tv_count = 0x7f0a02f4;
	public static final int mbridge_tv_cta = 0x7f0a02f5;
	public static final int mbridge_tv_desc = 0x7f0a02f6;
	public static final int mbridge_tv_flag = 0x7f0a02f7;
	public static final int mbridge_tv_install = 0x7f0a02f8;
	public static final int mbridge_tv_number = 0x7f0a02f9;
	public static final int mbridge_tv_number_layout = 0x7f0a02fa;
	public static final int mbridge_tv_reward_status = 0x7f0a02fb;
	public static final int mbridge_tv_title = 0x7f0a02fc;
	public static final int mbridge_tv_vasttag = 0x7f0a02fd;
	public static final int mbridge_tv_vasttitle = 0x7f0a02fe;
	/**
	 * The five vec_ ids take 0x7f0a02ff to 0x7f0a0303.
	 */
	public static final int mbridge_vec_btn = 0x7f0a02ff;
	public static final int mbridge_vec_iv_close = 0x7f0a0300;
	public static final int mbridge_vec_iv_icon = 0x7f0a0301;
	public static final int mbridge_vec_tv_desc = 0x7f0a0302;
	public static final int mbridge_vec_tv_title = 0x7f0a0303;
	public static final int mbridge_vfpv = 0x7f0a0304;
	public static final int mbridge_vfpv_fl = 0x7f0a0305;
	/**
	 * The six video_common_alertview ids, 0x7f0a0306 to 0x7f0a030b, share their stem with names in
	 * R$color and R$dimen but are separate constants with unrelated values.
	 */
	public static final int mbridge_video_common_alertview_cancel_button = 0x7f0a0306;
	public static final int mbridge_video_common_alertview_confirm_button = 0x7f0a0307;
	public static final int mbridge_video_common_alertview_contentview = 0x7f0a0308;
	public static final int mbridge_video_common_alertview_contentview_scrollview = 0x7f0a0309;
	public static final int mbridge_video_common_alertview_private_action_button = 0x7f0a030a;
	public static final int mbridge_video_common_alertview_titleview = 0x7f0a030b;
	public static final int mbridge_video_progress_bar = 0x7f0a030c;
	public static final int mbridge_video_templete_container = 0x7f0a030d;
	public static final int mbridge_video_templete_progressbar = 0x7f0a030e;
	public static final int mbridge_video_templete_videoview = 0x7f0a030f;
	public static final int mbridge_video_templete_webview_parent = 0x7f0a0310;
	public static final int mbridge_videoview_bg = 0x7f0a0311;
	public static final int mbridge_view_cover = 0x7f0a0312;
	public static final int mbridge_viewgroup_ctaroot = 0x7f0a0313;
	/**
	 * The last two ids end the class at 0x7f0a0315, which is 0x7f0a025e + 183, one slot for each
	 * of the 184 names.
	 */
	public static final int mbridge_windwv_close = 0x7f0a0314;
	public static final int mbridge_windwv_content_rl = 0x7f0a0315;
}
