/*
 * Maps a flavor name to an AppVariation: names containing astro_rus give ASTRO_RU, all others
 * ASTRO.
 */
package app.variant

import com.vpnapp.globalconfig.build.AppVariation
import java.util.Locale

/**
 * Определяет [AppVariation] по имени flavor'а сборки.
 */
object AppVariantResolver {

    fun resolve(): AppVariation {
        // The flavor is fixed as astro, so resolve returns ASTRO on every call.
        val flavor = "astro".lowercase(Locale.ROOT)
        return when {
            flavor.contains("astro_rus") -> AppVariation.ASTRO_RU
            else -> AppVariation.ASTRO
        }
    }
}
