package settings

import app.selection.Settings2
import geolocation.Geolocation
import kotlinx.coroutines.CancellationException
import splash.SplashViewModel

// Stores the settings with the autoconnect flag set to the inverse of the given value
internal suspend fun ConnectionRepository.setAutoconnect(
    domains: Settings2,
    checked: Boolean,
) {
    this.settingsInteractor.repository.saveSettings(domains.copy(shouldAutoconnect = !checked))
}

/**
 * Any failure but cancellation is logged and printed, then returned as null instead of thrown, so
 * callers must handle a missing geolocation.
 */
internal suspend fun SplashViewModel.loadGeolocation(byHttp: Boolean): Geolocation? =
    runCatching {
        geolocationInteractor.repository.dataSource.fetchGeolocation(byHttp).also {
            log("🌍 [Geolocation] ✅ Geolocation fetched successfully")
        }
    }.getOrElse { error ->
        if (error is CancellationException) throw error
        log("🌍 [Geolocation] ❌ Failed to fetch geolocation: ${error.message}")
        error.printStackTrace()
        null
    }
