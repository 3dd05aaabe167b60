package app.data

import app.navigation2.BaseViewModel
import app.state.ScreenState
import app.config3.ConfigSource
import app.connection.ChangeIpAction
import app.connection.ChangeServerAction
import app.connection.ChangeServerDisconnectedEvent
import app.connection.ConnectedEvent
import app.connection.ConnectingEvent
import app.connection.ConnectionEvent
import app.connection.DisconnectedEvent
import app.connection.DisconnectingEvent
import app.connection.Protocol
import app.serialization.HomeStateTransform
import app.server2.ServerSelection
import app.vpn3.VpnInteractor
import app.background.ReceiverInvoker
import app.config.continuation.FeedbackPopupInteractor
import app.display.UpdateCheckAction
import app.navigation2.PushCommand
import app.update2.AppUpdateChecker
import app.util.ContextHolder
import popup.PopupController
import geolocation.GeoRegion
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import android.content.Intent
import android.net.VpnService
import app.navigation2.ToIntentCommand
import core.url.UrlHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import mapper.toVpnServer
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.channels.Channel
import geolocation.GeolocationInteractor
import ui.TextMessage
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import app.ads.AdvertisementRepository
import app.ads.BannerPollingFlow
import androidx.lifecycle.viewModelScope
import app.advert.metrics.RequestTracker
import app.location.LocationProvider
import app.server2.ServerPersistent
import com.vpnapp.persistent.VpnDatabase
import free.vpn.proxy.astro.R
import java.util.UUID
import kotlinx.collections.immutable.toImmutableList
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * View model of the home screen: the screen's state, its events, the connection and the session
 * timer.
 */
