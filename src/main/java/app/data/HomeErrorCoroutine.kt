/*
 * Handles one of two home-screen inputs, chosen by index: index 0 treats value as a VPN error,
 * which may be null, and any other index treats it as a CheckResult. An error may start location
 * selection through HomeLoadCoroutine step 7. It is then logged to Crashlytics and Logcat, and two
 * connectivity error types become user messages. A check result updates checkStatus through
 * viewModel.post unless checking is disabled.
 */
package app.data

import android.util.Log
import check.CheckFailed
import check.CheckPassed
import check.CheckResult
import check.CheckStopped
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import free.vpn.proxy.astro.R
import kotlinx.coroutines.Dispatchers
import geolocation.GeoRegion as Region
import result.current
import ui.TextMessage
import vpn.ConnectedNoInternet
import app.connection.NoInternetConnection

internal class HomeErrorCoroutine(
    private val index: Int,
    private val value: Any?,
    private val viewModel: HomeViewModel
) {
    operator fun invoke() {
        when (index) {
            0 -> {
                // A null value passes this cast and is logged as null; it matches neither branch
                // below, so no message is emitted.
                val error = value as Throwable?
                // Detected region is RU while the app is not set up for it
                if (viewModel.locationRepository.resolveTimezone() == Region.RU && !viewModel.config.locale.settings.region.isRu()) {
                    // Step 7 takes the first geolocation emission and passes its country code to
                    // chooseLocation on the IO dispatcher.
                    viewModel.launchOn(Dispatchers.IO, HomeLoadCoroutine(7, viewModel))
                }
                val message = "HomeViewModer: vpn errorFlow -> $error"
                val params = arrayOf<Pair<String, String>>()
                val keys = CustomKeysAndValues.Builder()
                for ((key, keyValue) in params) {
                    keys.putString(key, keyValue)
                }
                FirebaseCrashlytics.getInstance().setCustomKeys(keys.build())
                FirebaseCrashlytics.getInstance().log(message)
                Log.d("VpnLogger", message)
                // Only these two error types reach the user; every other error is only logged.
                when (error) {
                    is NoInternetConnection -> viewModel.emit(
                        TextMessage(R.string.no_connection_all_protocol)
                    )
                    is ConnectedNoInternet -> viewModel.emit(
                        TextMessage(R.string.network_error_message)
                    )
                }
            }
            else -> {
                val result = value as CheckResult
                val state = viewModel.state
                // While the status is Disabled, incoming results are dropped and the state is
                // unchanged.
                if (state.value.current().checkStatus != CheckStatus.Disabled) {
                    val status = when (result) {
                        CheckPassed -> CheckStatus.Success
                        is CheckFailed -> {
                            // Success is sticky against failures and stops. For example, Success
                            // plus CheckFailed stays Success, while any other current status
                            // becomes Error.
                            if (state.value.current().checkStatus != CheckStatus.Success) {
                                CheckStatus.Error
                            } else {
                                CheckStatus.Success
                            }
                        }
                        CheckStopped -> {
                            if (state.value.current().checkStatus != CheckStatus.Success) {
                                CheckStatus.Error
                            } else {
                                CheckStatus.Success
                            }
                        }
                    }
                    viewModel.post { it.copy(checkStatus = status) }
                }
            }
        }
    }
}
