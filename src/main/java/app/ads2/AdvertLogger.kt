package app.ads2

import android.util.Log
import app.advert.metrics.AdFormat

/**
 * Central logger for all advertising-related events.
 *
 * This utility centralizes logging across ad types and providers,
 * offering formatted output, error reporting, and debug information.
 */
object AdvertLogger {

    private const val TAG = "AdvertService"

    /**
     * Logs a formatted message about an ad event, including type, id, key, status,
     * optional mediation info, and optional provider.
     *
     * Example log:
     * ┌───── REWARD: 123: [AdMob] ─────
     * │ Key: reward_1
     * │ Status: LOADED
     * │ Mediation: google
     * │ Message: Ad loaded
     * └──────────────────────────────────
     */
    @JvmStatic
    fun logAdvert(
        type: AdFormat,
        id: String?,
        key: String,
        status: String?,
        mediation: String?,
        provider: AdProvider?,
        message: String,
    ) {
        // With no provider the header is just "TYPE: id", with no brackets.
        val providerPart = provider?.let { ": [${it.name}]" } ?: ""

        val log = buildString {
            // A null id or status is printed literally as "null".
            appendLine("┌───── ${type.name}: $id$providerPart ─────")
            appendLine("│ Key: $key")
            appendLine("│ Status: $status")
            // The mediation line is dropped entirely when null or blank.
            if (!mediation.isNullOrBlank()) appendLine("│ Mediation: $mediation")
            appendLine("│ Message: $message")
            // Uses append, not appendLine, so the logged block ends without a trailing newline.
            append("\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
        }

        Log.d(TAG, log)
    }

    /**
     * Logs an error with a standard format.
     *
     * Example log:
     * [Reward / AdMob] Failed to load ad
     */
    @JvmStatic
    fun logError(tag: String?, provider: AdProvider?, message: String, e: Exception?) {
        // A null tag is printed as "[null]", and the provider name is added only when a provider
        // is given.
        val loggerTag = provider?.let { "[$tag / ${it.name}]" } ?: "[$tag]"
        Log.e(TAG, "$loggerTag $message", e)
    }

    /**
     * Logs a debug message in a consistent format.
     *
     * Example log:
     * [App] Initializing AdMob SDK
     */
    @JvmStatic
    fun logDebug(tag: String?, provider: AdProvider?, message: String) {
        val loggerTag = provider?.let { "[$tag / ${it.name}]" } ?: "[$tag]"
        Log.d(TAG, "$loggerTag $message")
    }
}
