// Stand-in for the AppLovin SDK (not available here); only the members the mediation adapters reach.
package com.applovin.sdk;

public interface AppLovinAd {
    String getZoneId();
}
