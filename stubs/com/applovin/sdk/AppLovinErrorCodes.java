// Stand-in for the AppLovin SDK (not available here); only the members the mediation adapters reach.
package com.applovin.sdk;

public class AppLovinErrorCodes {
    public static final int NO_FILL = 204;
}
