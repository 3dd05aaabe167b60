// Stand-in for the BIGO Ads SDK (not available here); only the members the mediation adapters reach.
package sg.bigo.ads.api;

public interface RewardVideoAd {
    String getCreativeId();
}
