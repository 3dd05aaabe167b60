// Stand-in for the Pangle SDK (not available here); only the members the mediation adapters reach.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    private static int childDirected;

    public static void setChildDirected(int childDirected) {
        PAGConfig.childDirected = childDirected;
    }

    public static int getChildDirected() {
        return childDirected;
    }
}
