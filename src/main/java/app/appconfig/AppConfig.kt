package app.appconfig

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

/**
 * The app's settings as the server list and home read them: the build's locale segment, the JSON
 * codec and the length of a free session (0: none). This build is the international one (Play
 * Market), not the RU segment.
 */
class AppConfig(val locale: Locale = Locale(Settings(Region(false))), val json: Codec = Codec(Json { ignoreUnknownKeys = true }), val connectTimeout: Long = 0L) {
    class Locale(val settings: Settings)

    class Settings(val region: Region)

    class Region(private val ru: Boolean) {
        fun isRu(): Boolean = ru
    }

    class Codec(private val json: Json) {
        fun <T> decode(text: String, deserializer: DeserializationStrategy<T>): T = json.decodeFromString(deserializer, text)
    }
}
