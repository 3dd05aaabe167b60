/*
 * Each call runs one branch. That branch first casts receiver to the type it needs, so a receiver
 * of another type fails with ClassCastException. A variant that no branch lists, negative ones
 * included, falls through to the popup branch. Only variant 11 reads label. Branches that end in
 * Unit return it, and the rest return whatever their final call or collect returns.
 */
package app.coroutine

import android.util.Log
import androidx.compose.runtime.snapshotFlow
import app.ads2.AdProvider
import app.ads2.AdvertLogger
import app.feedback.FeedbackViewModel
import app.hotspot.servers.ServerListViewModel
import app.vpn3.VpnInteractor
import com.google.firebase.sessions.api.FirebaseSessionsDependencies
import com.google.firebase.sessions.api.SessionSubscriber
import com.vpnapp.MainActivity
import java.io.EOFException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Suspend lambdas run in a [CoroutineScope]; [variant] picks the body and [receiver] is the
 * object it works on.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal class ContinuationLambda(
    private val variant: Int,
    private val receiver: Any?,
    // variant 11: the number of bytes to have buffered before returning
    private val label: Int = 0,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (variant) {
        // Collecting with no collector runs the flow to completion for its side effects and drops
        // every value.
        0 -> (receiver as Flow<*>)
            .collect()
        // 1: the window step, moved to WindowStepLambda.
        2 -> (receiver as FeedbackViewModel).let { viewModel ->
            val reasons = viewModel.feedbackReasonInteractor.getFeedbackReasons()
            viewModel.updateState(app.state.ListReducer(reasons, 9))
            Unit
        }
        // snapshotFlow emits again whenever contentHeightCss changes. mapLatest cancels an
        // unfinished toLayoutHeight for an older height once a newer one arrives.
        3 -> (receiver as app.ui.ScreenState).let { screen ->
            snapshotFlow { screen.contentHeightCss }
                .mapLatest { height -> screen.toLayoutHeight(height) }
                .collect(app.ui.StateCollector(screen))
        }
        4 -> (receiver as menu.MenuViewModel).let {
            val repository = it.settingsRepository
            val currentTimeMillis = System.currentTimeMillis()
            // Stores the current time in milliseconds under the last-negative-feedback key. Only
            // after that does it reset the web setting to 0 and send the event.
            repository.feedbackReasonInteractor.storage.preferences.putLong(
                currentTimeMillis,
                "FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK"
            )
            repository.setWebSetting(0L)
            it.handleEvent2(app.config4.DispatchFunction(6))
            Unit
        }
        5 -> (receiver as VpnInteractor).let { vpnInteractor ->
            VpnInteractor.logMessage("Timer: Starting connection timeout → 10000 ms")
            // If this coroutine is cancelled during the ten-second wait, delay throws
            // CancellationException and neither branch below runs.
            delay(10000L)

            val currentJob = vpnInteractor.connectionTimeoutJob
            // The job may have completed or been cancelled during the wait, and only a job that is
            // still active leads to a disconnect. The disconnect is launched in the interactor's
            // own scope rather than awaited here.
            if (currentJob != null && currentJob.isActive) {
                vpnInteractor.scope.launch { vpnInteractor.disconnectOnTimeout() }
            } else {
                VpnInteractor.logMessage("connectionTimeoutJob completed or cancelled before triggering disconnect")
            }
            Unit
        }
        6 -> (receiver as app.config4.ConfigProvider).let {
            it.source.collect(ConfigCollector(it, 1))
        }
        7 -> {
            val sessionId = receiver as String
            val subscribers = FirebaseSessionsDependencies.getRegisteredSubscribers()
            // With no registered subscribers, nothing is notified or logged. The log line names
            // the Crashlytics subscriber for every subscriber it notifies.
            for (subscriber in subscribers.values) {
                subscriber.onSessionChanged(SessionSubscriber.SessionDetails(sessionId))
                Log.d(
                    "SessionLifecycleClient",
                    "Notified ${SessionSubscriber.Name.CRASHLYTICS} of new session $sessionId"
                )
            }
            Unit
        }
        8 -> (receiver as ServerListViewModel).let { viewModel ->
            val region = viewModel.sourceHolder.source.firstOrNull()
            // firstOrNull yields null for an empty flow, so fetchRegion can receive a null
            // country.
            val country = region?.country
            viewModel.geoRepository.remote.api.fetchRegion(country)
            Unit
        }
        9 -> (receiver as yandex.AppMetricaInitializer).initAppMetrica()
        10 -> (receiver as io.ktor.utils.io.t_2).let {
            it.d(1)
        }
        11 -> {
            val channel = receiver as ByteSource
            val source = channel.source
            val buffer = channel.buffer
            var count = 0L
            // count starts at 0, so the first check depends only on d.h(buffer) and label. An
            // EOFException is turned into -1, the same as an end-of-input read result, and -1
            // stops the loop.
            while (com.bumptech.glide.d.h(buffer) < label && count >= 0L) {
                count = try {
                    source.readAtMostTo(buffer, Long.MAX_VALUE)
                } catch (e: EOFException) {
                    -1L
                }
            }
            // end of input: close the source and mark the channel closed
            if (count == -1L) {
                source.close()
                channel.job.complete()
                channel.closed = io.ktor.utils.io.l0_2(null)
            }
            Unit
        }
        else -> (receiver as popup.PopupController).let {
            it.config.dataSource.api.load()
        }
    }
}
