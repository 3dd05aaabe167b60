/*
 * Defers one static call on an InMobiInterstitial behind Runnable; kind chooses the class the call
 * goes to.
 */
package app.ads.adapter;

import com.inmobi.ads.InMobiInterstitial;
import com.ironsource.adapters.inmobi.interstitial.InMobiInterstitialAdapter;
import com.ironsource.adapters.inmobi.rewardedvideo.InMobiRewardedVideoAdapter;

public final class AdShowRunnable implements Runnable {
    public final int kind;
    public final InMobiInterstitial interstitial;

    public AdShowRunnable(InMobiInterstitial inMobiInterstitial, int kind) {
        this.kind = kind;
        this.interstitial = inMobiInterstitial;
    }

    @Override
    public final void run() {
        // Kind 0 goes to the interstitial adapter, and every other value goes to the
        // rewarded-video adapter with the same interstitial object.
        switch (this.kind) {
            case 0:
                InMobiInterstitialAdapter.a(this.interstitial);
                return;
            default:
                InMobiRewardedVideoAdapter.a(this.interstitial);
                return;
        }
    }
}
