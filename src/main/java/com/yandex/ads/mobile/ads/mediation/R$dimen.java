/*
 * Maps eleven dimension names for the video alert view to int identifiers running without gaps
 * from 0x7f0703ce to 0x7f0703d8 in name order. The values are compile-time constants, so code
 * compiled against them carries the numbers inline and must be rebuilt if they change.
 */
package com.yandex.ads.mobile.ads.mediation;

public final class R$dimen {
	public static final int mbridge_video_common_alertview_bg_padding = 0x7f0703ce;
	public static final int mbridge_video_common_alertview_button_height = 0x7f0703cf;
	public static final int mbridge_video_common_alertview_button_margintop = 0x7f0703d0;
	public static final int mbridge_video_common_alertview_button_radius = 0x7f0703d1;
	public static final int mbridge_video_common_alertview_button_textsize = 0x7f0703d2;
	public static final int mbridge_video_common_alertview_button_width = 0x7f0703d3;
	public static final int mbridge_video_common_alertview_content_margintop = 0x7f0703d4;
	public static final int mbridge_video_common_alertview_content_size = 0x7f0703d5;
	public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f0703d6;
	public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f0703d7;
	public static final int mbridge_video_common_alertview_title_size = 0x7f0703d8;
}
