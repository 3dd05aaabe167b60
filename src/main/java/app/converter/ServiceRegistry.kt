/*
 * Builds the JSON extension providers once, on first access; any failure is rethrown as
 * ServiceConfigurationError.
 */
package app.converter

import codec.json.JsonExtensionProvider
import java.util.ServiceConfigurationError

internal object ServiceRegistry {
    val PROVIDERS: List<JsonExtensionProvider> =
        try {
            listOf<JsonExtensionProvider>(JsonExtensionProvider())
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }
}
