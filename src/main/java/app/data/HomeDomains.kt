package app.data

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.network.NetworkType
import geolocation.GeoRegion

/** The user's region, as the device's time zone tells it (the splash resolves it the same way). */
internal class VpnDomain(val region: GeoRegion?)

/** The network the device is on now. */
internal class NetworkDomain(context: Context) {
    val networkType: NetworkType = run {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork)
        when {
            caps == null -> NetworkType.OTHER
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            else -> NetworkType.OTHER
        }
    }
}
