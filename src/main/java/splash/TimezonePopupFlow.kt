/*
 * Drives the first splash steps. It reads the stored last timezone, resolves the current one, and
 * refreshes geolocation only while the VPN is disconnected. It then decides popup visibility. When
 * no popup shows, AdConsentFlow starts in a new IO coroutine with the resolved region, and run
 * returns without awaiting it. When the popup shows, a disconnect signal goes to the connection
 * repository instead.
 */
package splash

import app.connection.DisconnectSignal
import app.connection.DisconnectedState
import geolocation.GeoRegion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first

class TimezonePopupFlow(private val viewModel: SplashViewModel) {

    suspend fun run() {
        // A missing preference is passed to fromTimeZone as an empty string, and its result is
        // nullable, as the safe calls below show.
        val lastKnownGeoRegion = GeoRegion.fromTimeZone(
            viewModel.geolocationInteractor.repository.localDataSource.preferences.sharedPreferences
                .getString("GeolocationRepositoryImpl.PREFERENCES_LAST_KNOWN_TIME_ZONE", "") ?: ""
        )
        viewModel.log("━━━━━━━━━━━━━━━━━━━━━━━ STEP 1 ━━━━━━━━━━━━━━━━━━━━━━━")
        viewModel.log("🔹 GET USER TIMEZONE")
        val ms = System.currentTimeMillis()
        viewModel.log("🌍 [Timezone] Last known timezone: ${lastKnownGeoRegion?.name}")
        val geoRegion = viewModel.geolocationInteractor.resolveTimezone()
        viewModel.log("🌍 [Timezone] Resolved timezone: ${geoRegion?.name}")
        viewModel.log("🌍 [Timezone] One of [${geoRegion?.keys?.joinToString(", ")}]")
        viewModel.log("✅ GET USER TIMEZONE completed in ${System.currentTimeMillis() - ms}ms")
        // first() samples the current connection state once. Any state other than
        // DisconnectedState skips step 3 entirely.
        val isDisconnected = viewModel.connectionRepository.flowOf().first() is DisconnectedState
        viewModel.log("SplashViewModel: is Vpn Disconnected? = $isDisconnected")
        if (isDisconnected) {
            viewModel.log("━━━━━━━━━━━━━━━━━━━━━━━ STEP 3 ━━━━━━━━━━━━━━━━━━━━━━━")
            viewModel.log("🔹 SETUP GEOLOCATION")
            val t03 = System.currentTimeMillis()
            viewModel.log("🌍 [Geolocation] \u25b6\ufe0f Fetch avoid cache lastKnownTz = $lastKnownGeoRegion")
            viewModel.log("🌍 [Geolocation] \u25b6\ufe0f Fetch avoid cache timezone = $geoRegion")
            // Bypass the geolocation cache when the timezone changed since the last run
            viewModel.setupGeolocation(geoRegion, lastKnownGeoRegion != geoRegion)
            viewModel.log("✅ SETUP GEOLOCATION completed in ${System.currentTimeMillis() - t03}ms")
        }
        viewModel.log("━━━━━━━━━━━━━━━━━━━━━━━ STEP 4 ━━━━━━━━━━━━━━━━━━━━━━━")
        viewModel.log("🔹 CHECK POPUP VISIBILITY")
        val t04 = System.currentTimeMillis()
        // The RU region never shows the popup. Elsewhere, any exception but cancellation from
        // checkPopupVisibility counts as not visible, so a failing check leads into the consent flow.
        val visible = if (geoRegion == GeoRegion.RU) {
            viewModel.log("🧼 [Popup] Skip Checking visibility for RU segment")
            false
        } else {
            viewModel.log("🧼 [Popup] Checking visibility...")
            // Rethrowing CancellationException lets a cancelled scope stop this flow instead of
            // the cancellation being turned into visible = false.
            val popupVisible = runCatching { viewModel.checkPopupVisibility() }.onFailure { if (it is CancellationException) throw it }.getOrDefault(false)
            viewModel.log("🧼 [Popup] Result: visible = $popupVisible")
            popupVisible
        }
        viewModel.log("✅ CHECK POPUP VISIBILITY completed in ${System.currentTimeMillis() - t04}ms")
        if (!visible) {
            // geoRegion may be null here and is passed on unchanged to the consent flow and its
            // metrics and ad calls.
            viewModel.launch(Dispatchers.IO) { AdConsentFlow(viewModel, geoRegion).run() }
        } else {
            viewModel.connectionRepository.collectSafely(DisconnectSignal.INSTANCE)
        }
    }
}
