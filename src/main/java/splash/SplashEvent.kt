package splash

/** What the splash screen sends its view model. */
sealed interface SplashEvent

/** Sent by DelayedCallbackTask 1.5 s after the splash shows: run the startup steps. */
data object SplashStart : SplashEvent

/** The config error sheet's button: run the startup steps again. */
data object SplashRetry : SplashEvent

/** The alert popup's button (MultiActionLambda 6): open the popup's link. */
data class SplashLinkEvent(val link: String?) : SplashEvent

/** The alert popup's sheet closed. */
data object SplashAlertClosed : SplashEvent
