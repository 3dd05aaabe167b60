/*
 * Alert popup text, where the button text and link may be null.
 */
package splash

data class AlertPopup(
    val title: String,
    val description: String,
    val buttonText: String?,
    val link: String?,
)
