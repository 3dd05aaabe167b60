package crypto

import kotlinx.serialization.json.JsonBuilder

/** JSON settings for the backend's answers: unknown keys are skipped and nulls may be left out. */
object ConfigKeys {
    val jsonSettings: JsonBuilder.() -> Unit = {
        ignoreUnknownKeys = true
        explicitNulls = false
        isLenient = true
    }
}
