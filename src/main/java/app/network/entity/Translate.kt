/*
 * Holds a popup's texts per language code as the backend sends them. Every field defaults to null,
 * so a missing language or key still decodes.
 */
package app.network.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A popup's texts per language; either may be absent. */
@Serializable
data class Translate(
    @SerialName("ru")
    val ru: TranslationResponse? = null,
    @SerialName("en")
    val en: TranslationResponse? = null,
)

/**
 * One language's texts, all optional, so a button may come without a title or a link.
 */
@Serializable
data class TranslationResponse(
    @SerialName("title")
    val title: String? = null,
    @SerialName("description")
    val description: String? = null,
    @SerialName("button_title")
    val buttonTitle: String? = null,
    @SerialName("button_link")
    val buttonLink: String? = null,
)
