/*
 * Packs many unrelated suspend tasks into one function object: a constructor fills up to three
 * untyped slots and a kind number, and invoke casts those slots and the caller's receiver to the
 * types that kind expects, then runs the task. Each kind must be paired with slot contents and a
 * receiver of the matching types, because a mismatch fails only at run time with a cast error. The
 * tasks cover channel sends, flow helpers, Ktor body copying, timeouts and logging, VPN follow-up
 * delays, Firebase Sessions service binding, view-model requests, settings writes and navigation.
 * Kind 0 returns a ChannelResult and kind 12 a Boolean, and every other kind returns Unit. Any
 * kind without its own branch, negative ones included, falls to the navigation branch.
 */
package app.util.effect

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Messenger
import android.os.Process
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.room.support.StateUpdate
import app.api.error.ApiException
import app.api.model.ApiRequest
import app.data.ConnectionState
import app.connection.Protocol
import app.connection.ServerChange
import app.event.UiEffect
import app.loader.LoadTask
import app.loader.ResourceLoader
import app.message.TextMessage
import app.selection.PreferredMode
import app.navigation2.BaseViewModel
import app.network.AddressChange
import app.records.Record
import app.request.RequestInput
import app.request.RequestViewModel
import app.selection.DefaultMode
import app.selection.ModeSettings
import app.selection.SelectedMode
import app.settings.SettingsViewModel
import app.tasks.ConnectionTask
import app.vpn3.VpnInteractor
import app.vpn.VpnInteractorTask
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.sessions.FirebaseSessions
import com.google.firebase.sessions.SessionLifecycleClient
import com.google.firebase.sessions.SessionLifecycleService
import com.google.firebase.sessions.SessionLifecycleServiceBinderImpl
import com.google.firebase.sessions.SessionsActivityLifecycleCallbacks
import com.google.firebase.sessions.api.FirebaseSessionsDependencies
import flowops.FlowStage
import flowops.FlowStep
import free.vpn.proxy.astro.R
import io.ktor.client.engine.ENGINE_CAPABILITIES_KEY
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.HttpTimeoutCapability
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.LOGGER
import io.ktor.client.plugins.logging.ClientCallLogger
import io.ktor.client.plugins.logging.DisableLogging
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.appendResponseBody
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.contentType
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ChannelTransfer
import io.ktor.utils.io.InternalAPI
import io.ktor.utils.io.ReadSource
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.copyTo
import io.ktor.utils.io.discard
import iosupport.TransferOptions
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import listeners.AppLifecycleListener
import navigation.NavigationCommandCollector
import java.net.UnknownHostException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Coroutine body shared by several tasks; [kind] selects the task that runs.
 */
