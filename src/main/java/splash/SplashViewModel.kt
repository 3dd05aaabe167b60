package splash

import android.app.Activity
import app.ads.AdvertisementRepository
import app.ads2.ConsentHolder
import app.client.SplashFinishLambda
import app.navigation2.BaseViewModel
import app.navigation2.PushCommand
import core.url.UrlHelper
import app.state.ScreenState
import app.util.ConnectionRepository
import belnolin.FlowRepository
import data.policy.PolicyFeatureApi
import geolocation.GeoRegion
import geolocation.Geolocation
import geolocation.GeolocationInteractor
import kotlinx.coroutines.flow.first
import app.variant.AppVariantResolver
import com.vpnapp.globalconfig.build.AppVariation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import popup.PopupController
import popup2.PopupKind
import settings.loadGeolocation
import java.util.TimeZone

/** The build's variation, as the splash screen shows it. */
fun Activity.appVariation(): AppVariation = AppVariantResolver.resolve()

/**
 * The splash route's view model. Its state is splash.State (SplashState); SplashStart runs the
 * startup steps and SplashFinishLambda moves on (to the policy screen until it is accepted, then
 * home) or shows the config error sheet, whose retry runs them again.
 */
class SplashViewModel internal constructor(
    private val globalConfigRepository: ConnectionRepository,
    private val policyFeatureApi: PolicyFeatureApi,
    val geolocationInteractor: GeolocationInteractor,
    val connectionRepository: FlowRepository,
    private val popupController: PopupController,
    private val consentHolder: ConsentHolder,
    advertisementRepository: Lazy<AdvertisementRepository>,
) : BaseViewModel<State, SplashEvent>(
    ScreenState.Idle(State(SplashAnimation, null, AppVariantResolver.resolve(), false))
) {
    // Resolved at the consent step, once an activity is current (the repository takes it).
    val advertisementRepository by advertisementRepository

    override fun handleEvent(event: SplashEvent) {
        when (event) {
            SplashStart -> startup()
            SplashRetry -> {
                updateState { it.copy(errorFetchServersAlertVisible = false) }
                startup()
            }
            SplashAlertClosed -> updateState { it.copy(popup = null) }
            is SplashLinkEvent -> event.link?.let { navigate(PushCommand(UrlHelper.build(it))) }
        }
    }

    private fun startup() {
        launch(Dispatchers.IO) {
            // The global config must be stored or come from the backend; a failure shows the error sheet.
            val success = runCatching { globalConfigRepository.globalConfig().first() != null }
                .onFailure { if (it is CancellationException) throw it }
                .onFailure { log("❌ [Config] ${it.message}") }
                .getOrDefault(false)
            if (success) TimezonePopupFlow(this@SplashViewModel).run() else finish(false)
        }
    }

    /**
     * TimezonePopupFlow's geolocation step: fetches the geolocation unless one is stored and
     * [avoidCache] is false; a fetched one is saved with the device's time zone, which the next
     * start compares. A failed fetch is logged (loadGeolocation) and the steps go on.
     */
    suspend fun setupGeolocation(timezone: GeoRegion?, avoidCache: Boolean) {
        val repository = geolocationInteractor.repository
        if (!avoidCache && repository.geolocation().first() != null) {
            log("🌍 [Geolocation] Cached geolocation kept for $timezone")
            return
        }
        val geolocation = loadGeolocation(false) ?: return
        repository.saveGeolocation(geolocation)
        repository.localDataSource.preferences
            .putString(TimeZone.getDefault().id, "GeolocationRepositoryImpl.PREFERENCES_LAST_KNOWN_TIME_ZONE")
    }

    /**
     * TimezonePopupFlow's popup step: a blocking popup from the backend shows as the alert sheet;
     * true when one does.
     */
    suspend fun checkPopupVisibility(): Boolean {
        val translation = popupController.showPopup(PopupKind.BLOCKER) ?: return false
        // StateTransform 6 (that merged reducer cannot compile), written inline.
        updateState { it.copy(popup = AlertPopup(translation.title, translation.description, translation.button, translation.link)) }
        return true
    }

    /** AdConsentFlow's consent step: the Google source gathers consent as it starts; true when ads may be requested. */
    suspend fun handleAdConsent(timezone: GeoRegion?): Boolean {
        advertisementRepository.googleSource.initAd2()
        return consentHolder.consentInfo.canRequestAds()
    }

    /** The geolocation fetched before consent, stored once consent is given. */
    suspend fun applyGeolocation(geolocation: Geolocation?) {
        geolocation?.let { geolocationInteractor.repository.saveGeolocation(it) }
    }

    /** The network the ads run on (Yandex on Huawei builds, else Google). */
    fun prepareStartup() = advertisementRepository.configureAdNetwork()

    /** Starts the chosen network's SDK (Yandex's also starts AppMetrica's ads side). */
    suspend fun continueStartup() = advertisementRepository.selectAdSource().initAd2()

    /** Loads the interstitial ahead of the first connect. */
    suspend fun completeStartup() =
        advertisementRepository.selectAdSource().loadInterstitial(listOf(advertisementRepository.selectAdUnitId()))

    /** The last step: the policy screen until it is accepted (its accept comes back here), then home. */
    suspend fun navigateNext() {
        val accepted = policyFeatureApi.storage.preferencesSource.preferences.sharedPreferences
            .getBoolean("PolicyFeatureApi.ACCEPT_POLICY_KEY", false)
        if (accepted) finish(true) else navigate(PushCommand("policy_screen_route"))
    }

    private suspend fun finish(success: Boolean) {
        @Suppress("UNCHECKED_CAST")
        (SplashFinishLambda(this, null) as suspend (Boolean) -> Unit).invoke(success)
    }

    fun log(message: String) {
        android.util.Log.d("SplashViewModel", message)
    }
}
