/*
 * Four consecutive style identifiers, 0x7f140529 to 0x7f14052c, sorted by name so the transparent
 * entries come last.
 */
package com.yandex.ads.mobile.ads.mediation;

public final class R$style {
	public static final int mbridge_common_activity_style = 0x7f140529;
	public static final int mbridge_reward_theme = 0x7f14052a;
	public static final int mbridge_transparent_common_activity_style = 0x7f14052b;
	public static final int mbridge_transparent_theme = 0x7f14052c;
}
