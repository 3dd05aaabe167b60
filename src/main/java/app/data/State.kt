package app.data

import app.connection.ConnectionEvent
import kotlinx.collections.immutable.ImmutableList

/**
 * UI state.
 */
internal data class State(

    // CONNECTION:
    /**
     * The Connection event.
     */
    val connectionEvent: ConnectionEvent,

    /**
     * The Connection state.
     */
    val connectionState: ConnectionState,

    /**
     * The Connection geo.
     */
    val geo: Geo?,

    /**
     * The Connection city.
     */
    val connectionCity: String,

    /**
     * The Connection protocol.
     */
    val protocol: String,

    val servers: ImmutableList<ServerSheetItem>,
    val selectedServer: ServerSheetItem?,

    // UI:

    /**
     * VPN permission.
     */
    val askedVpnPermission: Boolean,

    // sheets

    val endSessionSheetVisibility: Boolean,

    /**
     * Permission state.
     */
    val permissionIsGranted: Boolean,

    /**
     * Notification permission state.
     */
    val notificationPermissionAsking: Boolean,

    val menuDrawerVisible: Boolean = false,

    val rateAppSheetVisibility: Boolean,

    val askVpnPermissionSheetVisibility: Boolean,

    val logoutSheetVisibility: Boolean = false,

    /**
     * Link for sharing.
     */
    val urlToShare: String,

    val connectionStartedAt: Long,

    val connectionAvailableDuration: Long,

    val popup: AlertPopup?,

    val bannerStatus: LoadState,

    /**
     * The connect action's load state, the screen's load state and its error code, and the two
     * permissions' answers (null while unknown).
     */
    val connectLoadState: LoadState = LoadState.Disabled,
    val loadState: LoadState? = null,
    val loadErrorCode: Int? = null,
    val isUnityVpnPermissionGranted: Boolean? = null,
    val isNetProxyPermissionGranted: Boolean? = null,

    val domain: DomainHolder,

    val premiumBenefitsSheetVisibility: Boolean = false,

    val advertSheetVisibility: Boolean = false,

    val isAppHealthy: Boolean,

    val appUpdate: AppUpdateState?,

    val connectivityPopup: Boolean,

    /** The connection check's result; null until a check reports. */
    val checkStatus: CheckStatus? = null,
)

internal typealias VpnState = State
