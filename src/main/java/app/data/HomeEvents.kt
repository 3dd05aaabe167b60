package app.data

// The home screen's events, which HomeViewModel.handleEvent receives. The singletons carry the names
// the screen's dispatchers (DispatchAction, ConditionalInvokeCoroutine, ResumedStateEffect,
// ConnectionStateCollector) give them; each says what sends it.

/** DispatchAction 0: the update snackbar's close. */
data object LabelledRenderer : ScreenEvent()

/** DispatchAction 1: the banner slot's close. */
data object DismissPopup : ScreenEvent()

/** DispatchAction 3 and 4: the connectivity dialog's button and its dismissal. */
data object RequestTracker : ScreenEvent()

/**
 * DispatchAction 5 (the VPN-permission sheet's confirm) and ConditionalInvokeCoroutine 0 (the
 * route's repeat_asking_permission flag): ask for the VPN permission again.
 */
data object RateApp : ScreenEvent()

/** DispatchAction 6: the VPN-permission sheet's dismissal. */
data object SdkReporter : ScreenEvent()

/** DispatchAction 7: the rate sheet's first button, yes (the store page). */
data object QueryStringBuilder : ScreenEvent()

/** DispatchAction 8: the rate sheet's second button, no (the rate screen). */
data object OpenSettings : ScreenEvent()

/** DispatchAction 9: the rate sheet's dismissal, later. */
data object PrefsCache : ScreenEvent()

/** DispatchAction 10: the forced-update sheet's "update now". */
data object ShareUrl : ScreenEvent()

/** DispatchAction 11: the session timer left the screen (TimerComponent's finish). */
data object OpenHelp : ScreenEvent()

/** DispatchAction 12 (its default): the server picker's click. */
data object MenuStyle : ScreenEvent()

/** ConditionalInvokeCoroutine 1: the route's change_server flag, a server was picked elsewhere. */
data object ProtocolSwitchMap : ScreenEvent()

/** ResumedStateEffect / ResumedStateTrigger: the screen is resumed. */
data object ResumedEvent : ScreenEvent()

/** ConnectionStateCollector: connected, yet no VPN interface is up. */
data object ConnectivityPrompt : ScreenEvent()

/** HomeEventCallback 25: the toolbar's menu icon. */
data object OpenMenu : ScreenEvent()

/** HomeEventCallback 26: the connect button (connect, cancel or disconnect). */
data object ConnectClick : ScreenEvent()

/** HomeEventCallback 27: change IP while connected. */
data object ChangeIpClick : ScreenEvent()

/** HomeEventCallback 28: the toolbar's share icon. */
data object ShareClick : ScreenEvent()

/** HomeEventCallback 29: the update snackbar's download button. */
data object UpdateClick : ScreenEvent()

/** PopupButtonAction: the backend popup's button, open its link. */
data class DataLinkEvent(val link: String?) : ScreenEvent()

/** androidx.room.PermissionAnswer 5: the notification permission's answer. */
data class NotificationPermissionResult(val isGranted: Boolean) : ScreenEvent()
