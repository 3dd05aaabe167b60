/*
 * Holds six int identifiers for custom attributes, 0x7f040383 through 0x7f040388, one per constant
 * in declaration order.
 */
package com.yandex.ads.mobile.ads.mediation;

public final class R$attr {
	public static final int mbridge_click = 0x7f040383;
	public static final int mbridge_data = 0x7f040384;
	public static final int mbridge_effect = 0x7f040385;
	public static final int mbridge_effect_strategy = 0x7f040386;
	public static final int mbridge_report = 0x7f040387;
	public static final int mbridge_strategy = 0x7f040388;
}
