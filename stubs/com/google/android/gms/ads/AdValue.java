// Stand-in for the Google Mobile Ads SDK (not served by the registry): only the members the app calls.
package com.google.android.gms.ads;

public final class AdValue {
    public long getValueMicros() { return 0L; }
    public String getCurrencyCode() { return "USD"; }
    public int getPrecisionType() { return 0; }
}
