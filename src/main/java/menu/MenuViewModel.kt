/*
 * Turns menu events into either a new MenuState, made by copying the old one through updateState,
 * or a navigation command. It starts with every flag false and every string empty. Construction
 * immediately runs LoadAdapters to fill in the version. Logout and rate events do
 * settingsRepository work in coroutines on Dispatchers.IO, and Screenview only logs through
 * analytics.
 */
package menu

import app.config.environment.AppConfig
import app.navigation2.BaseViewModel
import app.navigation2.BackToRootCommand
import app.navigation2.PushCommand
import app.state.ScreenState
import core.url.UrlHelper
import kotlinx.coroutines.Dispatchers
import network.NetworkMonitor
import permission.PermissionRepository
import serverlist.ServerListRepository

/**
 * The initial MenuState is wrapped in ScreenState.Idle and passed to BaseViewModel.
 */
class MenuViewModel(
    private val settingsRepository: PermissionRepository,
    private val rateRepository: AppConfig,
    private val analytics: NetworkMonitor,
    private val legalLinks: ServerListRepository
) : BaseViewModel<MenuState, MenuEvent>(
    ScreenState.Idle(
        MenuState(
            rateAppSheetVisibility = false,
            logoutSheetVisibility = false,
            version = "",
            isPremium =  false,
            hasSubscription =  false,
            showManageButton = false,
            premiumSuffix = "",
            premiumBenefitsSheetVisibility = false
        )
    )
) {

    init {
        // The version is loaded through the same handleEvent path as UI events, at construction
        // time.
        init()
    }

    private fun init() {
        handleEvent(LoadAdapters)
    }

    override fun handleEvent(event: MenuEvent) {
        when (event) {
            is OpenScreenEvent -> {
                navigate(PushCommand(event.direction))
            }

            LoadAdapters -> {
                val config = rateRepository.environment
                val version = 9.toString()
                // Only version changes, here to "9". The other fields keep their current values.
                updateState { state ->
                    state.copy(
                        version = version
                    )
                }
            }

            // This only hides the benefits sheet. No branch in this class sets it visible.
            TogglePremiumBenefitDetailsHide -> {
                updateState { state ->
                    state.copy(
                        premiumBenefitsSheetVisibility = false
                    )
                }
            }

            ShowLogoutSheet -> {
                updateState { state ->
                    state.copy(logoutSheetVisibility = true)
                }
            }

            HideLogoutSheet -> {
                updateState { state ->
                    state.copy(logoutSheetVisibility = false)
                }
            }

            ConfirmLogout -> {
                // Inside the coroutine the steps run in order: clear returns first, then the sheet
                // is hidden, then language_route is pushed.
                launch(Dispatchers.IO) {
                    settingsRepository.clear()
                    updateState { state ->
                        state.copy(
                            logoutSheetVisibility = false
                        )
                    }
                    navigate(PushCommand("language_route"))
                }
            }

            OpenRateDialog -> {
                // The incremented count from increaseRateAskedCount is passed to markRateAsked.
                launch(Dispatchers.IO) {
                    // ✅ Помечаем, что уже спрашивали про рейтинг
                    settingsRepository.markRateAsked(settingsRepository.increaseRateAskedCount())
                }
                // This runs right after the coroutine is launched, without waiting for it.
                // Navigation may therefore happen before the count is stored.
                navigate(PushCommand("rate_screen_route"))
            }

            // This does the same rate bookkeeping as OpenRateDialog but navigates nowhere.
            OpenMarketPageRateApp -> {
                launch(Dispatchers.IO) {
                    settingsRepository.markRateAsked(settingsRepository.increaseRateAskedCount())
                }
            }

            OpenPrivacyPage -> {
                // The page address goes through UrlHelper.build before it is pushed as a route.
                navigate(PushCommand(UrlHelper.build("https://app-site.example/privacy-policy.html")))
            }

            OpenTermsPage -> {
                navigate(PushCommand(UrlHelper.build("https://app-site.example/terms-of-services.html")))
            }

            // This goes back to the root destination instead of pushing a route.
            HomeEvent -> navigate(BackToRootCommand)

            is Screenview -> {
                // The event's contents are not passed on, because logScreenView takes no
                // arguments.
                analytics.logScreenView()
            }
        }
    }
}