internal class HomeViewModel(
    val vpnController: VpnInteractor,
    val selection: ConfigSource,
    val feedbackRepository: FeedbackPopupInteractor,
    val updateChecker: AppUpdateChecker,
    val linkOpener: LinkOpener,
    val contextHolder: ContextHolder,
    val popupController: PopupController,
) : BaseViewModel<VpnState, ScreenEvent>(ScreenState.Idle(initialState())), KoinComponent {

    /** Session time left, as hours:minutes:seconds. */
    val timerState = MutableStateFlow(formatTime(0L))

    /** True once the session time has run out. */
    val timerStatus = MutableStateFlow(false)

    /** The user's region, for the cellular popup. */
    val vpnDomain get() = VpnDomain(GeoRegion.fromTimeZone(TimeZone.getDefault().id))

    /** The network the device is on, for the cellular popup. */
    val networkDomain get() = NetworkDomain(contextHolder.context)

    val started = AtomicBoolean(false)
    var interval = 0L
    var future: Future<*>? = null
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /** The server list: stored in the app's database, the pick kept as the selected server. */
    val locationProvider: LocationProvider by inject()

    /** The user's region and stored geolocation. */
    val locationRepository by lazy { GeolocationInteractor(get()) }

    /**
     * The build's locale segment (this build is not the RU one) and the free session's length, the
     * build variation's (6 h, 2 h for the RU one), which a connect gives the engine.
     */
    val config = app.appconfig.AppConfig(connectTimeout = get<app.config.environment.AppConfig>().variationTimeoutMillis)

    /** The messages the screen shows (a VPN error); they wait until the screen takes them. */
    val messages = Channel<TextMessage>(Channel.BUFFERED)

    /** The ads: the interstitial after a connect or a disconnect. */
    val ads: AdvertisementRepository by inject()
    val settingsRepository: app.settings.SettingsRepository by inject()

    init {
        // Every connection status is kept as the connection event and shown as the button's state.
        launchOn(Dispatchers.Default, HomeLoadCoroutine(0, this))
        // The VPN's errors are logged; no internet shows as a message.
        launch(Dispatchers.Default) { vpnController.eventFlow.collect { HomeErrorCoroutine(0, it, this@HomeViewModel)() } }
        // The rate gate is asked on opening and at every change of the connection's state.
        launch(Dispatchers.IO) {
            state.map { it.data.connectionState }.distinctUntilChanged().collect {
                launchOn(Dispatchers.IO, HomeSessionCoroutine(9, this@HomeViewModel))
            }
        }
        // The update check: an optional update shows the snackbar, a forced one the sheet.
        launch(Dispatchers.IO) { UpdateCheckAction(2, this@HomeViewModel, false).invoke(this) }
        // The backend's popup for this country, if it has one to show.
        launchOn(Dispatchers.IO, HomeSessionCoroutine(5, this))
        // A user of the RU segment on a cellular network is told once about connectivity.
        post(HomeStateTransform(this, 10))
        // The picked server is shown; picking another one while connected moves the connection
        // there.
        launch(Dispatchers.Default) {
            selection.updates().collect { picked ->
                val server = (picked as ServerSelection?)?.connected?.toVpnServer() ?: return@collect
                val data = state.value.data
                val previous = data.domain.selectedServer
                post(HomeStateTransform(server, 7))
                if (previous != null && previous.id != server.id && data.connectionState == ConnectionState.Connected) {
                    vpnController.performAction(ChangeServerAction(server, Protocol.parse(data.protocol)))
                }
            }
        }
        // The server list is stored (the picked server kept while it is listed) and the picker shows it.
        launchOn(Dispatchers.IO, HomeLoadCoroutine(7, this))
        // The protocol picked in the settings is the one home connects with.
        launch(Dispatchers.IO) {
            settingsRepository.observeProtocol().collect { if (it != null) post(HomeStateTransform(it, 8)) }
        }
        // With autoconnect on in the settings, the picked server is connected at start.
        launch(Dispatchers.IO) {
            if (settingsRepository.observeSettings().first()?.shouldAutoconnect == true) {
                HomeLoadCoroutine(4, this@HomeViewModel)()
            }
        }
        // The picker's rows follow the stored server list.
        launchOn(Dispatchers.Default, HomeLoadCoroutine(1, this))
    }

    /** Every connection status is kept as the connection event and shown as the button's state. */
    suspend fun loadStatus() {
        vpnController.statusFlow.collect { event ->
            // The rate gate's connected rule measures the connection from its start, which the
            // status replayed on each opening of home keeps; it is stored before the gate is asked.
            if (event is ConnectedEvent) {
                feedbackRepository.updateDelay(event.updatedAt)
                // A connection this home did not make (one still up when home opens) is counted
                // from its own start, with the session length a connect gives the engine.
                post { if (it.connectionStartedAt == 0L) it.copy(connectionStartedAt = event.updatedAt, connectionAvailableDuration = config.connectTimeout) else it }
            }
            post(HomeStateTransform(event, 9))
            post { it.copy(connectionState = connectionState(event)) }
            // The node's config gives the city shown.
            if (event is ConnectedEvent) get<app.server.ServerRepository>().lastConfig().first()?.let { config ->
                post(HomeStateTransform(config, 12))
            }
        }
    }

    /** The picker's rows: the stored server list, each row with its signal icon and flag. */
    suspend fun refreshState() {
        get<VpnDatabase>().serverRepository().observeItems().collect { rows ->
            @Suppress("UNCHECKED_CAST")
            val servers = (rows as List<ServerPersistent>).map { serverItem(it) }.toImmutableList()
            post { it.copy(servers = servers) }
        }
    }

    /** A message for the screen to show. */
    fun emit(message: TextMessage) {
        messages.trySend(message)
    }

    /** The user picked the server [id] in the picker: it becomes the selected server. */
    fun selectServer(id: String) {
        launch(Dispatchers.IO) { locationProvider.saveLocation(id) }
    }

    /** After a connect or a disconnect, an interstitial shows when the ad rules allow it and one loads. */
    suspend fun showInterstitial(fromConnect: Boolean) {
        val appConfig = ads.remoteConfig
        val id = UUID.randomUUID().toString()
        if (ads.canShowInterstitial(fromConnect, appConfig.retryPolicy.advertsShowingInterval) && ads.selectAdSource().loadInterstitial(listOf(ads.selectAdUnitId()))) ads.showInterstitial(RequestTracker.BASIC_INTERSTITAL_KEY, "home", id)
    }

    /**
     * Connects to the selected server with the shown protocol; with [changeIp], asks the connected
     * server for another address. Nothing happens while no server is selected.
     */
    suspend fun connect(changeIp: Boolean) {
        if (!changeIp) {
            // Without the VPN permission the sheet asks for it first; its grant connects (ProcessingPermission).
            if (!state.value.data.permissionIsGranted && VpnService.prepare(contextHolder.context) != null) {
                post { it.copy(askVpnPermissionSheetVisibility = true) }
                return
            }
            // The interstitial is asked for while the VPN is still down; the connection starts after it.
            launch(Dispatchers.IO) {
                try {
                    showInterstitial(true)
                } finally {
                    HomeFeedbackCoroutine(0, this@HomeViewModel)()
                }
            }
            return
        }
        val data = state.value.data
        val server = data.domain.selectedServer ?: return
        val protocol = Protocol.parse(data.protocol)
        vpnController.performAction(ChangeIpAction(server, protocol, 0L))
    }

    suspend fun disconnect() {
        HomeLoadCoroutine(2, this)()
        // Once the VPN is down, the interstitial is asked for.
        launch(Dispatchers.IO) {
            vpnController.statusFlow.first { it is DisconnectedEvent }
            showInterstitial(false)
        }
    }

    /** Runs one of the home steps in the view model's scope. */
    fun launchOn(dispatcher: CoroutineDispatcher, step: HomeSessionCoroutine) {
        launch(dispatcher) { step() }
    }

    fun launchOn(dispatcher: CoroutineDispatcher, step: HomeLoadCoroutine) {
        launch(dispatcher) { step() }
    }

    /** A negative answer to the rate prompt: it is recorded and the rate screen opens. */
    fun rateNegative() {
        launch(Dispatchers.IO) {
            HomeSessionCoroutine(6, this@HomeViewModel)()
            navigate(PushCommand("rate_screen_route"))
        }
    }

    /** A positive answer to the rate prompt: it is recorded and the store page opens. */
    fun ratePositive() {
        post(HomeStateUpdate(0))
        launch(Dispatchers.IO) { HomeFeedbackCoroutine(1, this@HomeViewModel)() }
    }

    /** Applies [reducer] to the screen's data; the reducers return the new state. */
    fun post(reducer: (VpnState) -> Any?) {
        updateState { reducer(it) as VpnState }
    }

    override fun handleEvent(event: ScreenEvent) {
        when (event) {
            is ClosePopup -> post { it.copy(popup = null) }
            // The answer ends the asking; a grant lets the connect that asked go on.
            is ProcessingPermission -> {
                post { it.copy(permissionIsGranted = event.isGranted, askedVpnPermission = false) }
                if (event.isGranted) launch(Dispatchers.Default) { connect(false) }
            }
            // The banner polls for an ad into the screen's container; it hides when the polling stops.
            is LoadBanner -> launch(Dispatchers.Main) {
                BannerPollingFlow(ads.adLoader, viewModelScope, event.viewGroup, event.width, event.height, {}, { ads.selectAdSource().hideBanner() }).run()
            }
            else -> handleScreenEvent(event)
        }
    }

    fun startTimer() {
        ReceiverInvoker(0, this, HomeViewModel::class.java, "startTimer", "startTimer()V", 0, 5).invoke()
    }

    fun stopTimer() {
        ReceiverInvoker(0, this, HomeViewModel::class.java, "stopTimer", "stopTimer()V", 0, 6).invoke()
    }

    fun stop() {
        started.set(false)
        future?.cancel(true)
        future = null
    }

    /** After [initialDelay], counts the session down every [interval] until it runs out or the timer is stopped. */
    fun runTimer(initialDelay: Long) {
        try {
            Thread.sleep(initialDelay)
        } catch (e: InterruptedException) {
            return
        }
        while (started.get()) {
            val data = state.value.data
            val left = data.connectionStartedAt + data.connectionAvailableDuration - System.currentTimeMillis()
            timerState.value = formatTime(left.coerceAtLeast(0L))
            if (left <= 0L) {
                timerStatus.value = true
                return
            }
            timerStatus.value = false
            try {
                Thread.sleep(interval.coerceAtMost(left))
            } catch (e: InterruptedException) {
                return
            }
        }
    }

    companion object {
        const val TIMER_INTERVAL = 1000L

        /** Raised once the cellular-network popup was shown. */
        val ALLOW_CELLULAR_SEGMENT = AtomicBoolean(false)

        fun connectionState(event: ConnectionEvent): ConnectionState = when (event) {
            is ConnectingEvent, is ChangeServerDisconnectedEvent -> ConnectionState.Connecting
            is ConnectedEvent -> ConnectionState.Connected
            is DisconnectingEvent -> ConnectionState.Disconnecting
            else -> ConnectionState.Disconnected
        }

        /** A stored server as a row of the picker: its signal icon by load and its flag by country. */
        fun serverItem(server: ServerPersistent): ServerSheetItem {
            val level = when {
                server.load <= 70 -> R.drawable.ic_signal_green
                server.load <= 90 -> R.drawable.ic_signal_yellow
                else -> R.drawable.ic_signal_red
            }
            return ServerSheetItem(server.serverId, server.serverName, level, "flag_" + server.countryCode, server.isFavourite, server.isIke2SwitchAvailable)
        }

        fun formatTime(millis: Long): String {
            val seconds = millis / 1000L
            return "%02d:%02d:%02d".format(seconds / 3600L, seconds / 60L % 60L, seconds % 60L)
        }

        fun initialState(): VpnState = State(
            connectionEvent = DisconnectedEvent(null),
            connectionState = ConnectionState.Disconnected,
            geo = null,
            connectionCity = "",
            protocol = "",
            servers = persistentListOf(),
            selectedServer = null,
            askedVpnPermission = false,
            endSessionSheetVisibility = false,
            permissionIsGranted = false,
            notificationPermissionAsking = true,
            rateAppSheetVisibility = false,
            askVpnPermissionSheetVisibility = false,
            urlToShare = "",
            connectionStartedAt = 0L,
            connectionAvailableDuration = 0L,
            popup = null,
            bannerStatus = LoadState.Disabled,
            domain = DomainHolder(null, null, null),
            isAppHealthy = true,
            appUpdate = null,
            connectivityPopup = false,
        )
    }

    // The home screen's events (HomeScreenContent's buttons, sheets and effects).

    /** Handles the screen's events that handleEvent does not. */
    fun handleScreenEvent(event: ScreenEvent) {
        when (event) {
            // The button connects while disconnected, and cancels or disconnects otherwise.
            ConnectClick -> when (state.value.data.connectionState) {
                ConnectionState.Disconnected -> launch(Dispatchers.Default) { connect(false) }
                ConnectionState.Disconnecting -> Unit
                else -> launch(Dispatchers.Default) { disconnect() }
            }
            ChangeIpClick -> launch(Dispatchers.Default) { connect(true) }
            MenuStyle -> navigate(PushCommand("servers_screen_route"))
            OpenMenu -> navigate(PushCommand("menu_screen_route"))
            ShareClick -> navigate(
                ToIntentCommand(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, state.value.data.urlToShare),
                        null,
                    )
                )
            )
            is DataLinkEvent -> {
                post { it.copy(popup = null) }
                event.link?.let { navigate(PushCommand(UrlHelper.build(it))) }
            }
            UpdateClick, ShareUrl -> state.value.data.appUpdate?.url?.let { navigate(PushCommand(UrlHelper.build(it))) }
            LabelledRenderer -> post { it.copy(appUpdate = null) }
            ConnectivityPrompt -> post { it.copy(connectivityPopup = true) }
            RequestTracker -> post { it.copy(connectivityPopup = false) }
            RateApp -> post { it.copy(askVpnPermissionSheetVisibility = false, askedVpnPermission = true) }
            SdkReporter -> post { it.copy(askVpnPermissionSheetVisibility = false) }
            // The rate prompt: yes, no, or closed for later.
            QueryStringBuilder -> ratePositive()
            OpenSettings -> rateNegative()
            PrefsCache -> post { it.copy(rateAppSheetVisibility = false) }
            is NotificationPermissionResult -> post { it.copy(notificationPermissionAsking = false) }
            else -> Unit
        }
    }
}
