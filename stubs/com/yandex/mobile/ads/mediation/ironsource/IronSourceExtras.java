// Stand-in for the LevelPlay mediation adapter internals (not available here): the app key and instance id read from the extras.
package com.yandex.mobile.ads.mediation.ironsource;

public class IronSourceExtras {
    private final String appKey;
    private final String instanceId;

    public IronSourceExtras(String appKey, String instanceId) {
        this.appKey = appKey;
        this.instanceId = instanceId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getInstanceId() {
        return instanceId;
    }
}
