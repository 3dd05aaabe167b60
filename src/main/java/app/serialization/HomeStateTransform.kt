/*
 * Applies one change to the home screen's VpnState. Each instance pairs a captured value with a
 * mode, and invoking it with the current state returns a copy in which only the fields that mode
 * owns are replaced: the selected server, protocol, connection event, cellular popup, geolocation,
 * city, alert popup, app update or banner status. Any mode outside 7 to 15 returns the state
 * unchanged. Each mode casts both values, so a mismatched pair throws ClassCastException.
 */
package app.serialization

import android.util.Log
import app.connection.ConnectionEvent
import app.data.HomeViewModel
import app.network.NetworkType
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import geolocation.GeoRegion
import app.connection.Protocol
import app.connection.Server
import app.connection.VpnConnectionConfig
import app.data.AlertPopup
import app.data.AppUpdateState
import app.data.Geo
import app.data.LoadState
import app.data.ServerSheetItem
import app.data.VpnState
import app.update.UpdateType
import free.vpn.proxy.astro.R
import geolocation.Geolocation

/**
 * The home screen's reducers of [StateTransform] (its kinds 7 to 15), in a class of their
 * own: [mode] selects which one is applied with the captured [transform] value.
 */
internal class HomeStateTransform(val transform: Any?, val mode: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (mode) {
        7 -> {
            transform as Server
            p1 as VpnState
            // The thresholds are inclusive: load 70 gives green, 71 to 90 gives yellow, and 91 or
            // more gives red.
            val level = when {
                transform.load <= 70 -> R.drawable.ic_signal_green
                transform.load <= 90 -> R.drawable.ic_signal_yellow
                else -> R.drawable.ic_signal_red
            }
            // This builds a resource name, not an id. The country code is used as it comes, so
            // "de" gives "flag_de"; unlike mode 11, nothing is lowercased here.
            val flagResId = "flag_" + transform.countryCode
            val item = ServerSheetItem(transform.id, transform.name, level, flagResId, transform.isIke2SwitchAvailable)

            p1.copy(selectedServer = item, domain = p1.domain.copy(selectedServer = transform))
        }
        8 -> {
            transform as Protocol
            p1 as VpnState
            p1.copy(protocol = transform.value)
        }
        9 -> {
            transform as ConnectionEvent
            p1 as VpnState
            p1.copy(connectionEvent = transform)
        }
        10 -> {
            val vc = transform as HomeViewModel
            p1 as VpnState
            val vpnDomain = vc.vpnDomain
            val networkDomain = vc.networkDomain
            // The shared flag is tested last in the condition, so compareAndSet only consumes it
            // when the region is RU and the network is cellular.
            val isRuSegment = vpnDomain.region == GeoRegion.RU
            val isCellular = networkDomain.networkType == NetworkType.CELLULAR
            // The popup is raised only once; otherwise the current value is kept
            val connectivityPopup =
                if (isRuSegment && isCellular && HomeViewModel.ALLOW_CELLULAR_SEGMENT.compareAndSet(false, true)) true
                else p1.connectivityPopup
            val message = "HomeViewModel: \uD83D\uDCE1 connectivityPopup -> $connectivityPopup <- for " +
                "${vpnDomain.region}-segment and ${networkDomain.networkType}-connectivity"
            // The builder gets no keys, so setCustomKeys receives an empty set. The message itself
            // goes to both the Crashlytics log and logcat.
            val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
            val params = CustomKeysAndValues.Builder()
            crashlytics.setCustomKeys(params.build())
            crashlytics.log(message)
            Log.d("VpnLogger", message)

            p1.copy(connectivityPopup = connectivityPopup)
        }
        11 -> {
            val geo = transform as Geolocation
            p1 as VpnState

            // A blank city, whether empty or only spaces, falls back to the country. The iso code
            // is lowercased, so "FR" gives "flag_fr".
            val name = geo.city.takeUnless { it.isBlank() }
                ?: geo.country
            val flagResId = "flag_" + geo.isoCode.lowercase()

            p1.copy(geo = Geo(name, flagResId), domain = p1.domain.copy(geolocation = transform))
        }
        12 -> {
            transform as VpnConnectionConfig
            p1 as VpnState
            p1.copy(connectionCity = transform.city)
        }
        13 -> {
            transform as AlertPopup
            p1 as VpnState
            p1.copy(popup = transform)
        }
        14 -> {
            // app update
            transform as Pair<*, *>
            p1 as VpnState
            val isForceUpdate = transform.first == UpdateType.FORCE_UPDATE
            val link = transform.second as String?
            p1.copy(appUpdate = AppUpdateState(link, isForceUpdate))
        }
        15 -> {
            transform as LoadState
            p1 as VpnState
            p1.copy(bannerStatus = transform)
        }
        else -> p1
    }
}
