/*
 * Each test creates a mediation adapter by reflection from its class name in this package and asks
 * it to load with local and server parameter maps. One Listener implements every format's listener
 * interface and records each failure as a code and description pair. The expected failures are
 * no-fill errors with code 1, an invalid-parameter error with code 2 when a banner gets no
 * identifiers, and a missing bidder token recorded as code 0. The descriptions differ between
 * adapters, with or without a final period, so they are compared exactly.
 */
package com.yandex.mobile.ads.mediation

import org.junit.After
import org.koin.core.context.stopKoin
import android.app.Activity
import com.monetization.ads.mediation.appopenad.MediatedAppOpenAdAdapter
import com.monetization.ads.mediation.banner.MediatedBannerAdapter
import com.monetization.ads.mediation.base.MediatedAdRequestError
import com.monetization.ads.mediation.base.MediatedBidderTokenLoadListener
import com.monetization.ads.mediation.base.MediatedBidderTokenLoader
import com.monetization.ads.mediation.interstitial.MediatedInterstitialAdapter
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapter
import com.monetization.ads.mediation.nativeads.MediatedNativeAdapterListener
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapter
import com.monetization.ads.mediation.rewarded.MediatedRewardedAdapterListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Loads each ad format through an adapter created by class name, as the ads SDK does. */
@RunWith(RobolectricTestRunner::class)
class MediationAdaptersTest {
    @After
    fun tearDown() = stopKoin()


    /**
     * A real resumed Activity, because every load call takes one.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * JUnit makes a new test-class instance for each test method, so errors starts empty in every
     * test.
     */
    private val listener = Listener()

    /**
     * Uses the no-argument constructor; because T is reified, the cast is a real check, so a class
     * that does not implement the format's interface fails here.
     */
    private inline fun <reified T> create(name: String) =
        Class.forName("com.yandex.mobile.ads.mediation.$name").getDeclaredConstructor().newInstance() as T

    @Test
    fun bannerReportsNoFillAndInvalidRequests() {
        val adMob = create<MediatedBannerAdapter>("banner.AdMobBannerAdapter")
        // The size goes in the local map and the ad unit id in the server map.
        adMob.loadBanner(activity, listener, mapOf("width" to 320, "height" to 50), mapOf("ad_unit_id" to "unit"))
        val chartboost = create<MediatedBannerAdapter>("banner.ChartboostBannerAdapter")
        // Chartboost gets no server parameters and rejects the request with code 2 instead of
        // loading.
        chartboost.loadBanner(activity, listener, mapOf("width" to 320, "height" to 50), emptyMap())
        // Both failures are already recorded when the assertion runs, in the order the loads were
        // called.
        assertEquals(listOf(1 to "No fill.", 2 to "Invalid ad request parameters: identifiers - null, size - STANDARD"), listener.errors)
    }

    @Test
    fun interstitialReportsNoFill() {
        val adapter = create<MediatedInterstitialAdapter>("interstitial.AppLovinInterstitialAdapter")
        adapter.loadInterstitial(activity, listener, emptyMap(), mapOf("sdk_key" to "key", "ad_unit_id" to "unit"))
        assertEquals(listOf(1 to "No fill"), listener.errors)
        // After the failed load, the adapter reports that nothing is loaded.
        assertFalse(adapter.isLoaded)
    }

    @Test
    fun nativeReportsNoFill() {
        val adapter = create<MediatedNativeAdapter>("nativeads.BigoAdsNativeAdapter")
        adapter.loadAd(activity, listener, emptyMap(), mapOf("app_id" to "app", "slot_id" to "slot"))
        assertEquals(listOf(1 to "No fill"), listener.errors)
    }

    @Test
    fun rewardedReportsNoFill() {
        val adapter = create<MediatedRewardedAdapter>("rewarded.PangleRewardedAdapter")
        adapter.loadRewardedAd(activity, listener, emptyMap(), mapOf("app_id" to "app", "ad_unit_id" to "unit"))
        assertEquals(listOf(1 to "No fill"), listener.errors)
        assertFalse(adapter.isLoaded)
    }

    @Test
    fun appOpenReportsNoFill() {
        val adapter = create<MediatedAppOpenAdAdapter>("appopen.AdMobAppOpenAdAdapter")
        adapter.loadAppOpenAd(activity, listener, emptyMap(), mapOf("ad_unit_id" to "unit"))
        assertEquals(listOf(1 to "No fill."), listener.errors)
    }

    @Test
    fun bidderTokenReportsNoToken() {
        // The InMobi interstitial adapter also loads bidder tokens, so it is created as that
        // loader interface.
        val adapter = create<MediatedBidderTokenLoader>("interstitial.InMobiInterstitialAdapter")
        adapter.loadBidderToken(activity, mapOf("account_id" to "account"), listener)
        // A token failure carries only a reason string, so it is recorded with code 0.
        assertEquals(listOf(0 to "Bidder token is not available"), listener.errors)
    }

    private class Listener :
        MediatedBannerAdapter.MediatedBannerAdapterListener,
        MediatedInterstitialAdapter.MediatedInterstitialAdapterListener,
        MediatedNativeAdapterListener,
        MediatedRewardedAdapterListener,
        MediatedAppOpenAdAdapter.MediatedAppOpenAdAdapterListener,
        MediatedBidderTokenLoadListener {
        /**
         * Shared by all formats; each test reads only what its own load added.
         */
        val errors = mutableListOf<Pair<Int, String>>()

        private fun add(error: MediatedAdRequestError) {
            errors += error.code to error.description
        }

        /**
         * One override serves every listener interface here that declares onAdFailedToLoad.
         */
        override fun onAdFailedToLoad(error: MediatedAdRequestError) = add(error)
        override fun onInterstitialFailedToLoad(error: MediatedAdRequestError) = add(error)
        override fun onRewardedAdFailedToLoad(error: MediatedAdRequestError) = add(error)
        override fun onAppOpenAdFailedToLoad(error: MediatedAdRequestError) = add(error)
        /**
         * Successful tokens are not expected in these tests and are ignored.
         */
        override fun onBidderTokenLoaded(bidderToken: String) {}
        override fun onBidderTokenFailedToLoad(failureReason: String) {
            errors += 0 to failureReason
        }
    }
}
