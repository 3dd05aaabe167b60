/*
 * Captures the arguments of one of four static callback calls so the call can run later as a
 * Runnable, and run() makes that call. kind picks the target and tells run() how to cast the four
 * generic Object fields. The first constructor takes kind from the caller (0 or 1), the second
 * always sets 2 and the third always sets 3. The fields are shared slots whose types change with
 * kind, so each constructor and its case in run() must agree on what every slot holds.
 */
package app.ads.adapter;

import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialListener;
import com.ironsource.adapters.inmobi.rewardedvideo.InMobiRewardedVideoAdListener;
import com.ironsource.adapters.inmobi.rewardedvideo.InMobiRewardedVideoAdapter;
import com.ironsource.mediationsdk.adapter.AbstractAdUnitAdapter;
import com.ironsource.mediationsdk.sdk.InterstitialSmashListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoSmashListener;
import com.my.tracker.obfuscated.e0_2;
import com.vungle.ads.internal.protos.Sdk$SDKMetric;
import com.vungle.ads.l_2;

import java.util.Map;

import org.json.JSONObject;

public final class AdCallbackRunnable implements Runnable {
    /**
     * 0 and 1 come only from the first constructor, and 2 and 3 are fixed by the other two; run()
     * treats any value other than 0, 1 or 2 as the third constructor's call.
     */
    public final int kind;
    public final Object adapter;
    public final Object listener;
    public final String placementId;
    public final Object smashListener;
    public final long timestamp;
    public final Object label;

    /**
     * The declared types are wider than run() needs. For kind 0 the listener must be an
     * InMobiInterstitialListener and smashListener an InterstitialSmashListener; for kind 1 they
     * must be an InMobiRewardedVideoAdListener and a RewardedVideoSmashListener. Otherwise run()
     * throws ClassCastException.
     */
    public AdCallbackRunnable(long timestamp, InterstitialAdEventListener interstitialAdEventListener, AbstractAdUnitAdapter abstractAdUnitAdapter, String placementId, String label, Object smashListener, int kind) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.listener = interstitialAdEventListener;
        this.adapter = abstractAdUnitAdapter;
        this.placementId = placementId;
        this.label = label;
        this.smashListener = smashListener;
    }

    public AdCallbackRunnable(e0_2 source, Map map, JSONObject json, JSONObject extraJson, String placementId, long timestamp) {
        this.kind = 2;
        this.listener = source;
        this.adapter = map;
        this.label = json;
        this.smashListener = extraJson;
        this.placementId = placementId;
        this.timestamp = timestamp;
    }

    public AdCallbackRunnable(Sdk$SDKMetric.b_2 metric, long timestamp, String placementId, String first, String second, String third) {
        this.kind = 3;
        this.listener = metric;
        this.timestamp = timestamp;
        this.placementId = placementId;
        this.label = first;
        this.adapter = second;
        this.smashListener = third;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                InMobiInterstitialAdapter.b(this.timestamp, (InMobiInterstitialListener) this.listener, (InMobiInterstitialAdapter) this.adapter, this.placementId, (String) this.label, (InterstitialSmashListener) this.smashListener);
                return;
            case 1:
                InMobiRewardedVideoAdapter.b(this.timestamp, (InMobiRewardedVideoAdListener) this.listener, (InMobiRewardedVideoAdapter) this.adapter, this.placementId, (String) this.label, (RewardedVideoSmashListener) this.smashListener);
                return;
            case 2:
                // Arguments go back in the same order the second constructor took them: source,
                // map, json, extraJson, placementId, timestamp.
                e0_2.b((e0_2) this.listener, (Map) this.adapter, (JSONObject) this.label, (JSONObject) this.smashListener, this.placementId, this.timestamp);
                return;
            default:
                // label carries first, adapter carries second and smashListener carries third, so
                // the call gets them back in the third constructor's order.
                l_2.c((Sdk$SDKMetric.b_2) this.listener, this.timestamp, this.placementId, (String) this.label, (String) this.adapter, (String) this.smashListener);
                return;
        }
    }
}
