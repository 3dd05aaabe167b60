/*
 * Decides whether the rating popup may be shown: isPopupAllowed runs a fixed chain of gates and
 * returns false at the first that fails, true only from the final connection-time checks. The
 * gates share state through longs kept in feedbackReasonInteractor.appHolder.preferences: a
 * first-open stamp, the connect time written by updateDelay, an app-update stamp, and the last
 * negative and positive feedback times. hasAccountChanged compares the version saved for feedback
 * with the running one and splits the chain into two paths. feedbackUrl reads the link saved by
 * the last update check.
 */
package app.config.continuation

import android.util.Log
import app.server.ServerRepository
import app.repository.StatsRepository
import config.AppUpdateConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Internal as the VPN core's ServerRepository it takes is; connectionStatisticsFeature is the VPN
 * library's vpn_stats table.
 */
internal data class FeedbackPopupInteractor(
    val appUpdateFeature: AppUpdateConfig,
    val feedbackReasonInteractor: FeedbackReasonInteractor,
    val vpnConnectionConfigFeature: ServerRepository,
    val connectionStatisticsFeature: StatsRepository
) {

    /**
     * logDebug tags every trace line with the class's simple name, so the whole decision path can
     * be filtered in Logcat.
     */
    companion object {
        @JvmStatic
        fun logDebug(text: String) {
            Log.d(FeedbackPopupInteractor::class.simpleName, text)
        }
    }

    /**
     * True when the version saved for feedback differs from the running one. With nothing saved the
     * left side is null, so this counts as changed unless the running version is also null.
     */
    suspend fun hasAccountChanged(): Boolean {
        return appUpdateFeature.source.run {
            val savedVersion = repository.versionStore.getStats()
            val lastVersion = savedVersion?.versionForFeedback
            lastVersion != repository.readVersionName()
        }
    }

    /** Stamps the time the connected gate below measures a connection from (0 clears it). */
    fun updateDelay(time: Long) {
        // putLong takes the value first and the key second, the reverse of getLong(key); a value
        // of 0 makes the connected gate refuse.
        feedbackReasonInteractor.appHolder.preferences.putLong(time, "FeedbackReasonRepositoryImpl.TIME_CONNECT")
    }

    /** The store page a positive answer opens: the link the last update check saved. */
    fun feedbackUrl(): String = appUpdateFeature.source.repository.versionStore.getStats()?.availableNewUrl.orEmpty()

    /**
     * Gates run in this order: first open, any recorded connection config, 24 hours since the
     * first-open stamp, version check, feedback timers, then connection time. Only the
     * unchanged-version path can return true.
     */
    suspend fun isPopupAllowed(isConnected: Boolean): Boolean {
        val sharedPreferences = feedbackReasonInteractor.appHolder.preferences
        logDebug("    |____ START FLOW (isConnected = $isConnected}")
        // A stored 0 is treated as never started, so the very first call stamps the current time,
        // triggers appUpdateFeature.refresh() and refuses.
        if (sharedPreferences.getLong("FeedbackReasonRepositoryImpl.START_TIME_SHOW_RATE_FLOW") == 0L) { // Skip on first app open
            sharedPreferences.putLong(System.currentTimeMillis(),"FeedbackReasonRepositoryImpl.START_TIME_SHOW_RATE_FLOW")
            appUpdateFeature.refresh()
            logDebug("        \uD83D\uDFE5|____ Failed condition >> It is first app open")
            return false
        } else {
            logDebug("        \uD83D\uDFE9|____ Success condition >> It os not first app open")
        }
        // Only the first emission of lastConfig() is read; a null there means no connection config
        // has been recorded yet.
        val vpnConnectionConfigs = vpnConnectionConfigFeature.lastConfig().firstOrNull()
        if (vpnConnectionConfigs == null) {
            logDebug("        \uD83D\uDFE5|____ Failed condition >> We don't have any connection yet")
            return false
        }
        logDebug("        \uD83D\uDFE9|____ Success condition >> We had more than 0 connections")

        val feedbackStart = sharedPreferences.getLong("FeedbackReasonRepositoryImpl.START_TIME_SHOW_RATE_FLOW")
        // Example: first stamp at T and a call at T+23h gives 82,800,000 ms, below 86,400,000, so
        // the popup is refused.
        if (System.currentTimeMillis() - feedbackStart < TimeUnit.DAYS.toMillis(1)) {
            logDebug("        \uD83D\uDFE5|____ Failed condition >> Skip if first 24 hours is not passed")
            return false
        } else {
            logDebug("        \uD83D\uDFE9|____ Success condition >> Skip if first 24 hours is passed")
        }

        if (!hasAccountChanged()) {
            logDebug("        \uD83D\uDFE9|____ Success condition >> Check is new app version - it is old version")
            // This reads the underlying preferences with a default of 0, so a missing stamp makes
            // the difference huge and the gate passes.
            val timeAppUpdate = sharedPreferences.sharedPreferences.getLong("FeedbackReasonRepositoryImpl.APP_UPDATE", 0)
            if (System.currentTimeMillis() - timeAppUpdate < TimeUnit.DAYS.toMillis(1)) { // 24h in case if we had negative feedback
                logDebug("        \uD83D\uDFE5|____ Failed condition >> Timer for new app version after negative feedback (86400 sec) is not passed")
                return false
            } else {
                logDebug("        \uD83D\uDFE9|____ Success condition >> Timer for new app version is passed")
            }
            val timeLastNegative = sharedPreferences.getLong("FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK")
            val timeLastPositive = sharedPreferences.getLong("FeedbackReasonRepositoryImpl.LAST_POSITIVE_FEEDBACK")
            // A stored 0 passes both tests. Example: negative feedback 10 days ago is 864,000,000
            // ms, below the 14-day 1,209,600,000, so the popup is refused.
            if (System.currentTimeMillis() - timeLastNegative < TimeUnit.DAYS.toMillis(14)
                || System.currentTimeMillis() - timeLastPositive < TimeUnit.DAYS.toMillis(90)) {
                logDebug("        \uD83D\uDFE5|____ Failed condition >> Times for negative or positive is not passed")
                // These two lines recompute the same tests only for logging; they change nothing.
                logDebug("            |____ Negative time = available = ${System.currentTimeMillis() - sharedPreferences.getLong("FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK") >= TimeUnit.DAYS.toMillis(14)}")
                logDebug("            |____ Positive time = available = ${System.currentTimeMillis() - sharedPreferences.getLong("FeedbackReasonRepositoryImpl.LAST_POSITIVE_FEEDBACK") >= TimeUnit.DAYS.toMillis(90)}")
                return false
            } else {
                logDebug("        \uD83D\uDFE9|____ Success condition >> Times for negative or positive is passed")
            }
            // When not connected, the first value of lastStatisticsEvents mapped to its longest
            // connection (maxConnectDuration) is read as a duration in milliseconds. Over 120
            // minutes allows the popup, and no value at all refuses it.
            if (!isConnected) {
                (connectionStatisticsFeature.observeStats().map { it?.maxConnectDuration }
                    .firstOrNull() as Long?)?.let { connectDuration ->
                    if (connectDuration > TimeUnit.MINUTES.toMillis(120)) {
                        logDebug("        \uD83D\uDFE9|____ Success >> Last connection where more than 7200 sec")
                        logDebug("            |____ Max connect duration = ${connectDuration / 1000} sec")
                        logDebug("            |____ Expected connect duration = 7200 sec")
                        // The test is strictly greater, so a longest connection of exactly
                        // 7,200,000 ms refuses.
                        return true
                    } else {
                        logDebug("        \uD83D\uDFE5|____ Failed condition >> Last connection where more than 20 minutes !!!")
                        logDebug("            |____ Max connect duration = ${connectDuration / 1000} sec")
                        logDebug("            |____ Expected connect duration = 7200 sec")
                        return false
                    }
                }
                // Reached when the flow emits nothing or a null duration.
                return false
            } else {
                if (isConnected) {
                    // TIME_CONNECT is the stamp written by updateDelay. Example: stamped at T and
                    // checked at T+25 min gives 1,500,000 ms, at least 1,200,000, so the popup is
                    // allowed.
                    val timeConnect = sharedPreferences.sharedPreferences.getLong("FeedbackReasonRepositoryImpl.TIME_CONNECT", 0)
                    if (timeConnect > 0 && System.currentTimeMillis() - timeConnect >= TimeUnit.MINUTES.toMillis(20)) {  // 20 minute active connection
                        logDebug("        \uD83D\uDFE9|____ Success >> Max connection duration where more than 1200 sec")
                        return true
                    } else {
                        logDebug("        \uD83D\uDFE5|____ Failed condition >> Max connection duration where more than 1200 sec")
                        return false
                    }
                }
            }
        } else {
            // On a changed version the popup is always refused, and update data is refreshed
            // again.
            logDebug("        \uD83D\uDFE5|____ Failed condition >> Check is new app version - it is new version")
            appUpdateFeature.refresh()
            val timeLastNegative = sharedPreferences.getLong("FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK")
            // A pending negative stamp is cleared and APP_UPDATE is set to now, so the one-day
            // wait checked above replaces the 14-day negative wait.
            if (timeLastNegative > 0) {
                logDebug("            |____ We had negative timer ${sharedPreferences.getLong("FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK")}")
                logDebug("            |____ Remove Negative time and start timer for 86400 sec after app update")
                sharedPreferences.putLong(0, "FeedbackReasonRepositoryImpl.LAST_NEGATIVE_FEEDBACK")
                sharedPreferences.putLong(System.currentTimeMillis(), "FeedbackReasonRepositoryImpl.APP_UPDATE")
            } else {
                logDebug("            |____ We Don't have negative time")
            }
            return false
        }
        logDebug("    \uD83D\uDFE5|____ Failed condition at all >> Finish flow")
        return false
    }

}
