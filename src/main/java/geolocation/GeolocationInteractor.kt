package geolocation

import analytics.AnalyticsTracker
import kotlinx.coroutines.flow.Flow
import java.util.TimeZone

/** The splash's way to the geolocation: the stored one, and the region of the device's time zone. */
class GeolocationInteractor(val repository: AnalyticsTracker) {

    fun geolocationFlow(): Flow<Geolocation?> = repository.geolocation()

    /** The region of the device's time zone, or null when it is in none. */
    fun resolveTimezone(): GeoRegion? = GeoRegion.fromTimeZone(TimeZone.getDefault().id)
}
