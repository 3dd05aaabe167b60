/*
 * Drives a VPN connection from user actions and from the status stream of ProxyManager.
 * performAction records each action as lastAction and cancels any pending reconnect and timeout
 * jobs. It then disconnects, publishes a status, or checks the network and calls connect, which
 * fetches the global and server config and asks vpnService to connect. The init block feeds each
 * distinct non-null status from vpnService into proceed. proceed uses lastAction to decide whether
 * a disconnect ends the session, retries with the next protocol, or reconnects after a server or
 * IP change. Status changes reach statusFlow through updateStatusFlow, and errors go out on
 * eventFlow.
 */
package app.vpn3

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import app.connection.ActionVisibility
import app.connection.AppPreset
import app.connection.AuthFailed
import app.connection.AuthFailedEvent
import app.connection.CancelSignal
import app.connection.ChangeIpAction
import app.connection.ChangeServerAction
import app.connection.ChangeServerDisconnectedEvent
import app.connection.ConnectAction
import app.connection.ConnectedEvent
import app.connection.ConnectingEvent
import app.connection.ConnectionEvent
import app.connection.DisconnectSignal
import app.connection.DisconnectedEvent
import app.connection.DisconnectingEvent
import app.connection.ListValue
import app.connection.NoInternetConnection
import app.connection.NullValue
import app.connection.UnavailableConnectWithEachProtocol
import app.connection.VpnGlobalConfig
import app.util.ConnectionRepository
import app.util.ContextHolder
import app.util.DeviceVpnConnectionChecker
import app.effects.EffectDispatcher
import app.main.MainScreenContent
import exceptions.ServerErrorException
import app.server.ServerRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext

/**
 * vpnService is both the source of raw status events and the target of every connect and
 * disconnect call. contextHolder supplies the Context for the network check in performAction.
 */
