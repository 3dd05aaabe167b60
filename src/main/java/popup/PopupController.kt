/*
 * Decides, at most once per controller instance and only after a successful fetch, which popup
 * translation to show. showPopup reads the country from the tracker's geolocation flow and fetches
 * popups from the config under a five-second timeout. It checks the first popup against the stored
 * popup id, the kind and the country, then saves the popup's id and returns its RU or EN text by
 * device language. Any failed step returns null.
 */
package popup

import analytics.AnalyticsTracker
import android.util.Log
import geolocation.Country
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeout
import popup2.PopupKind
import popup2.Translation
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class PopupController(
    private val repository: AnalyticsTracker,
    private val config: PopupConfig,
) {
    /**
     * Set only after a fetch finishes in time, so a missing country, a timeout or a fetch error
     * leaves later calls free to try again.
     */
    private val executed = AtomicBoolean(false)

    suspend fun showPopup(popupKind: PopupKind): Translation? {
        if (executed.get()) {
            log("🧼 [Popup] ⏹ Skipped — already executed in this session")
            return null
        }

        log("🧼 [Popup] ▶️ Starting popup flow...")

        // Takes only the first emission of the geolocation flow; an empty flow or a null isoCode
        // both end the call here with null.
        val isoCode = repository.geolocation().firstOrNull()?.isoCode ?: run {
            log("🧼 [Popup] ❌ Geolocation isoCode is null — aborting popup")
            return null
        }

        log("🧼 [Popup] 🌍 Country detected: $isoCode")

        // The TimeoutCancellationException catch must stay before the CancellationException catch
        // because it is a subclass. Cancellation is rethrown; every other failure becomes an empty
        // list, which returns null below.
        val popups = try {
            log("🧼 [Popup] ⏳ Fetching available popups (timeout: 5000ms)...")
            withTimeout(5000) {
                config.fetchPopups()
            }.also {
                executed.getAndSet(true)
                log("🧼 [Popup] ✅ Popups successfully fetched (${it.size} item(s))")
            }
        } catch (e: TimeoutCancellationException) {
            log("🧼 [Popup] ⏱ Timeout while fetching popups: ${e.message}")
            emptyList()
        } catch (e: CancellationException) {
            log("🧼 [Popup] ⚠️ Fetch cancelled: ${e.message}")
            throw e
        } catch (e: Exception) {
            log("🧼 [Popup] ❌ Unexpected error while fetching popups: ${e.message}")
            e.printStackTrace()
            emptyList()
        }

        log("🧼 [Popup] 📦 Total popups fetched: ${popups.size}")

        // Only the first fetched popup is considered; later ones are ignored even when the first
        // fails the match.
        val popup = popups.firstOrNull() ?: run {
            log("🧼 [Popup] 📭 No popup available — skipping display")
            return null
        }

        log("🧼 [Popup] 🔍 Evaluating popup display eligibility (id=${popup.id})...")

        // A missing stored id is passed as an empty string, and isNewUser is always false here.
        val shouldDisplay = popup.matches(
            popupId = config.preferences.getString("PopupFeatureApi.KEY_POPUP_ID").orEmpty(),
            isNewUser = false,
            popupType = popupKind,
            country = isoCode,
        )

        log("🧼 [Popup] 👁 Should display? → $shouldDisplay")

        if (!shouldDisplay) {
            log("🧼 [Popup] 🚫 Popup doesn't meet display criteria — skipping")
            return null
        }

        config.preferences.putString(popup.id, "PopupFeatureApi.KEY_POPUP_ID")
        log("🧼 [Popup] 💾 Popup ID saved: ${popup.id}")

        val lang = Locale.getDefault().language
        // Only a language equal to Country.Russia.code, in any letter case, gets popup.ru; any
        // other locale, such as "de", falls back to popup.en.
        val translation = if (lang.equals(Country.Russia.code, ignoreCase = true)) {
            log("🧼 [Popup] 🌐 Using RU translation (lang=$lang)")
            popup.ru
        } else {
            log("🧼 [Popup] 🌐 Using EN translation (lang=$lang)")
            popup.en
        }
        log("🧼 [Popup] ✅ Popup ready for display")
        return translation
    }

    private fun log(message: String) {
        Log.d(PopupController::class.simpleName, message)
    }
}
