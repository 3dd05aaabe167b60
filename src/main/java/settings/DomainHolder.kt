/*
 * Wraps a nullable Settings2 for inclusion in the settings state.
 */
package settings

import app.selection.Settings2

data class DomainHolder(
    val settings: Settings2?,
)
