package app.config5

import kotlinx.serialization.Serializable

/** The caller's location kept with the global config (stored as JSON text in its row). */
@Serializable
data class GeolocationPersistent(
    val ip: String,
    val isoCode: String,
    val country: String,
    val isProtected: Boolean,
    val city: String,
)
