package app.selection

import location.Location

/**
 * Immutable snapshot of the chosen location and three independent connection flags.
 */
data class Settings(
    val selectedLocation: Location,
    val shouldAutoconnect: Boolean,
    val shouldReconnect: Boolean,
    val useExceptions: Boolean
)
