// Stand-in for the Google Mobile Ads SDK (not available here); loads answer "no fill". Members are added as callers need them.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
