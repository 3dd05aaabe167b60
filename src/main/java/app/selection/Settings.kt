/*
 * Holds the selected location and three connection flags as an immutable value; Settings2 is
 * another name for it.
 */
package app.selection

import app.common.AsyncTask as Location

data class Settings(
    @JvmField val selectedLocation: Location,
    @JvmField val shouldAutoconnect: Boolean,
    @JvmField val shouldReconnect: Boolean,
    @JvmField val useExceptions: Boolean
)

typealias Settings2 = Settings
