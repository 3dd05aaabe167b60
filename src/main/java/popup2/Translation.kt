/*
 * Localized popup texts; button and link may be null.
 */
package popup2

data class Translation(
    val title: String,
    val description: String,
    val button: String?,
    val link: String?
)
