// Stand-in for the InMobi SDK (not available here); only the members the mediation adapters reach.
package com.inmobi.sdk;

public final class InMobiSdk {
    private InMobiSdk() {
    }

    public static String getVersion() {
        return "stand-in";
    }
}
