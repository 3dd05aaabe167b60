/*
 * Finishes splash startup after the timezone step. It picks a geolocation, waits for ad consent
 * and stops there if consent is refused. On acceptance it applies the geolocation, initializes
 * metrics with the region, and runs the three startup stages. The two ASTRO variants then show an
 * ad whose callback navigates on.
 */
package splash

import app.variant.AppVariantResolver
import com.vpnapp.globalconfig.build.AppVariation
import geolocation.Country
import geolocation.GeoRegion
import geolocation.Geolocation
import kotlinx.coroutines.flow.first

class AdConsentFlow(private val viewModel: SplashViewModel, private val timezone: GeoRegion?) {

    suspend fun run() {
        viewModel.log("SplashViewModel: continueAppOpening")
        // RU builds skip the geolocation lookup and use a fixed Russian location
        val adSourceResult = if (AppVariantResolver.resolve() == AppVariation.ASTRO_RU) {
            Geolocation("", Country.Russia.code, "", false, "dsasd123")
        } else {
            // first() suspends until the flow emits. This lookup runs before the consent step, so
            // it is awaited even when consent is later refused.
            viewModel.geolocationInteractor.geolocationFlow().first()
        }

        viewModel.log("━━━━━━━━━━━━━━━━━━━━━━━ STEP 5 ━━━━━━━━━━━━━━━━━━━━━━━")
        viewModel.log("🔹 HANDLE AD CONSENT FLOW")
        val time = System.currentTimeMillis()
        val result = viewModel.handleAdConsent(timezone)
        viewModel.log("✅ HANDLE AD CONSENT FLOW completed in ${System.currentTimeMillis() - time}ms")

        // A refusal returns before the geolocation is applied or any startup stage runs.
        if (!result) {
            viewModel.log("⛔ [Consent] Not accepted — redirecting to consent screen")
            return
        }

        viewModel.applyGeolocation(adSourceResult)
        viewModel.advertisementRepository.initAppMetrica(timezone)
        // The three startup stages are called in this fixed order after metrics initialization.
        viewModel.prepareStartup()
        viewModel.continueStartup()
        viewModel.completeStartup()

        // The when has no else branch, so other variants show no ad and never call navigateNext
        // from here.
        when (AppVariantResolver.resolve()) {
            AppVariation.ASTRO, AppVariation.ASTRO_RU ->
                viewModel.advertisementRepository.showAd(false, { viewModel.navigateNext() }, timezone)
        }
    }
}
