/*
 * Holds a popup's title and description, plus optional button text and link.
 */
package app.data

internal data class AlertPopup(val title: String, val description: String, val buttonText: String?, val link: String?)