@OptIn(InternalCoroutinesApi::class, InternalAPI::class)
class AppTaskCoroutine(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : suspend (Any?) -> Any? {

    /**
     * Leaves first null, so it suits only kinds whose branch never reads first; kinds 1, 8, 11, 13
     * and the navigation branch would fail their cast of first.
     */
    constructor(second: Any?, third: Any?, kind: Int) : this(null, second, third, kind)

    /**
     * Builds kind 0 with the element in second and the channel in third, the reverse of the
     * argument order.
     */
    constructor(channel: SendChannel<Any?>, element: Any?) : this(null, element, channel, 0)

    /**
     * Builds kind 2 with upstream in second and the transform in third; invoke must then receive
     * the downstream FlowCollector as its receiver.
     */
    constructor(
        upstream: Flow<Any?>,
        transform: suspend FlowCollector<Any?>.(Any?) -> Boolean
    ) : this(null, upstream, transform, 2)

    /**
     * Builds kind 14 with only the log level set; invoke then expects the HttpResponse as its
     * receiver.
     */
    constructor(level: LogLevel) : this(null, null, level, 14)

    /**
     * The receiver is read only by kinds 2, 3, 4, 5, 6, 7, 10, 12 and 14; the other kinds take
     * everything from the constructor slots.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        return when (kind) {
            0 -> {
                // A failed send is reported as a closed result.
                val channel = third as SendChannel<Any?>
                // runCatching catches every Throwable, cancellation included, so any exception
                // from send becomes the cause of the closed result, and a completed send yields
                // success.
                val failure = runCatching { channel.send(second) }.exceptionOrNull()
                if (failure != null) ChannelResult.closed<Unit>(failure) else ChannelResult.success(Unit)
            }

            1 -> {
                val protocol = first as String
                val state = second as ConnectionState
                // Only the X_RAY protocol in the Connected state waits 5000 ms before the flag is
                // written; any other protocol or state writes it at once, and the flag is true
                // only for Connected.
                if (protocol == Protocol.X_RAY.value && state == ConnectionState.Connected) {
                    delay(5000L)
                }
                (third as MutableState<Boolean>).value = state == ConnectionState.Connected
                Unit
            }

            2 -> {
                val collector = receiver as FlowCollector<Any?>
                val upstream = second as Flow<Any?>
                val transform = third as suspend FlowCollector<Any?>.(Any?) -> Boolean
                // Stops the upstream as soon as the transform returns false.
                val whileCollector = object : FlowCollector<Any?> {
                    override suspend fun emit(value: Any?) {
                        // The exception carries this collector as its owner, so the catch below
                        // can tell its own abort apart from one thrown by a nested collector of
                        // the same kind.
                        if (!transform(collector, value)) throw AbortFlowException(this)
                    }
                }
                try {
                    upstream.collect(whileCollector)
                } catch (e: AbortFlowException) {
                    // An abort owned by another collector is rethrown unchanged; for this
                    // collector's own abort, ensureActive still throws if the coroutine was
                    // cancelled meanwhile, and otherwise collection simply ends normally.
                    if (e.owner !== whileCollector) throw e
                    coroutineContext.ensureActive()
                }
                Unit
            }

            3 -> {
                val scope = receiver as CoroutineScope
                val collector = second as FlowCollector<Any?>
                // produceImpl starts the channel flow's producer in the caller's scope, and
                // emitAll forwards every element to the collector until the channel closes.
                collector.emitAll((third as ChannelFlow<Any?>).produceImpl(scope))
                Unit
            }

            4 -> {
                val block = second as suspend CoroutineScope.(FlowCollector<Any?>) -> Unit
                // Runs the stored block with the caller's scope as its receiver and the collector
                // from third as its argument.
                block(receiver as CoroutineScope, third as FlowCollector<Any?>)
                Unit
            }

            5 -> {
                val writer = receiver as WriterScope
                // If transfer throws, the flushAndClose call below is skipped, so the channel is
                // closed here only after a completed transfer.
                ChannelTransfer(third as ReadSource, second as TransferOptions, writer.channel, 8193L).transfer(true)
                writer.channel.flushAndClose()
                Unit
            }

            6 -> {
                val scope = receiver as CoroutineScope
                val interactor = second as VpnInteractor
                VpnInteractor.log("Waiting 2500 ms before reconnecting for IP change")
                // delay itself throws if the job is cancelled while waiting, so the else branch
                // below is reached only when cancellation lands after the wait has resumed.
                delay(2500L)
                if (scope.isActive) {
                    // The reconnect is launched in the interactor's own scope rather than the
                    // caller's, so once started it does not end with this job.
                    interactor.scope.launch(block = ConnectionTask(interactor, third as AddressChange, 12))
                } else {
                    VpnInteractor.log("Job cancelled before reconnecting with new IP")
                }
                Unit
            }

            7 -> {
                val scope = receiver as CoroutineScope
                val interactor = second as VpnInteractor
                VpnInteractor.log("Waiting 2500 ms before status update for server change")
                delay(2500L)
                if (scope.isActive) {
                    // As in kind 6, the follow-up task runs in the interactor's scope and receives
                    // the ServerChange from third.
                    interactor.scope.launch(block = VpnInteractorTask(interactor, third as ServerChange, 0))
                } else {
                    VpnInteractor.log("Job cancelled before updating ChangeServerDisconnected")
                }
                Unit
            }

            8 -> {
                // For this kind second must hold the background coroutine context and third the
                // service binder.
                val sessions = first as FirebaseSessions
                val settings = sessions.settings
                val subscribers = FirebaseSessionsDependencies.getRegisteredSubscribers()
                // An empty subscriber map also counts as no subscribers here, and in that case
                // settings are never refreshed.
                if (subscribers.values.none { it.isDataCollectionEnabled }) {
                    Log.d("FirebaseSessions", "No Sessions subscribers. Not listening to lifecycle events.")
                    return Unit
                }
                // The refresh is awaited before the enabled flag is read; a local override wins
                // over the remote value, and with neither set the SDK counts as enabled.
                settings.updateSettings()
                val sessionsEnabled = settings.localOverrideSettings.sessionEnabled
                    ?: settings.remoteSettings.sessionEnabled
                    ?: true
                if (!sessionsEnabled) {
                    Log.d("FirebaseSessions", "Sessions SDK disabled. Not listening to lifecycle events.")
                } else {
                    val backgroundDispatcher = second as CoroutineContext
                    val lifecycleClient = SessionLifecycleClient(backgroundDispatcher)
                    val binder = third as SessionLifecycleServiceBinderImpl
                    // The same background context backs both the lifecycle client and the handler
                    // behind this Messenger, which reaches the service through the intent extras.
                    val messenger = Messenger(SessionLifecycleClient.ClientUpdateHandler(backgroundDispatcher))
                    val serviceConnection = lifecycleClient.serviceConnection
                    val appContext = binder.appContext
                    val intent = Intent(appContext, SessionLifecycleService::class.java)
                    Log.d("LifecycleServiceBinder", "Binding service to application.")
                    // The intent action carries this process id as text, so the service receives
                    // the pid with the bind request.
                    intent.action = Process.myPid().toString()
                    intent.putExtra("ClientCallbackMessenger", messenger)
                    intent.setPackage(appContext.packageName)
                    // A SecurityException from bindService is treated as a failed bind instead of
                    // escaping the coroutine.
                    val bound = try {
                        appContext.bindService(
                            intent,
                            serviceConnection,
                            Context.BIND_IMPORTANT or Context.BIND_AUTO_CREATE
                        )
                    } catch (e: SecurityException) {
                        Log.w(
                            "LifecycleServiceBinder",
                            "Failed to bind session lifecycle service to application.",
                            e
                        )
                        false
                    }
                    // After a failed bind the connection is unbound anyway; unbindService throws
                    // IllegalArgumentException when the connection was never registered, and that
                    // case is only logged.
                    if (!bound) {
                        try {
                            appContext.unbindService(serviceConnection)
                        } catch (e: IllegalArgumentException) {
                            Log.w("LifecycleServiceBinder", "Session lifecycle service binding failed.", e)
                        }
                        Log.i("LifecycleServiceBinder", "Session lifecycle service binding failed.")
                    }
                    // The client is published whether or not binding succeeded, so the lifecycle
                    // callbacks find a client once this branch has run.
                    SessionsActivityLifecycleCallbacks.lifecycleClient = lifecycleClient
                    // A foreground event seen before the client existed is delivered now.
                    if (SessionsActivityLifecycleCallbacks.hasPendingForeground) {
                        SessionsActivityLifecycleCallbacks.hasPendingForeground = false
                        lifecycleClient.sendLifecycleEvent(1)
                    }
                    val firebaseApp = sessions.firebaseApp
                    val listener = AppLifecycleListener(11)
                    // checkNotDeleted throws if the Firebase app was already deleted, and the
                    // listener is then never added.
                    firebaseApp.checkNotDeleted()
                    Preconditions.checkNotNull(listener)
                    firebaseApp.lifecycleListeners.add(listener)
                }
                Unit
            }

            9 -> {
                val viewModel = second as RequestViewModel
                val input = third as RequestInput
                runCatching {
                    // The three input parts go to ApiRequest in order; a failure is classified by
                    // its cause rather than by the exception itself, so an UnknownHostException
                    // thrown with no cause gets the generic message.
                    viewModel.repository.source.api.send(ApiRequest(input.first, input.second, input.third))
                }.onFailure { error ->
                    when (error.cause) {
                        is UnknownHostException ->
                            viewModel.showMessage(TextMessage(R.string.network_error_message))
                        is ApiException -> viewModel.sendEvent(UiEffect(18))
                        else -> viewModel.showMessage(TextMessage(R.string.alert_message_something_wrong))
                    }
                }.onSuccess {
                    // The success event is sent only when the send call returned without throwing.
                    viewModel.sendEvent(UiEffect(19))
                }
                Unit
            }

            10 -> {
                val response = third as HttpResponse
                try {
                    (second as ByteReadChannel).copyTo((receiver as WriterScope).channel, Long.MAX_VALUE)
                    Unit
                } catch (cause: CancellationException) {
                    response.cancel(cause)
                    throw cause
                } catch (cause: Throwable) {
                    response.cancel(CancellationException("Receive failed", cause))
                    throw cause
                }
            }

            11 -> {
                val request = second as HttpRequestBuilder
                // first holds the timeout in milliseconds; for example, with 10000 the request job
                // is cancelled after ten seconds unless this coroutine is cancelled first.
                delay(first as Long)
                val url = request.url.buildString()
                // The configured request timeout is read from the engine capabilities only for the
                // exception text, and it is null when no timeout config is present.
                val capability = request.attributes.getOrNull(ENGINE_CAPABILITIES_KEY)
                    ?.get(HttpTimeoutCapability) as HttpTimeoutConfig?
                val cause = HttpRequestTimeoutException(url, capability?.requestTimeoutMillis, null)
                if (LOGGER.isTraceEnabled) {
                    LOGGER.trace("Request timeout: ${request.url}")
                }
                (third as Job).cancel(CancellationException(cause.message!!, cause))
                Unit
            }

            12 -> {
                val scope = receiver as CoroutineScope
                val loader = third as ResourceLoader
                // Keys already loaded or currently loading are skipped; repeated keys within the
                // list itself are kept.
                val pending = (second as List<String>).filter {
                    !loader.loaded.containsKey(it) && !loader.loading.contains(it)
                }
                // Each remaining key loads concurrently in the caller's scope, and the branch
                // returns true when at least one load returned true; for example, keys a, b and c
                // with a already loaded leave b and c, and results false and true give true.
                val results = pending.map { key -> scope.async(block = LoadTask(loader, key)) }.awaitAll()
                results.any { it }
            }

            13 -> {
                val value = first as String
                val viewModel = second as SettingsViewModel
                val records = viewModel.recordRepository
                // Only the exact string "1" selects SelectedMode; every other value falls back to
                // DefaultMode.
                val mode: PreferredMode = if (value == "1") SelectedMode else DefaultMode
                val updated = (third as ModeSettings).copy(mode = mode)
                // The updated settings are written to storage before the view-model state is
                // updated with the same value.
                viewModel.settingsStore.storage.write(updated)
                viewModel.updateState(StateUpdate(value, 6))
                val source = records.local.database.dao.observeAll()
                // The first record the chained flow yields is taken; if the flow ends without a
                // record, or the record's key is null, the branch returns without opening
                // anything.
                val record = FlowStep(FlowStep(FlowStage(source, 2), 5), 6).firstOrNull() as Record?
                val key = record?.key ?: return Unit
                records.local.open(key)
                Unit
            }

            14 -> {
                val response = receiver as HttpResponse
                // When logging is skipped for either reason, the response log is not closed by
                // this branch.
                if ((third as LogLevel) == LogLevel.NONE ||
                    response.call.attributes.contains(DisableLogging)
                ) {
                    return Unit
                }
                val logger = response.call.attributes[ClientCallLogger]
                val log = StringBuilder()
                try {
                    log.appendResponseBody(response.contentType(), response.rawContent)
                } catch (cause: Throwable) {
                    // Whatever was read before the failure is still logged.
                }
                // The collected text is trimmed, and closeResponseLog follows whether or not
                // reading the body succeeded.
                logger.logResponseBody(log.toString().trim())
                logger.closeResponseLog()
                Unit
            }

            15 -> {
                val response = second as HttpResponse
                // Any failure of the handler is ignored; afterwards any unread body is drained,
                // and a failure while draining is ignored as well.
                runCatching { (third as suspend (HttpResponse) -> Unit)(response) }
                val content = response.rawContent
                if (!content.isClosedForRead) {
                    runCatching { content.discard(Long.MAX_VALUE) }
                }
                Unit
            }

            else -> {
                (first as BaseViewModel).navigationEvents.collect(
                    NavigationCommandCollector(second as NavHostController, third as Activity)
                )
                // Reached only after the view model's navigation flow completes; until then each
                // event goes to a collector built from the NavHostController and the Activity.
                Unit
            }
        }
    }
}
