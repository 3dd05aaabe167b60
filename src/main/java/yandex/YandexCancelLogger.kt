package yandex

import app.ads2.AdProvider
import app.ads2.AdvertLogger

/**
 * Logs the cancellation of a Yandex show, like app.ads3.CancelLogger does for Google.
 */
class YandexCancelLogger private constructor(private val tag: String) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        AdvertLogger.logDebug(tag, AdProvider.Yandex, "⚠️ show() cancelled")
    }

    companion object {
        @JvmField
        val APP_OPEN = YandexCancelLogger("OPEN_APP")
    }
}
