// Stand-in for the Google Mobile Ads SDK (not available here); loads answer "no fill". Members are added as callers need them.
package com.google.android.gms.ads;

public class ResponseInfo {
    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return null;
    }

    public static final class AdapterResponseInfo {
        public String getAdSourceName() {
            return null;
        }
    }

    public String getMediationAdapterClassName() {
        return null;
    }
}
