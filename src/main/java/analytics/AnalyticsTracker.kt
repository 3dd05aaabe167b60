package analytics

import app.geo.IpInfo
import geolocation.Geolocation
import geolocation.GeolocationDataSource
import geolocation.GeolocationLocalDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The geolocation repository (its preference keys are GeolocationRepositoryImpl's): the caller's
 * geolocation as the backend sees it ([dataSource]), kept in the app database and the last known
 * time zone in the preferences ([localDataSource]). PopupController reads the country from
 * [geolocation]; the splash's geolocation step fetches and saves.
 */
class AnalyticsTracker(
    val dataSource: GeolocationDataSource,
    val localDataSource: GeolocationLocalDataSource,
) {
    /** The stored geolocation; null until one was saved. */
    fun geolocation(): Flow<Geolocation?> =
        localDataSource.geolocationDao.observeGeolocation().map { row ->
            (row as IpInfo?)?.let { Geolocation(it.ip, it.isoCode, it.country, it.proxy, it.city) }
        }

    suspend fun saveGeolocation(geolocation: Geolocation) = withContext(Dispatchers.IO) {
        localDataSource.geolocationDao.saveGeolocation(
            IpInfo(geolocation.ip, geolocation.isoCode, geolocation.country, geolocation.city, geolocation.isProtected)
        )
    }
}