internal class VpnInteractor(
    private val vpnService: ProxyManager,
    private val configRepository: ServerRepository,
    private val protocolManager: EffectDispatcher,
    private val globalConfigProvider: ConnectionRepository,
    private val contextHolder: ContextHolder,
) {

    /**
     * Every helper here ends in Log.d under the single tag VPN_LIB, so filtering on that tag shows
     * the whole trace of actions and statuses.
     */
    companion object Local {
        /**
         * JvmStatic also makes logMessage a static method of VpnInteractor, so Java callers can
         * reach it without going through Local.
         */
        @JvmStatic
        fun logMessage(msg: String) {
            Log.d("VPN_LIB", msg)
        }

        /**
         * Builds a framed block: a header with the status icon on both sides of the title, then
         * the lines joined by newlines, then a closing rule. Passing no lines leaves one empty
         * line between header and rule.
         */
        private fun logSection(title: String, status: LogLevel, vararg lines: String) {
            val icon = when (status) {
                LogLevel.INFO -> "\u2139\ufe0f"
                LogLevel.SUCCESS -> "✅"
                LogLevel.ERROR -> "❌"
                LogLevel.IMPORTANT -> "\uD83D\uDD36"
            }

            val header = "$icon $title $icon"
            // For lines "A" and "B" the content is "A\nB".
            val content = lines.joinToString("\n") { it }

            logMessage(
                ("\n\u250c\u2500\u2500\u2500\u2500\u2500 " + header + " \u2500\u2500\u2500\u2500\u2500\n"
                        + content
                        + "\n\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n        ")
                    .trimIndent()
            )
        }

        /**
         * Logs the exception class's simple name, its message, and only the message of its direct
         * cause. The stack trace is not logged, and a null message is printed as the text null.
         */
        private fun logError(title: String, e: Throwable) {
            val type = e::class.simpleName
            val message = e.message
            // Both a missing cause and a cause without a message print as -.
            val cause = e.cause?.message ?: "-"

            logMessage(
                ("\n        \u274c \u250c\u2500\u2500\u2500\u2500\u2500 " + title
                        + " \u2500\u2500\u2500\u2500\u2500\n        \u274c \u2502 Type = " + type
                        + "\n        \u274c \u2502 Message = " + message
                        + "\n        \u274c \u2502 Cause = " + cause
                        + "\n        \u274c \u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\n        ")
                    .trimIndent()
            )
        }
    }

    /**
     * SupervisorJob keeps one failed child, such as a reconnect launch, from cancelling the
     * others, including the status observer. The handler logs uncaught exceptions from coroutines
     * launched in this scope.
     */
    val scope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
            logError("Coroutine exception", throwable)
        })
    /**
     * JvmField exposes statusFlow to Java as a plain field. It starts as DisconnectedEvent(null),
     * and within this class only updateStatusFlow writes it, so each value it takes here has
     * passed that method's check.
     */
    @JvmField
    val statusFlow: MutableStateFlow<ConnectionEvent> = MutableStateFlow(DisconnectedEvent(null))
    /**
     * extraBufferCapacity of 64 lets emit return without suspending while up to 64 errors wait for
     * slow collectors. With no collector, an emitted error is dropped.
     */
    val eventFlow: MutableSharedFlow<Throwable> = MutableSharedFlow(extraBufferCapacity = 64)
    /**
     * Holds the wait, started by the latest ConnectAction, for a non-Connecting status. proceed
     * and performAction cancel it, and the timeout timer reads whether it is still active.
     */
    var connectionTimeoutJob: Job? = null
    /**
     * The newest action given to performAction, including the retries proceed issues itself.
     * proceed reads it to decide what a Disconnected status means, and updateStatusFlow reads it
     * to accept or reject Connecting.
     */
    private var lastAction: MainScreenContent? = null
    /**
     * The 2500 ms wait before reconnecting after a server or IP change; performAction cancels it
     * when any new action arrives.
     */
    private var changeServerJob: Job? = null
    /**
     * Each of these scopes runs on its own dedicated thread. One holds the connection-timeout
     * waits and Two the reconnect delays.
     */
    private val singleThreadScopeOne =
        CoroutineScope(newSingleThreadContext("single_thread_1"))
    private val singleThreadScopeTwo =
        CoroutineScope(newSingleThreadContext("single_thread_2"))

    init {
        logSection("VpnInteractor Initialized", LogLevel.INFO, "Launching statusFlow observer")
        // Observation starts in the constructor, so statuses are handled as soon as the instance
        // exists. filterNotNull drops nulls, and distinctUntilChanged drops a status equal to the
        // one before it, so a repeated equal status runs proceed once. flowOn moves only the
        // upstream collection to Dispatchers.IO.
        vpnService.statusFlow
            .filterNotNull()
            .distinctUntilChanged { old, new -> old == new }
            .flowOn(Dispatchers.IO)
            .onEach { status ->
                try {
                    proceed(
                        status
                    )
                } catch (e: CancellationException) {
                    // Rethrowing cancellation lets the observer stop when scope is cancelled.
                    // Other exceptions are only logged inside onEach, so one failing status does
                    // not end the observer.
                    throw e
                } catch (e: Exception) {
                    logError("Status handling failed", e)
                }
            }
            .catch { logError("Status observer failed", it) }
            .launchIn(scope)
    }

    /**
     * Maps each raw status to a published state or a follow-up action. Connected and Connecting
     * pass through updateStatusFlow, and Disconnected is judged by lastAction. Disconnecting and
     * ChangeServerDisconnected become a DisconnectSignal, and AuthFailed becomes a protocol retry
     * or a disconnect, depending on the preset and lastAction.
     */
    private suspend fun proceed(status: ConnectionEvent) {
        logMessage(">>> proceed($status)")
        logSection(
            "proceedConnectionStatus", LogLevel.IMPORTANT,
            "Status = $status",
            "LastAction = ${lastAction?.actionName() ?: "null"}",
            "connectionId = ${status.connectionId}"
        )


        // Any status other than Connecting ends the connect wait, so the timer later finds the job
        // inactive and does not disconnect. The log shows only whether a job existed, not whether
        // it was still running.
        if (status !is ConnectingEvent) {
            connectionTimeoutJob?.cancel()
            logMessage("Canceled connectionTimeoutJob in response to status change → ${connectionTimeoutJob != null}")
        }

        when (status) {
            is ConnectedEvent, is ConnectingEvent -> {
                logMessage("Updating statusFlow to ${status::class.simpleName}")
                updateStatusFlow(status, "statusFlow → Normal propagation")
            }

            is DisconnectedEvent -> {
                // Copied into a local because Kotlin cannot smart-cast a mutable property; the
                // branches below rely on the cast.
                val action = lastAction
                logMessage("Disconnected → LastAction: ${action?.actionName() ?: "null"}")
                when (action) {
                    is ConnectAction -> {
                        // hasNextProtocol is asked with the protocol the attempt started with. If
                        // another protocol remains, the action is retried with the next one;
                        // otherwise the session ends with an error event.
                        if (protocolManager.protocolSelector.hasNextProtocol(action.startProtocol)) {
                            // A Disconnected that carries no protocol stops here without any
                            // status update, so statusFlow keeps its previous value and no retry
                            // is made.
                            if (status.protocol == null) {
                                logMessage("#status update: status.protocol == null - NO RE-CONNECT")
                                return
                            }
                            val nextProtocol = protocolManager.protocolSelector.nextProtocol()
                            logSection(
                                "Protocol Switching", LogLevel.IMPORTANT,
                                "From = ${action.protocol.name}",
                                "To = ${nextProtocol.name}"
                            )
                            // The action is changed in place, so lastAction, the same object, also
                            // carries the new protocol. performAction then runs the retry as a
                            // fresh connect, with its own network check and timeout.
                            action.protocol = nextProtocol
                            protocolManager.dispatch(nextProtocol)
                            logMessage("#action → performAction(RETRY_CONNECT)")
                            performAction(action)
                        } else {
                            logMessage("#status update: Disconnected (no protocols)")
                            logSection(
                                "Protocol Exhausted", LogLevel.ERROR,
                                "No protocols left to try → Sending error and disconnecting"
                            )
                            // The published status is rebuilt from the event's id, time and
                            // protocol. UnavailableConnectWithEachProtocol then goes out on
                            // eventFlow.
                            updateStatusFlow(
                                DisconnectedEvent(status.connectionId, status.updatedAt, status.protocol),
                                "Disconnected → No protocols left"
                            )
                            eventFlow.emit(UnavailableConnectWithEachProtocol())
                        }
                    }

                    is ChangeServerAction -> {
                        // The reconnect waits 2500 ms on its own thread instead of inside the
                        // observer. The wait is kept in changeServerJob, which performAction
                        // cancels before handling each action; the reconnect itself runs in scope,
                        // so that cancelling the wait does not cancel a reconnect under way.
                        changeServerJob = singleThreadScopeTwo.launch {
                            logMessage("Waiting 2500 ms before reconnecting for server change")
                            delay(2500L)
                            // The reconnect is a new ConnectAction built from the server and
                            // protocol of the change action.
                            if (isActive) {
                                scope.launch { performAction(ConnectAction(server = action.server, protocol = action.protocol)) }
                            } else {
                                logMessage("Job cancelled before reconnecting for server change")
                            }
                        }
                    }

                    is ChangeIpAction -> {
                        changeServerJob = singleThreadScopeTwo.launch {
                            logMessage("Waiting 2500 ms before reconnecting for IP change")
                            delay(2500L)
                            if (isActive) {
                                (lastAction as? ChangeIpAction)?.let {
                                    scope.launch {
                                        // changeIp makes connect pass the previous node id to the
                                        // repository. The protocol reported by the Disconnected
                                        // status wins over the one stored in the action.
                                        performAction(
                                            ConnectAction(
                                                changeIp = true,
                                                server = it.server,
                                                protocol = status.protocol ?: it.protocol
                                            )
                                        )
                                    }
                                }
                            } else {
                                logMessage("Job cancelled before reconnecting with new IP")
                            }
                        }
                    }

                    is DisconnectSignal, is CancelSignal -> {
                        // After a user disconnect or cancel, the Disconnected status is published
                        // unchanged.
                        logMessage("Disconnected after ${action.actionName()} → updating flow")
                        updateStatusFlow(status, "Disconnected → Action = ${action.actionName()}")
                    }

                    // With no action on record, nothing is published and statusFlow keeps its
                    // current value. The early return skips the closing log at the end of proceed,
                    // so that log is written here.
                    null -> {
                        logSection(
                            "Unknown LastAction", LogLevel.ERROR,
                            "lastAction is null → Treating as clean disconnect"
                        )
                        logMessage("<<< proceed($status)")
                        return
                    }
                }
            }

            is DisconnectingEvent -> {
                logMessage("Status = Disconnecting → Triggering VpnAction.Disconnect")
                // performAction sets lastAction to the signal, so the Disconnected that follows is
                // published as it is. It also cancels pending reconnect and timeout jobs.
                performAction(DisconnectSignal.INSTANCE)
            }

            is AuthFailedEvent -> {
                logMessage("AuthFailed received → Handling fallback or error")
                // Suspends for the first config value. A null config does not equal NetProxy, so
                // it takes the retry path.
                val globalConfig: VpnGlobalConfig? = globalConfigProvider.globalConfig().first()
                if (globalConfig?.appPreset != AppPreset.NetProxy) {
                    val connectAction = lastAction as? ConnectAction
                    // Without a ConnectAction on record the session is ended. With one, the next
                    // protocol is tried through connect directly, not performAction, so lastAction
                    // keeps the same object, the network check is skipped and no new timeout is
                    // started.
                    if (connectAction == null) {
                        logMessage("#action → Disconnect (auth fail, no connectAction)")
                        performAction(DisconnectSignal.INSTANCE)
                    } else {
                        val nextProtocol = protocolManager.protocolSelector.nextProtocol()
                        logSection(
                            "Protocol Switching after AuthFailed", LogLevel.IMPORTANT,
                            "From = ${connectAction.protocol.name}",
                            "To = ${nextProtocol.name}"
                        )
                        connectAction.protocol = nextProtocol
                        protocolManager.dispatch(nextProtocol)
                        logMessage("#action → connect()")
                        connect(connectAction)
                    }
                } else {
                    logMessage("#action → Disconnect (NetProxy + AuthFail)")
                    logSection("AuthFailed on NetProxy", LogLevel.ERROR, "Disconnecting immediately")
                    // On NetProxy, the AuthFailed error is emitted before the disconnect begins.
                    eventFlow.emit(AuthFailed())
                    performAction(DisconnectSignal.INSTANCE)
                }
            }

            is ChangeServerDisconnectedEvent -> {
                logMessage("ChangeServerDisconnected → Performing VpnAction.Disconnect")
                // Handled the same way as a Disconnecting status.
                performAction(DisconnectSignal.INSTANCE)
            }
        }

        logMessage("<<< proceed($status)")
    }

    /**
     * Publishes status after a check. Connected is kept only while DeviceVpnConnectionChecker
     * reports an active VPN, and Connecting only while an action is on record; any other status
     * passes unchanged. A rejected status is replaced by DisconnectedEvent(protocol). The reason
     * string is used only in logs.
     */
    private fun updateStatusFlow(status: ConnectionEvent, reason: String) {
        logSection(
            "updateStatusFlow", LogLevel.IMPORTANT,
            "Status = ${status::class.simpleName}",
            "Reason = $reason"
        )
        logMessage(">>> verify($status)")
        val connectionState = status.stateFlag
        val connectionId = status.connectionId
        val updatedAt = status.updatedAt
        val protocol = status.protocol
        var verifiedStatus: ConnectionEvent = status
        when (status) {
            is ConnectedEvent -> {
                if (DeviceVpnConnectionChecker.isVpnConnected()) {
                    logSection(
                        "Connected Status Verified", LogLevel.INFO,
                        "DeviceVpnConnectionChecker = true",
                        "Status = Connected",
                        "connectionState = $connectionState",
                        "connectionId = $connectionId",
                        "updatedAt = $updatedAt",
                        "protocol = $protocol"
                    )
                } else {
                    logSection(
                        "VPN Connected Status Invalid", LogLevel.ERROR,
                        "DeviceVpnConnectionChecker = false",
                        "Expected Connected, but VPN not connected",
                        "Forcing status = Disconnected()",
                        "connectionState = $connectionState",
                        "connectionId = $connectionId",
                        "updatedAt = $updatedAt",
                        "protocol = $protocol"
                    )
                    // Example: a ConnectedEvent that arrives after the device VPN is gone is
                    // published as DisconnectedEvent with the same protocol.
                    verifiedStatus = DisconnectedEvent(protocol)
                }
            }

            is ConnectingEvent -> {
                // A Connecting status with no action on record is treated as not requested and is
                // published as Disconnected.
                val action = lastAction
                if (action == null) {
                    logSection(
                        "Connecting Status Fallback", LogLevel.ERROR,
                        "Received Connecting, but lastAction is null",
                        "Forcing status = Disconnected()",
                        "connectionState = $connectionState",
                        "connectionId = $connectionId",
                        "updatedAt = $updatedAt",
                        "protocol = $protocol"
                    )
                    verifiedStatus = DisconnectedEvent(protocol)
                } else {
                    logSection(
                        "Connecting Status Verified", LogLevel.INFO,
                        "lastAction = ${action.actionName()}",
                        "Status = Connecting",
                        "connectionState = $connectionState",
                        "connectionId = $connectionId",
                        "updatedAt = $updatedAt",
                        "protocol = $protocol"
                    )
                }
            }

            else -> {
                logSection(
                    "Passing Status As-Is", LogLevel.INFO,
                    "Status = ${status::class.simpleName}",
                    "connectionState = $connectionState",
                    "connectionId = $connectionId",
                    "updatedAt = $updatedAt",
                    "protocol = $protocol"
                )
            }
        }
        logMessage("<<< verify($status) → ${verifiedStatus::class.simpleName}")
        // StateFlow skips notifying collectors when the new value equals the current one.
        statusFlow.value = verifiedStatus
    }


    /**
     * Prepares the server config and starts the tunnel. It fetches the global config, publishes
     * Connecting, and obtains the connection config from the repository or the external list. It
     * then picks button visibility from the preset and calls vpnService.connectVpn. Each failure
     * publishes a Disconnected status and returns; the null-config path emits nothing on
     * eventFlow, while every later failure does.
     */
    private suspend fun connect(action: ConnectAction) {
        logMessage(">>> connect(${action.server.name})")
        logSection(
            "connect(action)", LogLevel.IMPORTANT,
            "Server = ${action.server.name} (-1)",
            "Protocol = ${action.protocol.name}",
            "ChangeIp = ${action.changeIp}",
            "ExternalConfig = ${action.externalConfig::class.simpleName}"
        )
        logMessage("#get globalConfig")
        // A failed fetch, unless cancelled, is logged and then handled exactly like a null config.
        val globalConfig: VpnGlobalConfig? = runCatching { globalConfigProvider.globalConfig().first() }
            .onFailure { if (it is CancellationException) throw it }
            .onFailure { logError("Failed to fetch global config", it) }
            .getOrNull()

        // No event is emitted on this path, so listeners learn of it only through the Disconnected
        // status.
        if (globalConfig == null) {
            logSection("Abort", LogLevel.ERROR, "globalConfig is null → Abort connect")
            updateStatusFlow(
                DisconnectedEvent(null),
                "connect(...) → GlobalConfig is null"
            )
            logMessage("<<< connect(${action.server.name})")
            return
        }
        logMessage("#status Connecting (starting connection)")
        // Connecting is published here too because the AuthFailed branch of proceed calls connect
        // directly, without passing through performAction.
        updateStatusFlow(ConnectingEvent(action.protocol), "connect(...) → Connection triggered")

        // Only whether a token is present is logged, never its value.
        logSection(
            "GlobalConfig Loaded", LogLevel.INFO,
            "AppName = ${globalConfig.appName}",
            "Preset = ${globalConfig.appPreset}",
            "isPremium = ${globalConfig.isPremium}",
            "Geo = ${globalConfig.geolocation}",
            "Token = ${globalConfig.token != null}",
            "Exclusions = ${globalConfig.exclusions?.size ?: 0} apps",
            "ConnectionRoute = ${globalConfig.connectionConfigRoute}",
            "V2Ray URL = ${globalConfig.v2rayCheckConnectionUrl}"
        )
        // As an expression this when must be exhaustive, so NullValue and ListValue cover every
        // value of externalConfig's type. NullValue asks the repository for a config matching
        // preset, protocol and server. ListValue takes one item at random and saves it as the
        // latest config.
        val config = try {
            when (val extConfig = action.externalConfig) {
                is NullValue -> {
                    // For an IP change, the node id of the last saved config is passed, or null if
                    // none is saved; otherwise null.
                    val previousNodeId = if (action.changeIp) {
                        val nodeId = configRepository.lastConfig().first()?.nodeId
                        logMessage("Previous NodeId for IP change: $nodeId")
                        nodeId
                    } else {
                        null
                    }
                    configRepository.fetchConnectionConfig(
                        globalConfig.appPreset,
                        action.protocol,
                        action.server.id,
                        previousNodeId,
                        -1L
                    )
                }

                is ListValue -> {
                    logMessage("Parsing external config from ${extConfig::class.simpleName}")
                    // random() throws NoSuchElementException on an empty list, and the catch below
                    // handles that like any other config error.
                    extConfig.items.random().let {
                        logMessage("Saving parsed config to local storage")
                        configRepository.saveConfig(it)
                        logMessage("External config saved")
                        it
                    }
                }
            }
        } catch (e: Exception) {
            logError("Failed to prepare connection config", e)
            logMessage("#status Disconnected (config error)")
            // A ServerErrorException is reported as NoInternetConnection with the text Server
            // Error and a Disconnected status without protocol. Other exceptions are emitted as
            // they are, with a Disconnected status that keeps the protocol.
            if (e is ServerErrorException) {
                logSection("Server Error", LogLevel.ERROR, "Server Error Detected")
                eventFlow.emit(NoInternetConnection("Server Error"))
                logMessage("#status Disconnected (Server Error)")
                updateStatusFlow(DisconnectedEvent(null), "Connect → Server Error")
                logMessage("<<< performAction(connect)")
                return
            }
            updateStatusFlow(
                DisconnectedEvent(action.protocol),
                "connect(...) → Failed to prepare connection config"
            )
            eventFlow.emit(e)
            logMessage("<<< connect(${action.server.name})")
            return
        }
        logSection(
            "Prepared Config", LogLevel.INFO,
            "nodeId = ${config.nodeId}",
            "host = ${config.host}",
            "ipAddress = ${config.ipAddress}",
            "city = ${config.city}",
            "ovpnTcpPort = ${config.ovpnTcpPort}",
            "ovpnUdpPort = ${config.ovpnUdpPort}",
            "proxyPort = ${config.proxyPort}",
            "ssPort = ${config.ssPort}"
        )

        val preset = globalConfig.appPreset
        // The node config presets (IC … EA) are not mapped here and show no buttons.
        val visibility = when (preset) {
            AppPreset.Planet -> ActionVisibility.VISIBLE
            AppPreset.Lite -> ActionVisibility.VISIBLE_PREMIUM
            AppPreset.Vpnly, AppPreset.Mars, AppPreset.Astro, AppPreset.NetProxy -> ActionVisibility.NOT_VISIBLE
            else -> ActionVisibility.NOT_VISIBLE
        }

        logSection(
            "Visibility Selected", LogLevel.INFO,
            "AppPreset = ${globalConfig.appPreset}",
            "Resolved = ${visibility.name}"
        )

        logSection(
            "Calling connectVpn(...)", LogLevel.IMPORTANT,
            "AppName = ${globalConfig.appName}",
            "ExcludeList = ${globalConfig.exclusions?.size ?: 0} apps",
            "Protocol = ${action.protocol.name}",
            "Visibility = ${visibility.name}",
            "DisconnectIn = ${action.timeoutMillis} ms"
        )
        logMessage("#connectVpn.start")
        // A connectVpn failure becomes a Disconnected status and an eventFlow error instead of
        // reaching performAction. connect still returns normally, so performAction goes on to
        // start the timeout wait.
        runCatching {
            vpnService.connectVpn(
                connectionConfig = config,
                server = action.server,
                exclusionsApps = globalConfig.exclusions,
                connectionType = action.protocol,
                appName = globalConfig.appName,
                v2rayUrl = globalConfig.v2rayCheckConnectionUrl,
                v2rayUrlDup = globalConfig.v2rayCheckConnectionUrlDup,
                disconnectIn = action.timeoutMillis,
                isAppPremium = globalConfig.isPremium,
                showButtons = visibility.key
            )
        }.onSuccess {
            logMessage("#vpn connect triggered")
            logSection("VPN Connection Triggered", LogLevel.SUCCESS, "Connection started successfully")
        }.onFailure {
            logError("connectVpn failed", it)
            logMessage("#status Disconnected (connectVpn failed)")
            updateStatusFlow(DisconnectedEvent(action.protocol), "connect(...) → connectVpn failed")
            eventFlow.emit(it)
        }

        logMessage("<<< connect(${action.server.name})")
    }

    /**
     * Entry point for user actions and for retries issued by proceed. Before acting, it records
     * the action and cancels any pending reconnect wait and connection timeout, so only the newest
     * action's follow-ups survive. Server and IP changes publish Connecting and disconnect,
     * leaving the reconnect to proceed. Connect checks the network, connects and arms a 10000 ms
     * timeout.
     */
    suspend fun performAction(action: MainScreenContent) {
        logMessage(">>> performAction(${action.actionName()})")
        // Server and protocol names are read only for the log; other actions show -.
        val server = when (action) {
            is ConnectAction -> action.server.name
            is ChangeServerAction -> action.server.name
            is ChangeIpAction -> action.server.name
            else -> "-"
        }
        val protocol = when (action) {
            is ConnectAction -> action.protocol.name
            is ChangeServerAction -> action.protocol.name
            is ChangeIpAction -> action.protocol.name
            else -> "-"
        }
        logSection(
            "performAction", LogLevel.IMPORTANT,
            "Action = ${action.actionName()}",
            "Type = ${action::class.simpleName}",
            "Server = $server",
            "Protocol = $protocol"
        )
        // Set before any disconnect call, so proceed reads the statuses those calls produce
        // against this action.
        lastAction = action

        changeServerJob?.cancel()
        logMessage("Canceled changeServerOrIpStartConnectionJob → ${changeServerJob != null}")
        connectionTimeoutJob?.cancel()
        logMessage("Canceled connectionTimeoutJob → ${connectionTimeoutJob != null}")
        logMessage("Cleared previous jobs before executing new action")

        when (action) {
            is CancelSignal -> {
                logMessage("Action: Cancel → Check for active VPN service")
                // The status is published here only when the service is not active; otherwise it
                // arrives through proceed after disconnect.
                if (vpnService.isServiceActive()) {
                    logMessage("#disconnect from Cancel")
                    vpnService.disconnect()
                } else {
                    logMessage("#status Disconnected (no service)")
                    updateStatusFlow(DisconnectedEvent(null), "Cancel → No active VPN service")
                }
            }

            is DisconnectSignal -> {
                logMessage("Action: Disconnect → Updating status to Disconnecting")
                logMessage("#status Disconnecting")
                // Built with 0, the current time and no protocol. The Disconnected that follows is
                // published by proceed, because lastAction is now a DisconnectSignal.
                updateStatusFlow(
                    DisconnectingEvent(0, System.currentTimeMillis(), null),
                    "Manual disconnect requested"
                )
                logMessage("#disconnect from Disconnect")
                vpnService.disconnect()
            }

            is ChangeServerAction, is ChangeIpAction -> {
                logMessage("Action: ${action.actionName()} → Disconnecting current VPN")
                logMessage("#status Connecting (prepare reconnect)")
                // Keeps statusFlow in Connecting across the disconnect and the delayed reconnect.
                // updateStatusFlow accepts it because lastAction was just set.
                updateStatusFlow(ConnectingEvent(null), "${action.actionName()} → Prepare reconnect")
                logMessage("#disconnect from ${action.actionName()}")
                vpnService.disconnect()
            }

            is ConnectAction -> {
                logMessage("Action: Connect → Check Internet + Start Connection")
                // If the system service is missing or there is no active network, network is null
                // and the check fails.
                val connectivityManager =
                    contextHolder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                val network = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)

                // Only cellular, Wi-Fi and Ethernet transports count as internet. A network with
                // any other transport, for example only Bluetooth, gives false.
                val hasInternet = when {
                    network == null -> false
                    network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        Log.d("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                        true
                    }

                    network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        Log.d("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                        true
                    }

                    network.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        Log.d("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                        true
                    }

                    else -> false
                }

                // Without a usable network, the attempt stops before connect and no timeout is
                // started.
                if (!hasInternet) {
                    logSection("Connection Error", LogLevel.ERROR, "No Internet Connection Detected")
                    eventFlow.emit(
                        NoInternetConnection("No Internet Connection")
                    )
                    logMessage("#status Disconnected (no internet)")
                    updateStatusFlow(
                        DisconnectedEvent(action.protocol),
                        "Connect → No Internet Connection"
                    )
                    logMessage("<<< performAction(connect)")
                    return
                }

                logMessage("#status Connecting (internet OK)")
                // connect publishes Connecting once more after fetching the global config.
                updateStatusFlow(ConnectingEvent(action.protocol), "Connect → Internet available")
                logMessage("#connect → connect() start")
                connect(action)

                // The job is started only after connect returns. It completes on the first
                // non-Connecting status, and proceed cancels it on any such status. If it is
                // still waiting after 10000 ms, the connect attempt is stopped.
                // The timer watches the job it was started with, so a later connect's wait is
                // not stopped by an earlier connect's timer.
                val currentJob = singleThreadScopeOne.launch {
                    // first returns at once if statusFlow already holds a non-Connecting value.
                    // This happens, for example, when connect has already published Disconnected
                    // after a failure.
                    statusFlow.first { it !is ConnectingEvent }
                }
                connectionTimeoutJob = currentJob
                scope.launch {
                    logMessage("Timer: Starting connection timeout → 10000 ms")
                    delay(10000L)
                    // Example: if Connecting stays for the full 10000 ms, currentJob is still
                    // active and disconnectOnTimeout runs. If Connected arrives at 3000 ms, the
                    // job has ended and the timer only logs.
                    if (currentJob.isActive) {
                        scope.launch { disconnectOnTimeout() }
                    } else {
                        logMessage("connectionTimeoutJob completed or cancelled before triggering disconnect")
                    }
                }
            }
        }

        logMessage("<<< performAction(${action.actionName()})")
    }

    /**
     * Only asks vpnService to disconnect; it neither changes lastAction nor publishes a status.
     * The resulting Disconnected reaches proceed with the ConnectAction still on record, and may
     * start a protocol retry.
     */
    fun disconnectOnTimeout() {
        logMessage("Timeout reached → Disconnecting VPN")
        vpnService.disconnect()
    }
}
