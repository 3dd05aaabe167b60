package menu

/** Events of the menu screen, as MenuViewModel handles them. */
sealed class MenuEvent

data object LoadAdapters : MenuEvent()

data object TogglePremiumBenefitDetailsHide : MenuEvent()

data object ShowLogoutSheet : MenuEvent()

data object HideLogoutSheet : MenuEvent()

data object ConfirmLogout : MenuEvent()

data object OpenRateDialog : MenuEvent()

data object OpenMarketPageRateApp : MenuEvent()

data object OpenPrivacyPage : MenuEvent()

data object OpenTermsPage : MenuEvent()

/** The menu was shown; the view model logs the screen view. */
class Screenview : MenuEvent()

/** The logout item's event (MenuActionLambda 3): it opens the logout sheet. */
typealias LogoutEvent = ShowLogoutSheet

/** The home item's event (MenuActionLambda 3): back to home. */
data object HomeEvent : MenuEvent()
