package geolocation

import app.geolocation.GeolocationDao
import storage.ContextProvider

/** Where the geolocation repository keeps its data: the app's preferences and the geolocation table. */
class GeolocationLocalDataSource(
    val preferences: ContextProvider,
    val geolocationDao: GeolocationDao,
)
